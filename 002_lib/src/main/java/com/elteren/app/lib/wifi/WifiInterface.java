package com.elteren.app.lib.wifi;

import android.content.Context;
import android.os.Handler;

import com.elteren.app.lib.common.inter.AppConstants;
import com.elteren.app.lib.common.inter.WifiServiceBase;
import com.elteren.app.lib.common.util.AppUtils;
import com.elteren.app.lib.common.util.SettingUtility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WifiInterface
{
	public static void setDebug(boolean isDebug)
	{
		AppUtils.setDebug(isDebug);
		AppConstants.debug=isDebug;
	}

	public static void init(Context mInstance)
	{
		WifiService.init(mInstance);

		return ;
	}

	public static void initEnv(String wsmpurl, String ssid, String vnocode)
	{
		WifiService.initEnv(wsmpurl, ssid, vnocode);

		return ;
	}

	public static WifiService getWifiSrv()
	{
		return WifiService.getInstance();
	}

	public static int checkEnv(int timeout)
	{
		WifiService service=WifiService.getInstance();
		int res=-1;
		// Number of probes is timeout/5000 rounded down plus one, so a timeout of 0 still probes
		// once and 12000 gives 3 probes, up to 15000 ms in all.
		int times=timeout/5000+1;

		// each probe waits up to 5000 ms
		for(int i=0;i<times;i++)
		{
			res=service.probeNetwork(5000);
			// Every result except -1 ends the loop; when all probes return -1, -1 is returned.
			if (res != -1)
				break;
		}

		return res;
	}

	public static boolean isNetworkAvailable()
	{
		return WifiService.getInstance().isNetworkAvailable();
	}

	public static int getCurNetType()
	{
		int type=WifiService.getInstance().getCurNetType();

		return type;
	}

	public static void setUserInfo(String userinfo)
	{
		// The getInstance call ensures the singleton exists before the settings are touched; the
		// result itself is not used.
		WifiService.getInstance();
		SettingUtility.setUserInfo(userinfo);

		return ;
	}

	public static String getUserInfo()
	{
		WifiService.getInstance();
		return SettingUtility.getUserInfo();
	}

	public static String getWsmpUrl()
	{
		WifiService.getInstance();
		// The value is the static field on WifiServiceBase, so every instance and caller sees the
		// same URL.
		return WifiServiceBase.wsmpUrl;
	}

	public static String getVnocode()
	{
		WifiService.getInstance();
		return WifiServiceBase.vnoCode;
	}

	public static HashMap<String,String> apParamsMap()
	{
		// The live map is returned, not a copy; changes by the caller show up in later login
		// requests.
		return getWifiSrv().apParams;
	}

	public static void wifiLogon(Handler logonHandler, String username, String password, int timeout)
	{
		getWifiSrv().login(logonHandler, username, password, timeout);

		return ;
	}

	public static void wifiRegister(Handler regHandler, String custCode, String pass, int timeout)
	{
		getWifiSrv().register(regHandler, custCode, pass, timeout);

		return ;
	}

	public static void wifiLogout(Handler quitHandler, String phone, int timeout)
	{
		getWifiSrv().logout(quitHandler, phone, timeout);

		return ;
	}

	// to get the ip address which is connected
	public static List<String> getConnectedHotIP()
	{
		List<String> connectedMachineInfo = new ArrayList<String>();

		try
		{
			BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;

			while ((line = bufferedReader.readLine()) != null)
			{
				// Rows of /proc/net/arp are split on runs of spaces; only rows with at least four
				// columns count, and column 0 holds the IP address. The header row also has four
				// or more columns, so its first word is added as well.
				String[] splitted = line.split(" +");

				if (splitted != null && splitted.length >= 4)
				{
					connectedMachineInfo.add(splitted[0]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return connectedMachineInfo;
	}

	public static void setPhoneUUID(String phoneUUID)
	{
		SettingUtility.setWsmpUserUUID(phoneUUID);

		return ;
	}

	public static String getPhoneUUID()
	{
		return SettingUtility.getWsmpUserUUID();
	}

	public static void setSSID(String SSID)
	{
		getWifiSrv().setSSID(SSID);

		return ;
	}

	public static String getSettedSsid()
	{
		return getWifiSrv().ssid;
	}

	public static boolean checkWifi()
	{
		return getWifiSrv().checkWifi();
	}
}
