/*
 * Wraps the default SharedPreferences with typed get and put calls keyed by string. The
 * preferences object and one editor are created on first use and cached statically, so the Context
 * of that first call decides the store. Every put commits synchronously before returning.
 */
package com.elteren.app.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefUtil {
	/** SharedPreferences的一个辅助类，省去了每次key和数据类型 */
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;

	private static synchronized SharedPreferences.Editor getEditor(Context context) {
		if(editor==null){
			// Later calls reuse this single editor, so every write goes through one shared editor
			// instance.
			editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();  
		}
		return editor;
	}
	
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {//调用PreferenceManager 的getDefaultSharedPreferences获得到SharedPreferences对象
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs;
	}
	
	public static void resetInt(Context context, String key, int defval) {
		getEditor(context).putInt(key, 0).commit();
	}
	/** 根据key获得相应的数值，如果不存在，则返回defval */
	public static long getLong(Context context, String key, long defval) {
		return getPrefs(context).getLong(key, defval);
	}
	/** 根据key获得相应的数值，如果不存在，则返回defval */
	public static Boolean getBoolean(Context context, String key, Boolean defval) {
		return getPrefs(context).getBoolean(key, defval);
	}
	/** 根据key获得相应的String，如果不存在，则返回defval */
	public static String getString(Context context, String key, String defval) {
		return getPrefs(context).getString(key, defval);
	}

	/** 存储key-value对 */
	public static void putLong(Context context, String key, long value) {
		// The boolean result of commit is ignored, so a failed write is not reported.
		getEditor(context).putLong(key, value).commit();		
	}
	/** 存储key-value对 */
	public static void putBoolean(Context context, String key, Boolean value) {
		getEditor(context).putBoolean(key, value).commit();
	}
	/** 存储key-value对 */
	public static void putString(Context context, String key, String value) {		
		getEditor(context).putString(key, value).commit();
	}
	
}
