/*
 * Writes info-level messages to the Android log under the tag camscanner.
 */
package com.yl.camscanner.edge.util;

import android.util.Log;

public class UiLog {

    public static void info(String message) {
        Log.i("camscanner", message);
    }
}
