/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): hands the result of a screen that
 * a dialog started to that dialog, by request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
	public interface ResultHandler
	{
		void onResult(int resultCode, Intent data);
	}

	private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

	public void register(int requestCode, ResultHandler handler)
	{
		handlers.put(requestCode, handler);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ResultHandler handler = handlers.get(requestCode);
		if (handler != null)
			handler.onResult(resultCode, data);
	}
}
