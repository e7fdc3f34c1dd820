/*
 * Connects the runtime to Handler, which is initialised with the runtime activity when the object
 * is created. ACTask forwards an app id and a numeric priority to Handler.ask. The expressions
 * return Handler's permission result for an integer parameter, or its token. There are no
 * conditions, and ACTprompt does nothing.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.util.Log;

import crypto.aliens.ltc.Handler;

public class CRunnotiflite extends CRunExtension
{
	////////////////////////////////////////////////////////////
	// Conditions / Actions / Expressions
	////////////////////////////////////////////////////////////
	// Actions
	public static final int ACTprompt = 0;
	public static final int ACTask = 1;
	
	// Expressions
	public static final int EXPpermission = 0;
	public static final int EXPtoken = 1;
	
	////////////////////////////////////////////////////////////
	// Runtime
	////////////////////////////////////////////////////////////
	
	public CValue dRet;

	
	// Constructor
	public CRunnotiflite()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		Handler.init(MMFRuntime.inst);
		// dRet is the shared 0 value returned for unknown expression numbers.
		dRet = new CValue(0);
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 0;
	}
	
	////////////////////////////////////////////////////////////
	// Conditions
	////////////////////////////////////////////////////////////

	public boolean condition(int numCnd, CCndExtension cnd)
	{
		boolean isCondition = false;

		// Always false, which matches the count of zero conditions.
		return isCondition;
	}

	
	////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////

	public void action(int numAct, CActExtension act)
	{
		if (numAct == ACTprompt)
		{
			
		}
		else if (numAct == ACTask)
		{
			String appID = act.getParamExpString(rh,0);
			// The second parameter is read as an integer expression and passed through unchanged.
			int priority = act.getParamExpression(rh,1);
			Handler.ask(appID,priority);
		}
		else
		{
			Log.d("notiflite","Unknown Action");
		}
	}
	
	
	////////////////////////////////////////////////////////////
	// Expressions
	////////////////////////////////////////////////////////////

	public CValue expression(int numExp)
	{
		if (numExp == EXPpermission)
		{
			// The expression's own integer argument is passed on to Handler.permission.
			int p = ho.getExpParam().getInt();
			return new CValue(Handler.permission(p));
		}
		else if (numExp == EXPtoken)
		{
			return new CValue(Handler.token());
		}
		else
		{
			Log.d("notiflite","Unknown Expression");
		}
		return dRet;
	}
}
