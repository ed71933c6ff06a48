/*
 * Ease-out cubic curve 1 + (t - 1)^3, which starts fast and flattens to 1 at t = 1.
 */
package com.rallevel.dddy.view;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input -= 1.0F;
        return 1.0F + input * (input * input);
    }
}
