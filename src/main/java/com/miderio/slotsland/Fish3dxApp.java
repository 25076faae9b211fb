/*
 * Holds process-wide state and helpers for the Android side of a Unity game: log wrappers, a
 * timestamp and stack-trace formatter, message sending to a Unity GameObject, and a static store
 * of module settings. Init must run first, since it sets the activity and receiver name that the
 * loaders and senders read. It then fills the store from the asset fish3dx.cfg and reads
 * midas:envstr out of it. Settings live as "module:key" entries in one static Properties object
 * that every loader writes into and nothing clears, so later loads add to or overwrite earlier
 * ones. Destroy nulls the activity and receiver again.
 */
package com.miderio.slotsland;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class Fish3dxApp
{
	public final static boolean doTheseDebugOnly = true;
	public final static String STR_LOG_TAG = "fish3dx@YYYY@";

    public static MainActivity sCurrentActivity;
    /**
     * Name of the Unity GameObject that SendToUnity targets; set by Init and set to null by
     * Destroy.
     */
    public static String sGameObject = "";
    
	/**
	 * Filled by Init from the midas:envstr setting, or "test" when no such entry was stored.
	 */
	public static String midas_envstr = "";
    
    public final static void DebugLog(String s)
    {
		Log.d(STR_LOG_TAG, s);
    }
	
    public final static void DebugLogAutoTag(String s)
    {
		// The timestamp goes into the message rather than the tag, so all lines share one tag that
		// can be filtered on.
		Log.d(STR_LOG_TAG, GetNowStr() + " " + s);
    }
	
    public final static void DebugLogWithTag(String strTag, String s)
    {
		Log.d(strTag, s);
    }
    
	/**
	 * Returns local time as year-month-day hour:minute:second in 24-hour form; a new formatter per
	 * call avoids sharing SimpleDateFormat's mutable state between threads.
	 */
	public static String GetNowStr()
	{
		//mm必须小写，因为大写M是代表month(月份)的意思。
		//ss表示秒数，S才是代表毫秒数，大写
		//hh表示12小时制，HH表示24小时制
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" ,Locale.US);
		Date now = new Date();
		return simpleDateformat.format(now);
	}
	
	public static String GetTagStr()
	{
		return Fish3dxApp.STR_LOG_TAG + GetNowStr();
	}
	
	public static final String GetStackTraceString(Throwable tr)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true); //auto flush
		// printStackTrace writes the trace and its cause chain into the writer, so the buffer then
		// holds the whole text.
		tr.printStackTrace(pw);
		return sw.getBuffer().toString();
	}
	
	public static String GetAppVersionInfo(Context context)
	{		
		String strPackageName = "";
		String strVersionInfo = "";
		
		try{
			strPackageName = context.getPackageName();
			context.getPackageManager().getPackageInfo(strPackageName, 0);
		}
		catch(Exception ex) {
			DebugLogAutoTag("Exception@Fish3dxApp.GetAppVersionInfo(): " + ex.toString());
		}
		
		return strVersionInfo;
	}	
	
	/**
	 * Passes strMsg as the single string argument to method strMethodName on the GameObject stored
	 * by Init; exceptions are logged and swallowed, so callers get no sign of failure.
	 */
	public static void SendToUnity(String strMethodName, String strMsg) {
        try {
            DebugLogAutoTag("@Fish3dxApp.SendToUnity() : receiverName=" + strMethodName + ", strMsg=" + strMsg);
			// call unity method 
			UnityPlayer.UnitySendMessage(sGameObject, strMethodName, strMsg);
        } catch (Exception ex) {
            DebugLogAutoTag("@Fish3dxApp.SendToUnity() : Exception ex.getMessage() =  " + ex.getMessage());
            ex.printStackTrace();
        }
	}	
	
	/**
	 * Serializes json with toString and hands it to SendToUnity, so the Unity side receives JSON
	 * text that it must parse itself.
	 */
	public static void SendToUnityViaJson(String strMethodName, JSONObject json) {
        try {
			String strMsg = json.toString();
            DebugLogAutoTag("@Fish3dxApp.SendToUnityViaJson() : receiverName=" + strMethodName + ", jsonMsg=" + strMsg);

			// call unity method 
			SendToUnity(strMethodName, strMsg);
        } catch (Exception ex) {
            DebugLogAutoTag("@Fish3dxApp.SendToUnityViaJson() : Exception ex.getMessage() =  " + ex.getMessage());
            ex.printStackTrace();
        }
	}	
	/**
	 * Single store for every module setting, keyed "module:key"; filled by both asset loaders and
	 * by SetModuleKeyValue.
	 */
	private static final Properties s_props = new Properties();

	public static final void SetModuleKeyValue(String moduleKey, String configKey, String configValue)
	{
		// Example: module "midas" and key "envstr" give the key "midas:envstr"; a repeat call for
		// the same pair replaces the value.
		String key = moduleKey + ":" + configKey;
		s_props.setProperty(key, configValue);
	}	

	public static final String GetModuleKeyValue(String moduleKey, String configKey)
	{
		String key = moduleKey + ":" + configKey;
		// Returns null when the key was never stored.
		return s_props.getProperty(key, null);
	}	
	
	public static final String GetModuleKeyValueWithDefault(String moduleKey, String configKey, String defaultValue)
	{
		String key = moduleKey + ":" + configKey;
		return s_props.getProperty(key, defaultValue);
	}	
    
	public static void Init(MainActivity currentActivity, String strGameObject) {
		DebugLogAutoTag("-----beg-----Fish3dxApp.Init()-----enter-----");

    	// Both must be set before loading, because LoadConfigFromAssetCfg opens the asset through
    	// sCurrentActivity.
    	sCurrentActivity = currentActivity;
		sGameObject = strGameObject;
		
		LoadConfigFromAssetCfg("fish3dx.cfg");
		midas_envstr = GetModuleKeyValueWithDefault("midas", "envstr", "test");
		DebugLogAutoTag("midas_envstr=" + midas_envstr);
		
		DebugLogAutoTag("-----end-----Fish3dxApp.Init()-----leave-----");
	}
	
	public static void Destroy() {
		DebugLogAutoTag("-----beg-----Fish3dxApp.Destroy()-----enter-----");
		
		// After this the loaders and SaveConfigToXml fail on the null activity and SendToUnity
		// targets a null object name, so Init must run again before reuse.
		sCurrentActivity = null;
		sGameObject = null;
		
		DebugLogAutoTag("-----end-----Fish3dxApp.Destroy()-----leave-----");
	}
	
	/**
	 * Writes a fixed set of three properties as XML to the app's private files directory under the
	 * given name, independent of s_props; a null activity surfaces as a NullPointerException that
	 * is only logged.
	 */
	public static final void SaveConfigToXml(String strPropertiesName) {
		DebugLogAutoTag("-----end-----Fish3dxApp.SaveConfigToXml()-----enter-----");
		
		try {			
			Properties singleProperties = new Properties();
			singleProperties.put("msdk", "x.x.xa");
			singleProperties.put("midas:ver", "x.x.x.x");
			singleProperties.put("midas:env", "devtest");
			
			String path = sCurrentActivity.getFilesDir() + "/" + strPropertiesName;
			FileOutputStream out = new FileOutputStream(path);
			singleProperties.storeToXML(out, "Properties : fish3dx storing data");
			out.close();
		} 
		catch (InvalidPropertiesFormatException e){
			DebugLogAutoTag("@Fish3dxApp.SaveConfigToXml() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		catch (IOException e) {
			DebugLogAutoTag("@Fish3dxApp.SaveConfigToXml() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		catch (NullPointerException e){
			DebugLogAutoTag("@Fish3dxApp.SaveConfigToXml() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		
		DebugLogAutoTag("-----end-----Fish3dxApp.SaveConfigToXml()-----leave-----");
	}
	
	/**
	 * Merges a .properties asset into s_props. In that format an unescaped ':' ends the key, so a
	 * line must read midas\:envstr=release for GetModuleKeyValue("midas", "envstr") to find it.
	 */
	public static final void LoadConfigFromAssetIni(String strPropertiesName) {
		DebugLogAutoTag("-----end-----Fish3dxApp.LoadConfigFromAssetIni()-----enter-----");
		
		try {
			InputStream in = sCurrentActivity.getApplicationContext().getAssets().open(strPropertiesName);
			InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			//loading properties 
			s_props.load(bufferedReader);

			bufferedReader.close();
			inputStreamReader.close();
			in.close();
		} 
		catch (FileNotFoundException e) {
			DebugLogAutoTag("@Fish3dxApp.LoadConfigFromAssetIni() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		catch (IOException e) {
			DebugLogAutoTag("@Fish3dxApp.LoadConfigFromAssetIni() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		
		DebugLogAutoTag("-----end-----Fish3dxApp.LoadConfigFromAssetIni()-----leave-----");
	}	
	
	/**
	 * Reads a restricted XML form line by line without an XML parser: each element must sit on one
	 * line, and only self-closing elements inside <fish3dx> carry settings. Each attribute is
	 * stored as soon as its line is read, so entries stored before a bad line stay in s_props even
	 * when the file is reported as unparsable.
	 */
	public static final void LoadConfigFromAssetCfg(String strXmlCfgName) {
		DebugLogAutoTag("-----end-----Fish3dxApp.LoadConfigFromXml()-----enter-----");

		try {
			InputStream in = sCurrentActivity.getApplicationContext().getAssets().open(strXmlCfgName);
			InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			
			boolean isFileEnd = false;            
			boolean isBegRootOnce = false; 
			boolean isEndRootOnce = false; 
			boolean isValidRootNodeLoop = false;
			boolean isEndRootLastLine = false; //set by </fish3dx>, cleared by each parsed node line
			
			while (true) {
				String line = bufferedReader.readLine();
				if(line==null) 
				{
					isFileEnd = true;
					break;
				}
				
				DebugLogAutoTag("line=" + line);	
				String trimmedLine = line.trim();
				// Length is taken before the byte order mark is removed and is used only by the
				// comment test below.
				int oldLineTextLen = trimmedLine.length();
				//strip a byte order mark
				if(trimmedLine!=null && trimmedLine.length()>0 && trimmedLine.charAt(0)==0xFEFF) {
					trimmedLine = trimmedLine.substring(1);
				}
				if(trimmedLine == null) {
					continue;
				}
				if(trimmedLine.length()<=0) {
					continue;
				}
				
				String lineText = trimmedLine;
				if(lineText.startsWith("<") && lineText.endsWith(">"))
				{
					// The 7-character minimum matches the shortest full comment <!---->, so a
					// string like <!--> that meets both prefix and suffix by overlap is not
					// treated as a comment.
					if(oldLineTextLen>=7 && lineText.startsWith("<!--") && lineText.endsWith("-->")) 
					{
						continue;
					}
					// Only this exact declaration is skipped; any other spelling, such as single
					// quotes, falls to the element test and ends parsing.
					if(lineText.equals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")) 
					{
						continue;
					}
					if(lineText.equals("<fish3dx>"))
					{
						isBegRootOnce = true;
						isValidRootNodeLoop = true;
						continue;
					}
					if(lineText.equals("</fish3dx>"))
					{
						isEndRootOnce = true;
						isEndRootLastLine = true;
						continue;
					}
					
					// Any other closing tag is ignored, so element names are never checked for
					// matching pairs.
					if(lineText.startsWith("</") && lineText.endsWith(">"))
					{
						continue;
					}
					
					// Each attribute needs whitespace before its name and may have a double-quoted
					// value with no quote inside; single-quoted values do not match.
					String nodeNameRegEx = "[a-zA-Z]\\w*+";
					String bunchAttrsRegEx = "\\s+(?:" + nodeNameRegEx + ")(?:=\"(?:[^\"]*)\")?\\s*";
					//<nodeName attrName="attrValue" .../>
					String finalRegEx = "^<(" + nodeNameRegEx + ")((?:" + bunchAttrsRegEx + ")*)/>$"; 
					// An element before <fish3dx>, or one after </fish3dx>, falls through to the
					// break below and ends parsing.
					if(!isBegRootOnce) 
					{
						//a node line before the root element
						isValidRootNodeLoop = false;
					}
					else if(!isEndRootOnce)
					{
						Pattern xmlLineParser = Pattern.compile(finalRegEx);
						Matcher matcher = xmlLineParser.matcher(lineText);
						// A line that fails the pattern, such as an element missing its closing
						// />, also drops to the break.
						if(matcher.matches())
						{
							if(matcher.groupCount()>=2) {
								String moduleName = matcher.group(1);
								
								String fullAttrsStr = matcher.group(2);
								fullAttrsStr = fullAttrsStr.trim();
								if(fullAttrsStr!=null && fullAttrsStr.length()>0) {
									// Example: <midas envstr="release" debug/> gives moduleName
									// midas and the text envstr="release" debug, which yields
									// midas:envstr = release and midas:debug with no value.
									String fullAttrsRegEx = "(?:" + "\\s*(" + nodeNameRegEx + ")(?:=\"([^\"]*)\")?\\s*" + ")";
									Matcher attrMatcher = Pattern.compile(fullAttrsRegEx).matcher(fullAttrsStr);
									while(attrMatcher.find())
									{
										String attrName = null;
										String attrValue = null;
										if(attrMatcher.groupCount()>=1) {
											attrName = attrMatcher.group(1);
											attrValue = attrMatcher.group(2);
											// A valueless attribute is stored as the text "null",
											// so GetModuleKeyValue returns that text rather than
											// Java null.
											if(attrValue == null) {
												attrValue = "null";
											}
											SetModuleKeyValue(moduleName, attrName, attrValue);
										}
									}
								}
							}
							
							isEndRootLastLine = false;
							continue;
						}
					}
					isEndRootLastLine = false;
				}
				
				//any other line ends the parsing
				break;
			}
			
			// Success needs every flag: no break before end of file, both root tags seen, and no
			// element line after </fish3dx>; the result is only logged, not returned.
			if(isFileEnd && isBegRootOnce && isEndRootOnce && isValidRootNodeLoop && isEndRootLastLine) 
			{
				DebugLogAutoTag("success: load config file!");
			}
			else 
			{
				DebugLogAutoTag("error: cannot parse config file " + strXmlCfgName);
			}
			
			bufferedReader.close();
			inputStreamReader.close();
			in.close();
		} 
		catch (FileNotFoundException e) {
			DebugLogAutoTag("@Fish3dxApp.LoadConfigFromXml() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		catch (IOException e) {
			DebugLogAutoTag("@Fish3dxApp.LoadConfigFromXml() : error occurred, getStackTrace() = " + Fish3dxApp.GetStackTraceString(e));
		}
		
		DebugLogAutoTag("-----end-----Fish3dxApp.LoadConfigFromXml()-----leave-----");
	}	
}
