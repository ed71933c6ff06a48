/*
 * Runs on a timer thread at each tick. It advances the text view's countdown, formats hours and
 * minutes as zero-padded HH:MM, and posts that string to the view's handler so the text is set on
 * the handler's thread.
 */
package com.rallevel.dddy.view;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimerTextView textView;

    CountdownTask(TimerTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.countDown();
        String mtime = textView.hours + ":" + textView.minutes;
        // Each branch pads whichever field is below ten; hours 3 and minutes 7 give "03:07", and
        // hours 3 with minutes 10 give "03:10".
        if ((textView.minutes < 10) && (textView.hours >= 10)) {
            mtime = textView.hours + ":0" + textView.minutes;
        }
        if ((textView.hours < 10) && (textView.minutes > 10)) {
            mtime = "0" + textView.hours + ":" + textView.minutes;
        }
        if ((textView.hours < 10) && (textView.minutes < 10)) {
            mtime = "0" + textView.hours + ":0" + textView.minutes;
        }
        if ((textView.hours < 10) && (textView.minutes == 10)) {
            mtime = "0" + textView.hours + ":" + textView.minutes;
        }
        // what 0 tells TimerHandler to show obj as the view's text.
        Message msg = textView.handler.obtainMessage();
        msg.obj = mtime;
        msg.what = 0;
        textView.handler.sendMessage(msg);
    }
}
