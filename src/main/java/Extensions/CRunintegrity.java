/*
 * Requests a Play Integrity token with a caller-supplied nonce and exposes the result. ACTverify
 * starts an asynchronous request. Its completion listener stores the token or the error message
 * and raises a one-shot flag that the matching condition consumes. The expressions return the last
 * stored token or error, which start empty.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

public class CRunintegrity extends CRunExtension
{
	////////////////////////////////////////////////////////////
	// Conditions / Actions / Expressions
	////////////////////////////////////////////////////////////
	// Conditions
	public static final int CNDverified = 0;
	public static final int CNDfailed = 1;
	
	// Actions
	public static final int ACTverify = 0;
	
	// Expressions
	public static final int EXPtoken = 0;
	public static final int EXPerror = 1;
	
	////////////////////////////////////////////////////////////
	// Runtime
	////////////////////////////////////////////////////////////
	
	String nonce = "";
	String token = "";
	String error = "";
	/**
	 * verified and failed are written by the completion listener and are read and cleared by
	 * condition.
	 */
	boolean verified = false;
	boolean failed = false;

	
	// Constructor
	public CRunintegrity()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 2;
	}
	
	////////////////////////////////////////////////////////////
	// Conditions
	////////////////////////////////////////////////////////////

	public boolean condition(int numCnd, CCndExtension cnd)
	{
		// Each flag is cleared when it tests true, so a result satisfies its condition once; later
		// tests stay false until another request completes.
		boolean isCondition = false;
		if (numCnd == CNDverified){
			if(verified){
				isCondition = true;
				verified = false;
			}
		}
		if (numCnd == CNDfailed){
			if(failed){
				isCondition = true;
				failed= false;
			}
		}
		return isCondition;
	}

	
	////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////

	public void action(int numAct, CActExtension act)
	{
		if (numAct == ACTverify){
			nonce = act.getParamExpString(rh,0);
			// The parameter is used as the nonce of the integrity request
			Task<IntegrityTokenResponse> task = IntegrityManagerFactory.create(MMFRuntime.inst)
					.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build());
			task.addOnCompleteListener(new OnCompleteListener<IntegrityTokenResponse>() {
				@Override
				public void onComplete(Task<IntegrityTokenResponse> task) {
					// Runs later, when the request finishes. Success and failure each set only
					// their own fields, so token and error can both hold values from different
					// requests.
					if(task.isSuccessful()){
						token = task.getResult().token();
						verified = true;
					} else {
						error = task.getException().getMessage();
						failed = true;
						Log.d("integrity exception",error);
					}
				}
			});
		} else {
			Log.d("integrity", "Unknown action");
		}
	}
	
	
	////////////////////////////////////////////////////////////
	// Expressions
	////////////////////////////////////////////////////////////

	public CValue expression(int numExp)
	{
		// EXPtoken returns the token text and EXPerror the exception message; any other number
		// logs and yields 0.
		switch(numExp)
		{
			case EXPtoken:
				return new CValue(token);
			case EXPerror:
				return new CValue(error);
		}
		Log.d("integrity","Unknown expression");
		return new CValue(0);
	}
}
