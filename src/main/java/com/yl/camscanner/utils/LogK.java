/*
 * Writes error-level messages to the Android log under the tag camscanner.
 */
package com.yl.camscanner.utils;

import android.util.Log;

public class LogK {

    public static void e(String message) {
        Log.e("camscanner", message);
    }
}
