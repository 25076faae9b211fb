/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the Messenger link share dialog.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class MessageDialog extends PlatformDialog<ShareLinkContent, Sharer.Result>
{
	public MessageDialog(Activity activity)
	{
		super(activity);
	}

	@Override
	protected Sharer.Result newResult()
	{
		return new Sharer.Result();
	}
}
