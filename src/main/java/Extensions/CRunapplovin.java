/*
 * Runs AppLovin MAX rewarded ads and turns SDK callbacks into runtime events. SDK callbacks only
 * set boolean flags. ACTloadad is a polled action that pushes one event per set flag, clears that
 * flag, and counts ticks toward the next automatic reload while no ad is cached. ACTinit starts
 * the SDK, whose onSdkInitialized sets init and makes the first load; loadAd does nothing until
 * then. The delay and retry counters pace reloads and are adjusted by the load, failure and hide
 * callbacks.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class CRunapplovin extends CRunExtension implements AppLovinSdk.SdkInitializationListener, MaxRewardedAdListener {
    // Actions / Conditions
    public static final int ACTloadad = 0;
    public static final int ACTshowinterstitial = 4;
    public static final int ACTinit = 1;
    public static final int ACTcache = 2;
    public static final int ACTshow = 3;

    public static final int CNDloaded = 0;
    public static final int CNDcomplete = 1;
    public static final int CNDfailed = 2;
    public static final int CNDisreadyi = 3;
    public static final int CNDreadyc = 4;
    private String adUnitId;
    private MaxRewardedAd myIncent;

    private boolean init;
    private boolean rvcache;
    private boolean rvcomplete;
    private boolean rvfail;
    private boolean intcache;
    private boolean intcomplete;
    /**
     * hascache is true from onAdLoaded until the next ACTshow, and it holds off the automatic
     * reloads in ACTloadad.
     */
    private boolean hascache;
    private int retry;
    private int delay;


	// Constructor
	public CRunapplovin()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
        init = false;
        rvcomplete = false;
        rvcache = false;
        intcomplete = false;
        intcache = false;
        rvfail = false;
        hascache = false;
        delay = 0;
        retry = 0;
        adUnitId = "YOUR_AD_UNIT_ID";
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 5;
	}

	@Override
	public boolean condition(int numCnd, CCndExtension cnd) {
		// Returns true for any number; the conditions are raised only through the pushEvent calls
		// in ACTloadad.
		return true;
	}

	@Override
	public void action(int numAct, CActExtension act) {
        if (numAct == ACTloadad) {
            if (rvcache) {
                rvcache = false;
                ho.pushEvent(CNDloaded, 0);
            }
            if (rvfail) {
                rvfail = false;
                ho.pushEvent(CNDfailed, 0);
            }
            if (rvcomplete) {
                rvcomplete = false;
                ho.pushEvent(CNDcomplete, 0);
            }
            if (intcache) {
                intcache = false;
                ho.pushEvent(CNDisreadyi, 0);
            }
            if (intcomplete) {
                intcomplete = false;
                ho.pushEvent(CNDreadyc, 0);
            }
            // Retry loading with a growing delay while no ad is cached
            if (init && !hascache) {
                delay++;
                // With retry 0 the reload runs once delay passes 1000, and each retry widens the
                // gap by 700 ticks, so the second retry waits for 1701. loadAd resets delay to 0,
                // and a failure callback's +600 brings the next attempt closer.
                if (delay > 1000 + retry * 700) {
                    loadAd();
                    retry++;
                }
            }
        } else if (numAct == ACTinit) {
            AppLovinPrivacySettings.setHasUserConsent(true);
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                    .setMediationProvider("max")
                    .build();
            AppLovinSdk sdk = AppLovinSdk.getInstance(MMFRuntime.inst);
            sdk.initialize(initConfig, this);
        }else if (numAct == ACTcache) {
            loadAd();
        }else if (numAct == ACTshow) {
            // Cleared before showing, so reload polling resumes after a show whether or not an ad
            // was ready.
            hascache = false;
            if(myIncent != null && myIncent.isReady()){
                myIncent.showAd(MMFRuntime.inst);
            }else{
                loadAd();
                // With no ready ad a reload is requested, and rvfail makes the next ACTloadad push
                // CNDfailed.
                rvfail = true;
            }
        } else if (numAct != ACTshowinterstitial && numAct != 5) {
            Log.d("applovin", "Unknown action");
        }
	}

	@Override
	public CValue expression(int numExp) {
		return new CValue(0);
	}

    public void loadAd(){
        // delay is reset before the init check, so a call made before the SDK is ready still
        // restarts the poll count.
        delay = 0;
        if (!init) return;
        myIncent = MaxRewardedAd.getInstance(adUnitId);
        myIncent.setListener(this);
        myIncent.loadAd();
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        init = true;
        loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        rvcache = true;
        hascache = true;
        // A loaded ad ends the backoff, and both counters return to 0.
        delay = 0;
        retry = 0;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Adding 600 shortens the wait before ACTloadad tries again.
        delay += 600;
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        rvfail = true;
        delay += 600;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        delay += 600;
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        rvcomplete = true;
    }
}
