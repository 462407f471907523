/*
 * Holds request body values as public String fields with no methods or checks, so every field
 * stays null until a caller assigns it.
 */
package com.elteren.app.lib.protocol;

public class ReqBody {

	public String custCode;

	public String mobilephone;
	public String ssid;
	public String mac;
	public String ip;
	public String apmac;
	
	public String nasid;
	public String wlanapmac;
	public String bssid;
	
	public String wlanacname;
	public String wlanacip;
	public String BASIP;
	public String USERIP;
	public String wlanusermac;
	
	public String acip;
	public String pass;

	public String oldPass;
	public String newPass;

	public String validcode;
	/**
	 * Distinct from mobilephone, since Java field names are case-sensitive.
	 */
	public String mobilePhone;
	public String mailAddr;

	public String billingType;

	public String effDate;

	public String expDate;

	public String gisx;
	public String gisy;

}
