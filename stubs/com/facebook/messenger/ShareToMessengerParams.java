/*
 * Stand-in for Facebook's Messenger SDK: what one image share hands to Messenger.
 */
package com.facebook.messenger;

import android.net.Uri;
import android.os.Bundle;

public class ShareToMessengerParams
{
	final Bundle extras;

	ShareToMessengerParams(Bundle extras)
	{
		this.extras = extras;
	}

	public static ShareToMessengerParamsBuilder newBuilder(Uri uri, String mimeType)
	{
		return new ShareToMessengerParamsBuilder(uri, mimeType);
	}
}
