package com.base.mclibrary.utils.currency;

import android.content.Context;

public class DensityUtil {

    /** The system's status bar height in px, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
