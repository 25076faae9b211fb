/*
 * Drives Facebook invites and shares as Unity would. It checks the extras each share screen
 * receives and the JSON answer Unity gets under the given callback id. Each dialog activity the
 * call starts is set up, and its screen is answered with OK, cancel or an error.
 */
package com.miderio.slotsland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FacebookSdkExtTest
{
	private MainActivity activity;

	@Before
	public void start()
	{
		activity = AppRun.start().get();
		// Sets the game object, so every expected message here begins with "Facebook.".
		FacebookSdkExt.Init("Facebook");
	}

	/** Runs the activity that FacebookSdkExt started, and answers the share screen that it starts. */
	private Intent answer(Class<? extends Activity> type, int resultCode, Intent data)
	{
		// Reads the started activity from the application, checks its class and sets it up so it
		// launches its share screen. Feeding that screen a result must finish the dialog, and the
		// screen is returned so a test can read its extras.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		Activity dialogActivity = Robolectric.buildActivity(type, started).setup().get();
		Intent screen = shadowOf(dialogActivity).getNextStartedActivity();
		shadowOf(dialogActivity).receiveResult(screen, resultCode, data);
		assertTrue(dialogActivity.isFinishing());
		return screen;
	}

	@Test
	public void appInviteLeavesOutNullValuesAndReportsSuccess()
	{
		// The last two arguments are the destination and the callback id: destination 1 arrives as
		// "MESSENGER" and id 3 comes back in the answer. With no promotion code, the promotion
		// text is left out too, as is the null preview image.
		FacebookSdkExt.AppInvite("https://slots.example/app", null, "50 free spins", null, 1, 3);
		Intent screen = answer(FacebookSdkExtAppInvite.class, Activity.RESULT_OK, null);
		assertEquals("https://slots.example/app", screen.getStringExtra("applinkUrl"));
		assertFalse(screen.hasExtra("previewImageUrl"));
		assertFalse(screen.hasExtra("promotionText"));
		assertEquals("MESSENGER", screen.getStringExtra("destination"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtAppInvite({\"callbackId\":3,\"didComplete\":true})"));

		// Destination 0 arrives as "FACEBOOK", and a null app link leaves applinkUrl out.
		FacebookSdkExt.AppInvite(null, null, "50 free spins", "SPIN50", 0, 4);
		screen = answer(FacebookSdkExtAppInvite.class, Activity.RESULT_OK, null);
		assertFalse(screen.hasExtra("applinkUrl"));
		assertEquals("SPIN50", screen.getStringExtra("promotionCode"));
		assertEquals("FACEBOOK", screen.getStringExtra("destination"));
	}

	@Test
	public void sharePhotoLoadsTheFileAndReportsSuccess() throws Exception
	{
		File file = File.createTempFile("win", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FacebookSdkExt.SharePhoto("file://" + file.getPath(), 5);
		Intent screen = answer(FacebookSdkExtSharePhoto.class, Activity.RESULT_OK, null);
		Bundle photo = screen.<Bundle>getParcelableArrayListExtra("photos").get(0);
		assertNotNull(photo.getParcelable("bitmap"));
		assertTrue(photo.getBoolean("userGenerated"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtSharePhoto({\"callbackId\":5,\"didComplete\":true})"));
	}

	@Test
	public void cancelAndErrorAnswersReachUnity()
	{
		// An https address is not loaded; it travels as the photo's imageUrl. A cancelled screen
		// with no data answers "cancelled".
		FacebookSdkExt.SharePhoto("https://slots.example/win.png", 6);
		Intent screen = answer(FacebookSdkExtSharePhoto.class, Activity.RESULT_CANCELED, null);
		Bundle photo = screen.<Bundle>getParcelableArrayListExtra("photos").get(0);
		assertEquals(Uri.parse("https://slots.example/win.png"), photo.getParcelable("imageUrl"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtSharePhoto({\"callbackId\":6,\"cancelled\":true})"));

		FacebookSdkExt.SharePhoto("https://slots.example/win.png", 7);
		// A cancel that carries an "error" extra answers with that text instead of "cancelled".
		answer(FacebookSdkExtSharePhoto.class, Activity.RESULT_CANCELED, new Intent().putExtra("error", "no network"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtSharePhoto({\"callbackId\":7,\"error\":\"no network\"})"));
	}

	@Test
	public void messengerImageShareResultComesBackThroughMainActivity()
	{
		FacebookSdkExt.MessengerShareImage("/sdcard/win.png", "", "https://slots.example/win", 8);
		ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FacebookSdkExt.kFacebookResultCode, share.requestCode);
		assertEquals(Uri.parse("file:///sdcard/win.png"), share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(share.intent.hasExtra("metaData"));
		assertEquals(Uri.parse("https://slots.example/win"), share.intent.getParcelableExtra("externalUri"));

		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
		assertTrue(AppRun.unityMessages().contains("Facebook.OnMessengerShareImage({\"callbackId\":8,\"didComplete\":true})"));
	}

	@Test
	public void messengerLinkShareReportsSuccess()
	{
		// The link share answers under OnFacebookSdkExtMessengerShareImage, the same name an image
		// share would use.
		FacebookSdkExt.MessengerShareLink("Big win", "https://slots.example/win", "I won", "https://slots.example/win.png", 9);
		Intent screen = answer(FacebookSdkExtMessengerShareLink.class, Activity.RESULT_OK, null);
		assertEquals("Big win", screen.getStringExtra("contentTitle"));
		assertEquals(Uri.parse("https://slots.example/win"), screen.getParcelableExtra("contentUrl"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtMessengerShareImage({\"callbackId\":9,\"didComplete\":true})"));

		// Null content and image URLs are left out of the screen's extras.
		FacebookSdkExt.MessengerShareLink("Big win", null, "I won", null, 10);
		screen = answer(FacebookSdkExtMessengerShareLink.class, Activity.RESULT_OK, null);
		assertFalse(screen.hasExtra("contentUrl"));
		assertFalse(screen.hasExtra("imageUrl"));
		assertTrue(AppRun.unityMessages().contains("Facebook.OnFacebookSdkExtMessengerShareImage({\"callbackId\":10,\"didComplete\":true})"));
	}
}
