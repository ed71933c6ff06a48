/*
 * Starts the app from SplashActivity against the server that AppDriver.server() sets up. It waits
 * for the app to leave the splash, then prints the class of the reached activity and the texts
 * visible in its window.
 */
package com.rallevel.dddy;

import android.app.Activity;

import com.rallevel.dddy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's launcher (see README): the stand-in server, then SplashActivity under
 * Robolectric; prints the screen the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver.server();
        AppDriver app = new AppDriver();
        app.launch(SplashActivity.class);
        app.runUntil(a -> !(a instanceof SplashActivity), 15000);
        // The condition never holds, so the app just runs on for one more second. Work queued
        // after the screen change then also runs before the texts are read.
        app.runUntil(a -> false, 1000);
        Activity screen = app.current;
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
