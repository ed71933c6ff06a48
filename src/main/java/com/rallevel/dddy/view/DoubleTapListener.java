/*
 * Turns a double tap on the clip image view into a stepwise zoom animation centred on the tap
 * point. It zooms in to MAX_SCALE when the view is below it, and otherwise zooms out to the view's
 * minScale.
 */
package com.rallevel.dddy.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipImageView view;

    DoubleTapListener(ClipImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Taps that arrive while a zoom is running are ignored; ZoomAnimator clears isAnimating
        // when it finishes.
        if (!view.isAnimating) {
            float x = e.getX();
            float y = e.getY();
            if (view.getScale() < ClipImageView.MAX_SCALE) {
                view.postDelayed(new ZoomAnimator(view, ClipImageView.MAX_SCALE, x, y), 16);

                view.isAnimating = true;
            } else {
                float s = view.minScale;
                view.postDelayed(new ZoomAnimator(view, s, x, y), 16);

                view.isAnimating = true;
            }
        }
        // The event is consumed in every case.
        return true;
    }
}
