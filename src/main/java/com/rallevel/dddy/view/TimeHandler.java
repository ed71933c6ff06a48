/*
 * Handles message 1 on this handler's thread by calling the picker's selectingListener with true
 * and the picker's selectedHour and selectedMinute, read when the message is handled; other
 * messages, or no listener, do nothing.
 */
package com.rallevel.dddy.view;

import android.os.Handler;
import android.os.Message;

class TimeHandler extends Handler {
    final MyTimePicker picker;

    TimeHandler(MyTimePicker picker) {
        this.picker = picker;
    }

    /**
     * Message 1 hands the current selection, "title#date" and the time text, to the listener.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && picker.selectingListener != null) {
            picker.selectingListener.onResult(true, picker.selectedHour, picker.selectedMinute);
        }
    }
}
