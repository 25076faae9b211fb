/*
 * Stand-in for the Play Store's install referrer service (a device service). The stand-in store is
 * one static that a run sets: the connection is OK while it holds a referrer, unavailable while
 * it holds none.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient
{
	public static String sStoreReferrer = null;

	public static final class InstallReferrerResponse
	{
		public static final int OK = 0;
		public static final int SERVICE_UNAVAILABLE = 1;
		public static final int FEATURE_NOT_SUPPORTED = 2;
	}

	public static final class Builder
	{
		public InstallReferrerClient build()
		{
			return new InstallReferrerClient();
		}
	}

	public static Builder newBuilder(Context context)
	{
		return new Builder();
	}

	/**
	 * Answers at once; the library answers later, once its service binds.
	 */
	public void startConnection(InstallReferrerStateListener listener)
	{
		listener.onInstallReferrerSetupFinished(sStoreReferrer != null
			? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
	}

	/** The stand-in holds no binding to release. */
	public void endConnection()
	{
	}

	public ReferrerDetails getInstallReferrer() throws RemoteException
	{
		return new ReferrerDetails(sStoreReferrer);
	}
}
