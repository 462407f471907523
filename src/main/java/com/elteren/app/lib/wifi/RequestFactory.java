/*
 * Builds JSON request strings for login, logout and registration and hands each to a request
 * thread run by BackgroundExecutor, so no network work happens on the caller's thread. Every
 * request has the shape {"head":{...},"body":{...}} and is sent to the static AppEnvironment.url.
 * The instance methods attach the AppEnvironment given to the constructor to their threads, while
 * the static sendRegister needs no instance and attaches none. Two static helpers read the device
 * MAC and the IPv4 address from the Wi-Fi service.
 */
package com.elteren.app.lib.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.elteren.app.lib.biz.handler.LoginThread;
import com.elteren.app.lib.biz.handler.SimpleRequestThread;
import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.StringUtil;
import com.elteren.app.lib.common.util.WifiInfoHelper;
import com.elteren.app.lib.protocol.ReqBody;
import com.elteren.app.lib.protocol.ReqHead;
import com.elteren.app.lib.threadpool.BackgroundExecutor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory
{
	private AppEnvironment config;

	public RequestFactory(String wsmpurl, Context czContext, AppEnvironment cnf)
	{
		// Only the environment is kept; it is later passed to each login and logout thread through
		// setEnv.
		this.config=cnf;
	}

	public static String getMacAddress(Context czContext)
	{
		WifiManager 	wifiManager;
		WifiInfo 		wifiInfo;

		wifiManager = (WifiManager) czContext.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	//获取本地IP函数
	public static String getIpAddress(Context czContext)
	{
		String 		ipString="";
		int 		int_ip=0;

		try
		{
			 WifiInfoHelper wifiInfo = new WifiInfoHelper(czContext);
			 int_ip = wifiInfo.getIpAddress();
			 // The Wi-Fi IP integer holds its lowest byte first, so 0x0101A8C0 becomes
			 // 192.168.1.1. The unsigned shift keeps the top byte from turning negative when it is
			 // 128 or more.
			 ipString = (int_ip & 0xFF ) + "." + ((int_ip >> 8 ) & 0xFF) + "." + ( (int_ip >> 16 ) & 0xFF) + "." + ( int_ip >>> 24 );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Any failure while reading the address returns an empty string.
		return ipString;
	}

	// send login
	public final String sendLogin(Handler handler, HashMap<String,String> paramsMap, ReqHead head, ReqBody body, Context context, int timeout)
	{
		String 					retValue="";
	 	String 					json = "";//用于封装用户填写的内容，最终生成JSON格式的字符串

	 	try
	 	{
	 		JSONObject headNObject = new JSONObject();//创建JSONObject
	 		headNObject.put("action",head.action);
	 		headNObject.put("vnoCode",head.vnoCode);

		 	JSONObject bodyNObj = new JSONObject();
			bodyNObj.put("custCode",body.custCode);
			bodyNObj.put("ssid",body.ssid);
			bodyNObj.put("mac",body.mac);
			bodyNObj.put("wlanapmac",body.wlanapmac);
			// In org.json, put with a null value leaves the key out, so parameters missing from
			// paramsMap are left out of the body.
			bodyNObj.put("gisx",paramsMap.get("gisx"));
			bodyNObj.put("gisy",paramsMap.get("gisy"));
			bodyNObj.put("wlanacname",paramsMap.get("wlanacname"));
			bodyNObj.put("wlanacip",paramsMap.get("wlanacip"));
			// When the map has no wlanusermac, the value falls back to wlanparameter.
			bodyNObj.put("wlanusermac",StringUtil.isNotEmpty(paramsMap.get("wlanusermac"))?paramsMap.get("wlanusermac"):paramsMap.get("wlanparameter"));
			// An apmac from paramsMap takes priority over the one in body.
			bodyNObj.put("apmac",StringUtil.isNotEmpty(paramsMap.get("apmac"))?paramsMap.get("apmac"):body.apmac);
			bodyNObj.put("pass",body.pass);
			bodyNObj.put("BASIP",paramsMap.get("BASIP"));
			bodyNObj.put("USERIP",paramsMap.get("USERIP"));
			// The body's ip and acip are copied from the map's wlanuserip and wlanacip.
			bodyNObj.put("ip",paramsMap.get("wlanuserip"));
			bodyNObj.put("acip",paramsMap.get("wlanacip"));

		 	JSONObject reqJsonObj = new JSONObject();
		 	reqJsonObj.put("head", headNObject);
		 	reqJsonObj.put("body", bodyNObj);
		 	json = reqJsonObj.toString();
	 	}
	 	catch (Exception e)
	 	{

			e.printStackTrace();
		}

		//新建登陆线程，用于向服务器发起登陆请求
		LoginThread task = new LoginThread(handler,AppEnvironment.url,json,paramsMap,body.custCode,context,timeout);
		task.setEnv(config).setTimeout(1).setCustCode(body.custCode);
		BackgroundExecutor.execute(task);

		return retValue;
	}

	// send logout
	public final String sendLogout(Handler handler,ReqHead head,ReqBody body,int timeout)
	{
	 	String json = "";//用于封装用户填写的内容，最终生成JSON格式的字符串
	 	String retValue="";
	 	try
	 	{
	 		JSONObject headNObject = new JSONObject();
	 		headNObject.put("action",head.action);
	 		headNObject.put("vnoCode",head.vnoCode);
	 		// Unlike login and register, the logout head also carries desKey.
	 		headNObject.put("desKey",head.desKey);

	 		JSONObject bodyNObj = new JSONObject();
			// Every logout body field comes from body, not from a parameter map.
			bodyNObj.put("custCode",body.custCode);
			bodyNObj.put("mac", body.mac);
			bodyNObj.put("ip", body.ip);
			bodyNObj.put("acip", body.acip);
			bodyNObj.put("wlanapmac", body.wlanapmac);
			bodyNObj.put("nasid", body.nasid);
			bodyNObj.put("wlanacname", body.wlanacname);
			bodyNObj.put("wlanacip", body.wlanacip);

		 	JSONObject reqJsonObj = new JSONObject();
		 	reqJsonObj.put("head", headNObject);
		 	reqJsonObj.put("body", bodyNObj);
		 	json = reqJsonObj.toString();
	 	}
	 	catch (JSONException e)
	 	{
	 		e.printStackTrace();
	 	}

	 	// 新建注销线程，用于向服务器发起注销请求
	 	SimpleRequestThread task = new SimpleRequestThread(handler,AppEnvironment.url,json,timeout);
		task.setEnv(config).setTimeout(1).setCustCode(body.custCode);
		BackgroundExecutor.execute(task);

		return retValue;
	}

 	// send register
	public static void sendRegister(Handler handler,ReqHead head,ReqBody body,int timeout)
	{
		String json = "";

	 	try
	 	{
	 		JSONObject headNObject = new JSONObject();
	 		headNObject.put("action",head.action);
	 		headNObject.put("vnoCode",head.vnoCode);

	 		JSONObject bodyNObj = new JSONObject();
			bodyNObj.put("custCode",body.custCode);
			bodyNObj.put("mobilephone",body.mobilephone);
			bodyNObj.put("ssid",body.ssid);
			bodyNObj.put("mac",body.mac);
			bodyNObj.put("ip",body.ip);
			bodyNObj.put("apmac",body.apmac);
			bodyNObj.put("acip",body.acip);
			bodyNObj.put("pass",body.pass);

		 	JSONObject reqJsonObj = new JSONObject();
		 	reqJsonObj.put("head", headNObject);
		 	reqJsonObj.put("body", bodyNObj);

		 	json = reqJsonObj.toString();
	 	}
	 	catch (JSONException e)
	 	{

			e.printStackTrace();
		}

	 	// No setEnv call is made here, so the register thread gets no AppEnvironment or custCode
	 	// from this factory.
	 	SimpleRequestThread task = new SimpleRequestThread(handler,AppEnvironment.url,json,timeout);
		BackgroundExecutor.execute(task);
	}
}
