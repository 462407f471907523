/*
 * Provides named getter and setter pairs for app settings, each mapped to a fixed key in the
 * default SharedPreferences through PrefUtil. Every call gets its Context from
 * AppEnvironment.context, so that field must be set before any method here runs. A getter returns
 * a fixed default when its key is absent. Several key names differ from the method names, so
 * search by key when reading stored data.
 */
package com.elteren.app.lib.common.util;

import android.content.Context;

import com.elteren.app.lib.common.inter.AppEnvironment;

public class SettingUtility {
	/**
	 * The private constructor keeps the class static-only.
	 */
	private SettingUtility() {
	};
	
	private static Context getContext(){
		// Returns whatever Context AppEnvironment holds; PrefUtil uses it only on its first call,
		// when it caches the preferences.
		return AppEnvironment.getContext();
		
	}
	/*----自定义获取与存储的具体方法-----------------------------------------------------------------------------------*/
	//apinfo
		public static void setApInfo(String apinfo){
			PrefUtil.putString(getContext(), "apinfo", apinfo);
		}
		public static String getApInfo(){
			return PrefUtil.getString(getContext(), "apinfo", "");
		}//end apinfo
	//Wifipwd
		public static void setWifipwd(String Wifipwd){
			PrefUtil.putString(getContext(), "Wifipwd", Wifipwd);
		}
		public static String getWifipwd(){
			return PrefUtil.getString(getContext(), "Wifipwd", "");
		}//end Wifipwd
	//ssid
		public static void setSsid(String ssid){
			PrefUtil.putString(getContext(), "ssid", ssid);
		}
		public static String getSsid(){
			return PrefUtil.getString(getContext(), "ssid", "");
		}//end ssid
	//userid
		public static void setUserId(String user_id){
			// Stored under the key user_id.
			PrefUtil.putString(getContext(), "user_id", user_id);
		}
		public static String getUserId(){
			return PrefUtil.getString(getContext(), "user_id", "");
		}//end userid
	//IsSafe
		public static void setIsSafe(boolean IsSafe){
			// The key IsSafe starts with a capital I; a read that uses a different case finds
			// nothing and returns false.
			PrefUtil.putBoolean(getContext(), "IsSafe", IsSafe);
		}
		public static boolean getIsSafe(){
			return PrefUtil.getBoolean(getContext(), "IsSafe", false);
		}//end IsSafe
		
	//Debug
		public static void setIsDebug(boolean isDebug){
			PrefUtil.putBoolean(getContext(), "isDebug", isDebug);
		}
		public static boolean getIsDebug(){
			// The key is isDebug with a lowercase i, unlike IsSafe above.
			return PrefUtil.getBoolean(getContext(), "isDebug", false);//默认false
		}//end Debug

	//username
		public static void setUsername(String username){
			PrefUtil.putString(getContext(), "username", username);
		}
		public static String getUsername(){
			return PrefUtil.getString(getContext(), "username", "");
		}//end username
		
		
	//Wsmpid
		public static void setWsmpUserUUID(String WsmpUserUUID){
			PrefUtil.putString(getContext(), "WsmpUserUUID", WsmpUserUUID);
		}
		public static String getWsmpUserUUID(){
			return PrefUtil.getString(getContext(), "WsmpUserUUID", "");
		}//end wsmpid
		
	//Wsmpurl
		public static void setWsmpurl(String wsmpurl){
			PrefUtil.putString(getContext(), "wsmpurl", wsmpurl);
		}
		public static String getWsmpurl(){
			return PrefUtil.getString(getContext(), "wsmpurl", "");
		}//end Wsmpurl
		
	//Vnocode
		public static void setVnoCode(String vnocode){
			PrefUtil.putString(getContext(), "vnocode", vnocode);
		}
		public static String getVnoCode(){
			return PrefUtil.getString(getContext(), "vnocode", "");
		}//end Vnocode
	
	//refreshTime
		public static void setRefreshTime(long lastrefreshtime){
			// Takes a millisecond time value, matching the current-time default in getRefreshTime.
			PrefUtil.putLong(getContext(), "refreshTime", lastrefreshtime);
		}
		public static long getRefreshTime(){
			// An unset refreshTime returns the current time, so a first read looks as if a refresh
			// just happened.
			return PrefUtil.getLong(getContext(), "refreshTime",System.currentTimeMillis());
		}
	//password
		public static void setPassword(String pwd){
			PrefUtil.putString(getContext(), "password", pwd);
		}
		public static String getPassword(){
			return PrefUtil.getString(getContext(), "password","");
		}//end password
	//设置返回码
	public static void setHttpCode(String code)
	{
		PrefUtil.putString(getContext(), "HttpCode", code);
	}
	
	//获得返回码
	public static String getHttpCode()
	{
		// Defaults to the text -1 when no code has been stored.
		return PrefUtil.getString(getContext(), "HttpCode", "-1");
	}
	//AccountAvatar
		public static void setAccountAvatar(String avatar){
			// Stored under the key avatar.
			PrefUtil.putString(getContext(), "avatar", avatar);
		}
		public static String getAccountAvatar(){
			return PrefUtil.getString(getContext(), "avatar","");
		}//end AccountAvatar
	//NickName
		public static void setNickName(String name){
			// Stored under the key nick_name.
			PrefUtil.putString(getContext(), "nick_name", name);
		}
		public static String getNickName(){
			return PrefUtil.getString(getContext(), "nick_name","");
		}//end NickName
	//PhoneId
		public static void setPhoneId(String id){
			PrefUtil.putString(getContext(), "phoneid", id);
		}
		public static String getPhoneId(){
			return PrefUtil.getString(getContext(), "phoneid","");
		}//end PhoneId
		
	//host
		public static void setHost(String host){
			// The key is redirect_host.
			PrefUtil.putString(getContext(), "redirect_host", host);
		}
		public static String getHost(){
			return PrefUtil.getString(getContext(), "redirect_host","");
		}//end host
		
	//Clientid
		public static void setGeXinClientid(String clientid){
			// The getter for this key is getClientid, without the GeXin prefix that the setter
			// uses.
			PrefUtil.putString(getContext(), "clientid", clientid);
		}
		public static String getClientid(){
			return PrefUtil.getString(getContext(), "clientid","");
		}//end clientid
	//sended
		public static void setGeXinIsSended(Boolean sended){
			// The Boolean is unboxed when written, so it needs a non-null value.
			PrefUtil.putBoolean(getContext(),"sended", sended);
		}
		public static boolean getGeXinIsSended(){
			return PrefUtil.getBoolean(getContext(), "sended", false);//默认false
		}//end sended
		
    //Comment
		// 收到的评论个数
		public static void clearCommentToMeCount() {
			// Stores 0 under the key commenttome.
			PrefUtil.resetInt(getContext(), "commenttome", 0);
		}//end Comment
	//ap位置信息	
		public static void setApLocationInfo(String locInfo){
			// The key is APLocInfo.
			PrefUtil.putString(getContext(), "APLocInfo", locInfo);
		}
		
		public static String getApLocationInfo(){
			return PrefUtil.getString(getContext(), "APLocInfo","");
		}//end ap位置信息
	//用户信息	
		public static void setUserInfo(String userinfo){
			// LoginThread writes the user code here after a reply with retflag 0.
			PrefUtil.putString(getContext(), "userinfo", userinfo);
		}
		
		public static String getUserInfo(){
			return PrefUtil.getString(getContext(), "userinfo","");
		}//end 用户信息
	
	//应用id	
		public static void setAppid(String appid){
			// appid, modulus and exponent are stored as opaque strings under keys of the same
			// names.
			PrefUtil.putString(getContext(), "appid", appid);
		}
		
		public static String getAppid(){
			return PrefUtil.getString(getContext(), "appid","");
		}//end 应用id
		//模数	
		public static void setModulus(String modulus){
			PrefUtil.putString(getContext(), "modulus", modulus);
		}
		
		public static String getModulus(){
			return PrefUtil.getString(getContext(), "modulus","");
		}//end 模数
		//指数
		public static void setExponent(String exponent){
			PrefUtil.putString(getContext(), "exponent", exponent);
		}
		
		public static String getExponent(){
			return PrefUtil.getString(getContext(), "exponent", "");
		}//end 指数
		
		//wlanacname
		public static void setWlanacname(String wlanacname){
			// LoginThread also writes here after a successful login, using its wlanacname request
			// parameter.
			PrefUtil.putString(getContext(),"wlanacname", wlanacname);
		}
		public static String getWlanacname(){
			return PrefUtil.getString(getContext(), "wlanacname", "");
		}//end
	//设置wlanacip
	public static void setWlanacip(String wlanacip)
	{
		// wlanacip and wlanuserip below use keys equal to their names.
		PrefUtil.putString(getContext(), "wlanacip", wlanacip);
	}
	
	//获得wlanacip
	public static String getWlanacip()
	{
		return PrefUtil.getString(getContext(), "wlanacip", "");
	}
	
	
	//设置wlanuserip
	public static void setWlanuserip(String wlanuserip)
	{
		PrefUtil.putString(getContext(), "wlanuserip", wlanuserip);
	}
	
	//获得wlanuserip
	public static String getWlanuserip()
	{
		return PrefUtil.getString(getContext(), "wlanuserip", "");
	}
	//工作时间
		public static void setGZS(String gz) {
			// The key is GZSJ, not GZS.
			PrefUtil.putString(getContext(), "GZSJ", gz);
		}
		public static String getGZS() {
			return PrefUtil.getString(getContext(), "GZSJ", "");
		}//end工作时间
	//errors
	public synchronized static void setErrors(String time){
		// setErrors and getErrors are synchronized on the SettingUtility class, so a read through
		// one does not interleave with a write through the other.
		PrefUtil.putString(getContext(),"errors",time);
	}
	
	public synchronized static String getErrors(){
		return PrefUtil.getString(getContext(), "errors", "");
	}//end errors
	
	//ssids
		public static void setSsids(String ssid){
			// The key is ssids, separate from the ssid key above.
			PrefUtil.putString(getContext(),"ssids", ssid);
		}
		
		public static String getSsids(){
			return PrefUtil.getString(getContext(), "ssids", "");
		}//end
}
