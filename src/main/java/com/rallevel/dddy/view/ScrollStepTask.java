/*
 * Moves every wheel item of a number picker one pixel per step in the sign of direction. After
 * each step it sends a what-1 message to the picker's handler and sleeps 2 ms. Once the steps are
 * done it reports the first centred item to the picker's selection listener, if a listener is set.
 */
package com.rallevel.dddy.view;

import android.os.Message;

import java.util.Iterator;

class ScrollStepTask implements Runnable {
    final int direction;
    final ScrollerNumberPicker picker;

    ScrollStepTask(ScrollerNumberPicker picker, int direction) {
        this.picker = picker;
        this.direction = direction;
    }

    @Override
    public void run() {
        int count = this.direction > 0 ? this.direction : this.direction * -1;
        int flag = this.direction > 0 ? 1 : -1;

        // Move every item one step at a time, redrawing after each step
        while (true) {
            // Because count is decremented before the test, the loop runs |direction| - 1 times;
            // for direction -5 that is four steps of -1 pixel each.
            count--;

            if (count <= 0) {
                break;
            }

            for (WheelItem item : picker.items) {
                item.scroll(flag * 1);
            }

            Message msg = new Message();
            msg.what = 1;
            picker.handler.sendMessage(msg);

            try {
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // count is zero here, so this pass adds nothing to y, but scroll() still clears every
        // item's scrollOffset.
        for (WheelItem item : picker.items) {
            item.scroll(count * flag);
        }
        Message msg = new Message();
        msg.what = 1;
        picker.handler.sendMessage(msg);

        try {
            Thread.sleep(2);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // Report the first item that ended up in the center band
        for (WheelItem item : picker.items) {
            if (!item.isCentered()) {
                continue;
            }

            // Only the first centred item is reported, and nothing is reported when no listener is
            // set.
            if (picker.itemSelectListener != null) {
                picker.itemSelectListener.onItemSelected(item.index, item.text);
            }
            break;
        }
    }
}
