/*
 * Turns login and registration data into a JSON packet shaped as {"head":{...},"body":{...}} and
 * hands it, with the caller's Handler, to a request thread run by TaskExecutor. It also converts
 * the device's Wi-Fi IP integer to dotted text. logon fills the body from both the ReqBody and the
 * access-point parameter map and sends it through LoginThread to env.url. register uses only
 * ReqBody fields and sends through SimpleRequestThread to AppEnvironment.url.
 */
package com.elteren.app.lib.wifi;

import android.content.Context;
import android.os.Handler;

import com.elteren.app.lib.biz.handler.LoginThread;
import com.elteren.app.lib.biz.handler.SimpleRequestThread;
import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.StringUtil;
import com.elteren.app.lib.common.util.WifiInfoHelper;
import com.elteren.app.lib.protocol.ReqBody;
import com.elteren.app.lib.protocol.ReqHead;
import com.elteren.app.lib.thread.TaskExecutor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {
	
	/**
	 * Environment given by the creator; logon reads its url and also hands the object to the
	 * LoginThread.
	 */
	private AppEnvironment env;
	
	public RequestSender(String url,Context context,AppEnvironment env) {
		this.env=env;
	}

	/**
	 * Keys that paramsFromAp lacks come back null from get, and org.json's put drops a key whose
	 * value is null, so such fields are left out of the body rather than sent empty.
	 */
	public final String logon(Handler handler, HashMap<String, String> paramsFromAp, ReqHead reqHead, ReqBody reqBody,Context context,int mTimeOut){
		String result = "";
		String json = "";

		try {
			JSONObject head = new JSONObject();
			head.put("action", reqHead.action);
			head.put("vnoCode", reqHead.vnoCode);

			JSONObject body = new JSONObject();
			body.put("custCode", reqBody.custCode);
			body.put("ssid", reqBody.ssid);
			body.put("mac", reqBody.mac);
			body.put("nasid", reqBody.nasid);
			body.put("wlanapmac", reqBody.wlanapmac);
			body.put("gisx", paramsFromAp.get("gisx"));
			body.put("gisy", paramsFromAp.get("gisy"));
			body.put("wlanacname", paramsFromAp.get("wlanacname"));
			body.put("wlanacip", paramsFromAp.get("wlanacip"));

			// 这里做了下非空判断
			String mac = StringUtil.isNotEmpty(paramsFromAp
					.get("wlanusermac")) ? paramsFromAp
					.get("wlanusermac") : paramsFromAp
					.get("wlanparameter");
			// Prefers wlanusermac and falls back to wlanparameter when the former is null or
			// empty.
			body.put("wlanusermac", mac);

			body.put("apmac", paramsFromAp.get("apmac"));
			body.put("pass", reqBody.pass);
			body.put("BASIP", paramsFromAp.get("BASIP"));
			body.put("USERIP", paramsFromAp.get("USERIP"));
			// The body's ip is the access point's wlanuserip, not reqBody.ip.
			body.put("ip", paramsFromAp.get("wlanuserip"));

			JSONObject packet = new JSONObject();
			packet.put("head", head);
			packet.put("body", body);

			// If building the request body throws, an empty string is still sent.
			json = packet.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// env is whatever was passed to the constructor; WifiService.init passes null, which is
		// fine: env.url is the static AppEnvironment.url.
		LoginThread t = new LoginThread(handler, env.url, json, paramsFromAp, reqBody.custCode, context, mTimeOut);
		
		t.setEnv(env).setTimeout(1).setCustCode(reqBody.custCode);
		TaskExecutor.execute(t);

		// Returns the initial empty string; the outcome of the request does not come back through
		// this return value.
		return result;
	}

	/**
	 * 注册
	 * @param reqHead
	 * @param reqBody
	 */
	public static void register(Handler handler, ReqHead reqHead, ReqBody reqBody, int mTimeOut) {
		// Static, so it needs no RequestSender instance; unlike logon, the body carries only
		// ReqBody fields, including mobilephone and acip.
		String json = "";

		try {
			JSONObject head = new JSONObject();
			head.put("action", reqHead.action);
			head.put("vnoCode", reqHead.vnoCode);

			JSONObject body = new JSONObject();
			body.put("custCode", reqBody.custCode);
			body.put("mobilephone", reqBody.mobilephone);
			body.put("ssid", reqBody.ssid);
			body.put("mac", reqBody.mac);
			body.put("ip", reqBody.ip);
			body.put("apmac", reqBody.apmac);
			body.put("acip", reqBody.acip);
			body.put("pass", reqBody.pass);

			JSONObject packet = new JSONObject();
			packet.put("head", head);
			packet.put("body", body);

			json = packet.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SimpleRequestThread t = new SimpleRequestThread(handler, AppEnvironment.url, json, mTimeOut);
		
		TaskExecutor.execute(t);
	}
	
	//网络连接后，判断是否登录系统，根据本机ip地址判断，如果不一致需要重新登录
	public static String getIpAddress(Context context){
		String ip = "";
		WifiInfoHelper helper = new WifiInfoHelper(context);
		int ipAddress = helper.getIpAddress();
		// The int holds the address low byte first, so each octet is masked out in turn:
		// 0x0101A8C0 gives 192.168.1.1. The unsigned shift keeps the last octet non-negative when
		// it is 128 or more.
		ip = (ipAddress & 0xFF)+ "." + ((ipAddress >> 8) & 0xFF) + "."+ ((ipAddress >> 16) & 0xFF) + "."+ (ipAddress >>> 24);
		
		return ip;
	}
	
}
