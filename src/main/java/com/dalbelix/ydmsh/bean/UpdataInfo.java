/*
 * Three strings behind plain accessors; nothing here compares VERSION with the installed version
 * or checks URL before use.
 */
package com.dalbelix.ydmsh.bean;

public class UpdataInfo {

	private String VERSION;// 服务器的版本
	private String URL;// apk下载地址
	private String TIP;// 升级描述

	public String getTIP() {
		return TIP;
	}

	public void setTIP(String tIP) {
		TIP = tIP;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	
}
