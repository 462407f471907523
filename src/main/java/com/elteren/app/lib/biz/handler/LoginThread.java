/*
 * Sends a login POST on its own thread and reports the outcome to a Handler as a Message: what
 * holds the numeric retflag and obj holds the reply JSON text. A retflag of "0" also saves the
 * user code and the wlanacname parameter through SettingUtility before the message is sent.
 */
package com.elteren.app.lib.biz.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.SettingUtility;

import java.util.HashMap;

import org.json.JSONObject;

/** 登陆请求线程
 */
public final class LoginThread extends BaseHttpThread {
	
	private int timeout;
	private Handler handler;
	private HashMap<String, String> params;
	
	private String url;
	private String body;
	
	public LoginThread(Handler handler, String url, String body, HashMap<String, String> params, String 
			custCode,Context context, int timeout) {
		this.handler = handler;
		this.url = url;
		this.body = body;
		this.params = params;
		this.custCode = custCode;
		this.timeout = timeout;
	}
	
	@Override
	public final void run() {
		String result = this.postRequest(url, body, timeout);
		String retflag = "999";
		String reason =  "fail";
		JSONObject jsonObject = new JSONObject();
		try {
			// If the text parses but lacks head.retflag, the catch below overwrites head and body
			// on that parsed object with retflag 999 and reason fail.
			jsonObject = new JSONObject(result);
			retflag = jsonObject.getJSONObject("head").getString("retflag");
		} catch (Exception e) {
			try {
				JSONObject head = new JSONObject();
				head.put("retflag", retflag);
				head.put("reason", reason);
				jsonObject.put("head", head);
				jsonObject.put("body", new JSONObject());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			if ("0".equals(retflag)) {//登陆成功
				SettingUtility.setUserInfo(this.custCode);
				SettingUtility.setWlanacname(this.params.get("wlanacname"));
			}
			Message msg = handler.obtainMessage();
			//将请求状态响应码放到msg.what
			msg.what = new Integer(retflag);
			msg.obj = jsonObject.toString();
			handler.sendMessage(msg);
		}
	}

	@Override
	public final BaseHttpThread setEnv(AppEnvironment env) {
		return this;
	}

	@Override
	public final BaseHttpThread setTimeout(int timeout) {
		return this;
	}

	@Override
	public final BaseHttpThread setCustCode(String custCode) {
		this.custCode = custCode;
		return this;
	}
}
