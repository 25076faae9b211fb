/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the photos of one share.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareModel
{
	private SharePhotoContent(Bundle values)
	{
		super(values);
	}

	public static class Builder
	{
		private final Bundle values = new Bundle();

		/**
		 * A null list throws here, unlike the SDK.
		 */
		public Builder setPhotos(List<SharePhoto> photos)
		{
			ArrayList<Bundle> photoValues = new ArrayList<Bundle>();
			for (SharePhoto photo : photos)
				photoValues.add(photo.values);
			values.putParcelableArrayList("photos", photoValues);
			return this;
		}

		public SharePhotoContent build()
		{
			return new SharePhotoContent(values);
		}
	}
}
