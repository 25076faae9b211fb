/*
 * Stand-in for Facebook's Messenger SDK: builds what one image share hands to Messenger, as extras.
 */
package com.facebook.messenger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ShareToMessengerParamsBuilder
{
	final Bundle extras = new Bundle();

	ShareToMessengerParamsBuilder(Uri uri, String mimeType)
	{
		extras.putParcelable(Intent.EXTRA_STREAM, uri);
		extras.putString("mimeType", mimeType);
	}

	public ShareToMessengerParamsBuilder setMetaData(String metaData)
	{
		extras.putString("metaData", metaData);
		return this;
	}

	public ShareToMessengerParamsBuilder setExternalUri(Uri externalUri)
	{
		extras.putParcelable("externalUri", externalUri);
		return this;
	}

	public ShareToMessengerParams build()
	{
		return new ShareToMessengerParams(extras);
	}
}
