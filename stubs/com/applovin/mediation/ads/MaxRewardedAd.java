// Stand-in for the AppLovin MAX SDK (an ad service): one rewarded ad per ad unit id. Callbacks
// come at once, on the calling thread.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Fakes a rewarded ad: loadAd fetches nothing, and showAd ignores its activity, over which the
 * real SDK shows a full-screen ad, then rewards at once.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> ADS = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return ADS.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!AppLovinSdk.isInitialized()) {
            listener.onAdLoadFailed(adUnitId, new MaxError());
            return;
        }
        ready = true;
        listener.onAdLoaded(new MaxAd());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        MaxAd ad = new MaxAd();
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError());
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward());
        listener.onAdHidden(ad);
    }
}
