package com.elteren.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.wifi.WifiInterface;

import org.json.JSONObject;
import org.junit.Test;

/** One short test a job (shared/PLAN.md), through WifiInterface as a caller uses it. */
public class JobsTest extends PortalTestBase {

	@Test
	public void j1SetUpGivesBackWhatWasSet() {
		WifiInterface.initEnv("http://wsmp.example/", "Cafe", "V7");
		WifiInterface.setSSID("Other");
		assertEquals("http://wsmp.example/", WifiInterface.getWsmpUrl());
		assertEquals("V7", WifiInterface.getVnocode());
		assertEquals("Other", WifiInterface.getSettedSsid());
	}

	@Test
	public void j2CheckEnvBehindThePortal() {
		assertEquals(0, WifiInterface.checkEnv(0));
		assertEquals("stub-ac", WifiInterface.apParamsMap().get("wlanacname"));
		assertEquals("127.0.0.1", WifiInterface.apParamsMap().get("wlanuserip"));
	}

	@Test
	public void j3LogOnSavesUserInfo() throws Exception {
		WifiInterface.checkEnv(0);
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		awaitMessage();
		WifiInterface.wifiLogon(handler, "13800000000", "pw", 5000);
		Message msg = awaitMessage();
		assertEquals(0, msg.what);
		assertEquals("logged on", new JSONObject((String) msg.obj).getJSONObject("head").getString("reason"));
		assertEquals("13800000000", WifiInterface.getUserInfo());
		assertEquals("stub-ac", SettingUtility.getWlanacname());
		assertEquals(1, WifiInterface.checkEnv(0));
	}
}
