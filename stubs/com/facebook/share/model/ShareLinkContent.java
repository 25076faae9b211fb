/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): a link to share.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends ShareModel
{
	private ShareLinkContent(Bundle values)
	{
		super(values);
	}

	public static class Builder
	{
		private final Bundle values = new Bundle();

		public Builder setContentTitle(String contentTitle)
		{
			values.putString("contentTitle", contentTitle);
			return this;
		}

		public Builder setContentUrl(Uri contentUrl)
		{
			values.putParcelable("contentUrl", contentUrl);
			return this;
		}

		public Builder setContentDescription(String contentDescription)
		{
			values.putString("contentDescription", contentDescription);
			return this;
		}

		public Builder setImageUrl(Uri imageUrl)
		{
			values.putParcelable("imageUrl", imageUrl);
			return this;
		}

		public ShareLinkContent build()
		{
			// Built content shares this Bundle, so later setters change it, unlike the SDK's
			// copied fields.
			return new ShareLinkContent(values);
		}
	}
}
