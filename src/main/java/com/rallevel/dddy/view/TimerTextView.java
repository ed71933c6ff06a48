/*
 * Countdown held as hours and minutes. start schedules a CountdownTask on a new Timer every 1200
 * ms, starting immediately, and creates a fresh timer on each call. countDown subtracts one minute
 * per call, borrowing from hours, and sends message 1 to TimerHandler once the time is used up.
 * stop cancels both the timer and the task.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public class TimerTextView extends TextView {

    long hours;

    long minutes;

    CountdownFinishListener onTimeOutListener;

    Handler handler = new TimerHandler(this);

    private Timer timer;

    private TimerTask timerTask;

    private boolean running = false;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects at least two entries: hours at index 0, minutes at index 1.
     */
    public void setTimes(long times[]) {
        hours = times[0];
        minutes = times[1];
    }

    public void setOnTimeOutListener(CountdownFinishListener onTimeOutListener) {
        this.onTimeOutListener = onTimeOutListener;
    }

    final void countDown() {
        minutes--;

        // For example, 1:00 becomes 0:59. At 0:00, hours drops to -1, then both reset to 0 and
        // message 1 is sent, and this repeats on every later call.
        if (minutes < 0) {
            hours--;
            minutes = 59;
            if (hours < 0) {
                hours = 0;
                minutes = 0;
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void start() {
        running = true;

        timer = new Timer();
        timerTask = new CountdownTask(this);

        if (running) {
            timer.schedule(timerTask, 0, 1200l);
        }
    }

    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }

    }
}
