/*
 * Callback contract invoked once a countdown timer reaches its end.
 */
package com.rallevel.dddy.view;

public abstract interface CountdownFinishListener {
    public abstract void onFinish();
}
