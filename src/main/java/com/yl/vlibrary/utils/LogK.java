/*
 * Logs errors under the fixed tag vlibrary.
 */
package com.yl.vlibrary.utils;

import android.util.Log;

public class LogK {

    public static void e(String message) {
        Log.e("vlibrary", message);
    }
}
