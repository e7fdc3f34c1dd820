/*
 * Runs InMobi interstitial ads with rewards and reports their outcomes as runtime events. An
 * Inmobieventlistener receives both the SDK initialisation callback and the ad callbacks, writes
 * this object's public flags and delay, and keeps the retry count. ACTloadad is a polled action
 * that pushes one event per set flag, clears that flag, and paces automatic reloads. Action 2
 * creates the interstitial and loads it, and only after that can the polled reloads and
 * ACTshowinterstitial use it.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.util.Log;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CRuninmobi extends CRunExtension
{
	// Conditions / Actions / Expressions
	public static final int CNDloaded = 0;
	public static final int CNDcomplete = 1;
	public static final int CNDfailed = 2;
	public static final int CNDinitialized = 3;
	public static final int CNDready = 4;
	public static final int CNDclose = 5;
	public static final int ACTloadad = 0;
	public static final int ACTinit = 1;
	public static final int ACTshowinterstitial = 3;

    /**
     * isinitialized stays true once the SDK is ready, while init is a one-shot flag that is
     * consumed to push CNDinitialized.
     */
    public boolean isinitialized;
    public boolean init;
    public boolean rvcache;
    public boolean rvcomplete;
    public boolean rvfail;
    public boolean hascache;
    public int delay;
    private InMobiInterstitial interstitialAd;
    private Inmobieventlistener eventlistener;

	// Constructor
	public CRuninmobi()
	{
	}

    public void loadnewad(){
	    if(isinitialized){
	        if(interstitialAd!=null){interstitialAd.load();}
        }
    }

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
        init = false;
        rvcomplete = false;
        rvcache = false;
        rvfail = false;
        hascache = false;
        delay = 0;
        isinitialized = false;
        eventlistener = new Inmobieventlistener();
        eventlistener.init(this);
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 6;
	}

	@Override
	public boolean condition(int numCnd, CCndExtension cnd) {
		// Returns true for any number; the conditions come only from the pushEvent calls in
		// ACTloadad.
		return true;
	}

	@Override
	public void action(int numAct, CActExtension act) {
        if (numAct == ACTloadad) {
            if (rvcache) {
                rvcache = false;
                ho.pushEvent(CNDloaded, 0);
            }
            if (rvcomplete) {
                rvcomplete = false;
                ho.pushEvent(CNDcomplete, 0);
            }
            if (rvfail) {
                rvfail = false;
                ho.pushEvent(CNDfailed, 0);
            }
            if (init) {
                init = false;
                ho.pushEvent(CNDinitialized, 0);
            }
            // Retry loading with a growing delay while no ad is cached
            if (isinitialized && !hascache) {
                delay++;
                // With retry 0 the reload runs once delay passes 900, the next after 1500, then
                // 2100. The retry count is shared with the listener, which resets it after a show
                // ends.
                if (delay > 900 + eventlistener.retry * 600) {
                    loadnewad();
                    delay = 0;
                    eventlistener.retry++;
                }
            }
        } else if (numAct == ACTinit) {
            String accountId = act.getParamExpString(rh, 0);
            String cID = act.getParamExpString(rh, 1);
            // A consent value of 1 sends gdpr "1" and a value of 3 sends gdpr "0", each with the
            // same fixed consent string; any other value leaves the consent object empty.
            int bConsent = (int) act.getParamExpDouble(rh, 2);

            JSONObject consentObject = new JSONObject();
            if(bConsent == 1) {
                try {

                    // Provide correct consent value to sdk which is obtained by User

                    consentObject.put("gdpr_consent_available", true);

                    consentObject.put("gdpr", "1");

                    consentObject.put("gdpr_consent", "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA");

                }catch (JSONException exception){

                    exception.printStackTrace();

                }
            }
            if(bConsent == 3) {
                try {

                    // Provide correct consent value to sdk which is obtained by User

                    consentObject.put("gdpr_consent_available", true);

                    consentObject.put("gdpr", "0");

                    consentObject.put("gdpr_consent", "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA");

                }catch (JSONException exception){

                    exception.printStackTrace();

                }
            }

            // The listener's onInitializationComplete sets init and isinitialized only on success.
            InMobiSdk.init(MMFRuntime.inst, accountId, consentObject, eventlistener);
        }else if (numAct == ACTshowinterstitial) {
            if(!isinitialized){return;}
            if(!hascache){return;}
            // Shown only after a load has succeeded, since hascache is set by onAdLoadSucceeded;
            // clearing it restarts reload polling.
            interstitialAd.show();
            hascache = false;
        } else if (numAct==2) {
                //cache ad
                eventlistener.reset();
                delay = 0;
                if (isinitialized) {
                    interstitialAd = new InMobiInterstitial(MMFRuntime.inst, 1654900364153L, eventlistener);
                    interstitialAd.load();
                }
        } else {
            Log.d("inmobi", "Unknown action");
        }
	}

	@Override
	public CValue expression(int numExp) {
		return new CValue(0);
	}

}
