/*
 * Stand-in for Google Analytics' campaign tracking: logs the referrer it is handed.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver
{
	/**
	 * Only logs; the real one records the campaign.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("CampaignTracking", "referrer=" + intent.getStringExtra("referrer"));
	}
}
