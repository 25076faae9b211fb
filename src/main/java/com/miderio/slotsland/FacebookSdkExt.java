/*
 * Static bridge that Unity calls to start Facebook invite and share flows and to route their
 * results back to a Unity game object. AppInvite, SharePhoto and MessengerShareLink pack their
 * arguments into a Bundle under "dialog_params" and start a dedicated activity, which shows the
 * dialog and replies itself. MessengerShareImage hands the image straight to Messenger with
 * request code kFacebookResultCode and keeps the callback id in a static field. The host activity
 * must forward its results to OnActivityResult for that reply to be sent. Init must run first,
 * because every reply is addressed to sGameObject.
 */
package com.miderio.slotsland;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.messenger.ShareToMessengerParamsBuilder;
import com.facebook.unity.UnityReflection;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class FacebookSdkExt
{
	/**
	 * Request code given to shareToMessenger and matched in OnActivityResult; results with any
	 * other code produce no reply here.
	 */
	public static final int kFacebookResultCode = 262990592;
	public static String sGameObject;
	/**
	 * Only one pending Messenger image share is tracked, so a second call before the first result
	 * arrives overwrites the id and both results report the latest one.
	 */
	static int sMessengerShareImageCallbackId;

	/**
	 * Sends a raw string to a method on sGameObject, without the keyed format that
	 * FacebookSdkExtUnityMessage builds.
	 */
	static void SendMessage(String methodName, String message) {
		UnityPlayer.UnitySendMessage(sGameObject, methodName, message);
	}

	/**
	 * Every activity reads sGameObject when it builds its reply, so calling this later only
	 * redirects replies created after the call.
	 */
	public static void Init(String psGameObject)
	{
		sGameObject = psGameObject;
	}

	//
	// Activities
	//

	public static void AppInvite(String applinkUrl, String previewImageUrl, String promotionText, String promotionCode, int destination, int callbackId)
	{
		Intent intent = new Intent(getUnityActivity(), FacebookSdkExtAppInvite.class);
		Bundle extras = new Bundle();
		extras.putInt("callbackId", callbackId);
		extras.putInt("destination", destination);
		// Optional values are left out rather than stored as null, because FacebookSdkExtAppInvite
		// tests containsKey and leaves a builder field unset when its key is absent.
		if(applinkUrl != null)
			extras.putString("appLinkUrl", applinkUrl);
		if(previewImageUrl != null)
			extras.putString("previewImageUrl", previewImageUrl);
		// Promotion details are stored both or neither, since setPromotionDetails takes the text
		// and the code together.
		if(promotionText != null && promotionCode != null)
		{
			extras.putString("promotionText", promotionText);
			extras.putString("promotionCode", promotionCode);
		}
		intent.putExtra(FacebookSdkExtAppInvite.DIALOG_PARAMS, extras);
		getUnityActivity().startActivity(intent);
	}

	public static void SharePhoto(String picUrl, int callbackId)
	{
		Intent intent = new Intent(getUnityActivity(), FacebookSdkExtSharePhoto.class);
		Bundle extras = new Bundle();
		extras.putInt("callbackId", callbackId);
		extras.putString("picUrl", picUrl);
		intent.putExtra(FacebookSdkExtSharePhoto.DIALOG_PARAMS, extras);
		getUnityActivity().startActivity(intent);
	}

	public static void MessengerShareImage(String imageUri, String metaData, String externalUri, int callbackId)
	{
		// Create the ShareToMessengerParams
		ShareToMessengerParamsBuilder builder = ShareToMessengerParams.newBuilder(
		  Uri.fromFile(new File(imageUri)),  // Local URI
		  "image/*");  // Image MIME type

		// An empty string is treated like null, so no empty metadata or unparseable URI reaches
		// the builder.
		if (metaData != null && !metaData.isEmpty()) {
			builder.setMetaData(metaData);
		}

		if (externalUri != null && !externalUri.isEmpty()) {
			builder.setExternalUri(Uri.parse(externalUri));
		}

		// Store the callbackId to send it later.
		sMessengerShareImageCallbackId = callbackId;

		// Share the image
		ShareToMessengerParams shareToMessengerParams = builder.build();
		// The outcome comes back through the host activity's onActivityResult, which must call
		// OnActivityResult with this request code.
		MessengerUtils.shareToMessenger(
		  getUnityActivity(),
		  kFacebookResultCode,  // Request code
		  shareToMessengerParams);
	}

	public static void MessengerShareLink(String title, String url, String desc, String imgUrl, int callbackId)
	{
		Intent intent = new Intent(getUnityActivity(), FacebookSdkExtMessengerShareLink.class);
		Bundle extras = new Bundle();
		extras.putInt("callbackId", callbackId);
		extras.putString("title", title);
		extras.putString("url", url);
		extras.putString("desc", desc);
		extras.putString("imgUrl", imgUrl);
		// The literal matches the private DIALOG_PARAMS constant in
		// FacebookSdkExtMessengerShareLink, so both must change together.
		intent.putExtra("dialog_params", extras);
		getUnityActivity().startActivity(intent);
	}

	//
	// Events
	//

	public static void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
			case kFacebookResultCode:
				FacebookSdkExtUnityMessage message = new FacebookSdkExtUnityMessage(sGameObject, "OnMessengerShareImage");
				message.putCallbackId(FacebookSdkExt.sMessengerShareImageCallbackId);
				// Every result other than RESULT_OK, including RESULT_CANCELED, is reported as
				// cancelled; this path never sets an error key.
				if (resultCode == Activity.RESULT_OK)
					message.put("didComplete", true);
				else
					message.putCancelled();
				message.send();
				break;
		}
	}
	
	/**
	 * This activity is the context for every Intent built here and starts each activity.
	 */
	public static Activity getUnityActivity()
	{
		return UnityReflection.GetUnityActivity();
	}
}
