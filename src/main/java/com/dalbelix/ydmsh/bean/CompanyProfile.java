/*
 * Plain data holder describing a business profile in sections, each pairing a list of picture
 * addresses with a text field. The video address is a single string, and the business certificate
 * section has pictures only. Accessors read or write fields directly with no checks, so any field
 * stays null until its setter runs.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class CompanyProfile {

	private String VIDEO_URL;
	/**
	 * Each *_URL list goes with the text field declared right after it (component, store
	 * environment, team, honor, other branches); the two are set independently and nothing keeps
	 * their contents in step.
	 */
	private ArrayList<String> COMPONENT_INTRODUCT_URL;
	private String COMPONENT_INTRODUCT;
	private ArrayList<String> STORE_ENVIRONMENT_URL;
	private String STORE_ENVIRONMENT_DESC;
	private ArrayList<String> TEAM_INTRODUCE_URL;
	private String TEAM_INTRODUCE;
	private ArrayList<String> HONOR_INSTRODUCE_URL;
	private String HONOR_INSTRODUCE;
	private ArrayList<String> OTHER_BRANCHES_URL;
	private String OTHER_BRANCHES_DESC;
	/**
	 * Unlike the other sections, this list has no matching text field.
	 */
	private ArrayList<String> BUSINESS_CERT_URL;

	public String getVIDEO_URL() {
		return VIDEO_URL;
	}

	public void setVIDEO_URL(String vIDEO_URL) {
		VIDEO_URL = vIDEO_URL;
	}

	public ArrayList<String> getCOMPONENT_INTRODUCT_URL() {
		return COMPONENT_INTRODUCT_URL;
	}

	/**
	 * List setters keep the caller's reference rather than copying it, and list getters hand the
	 * same reference back, so a caller that edits a returned list changes this profile's contents.
	 */
	public void setCOMPONENT_INTRODUCT_URL(ArrayList<String> cOMPONENT_INTRODUCT_URL) {
		COMPONENT_INTRODUCT_URL = cOMPONENT_INTRODUCT_URL;
	}

	public String getCOMPONENT_INTRODUCT() {
		return COMPONENT_INTRODUCT;
	}

	public void setCOMPONENT_INTRODUCT(String cOMPONENT_INTRODUCT) {
		COMPONENT_INTRODUCT = cOMPONENT_INTRODUCT;
	}

	public ArrayList<String> getSTORE_ENVIRONMENT_URL() {
		return STORE_ENVIRONMENT_URL;
	}

	public void setSTORE_ENVIRONMENT_URL(ArrayList<String> sTORE_ENVIRONMENT_URL) {
		STORE_ENVIRONMENT_URL = sTORE_ENVIRONMENT_URL;
	}

	public String getSTORE_ENVIRONMENT_DESC() {
		return STORE_ENVIRONMENT_DESC;
	}

	public void setSTORE_ENVIRONMENT_DESC(String sTORE_ENVIRONMENT_DESC) {
		STORE_ENVIRONMENT_DESC = sTORE_ENVIRONMENT_DESC;
	}

	public ArrayList<String> getTEAM_INTRODUCE_URL() {
		return TEAM_INTRODUCE_URL;
	}

	public void setTEAM_INTRODUCE_URL(ArrayList<String> tEAM_INTRODUCE_URL) {
		TEAM_INTRODUCE_URL = tEAM_INTRODUCE_URL;
	}

	public String getTEAM_INTRODUCE() {
		return TEAM_INTRODUCE;
	}

	public void setTEAM_INTRODUCE(String tEAM_INTRODUCE) {
		TEAM_INTRODUCE = tEAM_INTRODUCE;
	}

	public ArrayList<String> getHONOR_INSTRODUCE_URL() {
		return HONOR_INSTRODUCE_URL;
	}

	public void setHONOR_INSTRODUCE_URL(ArrayList<String> hONOR_INSTRODUCE_URL) {
		HONOR_INSTRODUCE_URL = hONOR_INSTRODUCE_URL;
	}

	public String getHONOR_INSTRODUCE() {
		return HONOR_INSTRODUCE;
	}

	public void setHONOR_INSTRODUCE(String hONOR_INSTRODUCE) {
		HONOR_INSTRODUCE = hONOR_INSTRODUCE;
	}

	public ArrayList<String> getOTHER_BRANCHES_URL() {
		return OTHER_BRANCHES_URL;
	}

	public void setOTHER_BRANCHES_URL(ArrayList<String> oTHER_BRANCHES_URL) {
		OTHER_BRANCHES_URL = oTHER_BRANCHES_URL;
	}

	public String getOTHER_BRANCHES_DESC() {
		return OTHER_BRANCHES_DESC;
	}

	public void setOTHER_BRANCHES_DESC(String oTHER_BRANCHES_DESC) {
		OTHER_BRANCHES_DESC = oTHER_BRANCHES_DESC;
	}

	public ArrayList<String> getBUSINESS_CERT_URL() {
		return BUSINESS_CERT_URL;
	}

	public void setBUSINESS_CERT_URL(ArrayList<String> bUSINESS_CERT_URL) {
		BUSINESS_CERT_URL = bUSINESS_CERT_URL;
	}

}
