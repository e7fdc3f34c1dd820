// Stand-in for the InMobi SDK (an ad service): a rewarded interstitial. Callbacks come at once, on
// the calling thread.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

/**
 * The constructor ignores context and placementId, which the real SDK uses to request an ad; load
 * fetches nothing.
 */
public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private boolean loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!InMobiSdk.isSDKInitialized()) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("SDK not initialized"));
            return;
        }
        loaded = true;
        listener.onAdFetchSuccessful(this, new AdMetaInfo());
        listener.onAdLoadSucceeded(this, new AdMetaInfo());
    }

    public void show() {
        if (!loaded) {
            listener.onAdDisplayFailed(this);
            return;
        }
        loaded = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this, new AdMetaInfo());
        listener.onRewardsUnlocked(this, new HashMap<>());
        listener.onAdDismissed(this);
    }
}
