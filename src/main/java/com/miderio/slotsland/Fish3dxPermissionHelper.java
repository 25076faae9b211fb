/*
 * Forwards Unity permission requests to MainActivity at runtime; Init stores the activity that
 * RequestPermissions calls into, and Destroy clears it.
 */
package com.miderio.slotsland;

import android.os.Build;

public class Fish3dxPermissionHelper
{
    public static MainActivity sMainActivity;
    public static String sGameObject = "";
    
	public static void Init(MainActivity mainActivity, String gameObjectNameAsUnitySendMessageReceiver) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dxPermissionHelper.Init()-----enter-----");

    	sMainActivity = mainActivity;
		sGameObject = gameObjectNameAsUnitySendMessageReceiver;
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxPermissionHelper.Init()-----leave-----");
	}
	
	public static void Destroy() {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dxPermissionHelper.Destroy()-----enter-----");
		
		sMainActivity = null;
		sGameObject = null;
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxPermissionHelper.Destroy()-----leave-----");
	}
	
	public static void RequestPermissions(String permissionsString, String callbackName) {
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxPermissionHelper.RequestPermissions()-----enter-----");
		
        // Below Android 6.0 permissions are granted at install, so the method returns without
        // asking and without calling back to Unity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //android 6.0 
            return;
        }
		
		//permissions are separated by ';'
		String[] permissions = permissionsString.split(";");
		// The answers go to Unity's method callbackName; sMainActivity must be set by Init first.
		sMainActivity.RequestPermissions(permissions, callbackName);
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxPermissionHelper.RequestPermissions()-----leave-----");
	}
}
