/*
 * Stand-in for the ad service's full-screen ad (ad services are not rebuilt here). It shows no ad:
 * init leaves the screen as it is, and the callback form reports success at once.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.content.Context;

public class Ad_Screen_Utils {

    public interface CQP {
        void success(boolean isSingle);
    }

    public Ad_Screen_Utils() {
    }

    public Ad_Screen_Utils(Context context, boolean isSingle, CQP cqp) {
        cqp.success(isSingle);
    }

    public void init(Activity activity) {
    }
}
