/*
 * When a LoginActivity animation ends, this listener makes the activity's bottom layout visible
 * and sets its animal field to false.
 */
package com.rallevel.dddy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginAnimatorListener extends AnimatorListenerAdapter {
    final LoginActivity activity;

    LoginAnimatorListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.animal = false;
    }
}
