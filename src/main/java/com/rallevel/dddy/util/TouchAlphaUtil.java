/*
 * Gives a view press feedback by installing a TouchAlphaListener, which replaces any touch
 * listener the view already had.
 */
package com.rallevel.dddy.util;

import android.view.View;

public class TouchAlphaUtil {
    /**
     * 点击改变view透明度
     * @param view
     */
    public static void attachTouchAlpha(View view){
        view.setOnTouchListener(new TouchAlphaListener());
    }
}
