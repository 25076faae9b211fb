package com.miderio.slotsland;

import android.content.Intent;

/**
 * Keeps the link of the intent that started the game or reached it later, for Unity to read.
 */
public class AppMiscHelper
{
	/**
	 * Starts empty; each intent that carries data replaces it, so Unity reads only the latest
	 * link.
	 */
	public static String sLinkData = "";

	public static void HandleOnCreate(Intent intent) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----AppMiscHelper.HandleOnCreate()-----enter-----");

		KeepLinkData(intent);

		Fish3dxApp.DebugLogAutoTag("-----end-----AppMiscHelper.HandleOnCreate()-----leave-----");
	}

	/**
	 * A link that reaches the running game is kept the same way as the one it started with.
	 */
	public static void OnNewIntent(Intent intent) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----AppMiscHelper.OnNewIntent()-----enter-----");

		KeepLinkData(intent);

		Fish3dxApp.DebugLogAutoTag("-----end-----AppMiscHelper.OnNewIntent()-----leave-----");
	}

	/**
	 * An intent without data leaves the kept link as it was.
	 */
	private static void KeepLinkData(Intent intent) {
		if (intent.getData() != null) {
			sLinkData = intent.getDataString();
			Fish3dxApp.DebugLogAutoTag("@AppMiscHelper: sLinkData=" + sLinkData);
		}
	}
}
