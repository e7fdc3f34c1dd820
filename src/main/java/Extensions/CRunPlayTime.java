/*
 * Drives the Playtime offerwall SDK through static calls on Playtime. ACTinit hands the user id
 * and SDK hash to setPlaytimeOptions, and ACTshow opens the catalog at a placement picked by
 * number. The conditions query the SDK state directly rather than through stored flags. Exceptions
 * from the SDK are caught and logged in each path, so a failing call makes a condition false and
 * leaves an action without further effect.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.util.Log;

import io.privonor.sdk.Playtime;
import io.privonor.sdk.PlaytimeCatalogListener;
import io.privonor.sdk.PlaytimeOptions;
import io.privonor.sdk.PlaytimeOptionsListener;
import io.privonor.sdk.PlaytimeParams;

/**
 * Wraps the privonor Playtime SDK. This object receives the init and catalog callbacks itself, and
 * they only log.
 */
public class CRunPlayTime extends CRunExtension implements PlaytimeOptionsListener,PlaytimeCatalogListener
{
	// Conditions / Actions / Expressions
	public static final int CNDcheckinit = 0;
	public static final int CNDhasaccepted = 1;
	public static final int CNDhasconsent = 2;
	public static final int CNDinit = 3;
	public static final int ACTinit = 0;
	public static final int ACTshow = 1;

	private String apikey;
	private String pid;
	private boolean log;
	private int zero;

	// Constructor
	public CRunPlayTime()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		log = false;
		apikey = "";
		pid = "0";
		zero = 0;
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 4;
	}

	@Override
	public boolean condition(int numCnd, CCndExtension cnd) {
		// Starts false, so CNDinit and any unknown number, which match no branch, return false, as
		// does any condition whose SDK call throws.
		boolean isCondition = false;
		try {
			if (numCnd == CNDcheckinit) {
				if(log){Log.d("PrivoNor", "isInitialized: " + Playtime.isInitialized());}
				isCondition = Playtime.isInitialized();
				return isCondition;
			}
			if (numCnd == CNDhasaccepted) {
				// Both consent checks read the state from the SDK, with the runtime activity as
				// context, each time they are tested.
				isCondition = Playtime.hasAcceptedTOS(MMFRuntime.inst);
				return isCondition;
			}
			if (numCnd == CNDhasconsent) {
				isCondition = Playtime.hasAcceptedUsagePermission(MMFRuntime.inst);
				return isCondition;
			}
		}
		catch (Exception e){
			Log.d("PrivoNor", "Playtime Condition Exception");
			e.printStackTrace();
		}
		return isCondition;
	}

	@Override
	public void action(int numAct, CActExtension act) {
		if (numAct == ACTshow) {
			if(log){Log.d("PrivoNor", "Attempting to show offerwall");}
			int placenumber = act.getParamExpression(rh,0);
			String placementname;
			// Maps the first numeric parameter to a placement name; for example 2 gives
			// "Offerwalls", while 0, 4 or a negative value all fall to "Other".
			switch(placenumber){
				case 1: placementname = "Main Menu";
						break;
				case 2: placementname = "Offerwalls";
						break;
				case 3: placementname = "Advertisement";
						break;
				default: placementname = "Other";
						break;
			}
			try {
				if(log){Log.d("PrivoNor", "Showing Placement: "+placementname);}
				PlaytimeParams params = new PlaytimeParams.Builder()
						.setPlacement(placementname)
						.build();
				PlaytimeOptions options = new PlaytimeOptions().setParams(params);
				// The listener is set again on every show, so catalog open and close callbacks
				// reach this object.
				Playtime.setCatalogListener(this);
				Playtime.showCatalog(MMFRuntime.inst,options);
			}
			catch (Exception e){
				Log.d("PrivoNor", "Exception on Show");
				e.printStackTrace();
			}
		} else {
			try {
				if (numAct == ACTinit){
					apikey = act.getParamExpString(rh,0);
					pid = act.getParamExpString(rh,1);
					if(log){Log.d("PrivoNor", "Init with user id: "+pid);}
					// apikey is passed as the SDK hash and pid as the user id; both come from the
					// action's first two string parameters.
					PlaytimeOptions options = new PlaytimeOptions()
					.setUserId(pid)
					.setSDKHash(apikey);
					// Registers this object for the onSuccess and onError results of
					// initialisation.
					Playtime.setPlaytimeOptions(options,this);
			}
			else {
				Log.d("PrivoNor", "Unknown action");
			}
			} catch (Exception e){
				Log.d("PrivoNor", "Initialization Exception");
				e.printStackTrace();
			}
		}
	}

	@Override
	public CValue expression(int param) {
		return new CValue(zero);
	}

	@Override
	public void onSuccess() {
		if(log){Log.d("PrivoNor", "SDK was initialized successfully");}
	}

	@Override
	public void onError(String s) {
		if(log){Log.d("PrivoNor", "An error occured initalizing the SDK: "+s);}
	}

	@Override
	public void onCatalogOpened(String s) {
		if(log){Log.d("PrivoNor", "Catalog of type "+s+" was opened");}
	}

	@Override
	public void onCatalogClosed(String s) {
		if(log){Log.d("PrivoNor", "Catalog of type "+s+" was closed");}
	}
}
