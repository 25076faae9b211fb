package com.miderio.slotsland;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android does, and reads what reached Unity.
 */
public final class AppRun
{
	/** The manifest's launcher intent. */
	public static Intent launchIntent()
	{
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	public static ActivityController<MainActivity> start()
	{
		return start(launchIntent());
	}

	/** Launches MainActivity with the given intent, as in a fresh process. */
	public static ActivityController<MainActivity> start(Intent intent)
	{
		// These statics outlive an activity in the same JVM, so they are reset here; otherwise
		// this start would count as a second MainActivity and finish.
		ReflectionHelpers.setStaticField(MainActivity.class, "hasOnCreated", false);
		ReflectionHelpers.setStaticField(MainActivity.class, "batteryReceiver", null);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** The lines that reached Unity, as "gameObject.method(message)". */
	public static List<String> unityMessages()
	{
		List<String> messages = new ArrayList<String>();
		// Only log lines under UnityPlayer.TAG count as reaching Unity.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Matches a substring of any log line, under any tag.
	 */
	public static boolean logged(String text)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.contains(text))
				return true;
		return false;
	}
}
