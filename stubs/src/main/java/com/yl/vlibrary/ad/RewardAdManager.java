/*
 * Stand-in for the ad service's rewarded ad (ad services are not rebuilt here): no ad plays, so it
 * reports close() at once without a reward.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;

public class RewardAdManager {

    public interface CallBack {
        void close();

        void onRewardArrived();
    }

    public static void loadAd(Activity activity, CallBack callBack) {
        callBack.close();
    }
}
