/*
 * Writes error-level log lines under the fixed tag "videocut".
 */
package com.yl.videocut.utils;

import android.util.Log;

public class LogKK {

    public static void e(String message) {
        Log.e("videocut", message);
    }
}
