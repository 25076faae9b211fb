/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service): the result of a share.
 */
package com.facebook.share;

public interface Sharer
{
	/**
	 * Empty here; the SDK's Result has getPostId().
	 */
	final class Result
	{
	}
}
