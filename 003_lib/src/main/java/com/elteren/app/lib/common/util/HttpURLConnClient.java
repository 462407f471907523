package com.elteren.app.lib.common.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnClient {

	public static HttpResVO requestUrl(String httpUrl, int timeout) {
		HttpResVO vo = new HttpResVO();
		HttpURLConnection connection = null;
		
		try {
			//建立连接
			URL url = new URL(httpUrl);
			
			connection = (HttpURLConnection)url.openConnection();
			
			connection.setConnectTimeout(timeout>0?timeout:8*1000);
			connection.setReadTimeout(timeout>0?timeout:8*1000);
			
			connection.connect();
			connection.getInputStream();
			System.out.println("返回码: " + connection.getResponseCode());
			vo.setCode(connection.getResponseCode());
			System.out.println(connection.getURL().toString());
			vo.setResult(connection.getURL().toString());
		} catch (Exception e) {
			vo.setCode(-1);
			vo.setResult(e.getMessage());
		} finally {
			try {
				if (connection != null)
					connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return vo;
	}

	public static void main(String[] args) throws Exception {
	}
}
