/*
 * Stand-in for Facebook's Unity bridge (not served by a registry): the parameters of one message
 * to Unity, as JSON text.
 */
package com.facebook.unity;

import org.json.JSONObject;

import java.util.Map;

public class UnityParams
{
	private final JSONObject json;

	public UnityParams(Map<String, ?> params)
	{
		json = new JSONObject(params);
	}

	@Override
	public String toString()
	{
		return json.toString();
	}
}
