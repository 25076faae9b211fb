/*
 * Stand-in for Facebook's Messenger SDK: starts Messenger's share screen for a result.
 */
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

public class MessengerUtils
{
	public static final String PACKAGE_NAME = "com.facebook.orca";

	public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params)
	{
		// Skips the SDK's installed-Messenger check.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(PACKAGE_NAME);
		intent.putExtras(params.extras);
		activity.startActivityForResult(intent, requestCode);
	}
}
