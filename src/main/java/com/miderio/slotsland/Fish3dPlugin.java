/*
 * Holds the main activity and a Unity callback as statics between Init and Destroy.
 * DestroyCallbackUnity passes the game's destruction on to the callback. Destroy drops both
 * references, so a callback must be set again after it.
 */
package com.miderio.slotsland;

/**
 * Keeps the main activity for the plug-in, and the callback that Unity hands in to hear that the
 * game is destroyed.
 */
public class Fish3dPlugin
{
	public static MainActivity sMainActivity;
	private static IPluginCallback sPluginCallback = null;

	public static void Init(MainActivity mainActivity) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dPlugin.Init()-----enter-----");

		sMainActivity = mainActivity;

		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dPlugin.Init()-----leave-----");
	}

	public static void SetPluginCallback(IPluginCallback pluginCallback) {
		sPluginCallback = pluginCallback;
	}

	public static void DestroyCallbackUnity() {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dPlugin.DestroyCallbackUnity()-----enter-----");

		// Does nothing when no callback has been set or after Destroy has cleared it.
		if (sPluginCallback != null) {
			sPluginCallback.DestroyGameCall();
		}

		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dPlugin.DestroyCallbackUnity()-----leave-----");
	}

	public static void Destroy() {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dPlugin.Destroy()-----enter-----");

		sMainActivity = null;
		sPluginCallback = null;

		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dPlugin.Destroy()-----leave-----");
	}
}
