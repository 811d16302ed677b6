package com.yl.vlibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class TitleBarUtils {

    /** Hides the system status bar over the screen, or shows it again. */
    public static void hideTitle(boolean hide, Activity activity) {
        if (hide) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
