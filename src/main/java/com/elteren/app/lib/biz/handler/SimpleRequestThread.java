/*
 * Posts one request body to a URL on its own thread and forwards the reply to a Handler, with the
 * integer retflag in what and the JSON text in obj. Unlike the login thread it saves nothing, and
 * its fallback body.pwd is a single space.
 */
package com.elteren.app.lib.biz.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.elteren.app.lib.common.inter.AppEnvironment;

import org.json.JSONObject;

/**
 * 简单请求处理
 */
public final class SimpleRequestThread extends BaseHttpThread {

	private int timeout;
	private Handler handler;
	
	private String url;
	private String body;
	
	public SimpleRequestThread(Handler handler, String url, String body, int timeout) {
		this.handler = handler;
		this.url = url;
		this.body = body;
		this.timeout = timeout;
	}
	
	@SuppressLint("UseValueOf")
	@Override
	public final void run() {
		String result = this.postRequest(url, body, timeout);
		String retflag = "999";
		String reason =  "fail";
		String pwd =  " ";
		JSONObject jsonObject = new JSONObject();
		try {
			// When the reply is not JSON or lacks head.retflag, the catch rebuilds head and body
			// with retflag 999, so a message still goes out; errors while building it are dropped.
			jsonObject = new JSONObject(result);
			retflag = jsonObject.getJSONObject("head").getString("retflag");
			reason = jsonObject.getJSONObject("head").optString("reason", reason);
		} catch (Exception e) {
			try {
				JSONObject head = new JSONObject();
				head.put("retflag", retflag);
				head.put("reason", reason);
				jsonObject.put("head", head);
				JSONObject body = new JSONObject();
				body.put("pwd", pwd);
				jsonObject.put("body", body);
			} catch (Exception e1) {
			}
		} finally {
			Message msg = handler.obtainMessage();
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
