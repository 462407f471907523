/*
 * Singleton that probes the network through a captive-portal redirect, keeps the redirect's query
 * parameters and builds login, registration and logout requests from them. Shared state lives in
 * static fields inherited from AppEnvironment: context, url, ssid, vendorNo and attributes, the
 * map that probeNetwork fills through storeParams and that logon and logout read. probeNetwork
 * fetches the redirect location of a probe URL, stores its parameters when it looks like a portal
 * redirect, then maps network type, SSID match and HTTP code to a status number. init must run
 * before logon or logout, since only init creates requestSender and requestFactory; register goes
 * through a static RequestSender method instead.
 */
package com.elteren.app.lib.wifi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.inter.ProbeUrls;
import com.elteren.app.lib.common.util.AppLog;
import com.elteren.app.lib.common.util.HttpResVO;
import com.elteren.app.lib.common.util.HttpURLConnClient;
import com.elteren.app.lib.common.util.NetworkUtil;
import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.common.util.StringUtil;
import com.elteren.app.lib.common.util.WifiInfoHelper;
import com.elteren.app.lib.protocol.ReqBody;
import com.elteren.app.lib.protocol.ReqHead;

import java.util.HashMap;

/**
 * WLAN 环境探测以及登录、注册请求的单例
 */
@SuppressLint("DefaultLocale")
public final class WifiService extends AppEnvironment {

	/**
	 * Created by init or getInstance, whichever runs first.
	 */
	private static WifiService instance = null;
	private static WifiInfoHelper wifiHelper; 
	/**
	 * Last value read by getCurNetType; every call overwrites it.
	 */
	private static int curNetType = -1;
	/**
	 * Set only in init; logon sends through it.
	 */
	private static RequestSender requestSender;
	/**
	 * Set only in init; logout sends through it.
	 */
	private static RequestFactory requestFactory;
	/**
	 * 获取当前网络的类型
	 * @return
	 */
	public static int getCurNetType(){
		curNetType = NetworkUtil.getNetworkType(context);
		return curNetType;
	}
	
	/**
	 * Only a call that finds no instance runs the constructor that stores context; if getInstance
	 * ran earlier, the existing instance is kept and this context reaches only the RequestFactory.
	 * Repeated calls change nothing.
	 */
	public static WifiService init(Context context) {
		if(instance == null) {
			instance = new WifiService(context);
		}
		if(requestSender == null){
			requestSender = new RequestSender(url, AppEnvironment.context,null);
		}
		if (requestFactory == null)
			requestFactory = new RequestFactory(url, context,null);
		return instance;
	}
	/**
	 * Uses the no-argument constructor, which builds its helper on whatever static context is set
	 * at that moment.
	 */
	public static WifiService getInstance() {
		if(instance == null) {
			instance = new WifiService();
		}
		return instance;
	}
	
	public WifiService() {
		wifiHelper = new WifiInfoHelper(context); 
	}
	private WifiService(Context context) {
		this.context = context;
		wifiHelper = new WifiInfoHelper(this.context);
	}
	

	
	private ServiceConnection srvConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			AppLog.debug(this, "已断开绑定HeartbeartService");
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
		}
	};
	
	/**
	 * Replaces the shared wifiHelper with one built on the current static context before reading
	 * the SSID.
	 */
	private static String getCurrentSsid(){
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getSSID();
	}

	// get the current bssid
	private static String currentBssid()
	{
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getBSSID();
	}

	private static HashMap<String,String> parseParams(String paramsUrl) {
		
		String query = "";
		HashMap<String,String> params = new HashMap<String,String>();
		try {
			query = paramsUrl.substring(paramsUrl.indexOf("?") + 1);

			String[] pairs = query.split("&");

			for (String pair : pairs) {
				try {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 1) {
						params.put(keyValue[0], "");
					} else {
						params.put(keyValue[0], keyValue[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A null paramsUrl ends here and yields an empty map.
			e.printStackTrace();
		}
		return params;
	}

	private static String storeParams(String redirectUrl) {
		if (StringUtil.isNotEmpty(redirectUrl)) {

			HashMap<String,String> params = parseParams(redirectUrl);
			// The new map replaces attributes wholesale, so keys from an earlier redirect do not
			// survive.
			attributes = params;
			
			// Keys are case-sensitive: a redirect carrying only NASID still gets the fixed
			// lowercase nasid default.
			if(!attributes.containsKey("nasid")){
				attributes.put("nasid", "2322");
			}
			
			try{
				// Only when no target ssid is set is the current one taken, so a set target stays.
				// Android reports SSIDs wrapped in double quotes; they are stripped so the stored
				// ssid compares with plain names.
				if(ssid == null || ssid.trim().length() == 0)
					ssid = WifiService.getCurrentSsid().replace("\"", "");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		// Returns its input unchanged; probeNetwork does not use the result.
		return redirectUrl;
	}

	/**
	 * 判断当前手机ssid是否匹配
	 * @return
	 */
	private static boolean isSsidMatched(){
		try{
			String curSsid = WifiService.getCurrentSsid();
			if(!StringUtil.isNotEmpty(curSsid)) return false;
			
			String curSsidTemp = curSsid.toUpperCase();
			
			if(!StringUtil.isNotEmpty(curSsidTemp)) return false;
			
			// Case-insensitive substring test: a current SSID of "CMCC-Web" in quotes matches a
			// target of cmcc. An empty target matches any non-empty SSID, and a null target throws
			// and yields false.
			if(curSsidTemp.indexOf(ssid.toUpperCase()) >= 0) return true;
			else return false; 
		}
		catch(Exception ex){
			return false;
		}
	}

	@SuppressLint("UseValueOf")
	@Override
	protected final void logon(Handler handler, String phoneNo, String pass, int mTimeOut) {

		// paramsFromAp is the same map object as attributes, as filled by the last probe;
		// RequestSender.logon reads most access-point keys from it directly.
		HashMap<String,String> paramsFromAp = attributes;

		ReqHead reqHead = new ReqHead();
		reqHead.action = "login";
		reqHead.vnoCode = vendorNo;
		AppLog.info(this, "app.vnocode====0======"+vendorNo);
		
		ReqBody reqBody = new ReqBody();
		reqBody.custCode = phoneNo;
		
		//ssid 再去一次字符串
		reqBody.ssid = WifiService.ssid.replace("\"", "");
		
		//mac
		Context cxt = context.getApplicationContext();
		WifiManager mgr = (WifiManager)cxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mgr.getConnectionInfo();
		// The device MAC is sent upper-case.
		String devMac = wifiInfo.getMacAddress().toUpperCase();
		reqBody.mac = devMac;
		reqBody.ip = RequestSender.getIpAddress(cxt);
		// nasid and the current BSSID, which RequestSender.logon takes from reqBody, are filled
		// only when the last redirect carried wlanacname.
		if(attributes.containsKey("wlanacname")){
			reqBody.nasid = attributes.get("nasid");
			reqBody.wlanapmac = (wifiHelper = new WifiInfoHelper(context)).getBSSID();
			reqBody.wlanacname = attributes.get("wlanacname");
			reqBody.wlanacip = attributes.get("wlanacip");
			reqBody.wlanusermac = attributes.get("wlanusermac");
		}
		reqBody.apmac = attributes.get("apmac");
		reqBody.pass = pass;

		// requestSender stays null until init has run, so init must precede logon.
		String result = requestSender.logon(handler, paramsFromAp, reqHead, reqBody,context,mTimeOut);

		AppLog.info(this, result);
	}

	protected final void register(Handler handler, String phoneNo, String pass, int mTimeOut) {

		ReqHead reqHead = new ReqHead();
		reqHead.action = "reg";
		reqHead.vnoCode = vendorNo;
		reqHead.desKey = "";
		ReqBody reqBody = new ReqBody();
		// The phone number serves as both custCode and mobilephone; the static
		// RequestSender.register is used, so registration does not depend on init.
		reqBody.custCode = phoneNo;
		reqBody.mobilephone = phoneNo;
		reqBody.pass = pass;
		
		RequestSender.register(handler, reqHead, reqBody,mTimeOut);
	}

	@Override
	public void logout(Handler handler, String custCode, int timeout)
	{
		// fill the request head
		ReqHead reqHead = new ReqHead();
		reqHead.action="logout";
		reqHead.vnoCode=vendorNo;
		reqHead.desKey="";

		// fill the body
		ReqBody reqBody = new ReqBody();
		reqBody.custCode=custCode;
		reqBody.mac=RequestFactory.getMacAddress(context).toUpperCase();
		// Prefers the user IP saved in settings and falls back to the device's current address.
		reqBody.ip=StringUtil.isNotEmpty(SettingUtility.getWlanuserip())?SettingUtility.getWlanuserip():RequestFactory.getIpAddress(context);
		reqBody.wlanapmac=currentBssid();
		// A non-empty value from the last redirect wins over the one saved in settings; acip
		// follows the same rule, while wlanacip takes the redirect value as is.
		reqBody.wlanacname=StringUtil.isNotEmpty(attributes.get("wlanacname"))?attributes.get("wlanacname"):SettingUtility.getWlanacname();
		reqBody.wlanacip=attributes.get("wlanacip");
		reqBody.acip=StringUtil.isNotEmpty(attributes.get("wlanacip"))?attributes.get("wlanacip"):SettingUtility.getWlanacip();

		// requestFactory exists only after init.
		String res=requestFactory.sendLogout(handler, reqHead, reqBody, timeout);

		AppLog.info(this, res);
	}
	
	public static void setSSID(String SSID){
		ssid = SSID;
	}

	/**
	 * 根据当前网络类型和ssid判断是否在指定的wifi环境下<br>
	 * -20 取Doget值状态码200，不在指定ssid的wifi 环境，但是有网络。<br>
	 * -21 取Doget值状态码400或者其它状态码，不在指定ssid的wifi 环境，并且无网络。<br>
	 * -30 取Doget值状态码200，在手机网络下。<br>
	 * -31 取Doget值状态码400或者其它状态码，在手机网络下。<br>
	 * 如果在指定的wifi环境，通过ssid, 外网探测地址<br>
	 * 和服务端探测地址判断用户是否需要登录。<br>
	 * 0 正常<br> 
	 * 3 没有 wlanacname <br>
	 * 4 客户端的用户ip和终端获取的不一致<br>
	 * @return
	 */
	public final int probeNetwork(int mTimeOut) {
		
		getInstance();
		
		int timeOut= 5 * 1000;
	
		String probeUrl = ProbeUrls.probeUrl;
		String host = SettingUtility.getHost();
		
		// A non-empty host saved in settings replaces the default probe URL.
		if(StringUtil.isNotEmpty(host)) probeUrl = SettingUtility.getHost();
		
		HttpResVO httpVO = HttpURLConnClient.fetchRedirectLocation(probeUrl, timeOut);

		String redirectUrl = httpVO.getResult();
		if (StringUtil.isNotEmpty(redirectUrl)) {
			
			if(StringUtil.isNotEmpty(redirectUrl)){
				// Parameters are stored only when the redirect names at least one of these
				// markers; otherwise attributes keeps the values of an earlier probe.
				if (StringUtil.isNotEmpty(redirectUrl)
						&& (redirectUrl.contains("wlanacname")
								|| redirectUrl.contains("wlanapmac")
								|| redirectUrl.contains("wlanuserip")
								|| redirectUrl.contains("ssid")
								|| redirectUrl.contains("apmac")
								|| redirectUrl.contains("NASID")
								|| redirectUrl.contains("nasid")
								|| redirectUrl.contains("BASIP")
								|| redirectUrl.contains("USERIP")
								|| redirectUrl.contains("gwip") )) {
	
					WifiService.storeParams(redirectUrl);
				}
			}
		}		
		
		if(2 == getCurNetType() ){
			// 在手机网络下
			if(httpVO.getCode() == 200) return -30;
			else return -31;
		}
		else if(1 == getCurNetType()){
			// 它也只有是支持wifi的手机才能拨号，但可能不是指定的ssid环境
			if(!WifiService.isSsidMatched()){
				// Wrong SSID: -20 when the probe got HTTP 200, -21 for any other code.
				if(httpVO.getCode() == 200) return -20;
				else return -21;
			}
			else{
				String rawData = httpVO.getResult();
				if(StringUtil.isNotEmpty(httpVO.getResult())){
					if(rawData.indexOf("wlanuserip") >= 0
							&& rawData.indexOf("wlanacname") >= 0
							&& rawData.indexOf("ssid") >= 0){
						String ip = RequestSender.getIpAddress(context.getApplicationContext());
						if(!StringUtil.isNotEmpty(AppEnvironment.attributes.get("wlanacname"))){
							return 3;
						}else if(StringUtil.isNotEmpty(AppEnvironment.attributes.get("wlanuserip"))
								&&AppEnvironment.attributes.get("wlanuserip").equals(ip)){
							return 0;
						}
						else{
							return 4;
						}
					}
					else if("/".equals(rawData)){
						// A redirect to "/" or back to the default probe URL counts as state 1.
						return 1;
					}
					else if(ProbeUrls.probeUrl.equals(rawData)){
						return 1;
					}
					else{
						return 888;
					}
				}
				else{
					// With no redirect, HTTP 200 gives 1, the codes 810, 811 and 802 pass through
					// unchanged, and any other code gives 888.
					if(httpVO.getCode() == 200) return 1;
					else if(httpVO.getCode() == 810) return 810;
					else if(httpVO.getCode() == 811) return 811;
					else if(httpVO.getCode() == 802) return 802;
					else return 888;
				}
			}
		}
		
		// Reached for any network type other than 1 or 2.
		return 888;
	}
	
	protected static boolean checkWifi(){
		try {
			String curSsid = getCurrentSsid();
			
			// Same substring test as isSsidMatched but without its early null check, so a null
			// SSID throws here and the catch returns false.
			String curSsidTemp = curSsid.toUpperCase();
			
			if(!StringUtil.isNotEmpty(curSsidTemp)) return false;
			
			if(curSsidTemp.indexOf(ssid.toUpperCase()) >= 0) return true;
			else return false; 
		} catch (Exception ex) {
			return false;
		}
	}
	
	protected static boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkConnected(context);
	}
}
