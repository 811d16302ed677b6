/*
 * Stand-in for the ad service's rotation settings (ad services are not rebuilt here): no rewarded
 * ad is configured, so the list is empty.
 */
package com.yl.vlibrary.ad;

import java.util.ArrayList;
import java.util.List;

public class LoopAd {
    public static List<String> rewardAd = new ArrayList<>();
}
