/*
 * Stand-in for the Unity web view plugin (not served by a registry): Unity makes it; it shows no
 * page, so it never takes the back key.
 */
package com.kogarasi.unity.webview;

public class WebViewPlugin
{
	private static WebViewPlugin sInstance = null;

	public WebViewPlugin()
	{
		sInstance = this;
	}

	public static WebViewPlugin getInstance()
	{
		return sInstance;
	}

	public boolean CallEsc()
	{
		return false;
	}
}
