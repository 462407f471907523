package com.elteren.app.lib.common.util;

/**
 * An HTTP answer: its status code and a text taken from it.
 */
public class HttpResVO {
	/**
	 * Stays 0 unless set; requestUrl sets -1 on failure while fetchRedirectLocation leaves it 0.
	 */
	private int code;
	private String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
