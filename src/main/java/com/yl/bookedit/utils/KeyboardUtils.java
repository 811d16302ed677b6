package com.yl.bookedit.utils;

import android.app.Activity;
import android.view.WindowManager;

public class KeyboardUtils {

    /** The window shrinks above the soft keyboard, so the text being typed stays visible. */
    public static void enableAdjustResizeForActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
