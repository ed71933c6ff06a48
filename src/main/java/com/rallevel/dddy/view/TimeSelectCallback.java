/*
 * Handles a settled item on the wheel that yields selectedHour, stored as the title plus "#" plus
 * that item's date. It then rebuilds minuteValues and loads the list into the minute wheel with
 * index 0 as the default. The list is either a single fixed entry, for the item whose title
 * matches the literal checked below, or a TimeUtil.generateTimeList result built from the
 * constructor's prefix, suffix and limit and whether the chosen day is today. Finally it saves
 * index in count and the minute wheel's text in selectedMinute, and posts a what-1 message to the
 * picker's handler.
 */
package com.rallevel.dddy.view;

import android.os.Message;
import android.text.TextUtils;

import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.TimeUtil;

class TimeSelectCallback implements ItemSelectListener {
    final String prefix;
    final String suffix;
    final int limit;
    final MyTimePicker picker;

    TimeSelectCallback(MyTimePicker picker, String prefix, String suffix, int limit) {
        this.picker = picker;
        this.prefix = prefix;
        this.suffix = suffix;
        this.limit = limit;
    }

    @Override
    public void onItemSelected(int index, String title) {
        try {
            LogUtil.logError("endSelect");
            // Nothing happens unless both the new title and the minute wheel's current text are
            // non-empty.
            if ((TextUtils.isEmpty(title) || TextUtils.isEmpty(picker.minutePicker.getSelectedText()))) {
                return;
            }
            // selectedHour is the title and the item's date joined by "#".
            picker.selectedHour = (title + "#" + picker.timeItems.get(index).date);
            if (picker.timeItems.get(index).title.equals("现在")) {
                picker.minuteValues.clear();
                picker.minuteValues.add("随叫随到");

                picker.minutePicker.setData(picker.minuteValues);
                picker.minutePicker.setDefault(0);
            } else {
                // Today's formatted date is joined to the first six characters of the hour wheel's
                // text and checked against the yyyy年MM月dd日 pattern; hour text shorter than six
                // characters throws, and the catch below handles it.
                String time = DateUtils.formatDate(System.currentTimeMillis()) +
                        picker.hourPicker.getSelectedText().substring(0, 6);

                picker.minuteValues.clear();
                boolean isToday = DateUtils.isToday(time, "yyyy年MM月dd日");
                picker.minuteValues.addAll(
                        TimeUtil.generateTimeList(
                                prefix, suffix, limit, isToday));

                LogUtil.logError("timeLists == " + picker.minuteValues.size() + ",isToday == " + isToday + " -- " + picker.hourPicker.getSelectedText());
                // When the generated list is empty, it is not passed to the minute wheel.
                if (picker.minuteValues.size() > 0) {
                    picker.minutePicker.setData(picker.minuteValues);
                    picker.minutePicker.setDefault(0);
                }
            }
        } catch (Exception e) {
            // After any exception, count, selectedMinute and the message are all skipped.
            e.printStackTrace();
            return;
        }
        // SelectedTextCallback reads count to look up the date for the selected hour item.
        picker.count = index;
        picker.selectedMinute = picker.minutePicker.getSelectedText();
        Message msg = new Message();
        msg.what = 1;
        picker.handler.sendMessage(msg);
    }

    @Override
    public void onItemScrolling(int index, String title) {

    }
}
