package com.yl.vlibrary.utils;

import android.content.Context;

/** Flags of the library kept in its own SharedPreferences file. */
public class VSPUtils {

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("vlibrary_sp", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
