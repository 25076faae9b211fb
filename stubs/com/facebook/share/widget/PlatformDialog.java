/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the one base of its three dialogs.
 * show() starts Facebook's share screen for a result, with the content's values as extras; the
 * result that comes back through the CallbackManager picks the callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareModel;

public abstract class PlatformDialog<CONTENT extends ShareModel, RESULT> implements CallbackManager.ResultHandler
{
	public static final int REQUEST_CODE = 0xface;

	private final Activity activity;
	private FacebookCallback<RESULT> callback;

	protected PlatformDialog(Activity activity)
	{
		this.activity = activity;
	}

	protected abstract RESULT newResult();

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback)
	{
		this.callback = callback;
		callbackManager.register(REQUEST_CODE, this);
	}

	/**
	 * Always launches an intent named for the class; the SDK first picks native or web.
	 */
	public void show(CONTENT content)
	{
		Intent intent = new Intent(getClass().getName());
		intent.putExtras(content.values);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onResult(int resultCode, Intent data)
	{
		if (data != null && data.hasExtra("error"))
			callback.onError(new FacebookException(data.getStringExtra("error")));
		else if (resultCode == Activity.RESULT_OK)
			callback.onSuccess(newResult());
		else
			callback.onCancel();
	}
}
