/*
 * Wraps the shops found for a phone number during password recovery. Each shop is an id and a
 * name.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 找回密码：手机号对应的门店列表
 */
public class RetrievePasswordBean {

	private ArrayList<RetrievePasswordDataListBean> data;

	public ArrayList<RetrievePasswordDataListBean> getData() {
		return data;
	}

	/**
	 * A static nested class, so entries can be built without an outer instance.
	 */
	public static class RetrievePasswordDataListBean {
		private String ID;
		private String NAME;

		public String getID() {
			return ID;
		}

		public String getNAME() {
			return NAME;
		}
	}
}
