/*
 * Hosts the game inside the Unity player activity and routes Android lifecycle, permission,
 * battery, key and intent events to helper classes. Only the first instance in a process
 * initialises the plugins and becomes sMainActivity. Any later instance marks itself a ghost and
 * finishes in onCreate, and the guards in onResume, self_onPause, onDestroy and ExitGame skip
 * shared work unless mCurrentActivity equals sMainActivity and the instance is not a ghost. The
 * battery receiver is registered in onResume and removed in self_onPause. RequestPermissions
 * stores a Unity callback name, and onRequestPermissionsResult answers it with one JSON message
 * per permission.
 */
package com.miderio.slotsland;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.android.trivialdrivesample.util.PayTool;
import com.google.firebase.messaging.MessageForwardingService;
import com.kogarasi.unity.webview.WebViewPlugin;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    //====[private static]==================================================================================================
    private static MainActivity sMainActivity = null;
    
    /**
     * Reset to an empty string in onCreate before being passed to the helper Init calls.
     */
    private static String mGameObject = "";
    
    /**
     * Process-wide flag that, once set to true, is not reset anywhere in this class, so every
     * later MainActivity created in the same process takes the ghost path in onCreate.
     */
    private static boolean hasOnCreated = false;
    
    /**
     * Non-null exactly while the receiver is registered: onResume registers only when it is null,
     * and self_onPause unregisters and nulls it, so repeated pause/resume cycles never register it
     * twice.
     */
    private static BroadcastReceiver batteryReceiver = null;
    private static IntentFilter batteryFilter = null;
    
    
    //====[private]========================================================================================================
    private Activity mCurrentActivity = null;
    /**
     * True for a duplicate instance that finished itself in onCreate; the lifecycle guards check
     * it so a ghost never tears down or registers state owned by the first instance.
     */
    private boolean isGhostActivity = false;
    private boolean isFirstLogin = false;
    private String mult_tag = "multTag";
    
    //====[protected]======================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onCreate()-----enter-----");
    	
    	Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): hasOnCreated = [?]" + hasOnCreated);
    	
        // The base onCreate is called before the duplicate check, so base activity creation
        // happens even for an instance that then finishes.
        super.onCreate(savedInstanceState);
        
        mCurrentActivity = this;
        
        isGhostActivity = false;
        
        Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): hasOnCreated = [x]" + hasOnCreated);

        // Example: if a second MainActivity is created while the process already ran onCreate
        // once, hasOnCreated is true, so the new instance sets isGhostActivity, calls finish() and
        // returns without touching the plugins or sMainActivity.
        if (hasOnCreated)
        {
            Log.d("", "Warning! Reduplicate game activity was detected. Activity will finish immediately.");
            
            Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): ...GOTO... this.finish()");
            
            isGhostActivity = true;
            
            this.finish();
            
            Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): ___GOFF___ this.finish()");
            
            return;
        }
        
        Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): hasOnCreated = [FALSE]" + hasOnCreated);
        
        // Set before the plugin initialisation, so it holds even if one of the Init calls below
        // throws.
        hasOnCreated = true;
        
        Fish3dxApp.DebugLogAutoTag("@MainActivity.onCreate(): hasOnCreated = [true]" + hasOnCreated);
        
        isFirstLogin = true;
        
        sMainActivity = this;
		
        mGameObject = "";
		
        try
        {
	        // isGhostActivity is always false at this point because the ghost path has already
	        // returned.
	        if(!isGhostActivity)
	        {
	            // Fish3dPlugin is initialised first, then the app, battery and permission helpers
	            // receive the static instance and the empty game object name, and the launch
	            // intent is handed over last; an exception in any step is logged and the remaining
	            // steps are skipped.
	            Fish3dPlugin.Init(this);
	            
	            Fish3dxApp.Init(sMainActivity, mGameObject);
	            Fish3dxBatteryHelper.Init(sMainActivity, mGameObject);
	            Fish3dxPermissionHelper.Init(sMainActivity, mGameObject);
	            
	            AppMiscHelper.HandleOnCreate(getIntent());
	        }
        }
        catch(Exception ex)
        {
        	Fish3dxApp.DebugLogAutoTag("Exception@MainActivity.onCreate(): upexpected exception caught, getMessage()=" + ex.getMessage() + "\ngetStackTrace()=\n" + Fish3dxApp.GetStackTraceString(ex));
        }
        
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onCreate()-----leave-----");
    }
    
    /**
     * Unity callback name from the latest accepted RequestPermissions call; every result JSON for
     * that request is sent to it.
     */
    private String m_callbackName;
    
    /**
     * Zero means no request is pending; otherwise it holds the request code of the pending request
     * until onRequestPermissionsResult resets it.
     */
    private int requestPermissionsId = 0;
    
    /**
     * Allows one request in flight at a time: while requestPermissionsId is non-zero, the call
     * logs and returns without storing the callback or asking the system. Otherwise it picks a
     * code in 0..9999 and requests all the given permissions at once; the answers arrive in
     * onRequestPermissionsResult.
     */
    @TargetApi(23)
    public void RequestPermissions(String[] permissions , String callbackName){
    	Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.RequestPermissions()-----enter-----");
    	
        if(requestPermissionsId != 0 ){
            Log.e("permission","");
            return;
        }
        m_callbackName = callbackName;
        requestPermissionsId = new Random().nextInt(10000);
        requestPermissions(permissions,requestPermissionsId);
    	Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.RequestPermissions()-----leave-----");
    }
    
    /**
     * The pending marker is cleared first, whatever requestCode arrives, so a new request can be
     * made. Each grantResults entry yields one callback: granted gives resultCode 0, denied with
     * rationale gives 1, and denied otherwise gives -1. Example: two permissions, the first
     * granted and the second denied with no rationale, produce two messages with resultCode 0 and
     * then -1.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult( int requestCode, final String[] permissions,final int[] grantResults)
    {
        try {
            requestPermissionsId = 0;
            for( int i = 0; i < grantResults.length; i++){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    Log.d("", permissions[i] + " is granted.");

                    sendPermissionResultCallback(permissions[i], true ,false);
                }else{
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        Log.d("", permissions[i] + " is not granted. More info should be provided.");

                        sendPermissionResultCallback(permissions[i], false , true);
                    } else {
                        Log.d("", permissions[i] +" is denied.");

                        sendPermissionResultCallback(permissions[i], false , false);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("" , ex.getLocalizedMessage());
        }
    }
	
    /**
     * Builds a JSON object with resultCode and permissionName, where isPermitted takes priority
     * over the rationale flag. Exceptions are logged and printed here, so a failure drops only
     * this one message and the loop in onRequestPermissionsResult carries on with the next
     * permission.
     */
    private void sendPermissionResultCallback(String permissionName , boolean isPermitted , boolean shouldShowRequestPermissionRationale)
    {
    	try
    	{
	    	JSONObject json = new JSONObject();
	    	if(isPermitted)
	    	{
	    		json.put("resultCode",0);
	    		json.put("permissionName", permissionName);
	    	}
	    	else if(shouldShowRequestPermissionRationale)
	    	{
	    		json.put("resultCode",1);
	    		json.put("permissionName", permissionName);
	    	}
	    	else
	    	{
	    		json.put("resultCode",-1);
	    		json.put("permissionName", permissionName);
	    	}
	    	
			Fish3dxApp.SendToUnityViaJson(m_callbackName, json);
    	}
    	catch (JSONException ex)
    	{
    		Fish3dxApp.DebugLogAutoTag("@MainActivity.startRequestPermissions(): Exception ex.getMessage() =  " + ex.getMessage());
			ex.printStackTrace();
    	}
    	catch (Exception ex)
    	{
    		Fish3dxApp.DebugLogAutoTag("@MainActivity.startRequestPermissions(): Exception ex.getMessage() =  " + ex.getMessage());
			ex.printStackTrace();
    	}
    	
    }
    private void smartRequestPermissions(String permissionName) {
    	Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.smartRequestPermissions()-----enter-----");
        
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.smartRequestPermissions()-----leave-----");
    }


    @Override
    protected void onStart()
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onStart()-----enter-----");
        super.onStart();
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onStart()-----leave-----");
    }
    
    @Override
    protected void onRestart()
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onRestart()-----enter-----");
        super.onRestart();
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onRestart()-----leave-----");
    }
    /**
     * True between onPause and onResume; onMultiWindowModeChanged reads it only to choose a log
     * message.
     */
    private boolean m_pause = false;
    @Override
    protected void onResume()
    {	
        m_pause = false;
        Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onResume()-----enter-----");
        super.onResume();
        
        try
        {
	    	// Only the owning, non-ghost instance registers the receiver, and only when none is
	    	// currently registered.
	    	if (mCurrentActivity != null   &&
	    		sMainActivity != null      &&
	    		mCurrentActivity == sMainActivity  &&
	            !isGhostActivity &&
	            batteryReceiver == null)
	    	{
	    		// battery changed state
	    		batteryFilter = new IntentFilter();
	    		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	    		batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
	    		batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
	    		batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
	    		batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
	    		
	    		// Listens for five actions but logs only the low and okay ones; status, level and
	    		// scale fall back to -1 when an intent lacks those extras.
	    		batteryReceiver = new BroadcastReceiver()
	    		{
					
					@Override
					public void onReceive(Context context, Intent intent) {
					    String action = intent.getAction();
						int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
						int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
						int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
						if (Intent.ACTION_BATTERY_LOW.equals(action))
						{
							Fish3dxApp.DebugLogAutoTag("Warning@MainActivity: android.content.Intent.ACTION_BATTERY_LOW, status=" + status + ", level=" + level + ", scale=" + scale);
						}
						if (Intent.ACTION_BATTERY_OKAY.equals(action))
						{
							Fish3dxApp.DebugLogAutoTag("Warning@MainActivity: android.content.Intent.ACTION_BATTERY_OKAY, status=" + status + ", level=" + level + ", scale=" + scale);
						}
					}
	    		};
	    		
	    		
		    	if (sMainActivity != null)
		    	{
		    		// The receiver is registered on the application context, so self_onPause must
		    		// unregister it through the same application context.
		    		sMainActivity.getApplicationContext().registerReceiver(
		    			batteryReceiver
		    			,batteryFilter
		    		);
		    	}
	    	}
        }
        catch(Exception ex)
        {
        	Fish3dxApp.DebugLogAutoTag("Exception@MainActivity.onResume(): upexpected exception caught, getMessage()=" + ex.getMessage() + "\ngetStackTrace()=\n" + Fish3dxApp.GetStackTraceString(ex));
        }

        // CG is called only when getInstance() returns non-null, and only after the battery setup,
        // whose exceptions are caught above.
        if(CG.getInstance() != null)
        {
            CG.getInstance().onResume();
        }
        
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onResume()-----leave-----");
    }
    
    /**
     * Before API 24 there is no multi-window mode, so self_onPause always runs. From API 24, a
     * pause while in multi-window mode skips self_onPause, which leaves the battery receiver
     * registered and the Unity player unpaused; onResume then sees a non-null receiver and does
     * not register again.
     */
    @Override
    protected void onPause()
    {
        m_pause = true;
        super.onPause();
        if(Build.VERSION.SDK_INT <24){
            self_onPause();
        }else if (isInMultiWindowMode()){
            Log.i(mult_tag,"pause on MulitiWindowMode");
        }else{
            self_onPause();
            Log.i(mult_tag,"pause not on MulitiWindowMode");
        }
    }
    @Override
    protected void onStop()
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onStop()-----enter-----");
        super.onStop();
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onStop()-----leave-----");
    }
    
    @Override
    protected void onDestroy()
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onDestroy()-----enter-----");

    	try
    	{
    	    // The Unity callback teardown runs for every instance, including a ghost, while the
    	    // plugin and helper Destroy calls run only for the owner.
    	    Fish3dPlugin.DestroyCallbackUnity();

            if (mCurrentActivity != null   &&
                    sMainActivity != null      &&
                    mCurrentActivity == sMainActivity  &&
                    !isGhostActivity)
    		{
                Fish3dPlugin.Destroy();
                
                Fish3dxBatteryHelper.Destroy();
                Fish3dxPermissionHelper.Destroy();
			}
    		
        	// The base onDestroy is called after the cleanup and inside the same try, so it is
        	// reached only if the Destroy calls return normally.
        	super.onDestroy();
    	}
    	catch(Exception ex)
    	{
    		Fish3dxApp.DebugLogAutoTag("Exception@MainActivity.onResume(): upexpected exception caught, getMessage()=" + ex.getMessage() + "\ngetStackTrace()=\n" + Fish3dxApp.GetStackTraceString(ex));
    	}

    	Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onDestroy()-----leave-----");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onSaveInstanceState()-----enter-----");
        super.onSaveInstanceState(outState);
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onSaveInstanceState()-----leave-----");
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onRestoreInstanceState()-----enter-----");
        super.onRestoreInstanceState(savedInstanceState);
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onRestoreInstanceState()-----leave-----");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onActivityResult()-----enter-----");
        // PayTool receives the result only once it is initialised. The base class and then
        // FacebookSdkExt receive the same arguments, whatever the requestCode.
        if (PayTool.IsInit())
		{
			PayTool.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
        FacebookSdkExt.OnActivityResult(requestCode, resultCode, data);
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onActivityResult()-----leave-----");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onNewIntent()-----enter-----");
		
		super.onNewIntent(intent);
		
		// The new intent goes to AppMiscHelper first. Then a copy with the RECEIVE action and the
		// same extras and data is started as MessageForwardingService so that Firebase Messaging
		// sees it; any failure to start that service is ignored.
		AppMiscHelper.OnNewIntent(intent);
		
		// forward the incoming message intent to Firebase
		try
        {
            Intent forwardIntent = new Intent(this, MessageForwardingService.class);
            forwardIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            forwardIntent.putExtras(intent);
            forwardIntent.setData(intent.getData());
            this.startService(forwardIntent);
        }catch(Exception e){
        }

        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onNewIntent()-----leave-----");
    }
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onConfigurationChanged()-----enter-----");
    	
        super.onConfigurationChanged(newConfig);
        
        // Logs a snapshot of the new configuration fields; mcc and mnc are appended with no
        // separator between them.
        Fish3dxApp.DebugLogAutoTag("@MainActivity.onConfigurationChanged(): "
          + "  orientation=" + newConfig.orientation
          + ", navigation=" + newConfig.navigation
          + ", navigationHidden=" + newConfig.navigationHidden
          + ", keyboard=" + newConfig.keyboard
          + ", hardKeyboardHidden=" + newConfig.hardKeyboardHidden
          + ", screenLayout=" + newConfig.screenLayout
          + ", screenHeightDp=" + newConfig.screenHeightDp
          + ", screenWidthDp=" + newConfig.screenWidthDp
          + ", smallestScreenWidthDp=" + newConfig.smallestScreenWidthDp
          + ", touchscreen=" + newConfig.touchscreen
          + ", uiMode=" + newConfig.uiMode
          + ", fontScale=" + newConfig.fontScale
          + "" + newConfig.mcc
          + "" + newConfig.mnc
          + ", locale=" + newConfig.locale.toString()
        );
        
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onConfigurationChanged()-----leave-----");
    }
    
    public MainActivity() {

    }
    
    /**
     * Only writes log lines; no waiting state is kept.
     */
    public void startWaiting() {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.startWaiting()-----enter-----");
        Log.d("", "startWaiting");
        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.startWaiting()-----leave-----");
    }

    public void stopWaiting() {
    	Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.stopWaiting()-----enter-----");
    	Log.d("", "stopWaiting");
    	Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.stopWaiting()-----leave-----");
    }

    /**
     * Pause work shared by both onPause branches. The owner unregisters the battery receiver and
     * nulls the field so the next onResume registers a fresh one. Then CG is called if present,
     * and mUnityPlayer.pause() runs in its own try so that its failure is only logged.
     */
    private void self_onPause(){
        Fish3dxApp.DebugLogAutoTag("-----beg-----MainActivity.onPause()-----enter-----");
        try
        {
            if (mCurrentActivity != null   &&
                    sMainActivity != null      &&
                    mCurrentActivity == sMainActivity  &&
                    !isGhostActivity)
            {
                if (batteryReceiver != null)
                {
                    sMainActivity.getApplicationContext().unregisterReceiver(batteryReceiver);
                    batteryReceiver = null;
                }
            }
        }
        catch(Exception ex)
        {
            Fish3dxApp.DebugLogAutoTag("Exception@MainActivity.onPause(): upexpected exception caught, getMessage()=" + ex.getMessage() + "\ngetStackTrace()=\n" + Fish3dxApp.GetStackTraceString(ex));
        }

        if(CG.getInstance() != null)
        {
            CG.getInstance().onPause();
        }

        try{
            mUnityPlayer.pause();
        }catch(Exception e){
            Log.e("test",e.getMessage());
        }


        Fish3dxApp.DebugLogAutoTag("-----end-----MainActivity.onPause()-----leave-----");
    }

    /**
     * Only logs the transition; m_pause tells whether the activity was paused at the moment it
     * left multi-window mode.
     */
    @SuppressLint("NewApi")
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if(isInMultiWindowMode){
            Log.i(mult_tag,"enterMulitiWindowMode");
        }else{
            if(m_pause){
                Log.i(mult_tag,"exitMulitiWindowMode and pause");
            }else{
                Log.i(mult_tag,"exitMulitiWindowMode and nopause");
            }
        }
    }

    /**
     * Back is offered to WebViewPlugin first: if an instance exists and CallEsc returns true, the
     * key is consumed. Otherwise every key falls through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (WebViewPlugin.getInstance() != null && WebViewPlugin.getInstance().CallEsc())
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the same owner-only teardown as onDestroy, but without DestroyCallbackUnity, and then
     * ends the process directly, so no later lifecycle callback is relied on for cleanup.
     */
    public void ExitGame(){
        try
        {
            if (mCurrentActivity != null   &&
                    sMainActivity != null      &&
                    mCurrentActivity == sMainActivity  &&
                    !isGhostActivity)
            {
                Fish3dPlugin.Destroy();

                Fish3dxBatteryHelper.Destroy();
                Fish3dxPermissionHelper.Destroy();
            }
        }
        catch(Exception ex)
        {
            Fish3dxApp.DebugLogAutoTag("Exception@MainActivity.onResume(): upexpected exception caught, getMessage()=" + ex.getMessage() + "\ngetStackTrace()=\n" + Fish3dxApp.GetStackTraceString(ex));
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
