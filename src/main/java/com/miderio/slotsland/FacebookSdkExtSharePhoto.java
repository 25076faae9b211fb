package com.miderio.slotsland;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.unity.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FacebookSdkExtSharePhoto extends BaseActivity
{
	public static final String DIALOG_PARAMS = "dialog_params";

	/**
	 * Sends one reply per outcome, in the same shape as the other share activities.
	 */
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
			response.sendError(error.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		FacebookSdkExtUnityMessage message = new FacebookSdkExtUnityMessage(FacebookSdkExt.sGameObject, "OnFacebookSdkExtSharePhoto");

		Bundle dialogParams = getIntent().getBundleExtra(DIALOG_PARAMS);

		message.putCallbackId(dialogParams.getInt("callbackId"));

		SharePhoto.Builder builder = new SharePhoto.Builder();
		String picUrl = dialogParams.getString("picUrl");
		if(picUrl.startsWith("file://"))
		{
			builder.setBitmap(LoadBitmap(picUrl.substring(7)));
			// Only the locally loaded bitmap is marked user-generated; remote URLs keep the
			// builder's default.
			builder.setUserGenerated(true);
		}
		else
		{
			builder.setImageUrl(Uri.parse(picUrl));
		}
		SharePhoto photo = builder.build();

		SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
		// The content always holds a one-element list.
		List<SharePhoto> photos = new ArrayList<SharePhoto>();
		photos.add(photo);
		contentBuilder.setPhotos(photos);
		SharePhotoContent content = contentBuilder.build();

		ShareDialog dialog = new ShareDialog(this);
		dialog.registerCallback(mCallbackManager, new Callback(message));
		dialog.show(content);
	}

	/**
	 * Opens the path, decodes it with BitmapFactory and returns the bitmap. It returns null when
	 * opening or reading throws IOException, such as FileNotFoundException for a missing file, and
	 * decodeStream gives null for undecodable data.
	 */
	static Bitmap LoadBitmap(String path)
	{
		try
		{
			FileInputStream is = new FileInputStream(path);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
