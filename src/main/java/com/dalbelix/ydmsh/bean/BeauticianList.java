/*
 * Carries a beautician's record of eight strings and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. CREATOR reads them back in that
 * same order through the setters, so the two sequences must always change together.
 */
package com.dalbelix.ydmsh.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 美容师实体类(推荐人)
 * 
 */

@SuppressLint("ParcelCreator")
public class BeauticianList implements Parcelable {
	private String TELPHONE;
	// 姓名
	private String NAME;
	private String NBR;
	private String ID;
	private String NUM;
	private String POSITION;
	private String MERCHANT_NAME;
	private String MERCHANT_ID;

	public String getTELPHONE() {
		return TELPHONE;
	}

	public void setTELPHONE(String tELPHONE) {
		TELPHONE = tELPHONE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getNBR() {
		return NBR;
	}

	public void setNBR(String nBR) {
		NBR = nBR;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNUM() {
		return NUM;
	}

	public void setNUM(String nUM) {
		NUM = nUM;
	}

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}

	public String getMERCHANT_NAME() {
		return MERCHANT_NAME;
	}

	public void setMERCHANT_NAME(String mERCHANT_NAME) {
		MERCHANT_NAME = mERCHANT_NAME;
	}

	public String getMERCHANT_ID() {
		return MERCHANT_ID;
	}

	public void setMERCHANT_ID(String mERCHANT_ID) {
		MERCHANT_ID = mERCHANT_ID;
	}

	/**
	 * Static accessor that returns the shared CREATOR instance.
	 */
	public static Parcelable.Creator<BeauticianList> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the flattened content holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format: TELPHONE, NAME, NBR, ID, NUM, POSITION, MERCHANT_NAME,
		// MERCHANT_ID. A field added anywhere but the end on both sides shifts every later read.
		dest.writeString(TELPHONE);
		dest.writeString(NAME);
		dest.writeString(NBR);
		dest.writeString(ID);
		dest.writeString(NUM);
		dest.writeString(POSITION);
		dest.writeString(MERCHANT_NAME);
		dest.writeString(MERCHANT_ID);

	}

	public static final Parcelable.Creator<BeauticianList> CREATOR = new Parcelable.Creator<BeauticianList>() {
		@Override
		public BeauticianList createFromParcel(Parcel source) {
			// Rebuilds through the no-argument constructor and setters, reading the strings one by
			// one; Parcel's writeString and readString carry null, so unset fields come back as
			// null.
			BeauticianList p = new BeauticianList();
			p.setTELPHONE(source.readString());
			p.setNAME(source.readString());
			p.setNBR(source.readString());
			p.setID(source.readString());
			p.setNUM(source.readString());
			p.setPOSITION(source.readString());
			p.setMERCHANT_NAME(source.readString());
			p.setMERCHANT_ID(source.readString());
			return p;
		}

		@Override
		public BeauticianList[] newArray(int size) {
			return new BeauticianList[size];
		}
	};

}
