/*
 * Stand-in for the Unity engine's player, which is not to be had here: a plain view, and a log of
 * what the Android side sends to the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View
{
	public static final String TAG = "UnityPlayer";
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	/**
	 * The engine would hand the message to the game object; the stand-in logs the three.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
	}
}
