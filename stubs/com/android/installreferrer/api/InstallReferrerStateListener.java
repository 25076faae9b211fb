/*
 * Stand-in for the Play Store's install referrer service (a device service): hears the connection.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener
{
	void onInstallReferrerSetupFinished(int responseCode);

	void onInstallReferrerServiceDisconnected();
}
