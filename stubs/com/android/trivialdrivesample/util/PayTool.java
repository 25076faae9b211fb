/*
 * Stand-in for the billing helper (a billing service): it answers unpaid. Nothing in the app makes
 * the instance; only a test's own call to getInstance() does.
 */
package com.android.trivialdrivesample.util;

import android.content.Intent;
import android.util.Log;

public class PayTool
{
	private static PayTool sInstance = null;

	public static boolean IsInit()
	{
		return sInstance != null;
	}

	public static PayTool getInstance()
	{
		if (sInstance == null)
			sInstance = new PayTool();
		return sInstance;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("PayTool", "no billing: result of request " + requestCode + " not handled");
		return false;
	}
}
