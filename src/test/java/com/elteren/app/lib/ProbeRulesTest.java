package com.elteren.app.lib;

import static org.junit.Assert.assertEquals;

import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.portal.PortalManager;
import com.elteren.app.lib.wifi.WifiInterface;

import org.junit.Test;

/** The probe's state codes and the portal's parameters it keeps. */
public class ProbeRulesTest extends PortalTestBase {

	@Test
	public void portalNamingAnotherIpGives4() throws Exception {
		device(SSID, "127.0.0.2", true, false);
		assertEquals(4, WifiInterface.checkEnv(0));
	}

	@Test
	public void portalParametersKeyWithNoValueAndDefaultNasid() throws Exception {
		SettingUtility.setHost(ownServer(302, "http://127.0.0.1/portal?wlanacname=&wlanuserip=127.0.0.1&ssid=x", "") + "probe");
		assertEquals(3, WifiInterface.checkEnv(0));
		assertEquals("", WifiInterface.apParamsMap().get("wlanacname"));
		assertEquals("2322", WifiInterface.apParamsMap().get("nasid"));
	}

	@Test
	public void redirectThatIsNotAPortalsLeavesTheParametersAlone() throws Exception {
		WifiInterface.checkEnv(0);
		SettingUtility.setHost(ownServer(302, "http://127.0.0.1/elsewhere", "") + "probe");
		assertEquals(888, WifiInterface.checkEnv(0));
		assertEquals("stub-ac", WifiInterface.apParamsMap().get("wlanacname"));
	}

	@Test
	public void otherSsidMobileAndNoNetwork() throws Exception {
		String answers = ownServer(200, null, "") + "probe";
		String dead = deadUrl();
		device("Cafe", "127.0.0.1", true, false);
		SettingUtility.setHost(answers);
		assertEquals(-20, WifiInterface.checkEnv(0));
		SettingUtility.setHost(dead);
		assertEquals(-21, WifiInterface.checkEnv(0));
		device("Cafe", "127.0.0.1", false, true);
		SettingUtility.setHost(answers);
		assertEquals(-30, WifiInterface.checkEnv(0));
		SettingUtility.setHost(dead);
		assertEquals(-31, WifiInterface.checkEnv(0));
		device("Cafe", "127.0.0.1", false, false);
		assertEquals(888, WifiInterface.checkEnv(0));
	}

	@Test
	public void portalOnAnotherSsidDoesNotBecomeTheTarget() throws Exception {
		device("Cafe", "127.0.0.1", true, false);
		assertEquals(-21, WifiInterface.checkEnv(0));
		assertEquals(-20, PortalManager.getInstance(app).checkNetworkState(0));
		assertEquals(SSID, WifiInterface.getSettedSsid());
	}

	@Test
	public void portalManagerOnThePortalsSsidWhenTheProbeFailsGivesMinus1() throws Exception {
		SettingUtility.setHost(deadUrl());
		assertEquals(-1, PortalManager.getInstance(app).checkNetworkState(0));
		assertEquals("-1", SettingUtility.getHttpCode());
	}

	@Test
	public void initEnvWithEmptyValues() {
		WifiInterface.initEnv("", null, "");
		assertEquals(" ", AppEnvironment.url);
		assertEquals(" ", WifiInterface.getSettedSsid());
		assertEquals("", WifiInterface.getVnocode());
	}
}
