/*
 * Opens the private SharedPreferences file prefName for editing; nothing is stored until the
 * caller applies or commits the editor.
 */
package com.yl.vlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpManager {

    public static SharedPreferences.Editor startWrite(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    }
}
