/*
 * Dims a view to 30% opacity while it is pressed and restores full opacity when the finger lifts.
 */
package com.rallevel.dddy.util;

import android.view.MotionEvent;
import android.view.View;

final class TouchAlphaListener  implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            //按下时变为半透明
            v.setAlpha(0.3f);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            //抬起时恢复不透明
            v.setAlpha(1f);
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
