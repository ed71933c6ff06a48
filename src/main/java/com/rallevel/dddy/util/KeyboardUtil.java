/*
 * Hides the soft keyboard for the window that holds the given EditText, using the input method
 * service from the application context.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static void hideKeyboard(final EditText et){
        InputMethodManager imm = (InputMethodManager)ContextUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
