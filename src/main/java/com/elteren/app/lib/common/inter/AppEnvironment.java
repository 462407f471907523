/*
 * Holds process-wide static settings shared by modules: a request url, vendor and ssid set by
 * initEnv, a Context that SettingUtility reads, and a free-form attribute map.
 */
package com.elteren.app.lib.common.inter;

import android.content.Context;
import android.os.Handler;

import com.elteren.app.lib.common.util.StringUtil;

import java.util.HashMap;

public class AppEnvironment {
	// 各模块间共享的全局属性
	public static HashMap<String, String> attributes = new HashMap<String, String>();
	// 上行指令url
	public static String url;
	// VendorNo
	public static String vendorNo;
	public static String ssid;
	public static Context context;
	
	public static Context getContext() {
		return AppEnvironment.context;
	}
	
	public static void initEnv(String url, String ssid, String vendor){
		// Values that StringUtil.isNotEmpty rejects become defaults, a single space for url and
		// ssid.
		AppEnvironment.url = StringUtil.isNotEmpty(url) ? url : " ";
		AppEnvironment.vendorNo = StringUtil.isNotEmpty(vendor) ? vendor : "";
		AppEnvironment.ssid = StringUtil.isNotEmpty(ssid) ? ssid : " ";
	}
	
	protected void logon(Handler handler, String custCode, String pass, int timeout){
		
	}
	
	protected void logout(Handler handler, String custCode, int timeout){
		
	}

}
