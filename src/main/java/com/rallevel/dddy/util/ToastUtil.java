/*
 * Shows short toasts through two reused Toast objects, one with default placement and one centred.
 * A new message replaces the text of the current toast instead of queueing another toast.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;
    private static Toast centerToast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            // The toast is built from the application context, not the passed one, so the cached
            // toast holds no Activity.
            toast = Toast.makeText(ContextUtil.getAppContext(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showCenterToast(Context context, String msg) {
        if (centerToast == null) {
            centerToast = Toast.makeText(ContextUtil.getAppContext(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            centerToast.setText(msg);
        }
        // Gravity is set on every call, with zero offsets, so the toast is centred both ways.
        centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,0,0);
        centerToast.show();
    }
}
