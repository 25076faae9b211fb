/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the app invite dialog.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends PlatformDialog<AppInviteContent, AppInviteDialog.Result>
{
	/**
	 * Empty; the SDK's carries getData().
	 */
	public static final class Result
	{
	}

	public AppInviteDialog(Activity activity)
	{
		super(activity);
	}

	@Override
	protected Result newResult()
	{
		return new Result();
	}
}
