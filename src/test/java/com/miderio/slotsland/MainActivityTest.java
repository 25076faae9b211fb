/*
 * Launches MainActivity through AppRun, which first resets the activity's static start flag and
 * battery receiver. It then checks what the activity wires up: shared helper references, the
 * battery receiver across pause and resume, permission answers, kept links, the back key, billing
 * results, the CG video and teardown. Messages for Unity are read back from the log under
 * UnityPlayer's tag.
 */
package com.miderio.slotsland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.android.trivialdrivesample.util.PayTool;
import com.google.firebase.messaging.MessageForwardingService;
import com.kogarasi.unity.webview.WebViewPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startInitsTheHelpers()
	{
		MainActivity activity = AppRun.start().get();
		assertSame(activity, Fish3dPlugin.sMainActivity);
		assertSame(activity, Fish3dxApp.sCurrentActivity);
		assertSame(activity, Fish3dxBatteryHelper.sCurrentActivity);
		assertSame(activity, Fish3dxPermissionHelper.sMainActivity);
		assertEquals("test", Fish3dxApp.GetModuleKeyValue("midas", "envstr"));
		assertEquals("test", Fish3dxApp.midas_envstr);
	}

	@Test
	public void aSecondMainActivityFinishesAndInitsNothing()
	{
		MainActivity first = AppRun.start().get();
		// Built directly, without AppRun's reset, so the start flag from the first launch is still
		// set; this activity finishes at once, and the helpers keep pointing at the first.
		MainActivity second = Robolectric.buildActivity(MainActivity.class, AppRun.launchIntent()).setup().get();
		assertTrue(second.isFinishing());
		assertSame(first, Fish3dPlugin.sMainActivity);
		assertSame(first, Fish3dxApp.sCurrentActivity);
	}

	@Test
	public void powerPercentIsLevelOverScaleAndZeroWithoutABattery()
	{
		// The percent is 0 with the receiver gone, and again before any battery broadcast. After a
		// sticky broadcast with level 45 and scale 100, it is 45 / 100 = 0.45.
		Fish3dxBatteryHelper.Destroy();
		assertEquals(0f, Fish3dxBatteryHelper.GetPowerPercent(), 0f);
		AppRun.start();
		assertEquals(0f, Fish3dxBatteryHelper.GetPowerPercent(), 0f);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		assertEquals(0.45f, Fish3dxBatteryHelper.GetPowerPercent(), 1e-6f);
	}

	@Test
	public void batteryLowIsLoggedOnlyWhileResumed()
	{
		ActivityController<MainActivity> controller = AppRun.start();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppRun.logged("Warning@MainActivity: android.content.Intent.ACTION_BATTERY_LOW"));

		// Once paused, the activity no longer hears battery broadcasts, so ACTION_BATTERY_OKAY is
		// not logged.
		controller.pause();
		ShadowLog.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppRun.logged("ACTION_BATTERY_OKAY"));

		// In multi-window mode, a resume, pause, resume cycle still leaves exactly one receiver
		// for ACTION_BATTERY_LOW, so registrations do not pile up.
		shadowOf(controller.get()).setInMultiWindowMode(true);
		controller.resume().pause().resume();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_LOW)).size());
	}

	@Test
	public void permissionAnswersReachUnityAndASecondRequestWaits()
	{
		MainActivity activity = AppRun.start().get();
		String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS };
		// The permissions go over as one string joined by semicolons and are requested in that
		// order.
		Fish3dxPermissionHelper.RequestPermissions(String.join(";", permissions), "OnPermission");
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(permissions, request.requestedPermissions);

		// A request made while the first is still unanswered is not passed on to the activity, so
		// the last request seen is unchanged.
		Fish3dxPermissionHelper.RequestPermissions(Manifest.permission.CALL_PHONE, "OnPermission");
		assertSame(request, shadowOf(activity).getLastRequestedPermission());

		// Unity gets an answer for each permission by name. Granted gives 0, denied while a
		// rationale should be shown gives 1, and denied without one gives -1.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		activity.onRequestPermissionsResult(request.requestCode, permissions, new int[] {
			PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		assertTrue(AppRun.unityMessages().contains(".OnPermission({\"resultCode\":0,\"permissionName\":\"android.permission.CAMERA\"})"));
		assertTrue(AppRun.unityMessages().contains(".OnPermission({\"resultCode\":1,\"permissionName\":\"android.permission.RECORD_AUDIO\"})"));
		assertTrue(AppRun.unityMessages().contains(".OnPermission({\"resultCode\":-1,\"permissionName\":\"android.permission.READ_CONTACTS\"})"));
	}

	@Test
	public void linksAreKeptAndNewIntentsForwardedToFirebase()
	{
		ActivityController<MainActivity> controller = AppRun.start(AppRun.launchIntent().setData(Uri.parse("slots://bonus/1")));
		assertEquals("slots://bonus/1", AppMiscHelper.sLinkData);

		// A new intent replaces the kept link. It is also started as a RECEIVE service intent for
		// Firebase's MessageForwardingService, carrying the same data.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("slots://bonus/2")));
		assertEquals("slots://bonus/2", AppMiscHelper.sLinkData);
		Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageForwardingService.class.getName(), forwarded.getComponent().getClassName());
		assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
		assertEquals("slots://bonus/2", forwarded.getDataString());

		controller.newIntent(new Intent());
		assertEquals("slots://bonus/2", AppMiscHelper.sLinkData);
	}

	@Test
	public void backKeyIsHandledAsUsualWhenTheWebViewHasNoPage()
	{
		MainActivity activity = AppRun.start().get();
		// A web view plugin with no page loaded does not take the back key, so a full down-and-up
		// press reaches the activity and finishes it.
		new WebViewPlugin();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityResultsReachBillingOnlyOnceItIsMade()
	{
		MainActivity activity = AppRun.start().get();
		// Before the billing helper exists, results are not passed to it, so nothing about request
		// 7 is logged. Once getInstance has made it, request 8 reaches it.
		shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
		assertFalse(AppRun.logged("result of request 7"));

		PayTool.getInstance();
		shadowOf(activity).callOnActivityResult(8, Activity.RESULT_OK, null);
		assertTrue(AppRun.logged("result of request 8 not handled"));
	}

	@Test
	public void cgPausesAndResumesWithTheGameAndTellsItsEnd()
	{
		ActivityController<MainActivity> controller = AppRun.start();
		final boolean[] ended = { false };
		// The test runs on the main thread, so the UI-thread work inside Play runs at once, and
		// the video is already the last child of the content view.
		CG.Play("/sdcard/intro.mp4", new VideoCallback() {
			public int GetProgress() { return 0; }
			public String GetSpeed() { return ""; }
			public void PlayEnd() { ended[0] = true; }
		});
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		ShadowVideoView video = shadowOf((VideoView) content.getChildAt(content.getChildCount() - 1));
		assertEquals("/sdcard/intro.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		controller.pause();
		// Pausing the activity sends "pause" to Unity and pauses the video; resuming starts the
		// video again.
		assertTrue(AppRun.unityMessages().contains("pause"));
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		controller.resume();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Completion is fired by hand. It calls PlayEnd, clears the instance and takes the view
		// out, leaving one child in the content view.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(ended[0]);
		assertNull(CG.getInstance());
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void destroyCallsUnityBackAndReleasesTheHelpers()
	{
		final boolean[] called = { false };
		Fish3dPlugin.SetPluginCallback(new IPluginCallback() {
			public void DestroyGameCall() { called[0] = true; }
		});
		// The full pause, stop and destroy path calls Unity's destroy callback and clears the
		// static activity references in the plugin and helpers.
		AppRun.start().pause().stop().destroy();
		assertTrue(called[0]);
		assertNull(Fish3dPlugin.sMainActivity);
		assertNull(Fish3dxBatteryHelper.sCurrentActivity);
		assertNull(Fish3dxPermissionHelper.sMainActivity);
	}

	@Test
	public void waitingAndConfigurationChangesAreLogged()
	{
		ActivityController<MainActivity> controller = AppRun.start();
		controller.get().startWaiting();
		controller.get().stopWaiting();
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The landscape change is logged as orientation=2, the value of ORIENTATION_LANDSCAPE.
		controller.configurationChange(landscape);
		assertTrue(AppRun.logged("startWaiting"));
		assertTrue(AppRun.logged("stopWaiting"));
		assertTrue(AppRun.logged("@MainActivity.onConfigurationChanged():   orientation=2"));
	}
}
