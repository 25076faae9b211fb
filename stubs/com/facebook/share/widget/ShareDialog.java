/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the photo share dialog.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

/**
 * Takes only photo content; the SDK's takes any ShareContent.
 */
public class ShareDialog extends PlatformDialog<SharePhotoContent, Sharer.Result>
{
	public ShareDialog(Activity activity)
	{
		super(activity);
	}

	@Override
	protected Sharer.Result newResult()
	{
		return new Sharer.Result();
	}
}
