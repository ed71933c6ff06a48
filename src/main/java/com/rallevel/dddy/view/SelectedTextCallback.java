/*
 * Handles a settled item on the wheel whose value becomes selectedMinute. It stores the title and
 * rebuilds selectedHour from the hour wheel's text plus the date of the time item at the picker's
 * count index, then posts a what-1 message to the picker's handler.
 */
package com.rallevel.dddy.view;

import android.os.Message;
import android.text.TextUtils;

import com.rallevel.dddy.util.LogUtil;

class SelectedTextCallback implements ItemSelectListener {
    final MyTimePicker picker;

    SelectedTextCallback(MyTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index, String title) {
        try {
            LogUtil.logError("endSelect2");
            // Nothing is stored or posted unless both the new title and the hour wheel's text are
            // non-empty.
            if ((TextUtils.isEmpty(title) || TextUtils.isEmpty(picker.hourPicker.getSelectedText()))) {
                return;
            }
            picker.selectedMinute = title;
            // Relies on count, the hour index stored by TimeSelectCallback, to fetch the date.
            picker.selectedHour = (picker.hourPicker.getSelectedText() + "#" + picker.timeItems.get(picker.count).date);

        } catch (Exception ex) {
            // Any failure, such as count lying outside timeItems, skips the message.
            ex.printStackTrace();
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        picker.handler.sendMessage(msg);
    }

    @Override
    public void onItemScrolling(int index, String title) {

    }
}
