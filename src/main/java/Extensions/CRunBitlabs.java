/*
 * Wraps the BitLabs offerwall. ACTconfig builds an offerwall from a token and user id, and ACTshow
 * launches it over the runtime activity. ACTinit is a polled action that raises the CNDinit event
 * once after each configuration. The cond flag carries that one-shot signal from ACTconfig to the
 * next ACTinit.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import ai.bitlabs.sdk.BitLabs;
import ai.bitlabs.sdk.offerwall.Offerwall;

import android.util.Log;

public class CRunBitlabs extends CRunExtension
{
	// Conditions / Actions / Expressions
	public static final int ACTinit = 0;
	public static final int ACTconfig = 1;
	public static final int ACTshow = 2;
	public static final int CNDinit = 0;

	private String token;
	private String pid;
	private boolean cond;
	private boolean logging;
	private int zero;

	private Offerwall bitLabs;


	// Constructor
	public CRunBitlabs()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		logging = false;
		token = "";
		pid = "0";
		zero = 0;
		cond = false;
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 1;
	}

	@Override
	public boolean condition(int numCnd, CCndExtension cnd) {
		// Returns true for every number; the only source of CNDinit in this class is the pushEvent
		// in ACTinit.
		return true;
	}

	@Override
	public void action(int numAct, CActExtension act) {
		if(numAct == ACTinit){
			// Cleared before pushing, so a second ACTinit without a new ACTconfig raises nothing.
			if(cond){
				cond = false;
				ho.pushEvent(CNDinit, 0);
				if(logging){
					Log.d("Bitlabs","Triggered Init Condition");
				}
			}
			return;
		}
		if(numAct == ACTconfig){
			token = act.getParamExpString(rh, 0);
			pid = act.getParamExpString(rh, 1);
			// Each config call replaces the previous offerwall and lets the next ACTinit fire CNDinit.
			bitLabs = BitLabs.OFFERWALL.create(token, pid);
			cond = true;
			if(logging){
				Log.d("Bitlabs","Initialize with pid: "+pid);
			}
			return;
		}
		if(numAct == ACTshow){
			// Does nothing before an ACTconfig, because bitLabs stays null until then.
			if(bitLabs == null){
				return;
			}
			bitLabs.launch(MMFRuntime.inst);
			if(logging){
				Log.d("Bitlabs","Showing Offerwall");
			}
			return;
		}
		if(logging){
			Log.d("Bitlabs", "Unknown action: "+numAct);
		}
	}

	@Override
	public CValue expression(int numExp) {
		// zero stays 0, so every expression number yields 0.
		return new CValue(zero);
	}

}
