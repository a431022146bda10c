/*
 * Score record with a creation date, score and source as Strings, plus a separate time field.
 */
package com.dalbelix.ydmsh.bean;

public class Integral {
	private String CREATE_DATE;
	private String SCORE;
	private String SOURCE;
	/**
	 * Independent of CREATE_DATE; setting one never updates the other, so a caller that wants a
	 * time value must fill it itself.
	 */
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSOURCE() {
		return SOURCE;
	}

	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

}
