/*
 * Reads the device battery level on demand for the Unity side. Init stores the activity that
 * GetPowerPercent uses to reach the application context; Destroy nulls it, after which
 * GetPowerPercent logs an error and returns 0.
 */
package com.miderio.slotsland;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

public class Fish3dxBatteryHelper
{
    public static MainActivity sCurrentActivity;
    public static String sGameObject = "";
    
	/**
	 * Last values read by GetPowerPercent; -1 before the first read or when the broadcast lacks
	 * the extra.
	 */
	private static int s_batteryLevel = -1;
	private static int s_batteryScale = -1;
	private static int s_batteryStatus = -1;
    
	public static void Init(MainActivity currentActivity, String gameObjectNameAsUnitySendMessageReceiver) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dxBatteryHelper.Init()-----enter-----");

    	sCurrentActivity = currentActivity;
		sGameObject = gameObjectNameAsUnitySendMessageReceiver;
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxBatteryHelper.Init()-----leave-----");
	}
	
	public static void Destroy() {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dxBatteryHelper.Destroy()-----enter-----");
		
		sCurrentActivity = null;
		sGameObject = null;
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxBatteryHelper.Destroy()-----leave-----");
	}

	/**
	 * Returns level divided by scale as a fraction, not a percentage: level 57 with scale 100
	 * gives 0.57. Returns 0 when no activity is set, when scale is 0, or when reading the battery
	 * throws.
	 */
	public static float GetPowerPercent() {
		Fish3dxApp.DebugLogAutoTag("-----beg-----Fish3dxBatteryHelper.GetPowerPercent()-----enter-----");
		
		float percent = 0f;
		// The do/while(false) block lets the null check break straight to the shared exit log and
		// return.
		do{	
			if(sCurrentActivity == null) {
				Fish3dxApp.DebugLogAutoTag("@Fish3dxBatteryHelper.GetPowerPercent() : sCurrentActivity == null");
				Log.e("fish3dx", "Failed @Fish3dxBatteryHelper.GetPowerPercent(): sCurrentActivity == null");
				break;
			}
			
			try{
				//获取手机电量
				IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
				
				// With a null receiver nothing is registered; the call returns the last sticky
				// battery broadcast, so no unregister is needed.
				Intent intent = sCurrentActivity.getApplicationContext().registerReceiver(null, filter);
				s_batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				s_batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				
				if (s_batteryScale != 0){
					percent = (float) s_batteryLevel / s_batteryScale;
				}
				
			    Fish3dxApp.DebugLogAutoTag("@Fish3dxBatteryHelper.GetPowerPercent() : s_batteryLevel=" + s_batteryLevel 
				+ ", s_batteryScale=" + s_batteryScale + ", percent=" + percent);
					
			}
			catch(Exception ex) {
				Log.e("fish3dx", "Failed @Fish3dxBatteryHelper.GetPowerPercent(): exception caught, ex.toString()=" + ex.toString() + "\nstackTrace=" + Fish3dxApp.GetStackTraceString(ex));
				percent = 0f;
			}
			
		}while(false);
		
		Fish3dxApp.DebugLogAutoTag("-----end-----Fish3dxBatteryHelper.GetPowerPercent()-----before return-----");
		return percent;
	}
}
