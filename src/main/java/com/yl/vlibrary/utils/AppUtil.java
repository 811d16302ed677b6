package com.yl.vlibrary.utils;

import android.content.Context;

public class AppUtil {

    /** The app's package name, the prefix of every module action. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
