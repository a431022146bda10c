/*
 * Wraps the list of sent greetings or follow-ups. Each item holds the content, the creation date
 * and an image.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 已发送的祝福/跟进信息
 * 
 */
public class GetBirthdayBless {

	private ArrayList<Bless> data;

	public ArrayList<Bless> getData() {
		return data;
	}

	/**
	 * Bless is a non-static inner class, so creating one directly needs an enclosing
	 * GetBirthdayBless instance.
	 */
	public class Bless {
		private String CONTENT;
		private String CREATE_DATE;
		private String IMG;

		public String getCONTENT() {
			return CONTENT;
		}

		public String getCREATE_DATE() {
			return CREATE_DATE;
		}

		public String getIMG() {
			return IMG;
		}
	}
}
