/*
 * Answers whether an Android package is installed and opens it or its store page. The Installed
 * condition and the Open action both read the package id from their first string parameter, store
 * it in appid and then ask the platform PackageManager. Condition and action calls are routed by
 * number through condition and action. No expressions are provided, so any expression number logs
 * and yields 0.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class CRunAppInstalled extends CRunExtension
{
	////////////////////////////////////////////////////////////
	// Conditions / Actions / Expressions
	////////////////////////////////////////////////////////////
	// Conditions
	public static final int CNDinstalled = 0;
	
	// Actions
	public static final int ACTconfigure = 0;
	
	////////////////////////////////////////////////////////////
	// Runtime
	////////////////////////////////////////////////////////////
	
	String appid;
	
	// Constructor
	public CRunAppInstalled()
	{
	}

	// Creation
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		return true;
	}

	@Override
	public int getNumberOfConditions() {
		return 1;
	}
	
	////////////////////////////////////////////////////////////
	// Conditions
	////////////////////////////////////////////////////////////

	public boolean condition(int numCnd, CCndExtension cnd)
	{
		switch(numCnd)
		{
			case CNDinstalled:
				return Installed(cnd);
		}
		// Reached for any number other than CNDinstalled, so an unknown condition is false rather
		// than an error.
		Log.d("AppInstalled","Unknown condition");
		return false;
	}

	boolean Installed(CCndExtension cnd)
	{
		boolean isInstalled = false;
		// The id is kept in appid, so this condition and Open share the last value read.
		appid = cnd.getParamExpString(rh, 0);
		PackageManager pm = MMFRuntime.inst.getPackageManager();
		try
		{
			// Throws when the package is not installed
			pm.getPackageInfo(appid, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		}
		catch (Exception e)
		{
			// Any exception from the lookup, not only a missing package, is read as not installed.
			isInstalled = false;
		}
		return isInstalled;
	}
	
	////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////

	public void action(int numAct, CActExtension act)
	{
		switch(numAct)
		{
			case ACTconfigure:
				Open(act);
				break;
			default:
				Log.d("AppInstalled","Unknown action");
				break;
		}
	}
	
	void Open(CActExtension ext)
	{
		appid = ext.getParamExpString(rh, 0);
		Intent intent = MMFRuntime.inst.getPackageManager().getLaunchIntentForPackage(appid);
		// A null launch intent means the package is absent or has no launchable activity, and the
		// user is sent to the store listing instead.
		if (intent != null)
		{
			// Starts the target app in a new task rather than on top of this app's stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MMFRuntime.inst.startActivity(intent);
		}
		else
		{
			try
			{
				// The market: scheme needs a store app to handle it; when none does,
				// ActivityNotFoundException falls through to the https listing, which a browser
				// can open.
				MMFRuntime.inst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid)));
			}
			catch (ActivityNotFoundException anfe)
			{
				MMFRuntime.inst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appid)));
			}
		}
	}
	
	////////////////////////////////////////////////////////////
	// Expressions
	////////////////////////////////////////////////////////////

	public CValue expression(int numExp)
	{
		Log.d("AppInstalled","Unknown expression");
		return new CValue(0);
	}
}
