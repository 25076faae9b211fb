/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the content of an app invite.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent extends ShareModel
{
	private AppInviteContent(Bundle values)
	{
		super(values);
	}

	public static class Builder
	{
		public enum Destination
		{
			FACEBOOK, MESSENGER
		}

		private final Bundle values = new Bundle();

		public Builder setApplinkUrl(String applinkUrl)
		{
			values.putString("applinkUrl", applinkUrl);
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl)
		{
			values.putString("previewImageUrl", previewImageUrl);
			return this;
		}

		public Builder setPromotionDetails(String promotionText, String promotionCode)
		{
			values.putString("promotionText", promotionText);
			values.putString("promotionCode", promotionCode);
			return this;
		}

		public Builder setDestination(Destination destination)
		{
			values.putString("destination", destination.name());
			return this;
		}

		public AppInviteContent build()
		{
			// Built content shares this Bundle, so later setters still change it; the SDK's
			// content copies its fields.
			return new AppInviteContent(values);
		}
	}
}
