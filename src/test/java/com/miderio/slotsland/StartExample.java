package com.miderio.slotsland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, no test: Unity, the host that loads this code, is not to be had, so this does its
 * part. It launches MainActivity as Android does, makes a few of Unity's calls and prints the log,
 * where the UnityPlayer lines are what reached Unity. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void run()
	{
		// Sends Robolectric's log to standard output, so the run prints what reached Unity.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Sticky, so the battery helper reads 45 of 100, which is 0.45, once MainActivity
		// registers for it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("== Android launches " + launch.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, launch).setup();

		System.out.println("== Unity reads midas:envstr = " + Fish3dxApp.GetModuleKeyValue("midas", "envstr"));
		System.out.println("== Unity reads the battery: " + Fish3dxBatteryHelper.GetPowerPercent());

		System.out.println("== Unity shares a photo on Facebook; the share screen answers OK");
		// The name is the game object whose method the share answer calls.
		FacebookSdkExt.Init("FacebookSdkExt");
		FacebookSdkExt.SharePhoto("https://example.com/win.png", 1);
		Intent share = shadowOf(app).getNextStartedActivity();
		Activity shareActivity = Robolectric.buildActivity(FacebookSdkExtSharePhoto.class, share).setup().get();
		Intent screen = shadowOf(shareActivity).getNextStartedActivity();
		// Answering the share screen with OK makes the dialog report success to Unity, which shows
		// up in the printed log.
		shadowOf(shareActivity).receiveResult(screen, Activity.RESULT_OK, new Intent());
	}
}
