/*
 * Classifies the device's network state and sends portal login, logout and register requests.
 * checkNetworkState fetches a detection URL and, when the response carries portal redirect
 * parameters, parses them into the inherited attributes map. It then maps the network type, SSID
 * match and those parameters to an integer code. logon and logout build a ReqHead and ReqBody from
 * attributes, ssid, vendorNo, saved settings and device addresses, and pass them to
 * requestBuilder. State is shared through static fields, so getInstance(Context) must run first:
 * it stores the context and creates requestBuilder, which logon and logout use.
 */
package com.elteren.app.lib.portal;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.elteren.app.lib.common.inter.NetConfig;
import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.HttpResVO;
import com.elteren.app.lib.common.util.HttpURLConnClient;
import com.elteren.app.lib.common.util.AppLog;
import com.elteren.app.lib.common.util.NetworkUtil;
import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.common.util.StringUtil;
import com.elteren.app.lib.common.util.WifiInfoHelper;
import com.elteren.app.lib.protocol.ReqBody;
import com.elteren.app.lib.protocol.ReqHead;
import com.elteren.app.lib.wifi.RequestFactory;

import java.util.HashMap;

/**
 * 门户管理类
 */
@SuppressLint("DefaultLocale")
public final class PortalManager extends AppEnvironment {
	/**
	 * Shared singleton; whichever factory method runs first creates it, and later calls return
	 * that same object.
	 */
	private static PortalManager instance = null;

	// 门户请求封装
	private static RequestFactory requestBuilder = null;
	/**
	 * Last value read by getCurNetType; checkNetworkState treats 2 as mobile and 1 as WiFi.
	 */
	private static int curNetType = -1;
	private static WifiInfoHelper wifiHelper = null;

	/**
	 * 获取当前网络类型
	 */
	public static int getCurNetType() {
		curNetType = NetworkUtil.getNetworkType(context);
		return curNetType;
	}

	/**
	 * The context argument is only stored when this call creates the instance, so a later call
	 * with another context keeps the first one; requestBuilder is built once from the url and
	 * context current at that moment.
	 */
	public static PortalManager getInstance(Context context) {
		if (instance == null) {
			instance = new PortalManager(context);
		}
		if (requestBuilder == null) {
			requestBuilder = new RequestFactory(AppEnvironment.url, AppEnvironment.context, null);
		}
		return instance;
	}

	/**
	 * Reads the inherited context through the no-argument constructor, so the context must already
	 * be set; unlike getInstance it never creates requestBuilder.
	 */
	public static PortalManager getDefaultInstance() {
		if (instance == null) {
			instance = new PortalManager();
		}
		return instance;
	}

	public PortalManager() {
		// 心跳服务连接对象，创建后未被使用
		new ServiceConnection() {
			@Override
			public final void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public final void onServiceDisconnected(ComponentName name) {
				AppLog.info(this, "已断开绑定HeartbeartService");
			}
		};
		wifiHelper = new WifiInfoHelper(context);
	}

	private PortalManager(Context context) {
		// 心跳服务连接对象，创建后未被使用
		new ServiceConnection() {
			@Override
			public final void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public final void onServiceDisconnected(ComponentName name) {
				AppLog.info(this, "已断开绑定HeartbeartService");
			}
		};
		// The context is stored before the helper is built so the helper and all static methods
		// see the same context.
		AppEnvironment.context = context;
		wifiHelper = new WifiInfoHelper(AppEnvironment.context);
	}

	/**
	 * 获取当前连接的SSID
	 */
	private static String currentSsid() {
		// A new helper on each call makes the SSID reflect the current connection rather than the
		// one seen at construction.
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getSSID();
	}

	/**
	 * 获取Bssid 路由器的mac
	 */
	private static String currentBssid() {
		wifiHelper = new WifiInfoHelper(context);
		return wifiHelper.getBSSID();
	}

	/**
	 * 取得重定向参数
	 * 
	 * Map<p1=v1>.
	 */
	private static HashMap<String, String> parseQuery(String query) {
		HashMap<String, String> hashMapQOptions = new HashMap<String, String>();

		try {
			query = query.substring(query.indexOf("?") + 1);

			String[] querys = query.split("&");
			for (String param : querys) {
				try {
					String[] kv = param.split("=");
					if (kv.length == 1)
						hashMapQOptions.put(param.split("=")[0], "");
					else
						hashMapQOptions.put(param.split("=")[0], param
								.split("=")[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashMapQOptions;
	}

	/**
	 * 保存动态参数
	 */
	private static String storeParams(String query) {
		if (StringUtil.isNotEmpty(query)) {
			// Replaces the whole attributes map, so parameters from an earlier response are
			// dropped; "nasid" gets a fixed default when the response lacks it.
			attributes = parseQuery(query);
			if (!attributes.containsKey("nasid")) {
				attributes.put("nasid", "2322");
			}

			try {
				// 未设置指定SSID时才取当前SSID，不覆盖已设置的
				if (ssid == null || ssid.trim().length() == 0)
					ssid = currentSsid().replace("\"", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return query;
	}

	/**
	 * 验证是否符合指定的SSID
	 */
	private static boolean isOnTargetWifi() {
		// 需要验证 必须是指定的SSID
		try {
			// Case-insensitive substring test: a current SSID of "\"Cafe-5G\"" matches a
			// configured "cafe"; a null configured ssid throws and is caught as false.
			String ssidName = currentSsid();
			if (StringUtil.isNotEmpty(ssidName)) {
				String curSsid = ssidName.toUpperCase();
				if (StringUtil.isNotEmpty(curSsid)) {
					if (curSsid
							.indexOf(ssid.toUpperCase()) >= 0) {
						return true;
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	// 登录
	@Override
	@SuppressLint("UseValueOf")
	protected final void logon(Handler handler, String custCode, String pass,
			int timeout) {
		// Uses the map filled by the last storeParams, so checkNetworkState should run before
		// login.
		HashMap<String, String> hashMap = attributes;

		// ReqHead，请求头，里边是客户端信息
		ReqHead head = new ReqHead();
		head.action = "login";
		head.vnoCode = vendorNo;

		// ReqBody，请求体
		ReqBody body = new ReqBody();
		body.custCode = custCode;
		try {
			// 去掉SSID中的双引号
			body.ssid = ssid == null ? null : ssid.replace("\"", "");
			// Any exception here skips the remaining address fields, but the login request is
			// still sent.
			String mac = RequestFactory.getMacAddress(context.getApplicationContext());
			body.mac = mac == null ? null : mac.toUpperCase();
			body.ip = RequestFactory.getIpAddress(context.getApplicationContext());
			body.bssid = this.currentBssid();

		} catch (Exception e) {
			e.printStackTrace();
		}

		body.pass = pass;

		AppLog.debug(this, requestBuilder.sendLogin(handler, hashMap, head, body, context,
				timeout));
	}

	@Override
	public final void logout(Handler handler, String custCode,
			int timeout) {
		// ReqHead，请求头，里边是客户端信息
		ReqHead head = new ReqHead();
		head.action = "logout";
		head.vnoCode = vendorNo;
		head.desKey = "";

		// ReqBody，请求体
		ReqBody body = new ReqBody();
		body.custCode = custCode;
		// The logout IP prefers the saved wlanuserip and falls back to the device IP.
		body.mac = RequestFactory.getMacAddress(context).toUpperCase();

		body.ip = StringUtil.isNotEmpty(SettingUtility.getWlanuserip()) ? SettingUtility
				.getWlanuserip() : RequestFactory.getIpAddress(context);

		body.wlanapmac = currentBssid();

		// Each portal value comes from the parsed redirect first and from saved settings second;
		// wlanacip is copied raw, while acip gets the fallback.
		body.wlanacname = StringUtil.isNotEmpty(attributes.get("wlanacname")) ? attributes
				.get("wlanacname") : SettingUtility.getWlanacname();
		body.wlanacip = attributes.get("wlanacip");
		body.acip = StringUtil.isNotEmpty(attributes.get("wlanacip")) ? attributes
				.get("wlanacip") : SettingUtility.getWlanacip();

		AppLog.info(this, requestBuilder.sendLogout(handler, head, body, timeout));
	}

	protected final void register(Handler handler, String custCode,
			String pass, int timeout) {
		// ReqHead，请求头，里边是客户端信息
		ReqHead head = new ReqHead();
		head.action = "reg";
		head.vnoCode = vendorNo;
		head.desKey = "";

		// ReqBody，请求体
		ReqBody body = new ReqBody();
		body.custCode = custCode;
		body.mobilephone = custCode;

		body.pass = pass;

		// Calls the static sender, so registering does not need requestBuilder; the customer code
		// doubles as the mobile number.
		RequestFactory.sendRegister(handler, head, body, timeout);
	}

	/**
	 * Setting this before checkNetworkState keeps the value, because storeParams fills ssid only
	 * when it is blank.
	 */
	public static void setSSID(String SSID) {
		ssid = SSID;
	}

	// 检查网络状态
	// 返回:
	// -31 移动网络，HTTP异常
	// -30 移动网络，HTTP正常
	// -21 WiFi但不在指定SSID，HTTP异常
	// -20 WiFi但不在指定SSID，HTTP正常
	// -1 认证过程的错误
	// 0 指定wifi，已保持认证
	// 1 重定向检验通过
	// 3 wlanacname为空，需要重新登录
	// 4 ip校验不符
	// 888 未连接WiFi或移动网络
	public final int checkNetworkState(int filterType) {
		int errCode = 888;

		// Makes sure an instance, and so wifiHelper, exists even if no factory was called.
		getDefaultInstance();

		int timeout = 5 * 1000;
		String host = NetConfig.detectUrl;
		// A host saved in settings overrides the default detection URL.
		if (StringUtil.isNotEmpty(SettingUtility.getHost())) {
			host = SettingUtility.getHost();
		}

		HttpResVO vo = HttpURLConnClient.requestUrl(host, timeout);
		String httpRes = vo.getResult();
		int httpCode = vo.getCode();
		// The raw body and status code are saved so later code can inspect what the probe
		// returned.
		SettingUtility.setApInfo(httpRes);
		SettingUtility.setHttpCode(String.valueOf(httpCode));
		if (StringUtil.isNotEmpty(httpRes)) {
			// Any one of these tokens marks the body as a portal redirect worth parsing.
			if (httpRes.contains("wlanacname") || httpRes.contains("wlanapmac")
					|| httpRes.contains("wlanuserip") || httpRes.contains("ssid")
					|| httpRes.contains("apmac") || httpRes.contains("NASID")
					|| httpRes.contains("nasid") || httpRes.contains("BASIP")
					|| httpRes.contains("USERIP") || httpRes.contains("gwip")) {
				storeParams(httpRes);
			}
		}

		// getCurNetType runs again in the else-if, so the type can be read twice and may differ
		// between reads.
		if (2 == getCurNetType()) {
			if (vo.getCode() == -1) {
				errCode = -31;//HTTP异常
			} else {
				errCode = -30;//HTTP正常
			}
		} else if (1 == getCurNetType()) {//WIFI网络
			
			if (isOnTargetWifi()) {//验证是否符合指定的SSID
				
				if (StringUtil.isNotEmpty(httpRes = vo.getResult())) {
					// The authenticated branch needs all three of wlanuserip, wlanacname and ssid
					// in the body. Otherwise: a body of "/" or equal to the detection URL gives 1,
					// any other body with a code other than -1 gives 1, and a code of -1 gives -1.
					if (!(httpRes.indexOf("wlanuserip") >= 0
							&& httpRes.indexOf("wlanacname") >= 0 && httpRes
								.indexOf("ssid") >= 0)) {
						if ("/".equals(httpRes)) {
							errCode = 1; // 重定向成功
						} else if (NetConfig.detectUrl.equals(httpRes)) {
							errCode = 1; // 已处于指定wifi，未保持认证
						} else if ((httpCode = vo.getCode()) != -1) {
							errCode = 1; // 已处于指定wifi(with error code)，未保持认证
						} else {
							errCode = -1; // 需要发起重定向认证
						}
					} else {
						String thisIp = RequestFactory.getIpAddress(context
								.getApplicationContext());
						if (!StringUtil.isNotEmpty(attributes.get("wlanacname"))) {
							errCode = 3; // 登陆异常重新登录
						} else {
							if (StringUtil.isNotEmpty(attributes.get("wlanuserip"))
									&& attributes.get("wlanuserip")
											.equals(thisIp)) {
								errCode = 0; // 指定wifi，已保持认证
							} else {
								errCode = 4; // 保持认证后ip不符合
							}
						}

					}
				} else {
					// An empty response on the target WiFi counts as an authentication error.
					errCode = -1;
				}
			} else {
				if (vo.getCode() == -1) {
					errCode = -21;//HTTP异常
				} else {
					errCode = -20;//HTTP正常
				}
			}
		} else {
			errCode = 888;//未连接WiFi或移动网络
		}

		return errCode;
	}

	/**
	 * Same case-insensitive substring match as isOnTargetWifi, but a null current SSID also ends
	 * in the catch, and the stack trace prints only when debugEnabled is set.
	 */
	protected static boolean checkWifi() {
		try {
			String ssidName = currentSsid();
			String curSsid = ssidName.toUpperCase();
			if (StringUtil.isNotEmpty(curSsid)) {
				if (curSsid
						.indexOf(ssid.toUpperCase()) >= 0) {
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			if (NetConfig.debugEnabled)
				e.printStackTrace();
			return false;
		}

		return false;
	}

	protected static boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkConnected(context);
	}
}
