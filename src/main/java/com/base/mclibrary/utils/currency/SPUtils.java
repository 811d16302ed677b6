package com.base.mclibrary.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept in one private SharedPreferences file. */
public class SPUtils {
    private static final String NAME = "mclibrary_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
