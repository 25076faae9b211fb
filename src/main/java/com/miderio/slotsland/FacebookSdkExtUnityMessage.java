/*
 * Gathers key/value pairs for one reply to a method on a named Unity game object and sends them as
 * the string form of UnityParams. The put helpers return this so calls can be chained before send.
 * If the native Unity side is not loaded, send logs the message and drops it instead of throwing.
 */
package com.miderio.slotsland;

import android.util.Log;

import com.facebook.unity.UnityParams;
import com.facebook.unity.UnityReflection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FacebookSdkExtUnityMessage
{
	/**
	 * A HashMap, so putting an existing key replaces its earlier value.
	 */
	private Map<String, Serializable> params;
	private String gameObjectName;
	private String methodName;

	public FacebookSdkExtUnityMessage(String gameObjectName, String methodName)
	{
		params = new HashMap<String, Serializable>();
		this.gameObjectName = gameObjectName;
		this.methodName = methodName;
	}

	public FacebookSdkExtUnityMessage put(String key, Serializable value)
	{
		params.put(key, value);
		return this;
	}

	public FacebookSdkExtUnityMessage putCallbackId(int callbackId)
	{
		// All the share and invite activities here key the id as "callbackId".
		this.put("callbackId", callbackId);
		return this;
	}

	public FacebookSdkExtUnityMessage putCancelled()
	{
		this.put("cancelled", true);
		return this;
	}

	public FacebookSdkExtUnityMessage putID(String id)
	{
		this.put("id", id);
		return this;
	}

	/**
	 * The error is added to whatever is already stored, so a message that holds didComplete would
	 * carry both keys.
	 */
	public void sendError(String errorMsg)
	{
		this.put("error", errorMsg);
		this.send();
	}

	public void send()
	{
		UnityParams unityParams = new UnityParams(this.params);
		String msgStr = unityParams.toString();
		Log.v("FacebookSdkExt", "sending to Unity " + this.methodName + "(" + msgStr + ")");
		try
		{
			UnityReflection.SendMessage(this.gameObjectName, this.methodName, msgStr);
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.v("FacebookSdkExt", "message not send, Unity not initialized");
		}
	}

	/**
	 * Stores the id under "callback_id", unlike putCallbackId's "callbackId", so a receiver
	 * reading one key will not find the other.
	 */
	public static FacebookSdkExtUnityMessage create(String gameObjectName, String methodName, int callbackId)
	{
		FacebookSdkExtUnityMessage message = new FacebookSdkExtUnityMessage(gameObjectName, methodName);
		message.put("callback_id", callbackId);
		return message;
	}
}
