// Stand-in for the mobile ads service's rewarded video: the ad service isn't rebuilt here.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * No ad service answers here, so no ad ever loads and there is never one to show.
 */
public class RewardedVideoAd {

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
