/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the base of its share models,
 * each holding what its builder set, as the extras that a dialog hands on.
 */
package com.facebook.share.model;

import android.os.Bundle;

/**
 * An interface in the SDK, with no values field.
 */
public abstract class ShareModel
{
	public final Bundle values;

	protected ShareModel(Bundle values)
	{
		this.values = values;
	}
}
