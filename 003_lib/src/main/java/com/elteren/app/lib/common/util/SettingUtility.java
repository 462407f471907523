package com.elteren.app.lib.common.util;

import android.content.Context;

import com.elteren.app.lib.common.inter.PortalBase;

/**
 * 与用户相关的数据保存
 */
public class SettingUtility {

	private SettingUtility()
	{
		
	}
	
	//设置AP数据
	public static void setApInfo(String apinfo)
	{
		SharedPrefsUtil.put(getContext(), "apinfo", apinfo);
	}
	
	//获得AP数据
	public static String getApInfo()
	{
		return SharedPrefsUtil.get(getContext(), "apinfo", "");
	}
	
	//wifi密码
	public static void setWifipwd(String Wifipwd)
	{
		SharedPrefsUtil.put(getContext(), "Wifipwd", Wifipwd);
	}
	
	//获得wifi密码
	public static String getWifipwd()
	{
		return SharedPrefsUtil.get(getContext(), "Wifipwd", "");
	}
	
	//所指定的连接的WIFI
	public static void setSsid(String ssid)
	{
		SharedPrefsUtil.put(getContext(), "ssid", ssid);
	}
	
	//获得指定的连接的WIFI
	public static String getSsid()
	{
		return SharedPrefsUtil.get(getContext(), "ssid", "");
	}
	
	//UserID
	public static void setUserId(String user_id)
	{
		SharedPrefsUtil.put(getContext(), "user_id", user_id);
	}
	
	//获得UserID
	public static String getUserId()
	{
		return SharedPrefsUtil.get(getContext(), "user_id", "");
	}
	
	//是否安全
	public static void setIsSafe(boolean IsSafe)
	{
		SharedPrefsUtil.put(getContext(), "IsSafe", IsSafe);
	}
	
	//获得是否安全
	public static boolean getIsSafe()
	{
		return SharedPrefsUtil.get(getContext(), "IsSafe", false);
	}
	
	//是否是Debug
	public static void setIsDebug(boolean isDebug)
	{
		SharedPrefsUtil.put(getContext(), "isDebug", isDebug);
	}
	
	//获得是否是Debug
	public static boolean getIsDebug()
	{
		return SharedPrefsUtil.get(getContext(), "isDebug", false);
	}
	
	//UserName
	public static void setUsername(String username)
	{
		SharedPrefsUtil.put(getContext(), "username", username);
	}
	
	//获得UserName
	public static String getUsername()
	{
		return SharedPrefsUtil.get(getContext(), "username", "");
	}
	
	//WsmpUserUUID
	public static void setWsmpUserUUID(String UserUUID)
	{
		SharedPrefsUtil.put(getContext(), "WsmpUserUUID", UserUUID);
	}
	
	//获得WsmpUserUUID
	public static String getWsmpUserUUID()
	{
		return SharedPrefsUtil.get(getContext(), "WsmpUserUUID", "");
	}
	
	//中间服务器域名
	public static void setWsmpurl(String wsmpurl)
	{
		SharedPrefsUtil.put(getContext(), "wsmpurl", wsmpurl);
	}
	
	//获得中间服务器域名
	public static String getWsmpurl()
	{
		return SharedPrefsUtil.get(getContext(), "wsmpurl", "");
	}
	
	//设置供应商代码
	public static void setVnoCode(String vnocode)
	{
		SharedPrefsUtil.put(getContext(), "vnocode", vnocode);
	}
	
	//获得供应商代码
	public static String getVnoCode()
	{
		return SharedPrefsUtil.get(getContext(), "vnocode", "");
	}
	
	//设置刷新时间
	public static void setRefreshTime(long lastrefreshtime)
	{
		SharedPrefsUtil.put(getContext(), "refreshTime", lastrefreshtime);
	}
	
	//获得刷新时间
	public static long getRefreshTime()
	{
		return SharedPrefsUtil.get(getContext(), "refreshTime", System.currentTimeMillis());
	}
	
	//设置密码
	public static void setPassword(String pwd)
	{
		SharedPrefsUtil.put(getContext(), "password", pwd);
	}
	
	//获得密码
	public static String getPassword()
	{
		return SharedPrefsUtil.get(getContext(), "password", "");
	}
	
	//设置返回码
	public static void setHttpCode(String code)
	{
		SharedPrefsUtil.put(getContext(), "HttpCode", code);
	}
	
	//获得返回码
	public static String getHttpCode()
	{
		return SharedPrefsUtil.get(getContext(), "HttpCode", "-1");
	}
	
	//设置用户昵称
	public static void setNickName(String name)
	{
		SharedPrefsUtil.put(getContext(), "nick_name", name);
	}
	
	//获得用户昵称
	public static String getNickName()
	{
		return SharedPrefsUtil.get(getContext(), "nick_name", "");
	}
	
	//设置手机ID
	public static void setPhoneId(String id)
	{
		SharedPrefsUtil.put(getContext(), "phoneid", id);
	}
	
	//获得手机ID
	public static String getPhoneId()
	{
		return SharedPrefsUtil.get(getContext(), "phoneid", "");
	}
	
	//设置host
	public static void setHost(String host)
	{
		SharedPrefsUtil.put(getContext(), "redirect_host", host);
	}
	
	//获得host
	public static String getHost()
	{
		return SharedPrefsUtil.get(getContext(), "redirect_host", "");
	}
	
	//设置GeXin clientid
	public static void setGeXinClientid(String clientid)
	{
		SharedPrefsUtil.put(getContext(), "clientid", clientid);
	}
	
	//获得GeXin clientid
	public static String getClientid()
	{
		return SharedPrefsUtil.get(getContext(), "clientid", "");
	}

	//设置是否GeXinSended
	public static void setGeXinIsSended(Boolean sended)
	{
		SharedPrefsUtil.put(getContext(), "sended", sended);
	}
	
	//获得是否GeXinSended
	public static boolean getGeXinIsSended()
	{
		return SharedPrefsUtil.get(getContext(), "sended", false);
	}
	
	public static void clearCommentToMeCount()
	{
		SharedPrefsUtil.get(getContext(), "commenttome", 0);
	}
	
	//设置AP位置信息
	public static void setApLocationInfo(String locInfo)
	{
		SharedPrefsUtil.put(getContext(), "APLocInfo", locInfo);
	}
	
	//获得AP位置信息
	public static String getApLocationInfo()
	{
		return SharedPrefsUtil.get(getContext(), "APLocInfo", "");
	}
	
	//设置用户登陆成功后返回客户端的信息
	public static void setUserInfo(String userinfo)
	{
		SharedPrefsUtil.put(getContext(), "userinfo", userinfo);
	}
	
	//获得用户登陆成功后返回客户端的信息
	public static String getUserInfo()
	{
		return SharedPrefsUtil.get(getContext(), "userinfo", "");
	}
	
	
	//设置APPID
	public static void setAppid(String appid)
	{
		SharedPrefsUtil.put(getContext(), "appid", appid);
	}
	
	//获得APPID
	public static String getAppid()
	{
		return SharedPrefsUtil.get(getContext(), "appid", "");
	}
	
	
	//设置modulus
	public static void setModulus(String modulus)
	{
		SharedPrefsUtil.put(getContext(), "modulus", modulus);
	}
	
	//获得modulus
	public static String getModulus()
	{
		return SharedPrefsUtil.get(getContext(), "modulus", "");
	}
	
	
	//设置exponent
	public static void setExponent(String exponent)
	{
		SharedPrefsUtil.put(getContext(), "exponent", exponent);
	}
	
	//获得exponent
	public static String getExponent()
	{
		return SharedPrefsUtil.get(getContext(), "exponent", "");
	}
	
	
	
	//设置wlanacname
	public static void setWlanacname(String wlanacname)
	{
		SharedPrefsUtil.put(getContext(), "wlanacname", wlanacname);
	}
	
	//获得wlanacname
	public static String getWlanacname()
	{
		return SharedPrefsUtil.get(getContext(), "wlanacname", "");
	}
	
	
	//设置wlanacip
	public static void setWlanacip(String wlanacip)
	{
		SharedPrefsUtil.put(getContext(), "wlanacip", wlanacip);
	}
	
	//获得wlanacip
	public static String getWlanacip()
	{
		return SharedPrefsUtil.get(getContext(), "wlanacip", "");
	}
	
	
	//设置wlanuserip
	public static void setWlanuserip(String wlanuserip)
	{
		SharedPrefsUtil.put(getContext(), "wlanuserip", wlanuserip);
	}
	
	//获得wlanuserip
	public static String getWlanuserip()
	{
		return SharedPrefsUtil.get(getContext(), "wlanuserip", "");
	}
	
	
	//设置上次请求搜索的时间
	public static void setGZS(String gz)
	{
		SharedPrefsUtil.put(getContext(), "GZSJ", gz);
	}
	
	//获得上次请求搜索的时间
	public static String getGZS()
	{
		return SharedPrefsUtil.get(getContext(), "GZSJ", "");
	}
	
	/**
	 * 保存最近的错误信息到本地
	 */
	public static synchronized void setErrors(String time)
	{
		SharedPrefsUtil.put(getContext(), "errors", time);
	}
	
	//获取本地保存的最近的错误信息
	public static synchronized String getErrors()
	{
		return SharedPrefsUtil.get(getContext(), "errors", "");
	}
	
	
	/**
	 * 把连接的ssid存储起来
	 */
	public static void setSsids(String ssid)
	{
		SharedPrefsUtil.put(getContext(), "ssids", ssid);
	}
	
	//获取存储的连接的ssid
	public static String getSsids()
	{
		return SharedPrefsUtil.get(getContext(), "ssids", "");
	}
	
	private static Context getContext() {
		return PortalBase.getContext();
	}

}
