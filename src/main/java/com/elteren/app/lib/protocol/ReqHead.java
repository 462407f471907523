/*
 * Carries three public request header Strings, each null until assigned.
 */
package com.elteren.app.lib.protocol;

public class ReqHead {

	public 	String action;
	public String vnoCode;
	public String desKey;
	
	public ReqHead(){}

}
