/*
 * Two blocking HTTP GET helpers that report a response code and a string in an HttpResVO instead
 * of throwing. One returns the Location header; the other returns the address the connection
 * finally reached.
 */
package com.elteren.app.lib.common.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class HttpURLConnClient {
	
	public static HttpResVO fetchRedirectLocation(String url, int timeout) {
		
		HttpURLConnection conn = null;
		HttpResVO resVO = new HttpResVO();
		try {
			URL uri = new URL(url);
			conn = (HttpURLConnection) uri.openConnection();
			conn.setConnectTimeout(timeout > 0 ? timeout : 8000);
			conn.setReadTimeout(timeout > 0 ? timeout : 8000);
			conn.connect();
			conn.setInstanceFollowRedirects(false);
			
			// The Location header is URL-decoded as UTF-8 when present; on any exception the
			// result holds the exception message instead.
			String location = conn.getHeaderField("Location");
			int code = conn.getResponseCode();
			resVO.setCode(code);
			//解码utf-8
			if (StringUtil.isNotEmpty(location)) {
				location = URLDecoder.decode(location, "UTF-8");
			}
			resVO.setResult(location);
		} catch (Exception e) {
			e.printStackTrace();
			resVO.setResult(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resVO;
	}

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
			// Opening the input stream sends the request; getURL then gives the address after any
			// redirects the connection followed.
			connection.getInputStream();
			System.out.println("返回码: " + connection.getResponseCode());
			vo.setCode(connection.getResponseCode());
			System.out.println(connection.getURL().toString());
			vo.setResult(connection.getURL().toString());
		} catch (Exception e) {
			// A failure is marked with code -1 and the exception message.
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
