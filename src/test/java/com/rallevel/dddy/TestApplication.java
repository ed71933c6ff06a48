/*
 * Serves as the application class under Robolectric. When it terminates, it removes every window
 * view still registered with WindowManagerGlobal, then hands on to BaseApplication's own
 * termination.
 */
package com.rallevel.dddy;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.rallevel.dddy.application.BaseApplication;

/**
 * The app's application under Robolectric (robolectric.properties). As a test ends, it takes the windows the test left
 * open off the screen. The pages' timers (TimerTextView, the boards' refresh) tick on threads that outlive the test, and
 * a tick that lays out a window still attached would run in the next test's set-up, before there is an application.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : windows.getWindowViews()) {
            // The second argument asks for immediate removal, so each root is detached now rather
            // than on a later message.
            windows.removeView(root, true);
        }
        super.onTerminate();
    }
}
