/*
 * Stand-in for Facebook's Unity bridge (not served by a registry): an activity that hands the
 * result of the screen it started to its CallbackManager, then finishes.
 */
package com.facebook.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;

public abstract class BaseActivity extends Activity
{
	protected CallbackManager mCallbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mCallbackManager = new CallbackManager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
