package com.elteren.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.wifi.WifiInterface;

import org.json.JSONObject;
import org.junit.Test;

/** The request threads' replies, what a log-on saves, and what it sends. */
public class RequestRulesTest extends PortalTestBase {

	private static JSONObject head(Message msg) throws Exception {
		return new JSONObject((String) msg.obj).getJSONObject("head");
	}

	@Test
	public void replyThatIsNotJsonGives999Fail() throws Exception {
		WifiInterface.initEnv(ownServer(200, null, "<html>portal</html>"), SSID, "V01");
		WifiInterface.wifiLogon(handler, "13800000000", "pw", 5000);
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		for (Message msg : new Message[] { awaitMessage(), awaitMessage() }) {
			assertEquals(999, msg.what);
			assertEquals("fail", head(msg).getString("reason"));
		}
	}

	@Test
	public void serverThatCannotBeReachedGivesPostRequests999() throws Exception {
		WifiInterface.initEnv(deadUrl(), SSID, "V01");
		WifiInterface.wifiLogout(handler, "13800000000", 5000);
		Message msg = awaitMessage();
		assertEquals(999, msg.what);
		assertTrue(head(msg).getString("reason"), head(msg).getString("reason").contains("refused"));
		assertEquals("", new JSONObject((String) msg.obj).getJSONObject("body").getString("pwd"));
	}

	@Test
	public void onlyRetflag0SavesUserInfoAndWlanacname() throws Exception {
		WifiInterface.checkEnv(0);
		WifiInterface.setUserInfo("before");
		WifiInterface.wifiRegister(handler, "13800000000", "pw", 5000);
		awaitMessage();
		WifiInterface.wifiLogon(handler, "13800000000", "wrong", 5000);
		Message msg = awaitMessage();
		assertEquals(1, msg.what);
		assertEquals("wrong custCode or pass", head(msg).getString("reason"));
		assertEquals("before", WifiInterface.getUserInfo());
		assertEquals("", SettingUtility.getWlanacname());
	}

	@Test
	public void logOnBodyTakesThePortalsParameters() throws Exception {
		String own = ownServer(302, "http://127.0.0.1/portal?wlanacname=ac1&wlanuserip=127.0.0.1&wlanacip=127.0.0.9"
				+ "&ssid=x&wlanusermac=&wlanparameter=aa-bb&apmac=ap1", "{\"head\":{\"retflag\":\"0\",\"reason\":\"ok\"}}");
		SettingUtility.setHost(own + "probe");
		WifiInterface.initEnv(own + "wsmp", SSID, "V01");
		assertEquals(0, WifiInterface.checkEnv(0));
		WifiInterface.wifiLogon(handler, "13800000000", "pw", 5000);
		assertEquals(0, awaitMessage().what);
		JSONObject sent = new JSONObject(posted.get(0));
		assertEquals("login", sent.getJSONObject("head").getString("action"));
		assertEquals("V01", sent.getJSONObject("head").getString("vnoCode"));
		JSONObject body = sent.getJSONObject("body");
		assertEquals("13800000000", body.getString("custCode"));
		assertEquals("pw", body.getString("pass"));
		assertEquals(SSID, body.getString("ssid"));
		assertEquals("02:AA:BB:CC:DD:EE", body.getString("mac"));
		assertEquals("aa-bb", body.getString("wlanusermac"));
		assertEquals("ac1", body.getString("wlanacname"));
		assertEquals("127.0.0.9", body.getString("wlanacip"));
		assertEquals("ap1", body.getString("apmac"));
		assertEquals("2322", body.getString("nasid"));
		assertEquals("0a:0b:0c:0d:0e:0f", body.getString("wlanapmac"));
		assertEquals("127.0.0.1", body.getString("ip"));
		assertEquals("ac1", SettingUtility.getWlanacname());
	}
}
