/*
 * Applies countdown messages to the text view: what 0 shows obj as the text, and what 1 stops the
 * timer and calls the finish listener.
 */
package com.rallevel.dddy.view;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final TimerTextView textView;

    TimerHandler(TimerTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String mtime = (String) msg.obj;
                textView.setText(mtime);
                break;
            case 1:
                textView.stop();
                // onTimeOutListener must be set before a what-1 message arrives, or this line
                // throws NullPointerException.
                textView.onTimeOutListener.onFinish();
                break;
        }
    }

}
