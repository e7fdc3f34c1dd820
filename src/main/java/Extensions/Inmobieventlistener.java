/*
 * Receives InMobi initialisation and interstitial callbacks for one CRuninmobi and writes that
 * object's state. init must be called with the owner before any callback arrives, because most
 * callbacks write through point. The retry counter held here paces the owner's polled reloads and
 * is reset whenever a show ends.
 */
package Extensions;

import android.util.Log;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

class Inmobieventlistener extends InterstitialAdEventListener implements SdkInitializationListener {

    public int retry;
    CRuninmobi point;
    /**
     * rewarded tracks whether the ad on screen granted a reward: it is cleared in onAdWillDisplay,
     * set in onRewardsUnlocked and read in onAdDismissed.
     */
    boolean rewarded;

    Inmobieventlistener(){
        retry = 0;
        rewarded = false;
    }

    public void init(CRuninmobi pointer){
        point = pointer;
    }

    public void reset(){
        retry = 0;
    }

    @Override
    public void onInitializationComplete(Error error) {
        // On error neither flag is set, so the owner never loads or shows an ad.
        if(error!=null) {
            Log.e("ContentValues", "InMobi Init failed -" + error.getMessage());
        }else{
            Log.d("ContentValues", "InMobi Init Successful");
            point.init = true;
            point.isinitialized = true;
        }
    }

    //Show
    @Override
    public void onAdWillDisplay(InMobiInterstitial interstitialAd) {
        rewarded = false;
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial interstitialAd) {
        point.rvfail = true;
        retry = 0;
        point.delay+=600;
    }

    @Override
    public void onRewardsUnlocked(InMobiInterstitial interstitialAd, Map<Object, Object> rewards) {
        rewarded = true;
        point.rvcomplete = true;
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial interstitialAd, AdMetaInfo info) {}

    @Override
    public void onAdDismissed(InMobiInterstitial interstitialAd) {
        // Closing without a reward counts as a failure, so a dismissed ad gives CNDfailed and a
        // rewarded one gives CNDcomplete.
        if (!rewarded) {
            point.rvfail = true;
        }
        retry = 0;
        point.delay+=600;
    }

    @Override
    public void onAdClicked(InMobiInterstitial interstitialAd, Map<Object, Object> clickParams) {
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial interstitialAd) {
    }

    //Loads
    @Override
    public void onAdFetchSuccessful(InMobiInterstitial interstitialAd, AdMetaInfo info) {}//cached

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial interstitialAd, AdMetaInfo info) {//Loaded
        point.rvcache = true;
        point.hascache = true;
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial interstitialAd,
                               InMobiAdRequestStatus status) {
        // Only logs; hascache stays false, so the owner's polled reload tries again.
        Log.d("ContentValues", "InMobi onAdLoadFailed: " + status.getMessage());

    }


}
