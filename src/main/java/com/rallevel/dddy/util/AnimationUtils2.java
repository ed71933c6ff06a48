/*
 * Starts a frame animation on an ImageView by installing the drawable as the view's background.
 */
package com.rallevel.dddy.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class AnimationUtils2 {

    public static void playFrameAnimation(ImageView iv, int id) {
        // 用setBackgroundResource，而不是setImageResource
        iv.setBackgroundResource(id);
        // The cast assumes id names an animation-list drawable; any other resource throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
        anim.start();
    }
}
