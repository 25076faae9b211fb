/*
 * Stand-in for Facebook's Unity bridge (not served by a registry): hands messages on to Unity.
 */
package com.facebook.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnityReflection
{
	public static void SendMessage(String gameObject, String methodName, String message)
	{
		UnityPlayer.UnitySendMessage(gameObject, methodName, message);
	}

	public static Activity GetUnityActivity()
	{
		return UnityPlayer.currentActivity;
	}
}
