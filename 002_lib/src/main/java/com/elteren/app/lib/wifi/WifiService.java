package com.elteren.app.lib.wifi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.elteren.app.lib.common.inter.AppConstants;
import com.elteren.app.lib.common.inter.WifiServiceBase;
import com.elteren.app.lib.common.util.AppUtils;
import com.elteren.app.lib.common.util.HttpResVO;
import com.elteren.app.lib.common.util.HttpURLConnClient;
import com.elteren.app.lib.common.util.NetworkUtils;
import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.common.util.StringUtil;
import com.elteren.app.lib.common.util.WifiInfoHelper;
import com.elteren.app.lib.protocol.ReqBody;
import com.elteren.app.lib.protocol.ReqHead;

import java.util.HashMap;

@SuppressLint("DefaultLocale")
public final class WifiService extends WifiServiceBase
{
	public WifiService()
	{
		// Uses the static context, which is still null when getInstance runs before init.
		wifiHelper = new WifiInfoHelper(context);
	}

	private WifiService(Context czContext)
	{
		context=czContext;
		wifiHelper = new WifiInfoHelper(context);
	}

	private static WifiService instance = null;
	private static WifiInfoHelper wifiHelper;
	private static int curNetType=-1;
	private static RequestFactory requestFactory;

	ServiceConnection connection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
		}

		public void onServiceDisconnected(ComponentName name)
		{
			AppUtils.log(this, "已断开绑定HeartbeartService");
		}
	};

	/**
	 * The first call fixes both the context and the request factory; later calls with another
	 * context change neither.
	 */
	public static WifiService init(Context czContext)
	{
		if (instance == null)
			instance = new WifiService(czContext);
		if (requestFactory == null)
			requestFactory = new RequestFactory(wsmpUrl, context,null);

		return instance;
	}

	public static WifiService getInstance()
	{
		if (instance == null)
		{
			instance = new WifiService();
		}
		return instance;
	}

	// get the current ssid
	private static String currentSsid()
	{
		// A new helper is built on every call so the SSID is read fresh rather than cached.
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getSSID();
	}

	// get the current bssid
	private static String currentBssid()
	{
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getBSSID();
	}

	// get the params from the url
	private static HashMap<String,String> parseQuery(String queryString)
	{
		HashMap<String,String> paramsMap = new HashMap<String,String>();
		try
		{
			// Everything after the first '?' is split on '&'; with no '?' the whole string is
			// parsed. A key with no value maps to "", and a repeated key keeps the last value.
			String[] querys = queryString.substring(queryString.indexOf("?") + 1).split("&");
			for (String query : querys)
			{
				try
				{
					// Values that contain '=' are cut at the second '=', since only params[1] is
					// kept.
					String[] params = query.split("=");
					if (params.length == 1)
					{
						paramsMap.put(params[0],"");
					}
					else
					{
						paramsMap.put(params[0], params[1]);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return paramsMap;
	}

	// store the params of the querystring
	private static String storeParams(String queryString)
	{
		if (StringUtil.isNotEmpty(queryString))
		{
			apParams = parseQuery(queryString);
			// A default nasid is supplied when the portal query has none.
			if (! apParams.containsKey("nasid"))
			{
				apParams.put("nasid","2322");
			}
			try
			{
				// The SSID reported by Android may be wrapped in double quotes, so they are
				// stripped.
				ssid=currentSsid().replace("\"","");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return queryString;
	}

    // check if the ssid is connected
	private static boolean isConnectedToTargetSsid()
	{
		String connectedWlan = "";
		boolean isTargetWlan = false;

		try
		{
			connectedWlan = currentSsid();

			if (StringUtil.isNotEmpty(connectedWlan))
			{
				if (StringUtil.isNotEmpty(connectedWlan.toUpperCase()))
				{
					// This is a case-insensitive substring match, so an empty target SSID matches
					// any network.
					if (0 <= connectedWlan.toUpperCase().indexOf(ssid.toUpperCase()))
					{
						isTargetWlan = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return isTargetWlan;
	}

	@SuppressLint("UseValueOf")
	@Override
	protected void login(Handler handler, String phoneno, String passwd, int method)
	{
		// fill the request head
		ReqHead reqHead = new ReqHead();
		reqHead.action="login";
		reqHead.vnoCode=vnoCode;

		// fill the body
		ReqBody reqBody = new ReqBody();
		reqBody.custCode=phoneno;
		try
		{
			// Any failure here leaves the remaining network fields unset, but the request is still
			// sent.
			reqBody.ssid=ssid.replace("\"","");
			reqBody.mac=RequestFactory.getMacAddress2(context.getApplicationContext()).toUpperCase();
			reqBody.ip=RequestFactory.getIpAddress(context.getApplicationContext());
			reqBody.bssid=currentBssid();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		reqBody.pass=passwd;

		// send the authenticate request
		String res=requestFactory.sendLogin(handler,apParams,reqHead,reqBody,context,method);

		AppUtils.logResult(this, res);

		return ;
	}

	protected void register(Handler handler, String phoneno, String passwd, int method)
	{
		// fill the head
		ReqHead reqHead = new ReqHead();
		reqHead.action="reg";
		reqHead.vnoCode=vnoCode;
		reqHead.desKey="";

		// fill the body
		ReqBody reqBody = new ReqBody();
		reqBody.custCode=phoneno;
		reqBody.mobilephone=phoneno;
		reqBody.pass=passwd;

		RequestFactory.sendRegister(handler, reqHead, reqBody, method);

		return ;
	}

	@Override
	public void logout(Handler handler, String custCode, int method)
	{
		// fill the request head
		ReqHead reqHead = new ReqHead();
		reqHead.action="logout";
		reqHead.vnoCode=vnoCode;
		reqHead.desKey="";

		// fill the body
		ReqBody reqBody = new ReqBody();
		reqBody.custCode=custCode;
		reqBody.mac=RequestFactory.getMacAddress2(context).toUpperCase();
		// A stored wlanuserip takes precedence over the device's current IP.
		reqBody.ip=StringUtil.isNotEmpty(SettingUtility.getWlanuserip())?SettingUtility.getWlanuserip():RequestFactory.getIpAddress(context);
		reqBody.wlanapmac=currentBssid();
		reqBody.wlanacname=StringUtil.isNotEmpty(apParams.get("wlanacname"))?apParams.get("wlanacname"):SettingUtility.getWlanacname();
		reqBody.wlanacip=apParams.get("wlanacip");
		reqBody.acip=StringUtil.isNotEmpty(apParams.get("wlanacip"))?apParams.get("wlanacip"):SettingUtility.getWlanacip();

		String res=requestFactory.sendLogout(handler, reqHead, reqBody, method);

		AppUtils.log(this, res);

		return ;
	}

	public static void setSSID(String SSID)
	{
		WifiServiceBase.ssid=SSID;
		return ;
	}

	public static int getCurNetType()
	{
		curNetType=NetworkUtils.getNetType(context);

		return curNetType;
	}

	// check if the network is available
	protected static boolean isNetworkAvailable()
	{
		return NetworkUtils.isNetworkAvailable(context);
	}

	// check if we are connected to the wifi
	protected static boolean checkWifi()
	{
		boolean res=false;
		try
		{
			String current=currentSsid();
			if (StringUtil.isNotEmpty(current.toUpperCase()))
			{
				if (0 <= current.toUpperCase().indexOf(ssid.toUpperCase()))
					res=true;
			}
		}
		catch(Exception e)
		{
			if (AppConstants.debug)
				e.printStackTrace();
		}

		return res;
	}

	// probe the wsmp service status; the request always waits up to 5000 ms
	public final int probeNetwork(int timeout)
	{
		getInstance();
		String host=AppConstants.defaultHost;
		if (StringUtil.isNotEmpty(SettingUtility.getHost()))
			host=SettingUtility.getHost();
		// The timeout argument is ignored; the GET always uses 5000 ms.
		HttpResVO vo=HttpURLConnClient.doGet(host, 5000);
		String wlanparameter;

		if (StringUtil.isNotEmpty(vo.getResult()))
		{
			wlanparameter=vo.getResult();
			if (StringUtil.isNotEmpty(wlanparameter))
			{
				// The response is treated as a portal redirect only when it names at least one of
				// these known portal keys.
				if (wlanparameter.contains("wlanacname")||wlanparameter.contains("wlanapmac")|| wlanparameter.contains("wlanuserip")||
					wlanparameter.contains("ssid") ||wlanparameter.contains("apmac") ||wlanparameter.contains("NASID") ||
					wlanparameter.contains("nasid")|| wlanparameter.contains("BASIP")|| wlanparameter.contains("USERIP")|| wlanparameter.contains("gwip"))
				{
					storeParams(wlanparameter);
				}
			}
		}

		// Net type 2 returns -30 for an HTTP 200 and -31 otherwise, without checking the SSID.
		if (2==getCurNetType())
		{
			if (vo.getCode()==200)
			{
				return 	-30;
			}
			else
			{
				return 	-31;
			}
		}
		else if (1 == getCurNetType())
		{
			if (isConnectedToTargetSsid())
			{
				wlanparameter=vo.getResult();
				if (StringUtil.isNotEmpty(wlanparameter))
				{
					// Returns 0 when the portal-reported user IP equals the device IP, 4 when it
					// differs, and 3 when the parameters lack wlanacname.
					if (0 <= wlanparameter.indexOf("wlanuserip") && 0 <= wlanparameter.indexOf("wlanacname") && 0 <= wlanparameter.indexOf("ssid"))
					{
						String iproc=RequestFactory.getIpAddress(context.getApplicationContext());
						if (StringUtil.isNotEmpty(apParams.get("wlanacname")))
						{
							if (StringUtil.isNotEmpty(apParams.get("wlanuserip")) && apParams.get("wlanuserip").equals(iproc))
							{
								return 0;
							}
							else
							{
								return 4;
							}
						}
						else
						{
							return 3;
						}
					}
					else if ("/".equals(wlanparameter))
					{
						return 1;
					}
					else if (AppConstants.defaultHost.equals(wlanparameter))
					{
						return 1;
					}
					else
					{
						return 888;
					}
				}
				else
				{
					// With an empty body, an HTTP 200 is reported as 1.
					if (vo.getCode() == 200)
					{
						return 1;
					}
					if ("810".equals(vo.getCode()))
					{
						return 810;
					}
					else if ("811".equals(vo.getCode()))
					{
						return 811;
					}
					else if ("802".equals(vo.getCode()))
					{
						return 802;
					}
					else
					{
						return 888;
					}
				}
			}
			else
			{
				// Net type 1 on a different SSID returns -20 for HTTP 200 and -21 otherwise; any
				// other net type returns 888.
				if (vo.getCode() == 200)
				{
					return -20;
				}
				else
				{
					return -21;
				}
			}
		}
		else
		{
			return 888;
		}
	}
}
