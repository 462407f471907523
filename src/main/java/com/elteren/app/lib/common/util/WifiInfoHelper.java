/*
 * Captures the current Wi-Fi connection details once, in the constructor, and answers IP, BSSID
 * and SSID queries from that snapshot without refreshing it.
 */
package com.elteren.app.lib.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
	private static final String TAG = WifiInfoHelper.class.getName();
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private StringBuffer stringBuffer;

	//初始化并获取当前连接信息
	  public WifiInfoHelper(Context context){
		    stringBuffer = new StringBuffer();  
		    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    // This instance does not see a later network change; create a new one to read fresh
		    // values.
		    wifiInfo = wifiManager.getConnectionInfo();
	  }
	
	public final int getIpAddress() {
	        // Without connection info the IP is 0 and the text getters return NULL.
	        if (wifiInfo == null){
	            return 0;
	        }
	        return wifiInfo.getIpAddress();
	}
	    
	public final String getBSSID() {
	        if (wifiInfo == null){
	            return "NULL";
	        }
	        return wifiInfo.getBSSID();
	}

	public final String getSSID() {
	        if (wifiInfo == null){
	            return "NULL";
	        }
	        return wifiInfo.getSSID();
	}
}
