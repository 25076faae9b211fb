/*
 * Stand-in for Firebase messaging's forwarding service: logs the message intent forwarded to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MessageForwardingService extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i("MessageForwarding", "message " + intent);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
