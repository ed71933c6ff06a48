/*
 * Shortcuts that fetch resources, display values and inflated views through the application-wide
 * Context returned by BaseApplication.getAppContext, so callers need no Activity.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rallevel.dddy.application.BaseApplication;

public class ContextUtil {
    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    public static String getString2(int resId) {
        return getAppContext().getResources().getString(resId);
    }

    public static Drawable getDrawable2(int resId) {
       return getAppContext().getResources().getDrawable(resId);
    }

    public static String[] getStringArray2(int resId) {
        return getAppContext().getResources().getStringArray(resId);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5 +
     * 0.5, giving 28 px.
     */
    public static int dpToPx(int dp) {
        float density = getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Inflates with no parent and with the application context, so the view gets the application
     * theme rather than an Activity's.
     */
    public static View inflateView(int resId) {
        return View.inflate(getAppContext(), resId, null);
    }

    public static int getDimenPixelSize(int resId) {
        return getAppContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getColor2(int resId) {
        return getAppContext().getResources().getColor(resId);
    }


}
