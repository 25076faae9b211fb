/*
 * Activity started by FacebookSdkExt.AppInvite that turns the "dialog_params" bundle into app
 * invite content, shows Facebook's invite dialog and reports the outcome to the Unity method
 * OnFacebookSdkExtAppInvite. The callback is registered on mCallbackManager, inherited from
 * BaseActivity, before the dialog is shown. Each reply carries the caller's callbackId plus
 * didComplete, cancelled or an error text.
 */
package com.miderio.slotsland;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.unity.BaseActivity;

public class FacebookSdkExtAppInvite extends BaseActivity
{
    public static final String DIALOG_PARAMS = "dialog_params";

    /**
     * Each outcome sends exactly one message: success adds didComplete, cancel adds cancelled, and
     * error adds the exception message under "error".
     */
    class Callback implements FacebookCallback<AppInviteDialog.Result>
    {
        FacebookSdkExtUnityMessage response;
    
        public Callback(FacebookSdkExtUnityMessage response)
        {
            this.response = response;
        }

        @Override
        public void onSuccess(AppInviteDialog.Result results)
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
    
        // The message is created before the dialog so that the callbackId is attached to whichever
        // outcome fires.
        FacebookSdkExtUnityMessage message = new FacebookSdkExtUnityMessage(
            FacebookSdkExt.sGameObject, "OnFacebookSdkExtAppInvite");

        Bundle dialogParams = getIntent().getBundleExtra(DIALOG_PARAMS);

        message.putCallbackId(dialogParams.getInt("callbackId"));

        AppInviteContent.Builder builder = new AppInviteContent.Builder();
        // These keys exist only when the caller passed non-null values, so absent ones leave the
        // builder's defaults in place.
        if(dialogParams.containsKey("appLinkUrl"))
            builder.setApplinkUrl(dialogParams.getString("appLinkUrl"));
        if(dialogParams.containsKey("previewImageUrl"))
            builder.setPreviewImageUrl(dialogParams.getString("previewImageUrl"));
        if(dialogParams.containsKey("promotionText") && dialogParams.containsKey("promotionCode"))
            builder.setPromotionDetails(dialogParams.getString("promotionText"), dialogParams.getString("promotionCode"));
        // AppInvite always stores destination, so this branch runs on that path; 0 selects
        // Facebook and any other value, such as 1 or -1, selects Messenger.
        if(dialogParams.containsKey("destination"))
            builder.setDestination(dialogParams.getInt("destination") == 0 ? AppInviteContent.Builder.Destination.FACEBOOK : AppInviteContent.Builder.Destination.MESSENGER);

        AppInviteDialog dialog = new AppInviteDialog(this);
        dialog.registerCallback(mCallbackManager, new Callback(message));
        dialog.show(builder.build());
    }
}
