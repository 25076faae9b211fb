/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): one photo to share, as a bitmap
 * or an image URL.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class SharePhoto extends ShareModel
{
	private SharePhoto(Bundle values)
	{
		super(values);
	}

	public static class Builder
	{
		private final Bundle values = new Bundle();

		public Builder setBitmap(Bitmap bitmap)
		{
			values.putParcelable("bitmap", bitmap);
			return this;
		}

		public Builder setImageUrl(Uri imageUrl)
		{
			values.putParcelable("imageUrl", imageUrl);
			return this;
		}

		public Builder setUserGenerated(boolean userGenerated)
		{
			values.putBoolean("userGenerated", userGenerated);
			return this;
		}

		/**
		 * Later setters alter it here, unlike the SDK.
		 */
		public SharePhoto build()
		{
			return new SharePhoto(values);
		}
	}
}
