/*
 * Checks the module-and-key store: values set directly or read from .cfg and .ini assets, and
 * defaults for missing keys. It also checks what a failed parse or a missing asset leaves in the
 * store, and how text and JSON messages reach Unity.
 */
package com.miderio.slotsland;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fish3dxAppTest
{
	@Before
	public void start()
	{
		AppRun.start();
	}

	@Test
	public void configKeepsValuesUnderModuleAndKey()
	{
		Fish3dxApp.SetModuleKeyValue("shop", "currency", "coins");
		assertEquals("coins", Fish3dxApp.GetModuleKeyValue("shop", "currency"));
		assertEquals("coins", Fish3dxApp.GetModuleKeyValueWithDefault("shop", "currency", "gems"));
		// A key that was never set reads as null, and only then does the default apply.
		assertNull(Fish3dxApp.GetModuleKeyValue("shop", "unset"));
		assertEquals("gems", Fish3dxApp.GetModuleKeyValueWithDefault("shop", "unset", "gems"));
	}

	@Test
	public void cfgParserReadsNodesAndStopsAtWhatItCannotParse()
	{
		Fish3dxApp.LoadConfigFromAssetCfg("values.cfg");
		assertEquals("google", Fish3dxApp.GetModuleKeyValue("pay", "channel"));
		// A value written as null in the asset is kept as the four-letter string, not as a Java
		// null.
		assertEquals("null", Fish3dxApp.GetModuleKeyValue("pay", "sandbox"));
		assertTrue(AppRun.logged("success: load config file!"));

		// A parse failure is logged by file name. Nodes stored before the failure stay, as kept:a
		// = "1" shows, and nothing after it is read.
		Fish3dxApp.LoadConfigFromAssetCfg("early.cfg");
		assertNull(Fish3dxApp.GetModuleKeyValue("early", "a"));
		assertNull(Fish3dxApp.GetModuleKeyValue("late", "b"));
		assertTrue(AppRun.logged("error: cannot parse config file early.cfg"));

		Fish3dxApp.LoadConfigFromAssetCfg("broken.cfg");
		assertEquals("1", Fish3dxApp.GetModuleKeyValue("kept", "a"));
		assertNull(Fish3dxApp.GetModuleKeyValue("lost", "b"));
		assertTrue(AppRun.logged("error: cannot parse config file broken.cfg"));
	}

	@Test
	public void iniAssetIsReadAndAMissingAssetChangesNothing()
	{
		Fish3dxApp.LoadConfigFromAssetIni("config.ini");
		assertEquals("localhost", Fish3dxApp.GetModuleKeyValue("ini", "host"));

		// Missing assets only log a FileNotFoundException naming the file; the midas envstr read
		// at launch is still "test".
		Fish3dxApp.LoadConfigFromAssetCfg("missing.cfg");
		Fish3dxApp.LoadConfigFromAssetIni("missing.ini");
		assertTrue(AppRun.logged("FileNotFoundException: missing.cfg"));
		assertTrue(AppRun.logged("FileNotFoundException: missing.ini"));
		assertEquals("test", Fish3dxApp.GetModuleKeyValue("midas", "envstr"));
	}

	@Test
	public void messagesReachUnityAndANullJsonIsOnlyLogged() throws Exception
	{
		Fish3dxApp.sGameObject = "GameRoot";
		Fish3dxApp.SendToUnity("OnText", "hello");
		Fish3dxApp.SendToUnityViaJson("OnJson", new JSONObject().put("coins", 5));
		// A null JSON object is never sent: the exception is logged, and nothing named OnNull
		// reaches Unity.
		Fish3dxApp.SendToUnityViaJson("OnNull", null);

		assertTrue(AppRun.unityMessages().contains("GameRoot.OnText(hello)"));
		assertTrue(AppRun.unityMessages().contains("GameRoot.OnJson({\"coins\":5})"));
		assertFalse(AppRun.unityMessages().toString().contains("OnNull"));
		assertTrue(AppRun.logged("@Fish3dxApp.SendToUnityViaJson() : Exception"));
	}
}
