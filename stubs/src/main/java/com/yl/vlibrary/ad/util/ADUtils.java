/*
 * Stand-in for the ad service's check that an ad slot is set up (ad services are not rebuilt
 * here): no slot is, so regex() is false.
 */
package com.yl.vlibrary.ad.util;

import android.content.Context;

public class ADUtils {

    public ADUtils(String key, Context context) {
    }

    public boolean regex() {
        return false;
    }
}
