/*
 * Two-wheel hour and minute picker built from TimeUtil options. loadTimeData fills the hour wheel
 * with each option's title and the minute wheel with the first option's times, then inflates the
 * layout and wires both wheels. Hour selection goes to TimeSelectCallback, minute selection to
 * SelectedTextCallback, and TimeHandler gets a message after setup; these collaborators share this
 * picker's package-private fields. Calling loadTimeData again appends the hours a second time and
 * inflates another layout.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.TimeOption;
import com.rallevel.dddy.util.TimeUtil;

import java.util.ArrayList;

public class MyTimePicker extends LinearLayout {
    ScrollerNumberPicker hourPicker;
    ScrollerNumberPicker minutePicker;

    /**
     * selectingListener 滚动监听
     */
    ResultListener selectingListener;

    /**
     * 所有时间点的list
     */
    ArrayList<TimeOption> timeItems;

    int startIndex;

    int count;

    private ArrayList<String> hourValues = new ArrayList<>();
    ArrayList<String> minuteValues = new ArrayList<>();

    String selectedHour = "";
    String selectedMinute = "";

    Handler handler = new TimeHandler(this);

    public MyTimePicker(Context context) {
        super(context);
    }

    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 编排数据 (准备好要显示的数据)
     */
    public void loadTimeData(boolean isShowAll, boolean isStartTime,
                             int timeRange, String timeBefore, String timeAfter,
                             String startTime, int hourRange) {

        // Each option's title is one hour entry and its times are that hour's minutes. An empty
        // result makes get(0) throw.
        timeItems = TimeUtil.buildTimeOptions(isShowAll, isStartTime,
                timeRange, timeBefore, timeAfter, startTime, hourRange);
        int length = timeItems.size();
        for (int i = 0; i < length; i++) {
            hourValues.add(timeItems.get(i).title);
        }

        // This clears the old list object before reassignment; after a first load, that object is
        // the first option's own times list.
        minuteValues.clear();
        // minuteValues now refers to the first option's own times list, not a copy.
        minuteValues = timeItems.get(0).times;

        initView(timeAfter, startTime, hourRange);
    }

    private void initView(String timeAfter, String startTime, int hourRange) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_picker, this);

        hourPicker = (ScrollerNumberPicker) findViewById(R.id.hourpicker);
        minutePicker = (ScrollerNumberPicker) findViewById(R.id.minutepicker);

        hourPicker.setData(hourValues);
        minutePicker.setData(minuteValues);

        // Both wheels start at index 0, matching the selection values set just after.
        hourPicker.setDefault(0);
        minutePicker.setDefault(0);

        selectedHour = hourPicker.getSelectedText();
        selectedMinute = hourPicker.getSelectedText();

        // These overwrite the two reads above with the first hour title and first minute, so the
        // stored selection does not rely on what the wheels report.
        selectedHour = hourValues.get(0);
        selectedMinute = minuteValues.get(0);

        // Message 1 goes to TimeHandler, which was built with this picker.
        handler.sendEmptyMessage(1);

        // The hour callback gets the same timeAfter, startTime and hourRange that loadTimeData
        // received.
        hourPicker.setOnSelectListener(new TimeSelectCallback(this, timeAfter,
                startTime, hourRange));
        minutePicker.setOnSelectListener(new SelectedTextCallback(this));
    }

    public void setOnSelectingListener(ResultListener selectingListener) {
        this.selectingListener = selectingListener;
    }

}
