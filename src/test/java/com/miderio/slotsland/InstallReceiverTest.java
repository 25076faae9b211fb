/*
 * Sends the install referrer broadcast and checks which referrer InstallReceiver keeps. With no
 * Play Store or an older one, it keeps the broadcast's own referrer. With a newer one, it keeps
 * the referrer service's answer.
 */
package com.miderio.slotsland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private void installPlayStore(int versionCode)
	{
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		playStore.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(playStore);
	}

	private void sendReferrer(String referrer)
	{
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
			.setPackage(app.getPackageName()).putExtra("referrer", referrer));
		// Broadcasts are delivered when the main looper runs, so the receiver has acted by the
		// time this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anOldOrMissingPlayStoreKeepsTheBroadcastReferrer()
	{
		sendReferrer("utm_source=none");
		assertEquals("utm_source=none", InstallReceiver.referrer);
		assertTrue(AppRun.logged("referrer=utm_source=none"));

		// Version code 80837299 still keeps the broadcast referrer, while 80837300 below makes the
		// receiver ask the service.
		installPlayStore(80837299);
		sendReferrer("utm_source=old");
		assertEquals("utm_source=old", InstallReceiver.referrer);
	}

	@Test
	public void aNewerPlayStoreIsAskedForTheReferrer()
	{
		installPlayStore(80837300);
		InstallReferrerClient.sStoreReferrer = "utm_source=service";
		sendReferrer("utm_source=broadcast");
		assertEquals("utm_source=service", InstallReceiver.referrer);
		// The broadcast's referrer is still logged even though the service's answer is the one
		// kept.
		assertTrue(AppRun.logged("referrer=utm_source=broadcast"));

		// With the service unavailable, the referrer from the earlier answer stays.
		InstallReferrerClient.sStoreReferrer = null;
		sendReferrer("utm_source=unavailable");
		assertEquals("utm_source=service", InstallReceiver.referrer);
	}
}
