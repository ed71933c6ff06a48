/*
 * Drives the number picker through growing offsets, one every 5 ms, in the sign of direction. It
 * then settles the picker with scrollToOffset and calls onScrollFinished.
 */
package com.rallevel.dddy.view;

class SnapToItemTask implements Runnable {
    final int direction;
    final ScrollerNumberPicker picker;

    SnapToItemTask(ScrollerNumberPicker picker, int direction) {
        this.picker = picker;
        this.direction = direction;
    }

    @Override
    public void run() {
        int scrollBy = 0;
        int duration = 0;
        while (duration < picker.itemHeight * 5) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            scrollBy = this.direction > 0 ? duration : duration * -1;

            picker.scrollBy(scrollBy);
            duration += 10;
        }
        // The loop exits with duration one step past the last value it used, so 10 is taken back;
        // itemHeight 40 ends the loop at 200, and the picker settles at ±190.
        scrollBy = this.direction > 0 ? duration - 10 : duration * -1 + 10;

        picker.scrollToOffset(scrollBy);

        picker.onScrollFinished();
    }
}
