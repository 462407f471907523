/*
 * Static facade over the WifiService singleton: each call forwards to WifiService.getInstance() or
 * reads and writes stored values through SettingUtility. checkEnv repeats network probes until one
 * gives a result other than -1. getConnectedHotIP lists addresses from the kernel ARP table. The
 * getters expose the singleton's shared url, vendor number, target SSID and access-point parameter
 * map.
 */
package com.elteren.app.lib.wifi;

import android.content.Context;
import android.os.Handler;

import com.elteren.app.lib.common.inter.NetConfig;
import com.elteren.app.lib.common.util.AppLog;
import com.elteren.app.lib.common.util.SettingUtility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WifiInterface {
	
	public static void initEnv(String url, String ssid, String vendorNo){
		WifiService.initEnv(url, ssid, vendorNo);
	}
	
	public static void init(Context context) {
		WifiService.init(context);
	}
	
	/**
	 * 上网登录
	 * @param handler
	 * @param mobilephone 用户手机号码
	 * @param pass 用户密码（验证码）
	 * @param timeOutMillis 超时时间 单位:毫秒
	 */
	public static void wifiLogon(Handler handler, String mobilephone, String pass, int timeOutMillis) {
		WifiService ws = WifiService.getInstance();
		ws.logon(handler,mobilephone,pass,timeOutMillis);
	}
	
	/**
	 * Wifi注册
	 * @param handler
	 * @param mobilephone 用户手机号码
	 * @param pass 用户密码（验证码）
	 * @param timeOutMillis 超时时间 单位:毫秒
	 */
	public static void wifiRegister(Handler handler, String mobilephone, String pass, int timeOutMillis){
		WifiService ws = WifiService.getInstance();
		ws.register(handler, mobilephone, pass, timeOutMillis);
	}

	public static void wifiLogout(Handler quitHandler, String phone, int timeout)
	{
		getWifiSrv().logout(quitHandler, phone, timeout);
	}
	/**
	 * 用户保存用户登录时的信息
	 * @param userinfo
	 */
	public static void setUserInfo(String userinfo){
		// Creates the singleton if it does not exist yet before the user info is stored; the
		// returned instance is not used.
		WifiService.getInstance();
		SettingUtility.setUserInfo(userinfo);
	}
	/**
	 * 获取用户登录时保存的信息
	 * @return
	 */
	public static String getUserInfo(){
		WifiService.getInstance();
		return SettingUtility.getUserInfo();
	}
	/**
	 * 获取Wifi服务
	 * @return
	 */
	public static WifiService getWifiSrv(){
		return WifiService.getInstance();
	}
	/**
	 * 用于判断 手机是否在Wifi环境下
	 * -20 取Doget值状态码200，不在指定ssid的wifi 环境，但是有网络。
	 * -21 取Doget值状态码400或者其它状态码，不在指定ssid的wifi 环境，并且无网络。
	 * -30 取Doget值状态码200，在手机网络下。
	 * -31 取Doget值状态码400或者其它状态码，在手机网络下。
	 * 0 正常
	 * 3 没有 wlanacname
	 * 4 客户端的用户ip和终端获取的不一致
	 * @return
	 */
	public static int checkEnv(int timeOut) {
		WifiService ws = WifiService.getInstance();
		// One attempt per whole 5-second slice plus one: a timeOut of 12000 gives 12000/5000 + 1 =
		// 3 attempts, anything from 0 to 4999 gives one, and -5000 or lower gives none, so -1 is
		// returned.
		int count = timeOut / 5000 + 1;
		int state = -1;
		for (int i = 0; i < count; i++) {
			state = ws.probeNetwork(5000);
			// The first result other than -1 ends the loop; if every attempt gives -1, -1 is
			// returned.
			if (state != -1) {
				break;
			}
		}
		return state;
	}
	
	
	public static void setDebug(boolean b){
		// Switches the library log output and the network layer's debug flag together.
		AppLog.setDebug(b);
		NetConfig.debugEnabled=b;
	}
	
	public static List<String> getConnectedHotIP(){
		List<String> connectedIp = new ArrayList<String>();
		try {
			// Each ARP table line splits on runs of spaces; the first column is taken as the IP.
			// The header line is read past first.
			BufferedReader br = new BufferedReader(new FileReader(
			"/proc/net/arp"));
			br.readLine();
			String line;
			while ((line = br.readLine()) != null) {
				String[] splitted = line.split(" +");
				// Rows with fewer than four columns, such as a blank line, are skipped.
				if (splitted != null && splitted.length >= 4) {
					connectedIp.add(splitted[0]);
				}
			}
			br.close();
			} catch (Exception e) {
			e.printStackTrace();
			}
			return connectedIp;
			}
	
	public static void setPhoneUUID(String phoneUUID){
		SettingUtility.setWsmpUserUUID(phoneUUID);
	}
	
	public static String getPhoneUUID(){
		return SettingUtility.getWsmpUserUUID();
	}
    
    public static void setSSID(String SSID){
        WifiService.getInstance().setSSID(SSID);
    }
    
    public static boolean isNetworkAvailable(){
        return WifiService.getInstance().isNetworkAvailable();
    }
    
    public static String getWsmpUrl(){
    	return WifiService.getInstance().url;
    }
    
    public static String getVnocode(){
    	return WifiService.getInstance().vendorNo;
    }
    
    public static boolean checkWifi(){
    	return WifiService.getInstance().checkWifi();
    }
    
    public static HashMap<String,String> apParamsMap(){
    	// Returns the shared map itself, not a copy, so changes made by the caller are seen by
    	// later logon and logout calls; the next stored redirect replaces the map, leaving this
    	// reference behind.
    	return WifiInterface.getWifiSrv().attributes;
    }
    
    public static String getSettedSsid(){
    	return WifiInterface.getWifiSrv().ssid;
    }
    
    public static int getCurNetType(){
    	return WifiService.getInstance().getCurNetType();
    }
}
