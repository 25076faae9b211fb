/*
 * Stand-in for the Play Store's install referrer service (a device service): its answer.
 */
package com.android.installreferrer.api;

public class ReferrerDetails
{
	private final String installReferrer;

	ReferrerDetails(String installReferrer)
	{
		this.installReferrer = installReferrer;
	}

	public String getInstallReferrer()
	{
		return installReferrer;
	}
}
