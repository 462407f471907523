/*
 * Runs HTTP POST requests on a worker thread for subclasses, whose run calls postRequest and
 * passes the reply on. postRequest never throws: any failure becomes a JSON string shaped like a
 * server reply, so callers parse one format either way. Subclasses provide fluent setters and
 * share custCode.
 */
package com.elteren.app.lib.biz.handler;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.AppLog;

/**
 * 发送Http请求的基类
 */
public abstract class BaseHttpThread extends Thread {
	// 用户UserCode
	protected String custCode;
	// 设置AppEnvironment
	public abstract BaseHttpThread setEnv(AppEnvironment env);
	// 设置超时时间
	public abstract BaseHttpThread setTimeout(int timeout);
	// 设置用户UserCode
	public abstract BaseHttpThread setCustCode(String custCode);
	
	/** 方 法 名: postRequest</br>
	 * 描 述: 发送POST请求，失败时返回retflag为999的JSON</br>
	 * 返 回: String
	 */
	public final String postRequest(String url, String postData, int timeout) {
		URL resUrl = null;
		HttpURLConnection httpUrlConn = null;
		OutputStream out = null;
		InputStream in = null;
		BufferedReader reader = null;
		String receive = "";
		try {
			resUrl = new URL(url);
			httpUrlConn = (HttpURLConnection) resUrl.openConnection();
			// A timeout of zero or less falls back to 8000 ms for both connect and read; for
			// example, passing 0 waits up to 8 s for each.
			httpUrlConn.setConnectTimeout(timeout > 0 ? timeout : 8000);
			httpUrlConn.setReadTimeout(timeout  > 0 ? timeout  : 8000);
			httpUrlConn.setRequestMethod("POST");
			httpUrlConn.setDoOutput(true);
			httpUrlConn.connect();
			out = httpUrlConn.getOutputStream();
			out.write(postData.getBytes());
			out.flush();
			out.close();
			in = httpUrlConn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			String line = reader.readLine();
			while (line != null) {
				// readLine drops line terminators, so a multi-line reply is joined into one line;
				// each line is also logged under this object's class name.
				receive += line;
				AppLog.info(this, line);
				line = reader.readLine();
			}
		} catch (Exception e) {
			String message = "";
			if (e instanceof EOFException) {
				message = "EOFException";
			} else {
				message = e.getMessage();
			}
			// Builds {head:{retflag:"999",reason:...},body:{pwd:...}}, which the subclasses read
			// back through head.retflag.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject head = new JSONObject();
				head.put("retflag", "999");
				head.put("reason", message);
				JSONObject body = new JSONObject();
				body.put("pwd", "");
				jsonObject.put("head", head);
				jsonObject.put("body", body);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			receive = jsonObject.toString();
		} finally {
			try {
				// Exceptions from disconnect are ignored, including when no connection was opened
				// because the URL failed to parse, so a result is still returned.
				httpUrlConn.disconnect();
			} catch (Exception e) {
				;
			}
		}
		return receive;
	}
}
