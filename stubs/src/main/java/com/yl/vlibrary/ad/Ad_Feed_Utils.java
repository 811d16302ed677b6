/*
 * Stand-in for the ad service's feed ad (ad services are not rebuilt here). It shows no ad: the
 * container is left as it is.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public class Ad_Feed_Utils {

    public void show_ad(Activity activity, FrameLayout container, String tag) {
    }

    public static void cancelTag(String tag) {
    }
}
