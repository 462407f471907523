package com.elteren.app.lib.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network utility class.
 * 
 */
public final class NetworkUtil {

	private static String TAG = "HttpNetUtil";

	/**
	 * checks whether the device is connected to a network.
	 * 
	 * @param context
	 *            current application context
	 * @return true if the device is connected to a network, false otherwise.
	 */
	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return false;
		}

		// Any network in the CONNECTED state counts, whatever its type.
		NetworkInfo[] infos = conMgr.getAllNetworkInfo();
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
			// An empty list and a null list both report no connection.
			return false;
		}
		return false;
	}

	/** 方 法 名: getNetworkType</br>
	 * 描 述: Gets current netwok type.</br>
	 * 参 数: 参数1 curContext  current application context</br>
	 * 返 回: 1 for WIFI, 2 for MOBILE, -1 for none
	 */
	public static int getNetworkType(Context curContext) {
		// Unlike isNetworkConnected, this does not check for a null ConnectivityManager.
		ConnectivityManager connectivityManager =
			(ConnectivityManager)
			curContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		
		// WIFI is checked first, so a device with both networks up reports WIFI.
		if (wifiNetworkInfo != null
				&& wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			AppLog.info(TAG, "Current net type:  WIFI.");
			// TYPE_WIFI is 1 and the mobile branch returns 2, matching the documented return
			// values.
			return ConnectivityManager.TYPE_WIFI;
		}
		if (mobileNetworkInfo != null
				&& mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			AppLog.info(TAG, "Current net type:  MOBILE.");
			return 2;
		}
		// No connection is logged at error level and always, bypassing the AppLog enabled flag.
		Log.e(TAG, "Current net type:  NONE.");
		return -1;
	}

}
