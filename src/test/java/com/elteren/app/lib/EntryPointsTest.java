package com.elteren.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.preference.PreferenceManager;

import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.portal.PortalManager;
import com.elteren.app.lib.wifi.WifiInterface;

import org.json.JSONObject;
import org.junit.Test;

/** One short test per entry point, called as an app would call it. */
public class EntryPointsTest extends PortalTestBase {

	private static String reason(Message msg) throws Exception {
		return new JSONObject((String) msg.obj).getJSONObject("head").getString("reason");
	}

	@Test
	public void setUpGivesBackWhatWasSet() {
		WifiInterface.initEnv("http://wsmp.invalid/", "Cafe", "V7");
		WifiInterface.setSSID("Other");
		assertEquals("http://wsmp.invalid/", WifiInterface.getWsmpUrl());
		assertEquals("V7", WifiInterface.getVnocode());
		assertEquals("Other", WifiInterface.getSettedSsid());
	}

	@Test
	public void checkEnvBehindThePortal() {
		assertEquals(0, WifiInterface.checkEnv(0));
		assertEquals("stub-ac", WifiInterface.apParamsMap().get("wlanacname"));
		assertEquals("127.0.0.1", WifiInterface.apParamsMap().get("wlanuserip"));
	}

	@Test
	public void logOnSavesUserInfo() throws Exception {
		WifiInterface.checkEnv(0);
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		awaitMessage();
		WifiInterface.wifiLogon(handler, "13800000000", "pw", 5000);
		Message msg = awaitMessage();
		assertEquals(0, msg.what);
		assertEquals("logged on", reason(msg));
		assertEquals("13800000000", WifiInterface.getUserInfo());
		assertEquals("stub-ac", SettingUtility.getWlanacname());
		// logged on: the probe gets 200 with no Location
		assertEquals(1, WifiInterface.checkEnv(0));
	}

	@Test
	public void registerGivesTheServersReply() throws Exception {
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		Message msg = awaitMessage();
		assertEquals(0, msg.what);
		assertEquals("registered", reason(msg));
	}

	@Test
	public void logOut() throws Exception {
		WifiInterface.checkEnv(0);
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		awaitMessage();
		WifiInterface.wifiLogon(handler, "13800000000", "pw", 5000);
		awaitMessage();
		WifiInterface.wifiLogout(handler, "13800000000", 5000);
		Message msg = awaitMessage();
		assertEquals(0, msg.what);
		assertEquals("logged out", reason(msg));
		assertEquals(0, WifiInterface.checkEnv(0));
	}

	@Test
	public void portalManagerProbesAndLogsOut() throws Exception {
		PortalManager portal = PortalManager.getInstance(app);
		assertEquals(0, portal.checkNetworkState(0));
		assertTrue(SettingUtility.getApInfo().startsWith(stubUrl + "portal?"));
		assertEquals("200", SettingUtility.getHttpCode());
		portal.logout(handler, "13800000000", 5000);
		Message msg = awaitMessage();
		assertEquals(2, msg.what);
		assertEquals("not logged on", reason(msg));
	}

	@Test
	public void savedValues() {
		WifiInterface.setUserInfo("user-1");
		WifiInterface.setPhoneUUID("uuid-1");
		SettingUtility.setWlanuserip("127.0.0.1");
		assertEquals("user-1", WifiInterface.getUserInfo());
		assertEquals("uuid-1", WifiInterface.getPhoneUUID());
		assertEquals("127.0.0.1", PreferenceManager.getDefaultSharedPreferences(app).getString("wlanuserip", null));
	}

	@Test
	public void deviceState() throws Exception {
		assertTrue(WifiInterface.isNetworkAvailable());
		assertEquals(1, WifiInterface.getCurNetType());
		assertTrue(WifiInterface.checkWifi());
		device("Cafe", "127.0.0.1", false, true);
		assertEquals(2, WifiInterface.getCurNetType());
		assertFalse(WifiInterface.checkWifi());
		device("Cafe", "127.0.0.1", false, false);
		assertFalse(WifiInterface.isNetworkAvailable());
		assertEquals(-1, WifiInterface.getCurNetType());
		for (String ip : WifiInterface.getConnectedHotIP()) {
			assertTrue(ip, ip.matches("[0-9a-fA-F.:]+"));
		}
	}
}
