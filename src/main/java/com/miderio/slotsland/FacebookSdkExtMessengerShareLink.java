/*
 * Activity started by FacebookSdkExt.MessengerShareLink that builds link content from title, url,
 * desc and imgUrl and shows it in Messenger's message dialog. The outcome goes to the Unity method
 * OnFacebookSdkExtMessengerShareImage with the caller's callbackId, in the same reply shape the
 * other share activities use.
 */
package com.miderio.slotsland;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.unity.BaseActivity;

public class FacebookSdkExtMessengerShareLink extends BaseActivity {
	/**
	 * Must equal the "dialog_params" literal that MessengerShareLink uses when it builds the
	 * Intent.
	 */
	private static final String DIALOG_PARAMS = "dialog_params";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		FacebookSdkExtUnityMessage message = new FacebookSdkExtUnityMessage(FacebookSdkExt.sGameObject, "OnFacebookSdkExtMessengerShareImage");

		Bundle dialogParams = getIntent().getBundleExtra(DIALOG_PARAMS);

		// Bundle.getInt returns 0 when the key is missing, so an absent id is reported as 0.
		message.putCallbackId(dialogParams.getInt("callbackId"));

		String title = dialogParams.getString("title");
		String url = dialogParams.getString("url");
		String desc = dialogParams.getString("desc");
		String imgUrl = dialogParams.getString("imgUrl");

		MessageDialog messageDialog = new MessageDialog(this);


		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

		// Title and description are passed as given, null included.
		builder.setContentTitle(title);
		// MessengerShareLink puts url and imgUrl even when null; a null one is left unset.
		if (url != null)
			builder.setContentUrl(Uri.parse(url));
		builder.setContentDescription(desc);
		if (imgUrl != null)
			builder.setImageUrl(Uri.parse(imgUrl));

		ShareLinkContent linkContent = builder.build();

		// The callback is registered before show so it is in place when the dialog's result comes
		// back.
		messageDialog.registerCallback(mCallbackManager, new Callback(message));
		messageDialog.show(linkContent);

	}

	class Callback implements FacebookCallback<Sharer.Result>
	{
		FacebookSdkExtUnityMessage response;

		public Callback(FacebookSdkExtUnityMessage response)
		{
			this.response = response;
		}

		@Override
		public void onSuccess(Sharer.Result result)
		{
			response.put("didComplete", true);
			response.send();
		}

		@Override
		public void onCancel()
		{
			response.putCancelled();
			response.send();
		}

		@Override
		public void onError(FacebookException error)
		{
			// The error path sends a single message holding only callbackId and error, with
			// neither didComplete nor cancelled.
			response.sendError(error.getMessage());
		}
	}
}
