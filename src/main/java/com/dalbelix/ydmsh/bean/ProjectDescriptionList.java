/*
 * Carries the descriptive content of a project as text and media pairs. Each topic (operation
 * flow, effect, principle, course proposal, credentials, attention) pairs a String description
 * with an ArrayList of URL strings, and two further Strings hold single video entries. The class
 * only stores these values: it does not validate URLs or check that a list and its text belong
 * together. Getters return the stored lists themselves and setters keep the caller's list, so a
 * mutation on either side is shared with this object.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 项目介绍实体类
 * 
 * @ClassName ProjectDescriptionList
 */
public class ProjectDescriptionList {

	private String OPERA_FLOW_INTRODUCE; // 文字流程介绍
	private ArrayList<String> FLOW_PICTURE_URL; // 图片流程介绍
	private String OPERA_FLOW_VIDEO; // 操作流程视频介绍

	private ArrayList<String> EFFECT_URL;// 实际功效作用
	private String EFFECT_DESC;// 实际功效作用内容
	private String PRINCIPLE_DESC; // 项目原理
	/**
	 * Image list for PRINCIPLE_DESC. It is null rather than empty when not set, so check it before
	 * iterating or calling size().
	 */
	private ArrayList<String> PRINCIPLE_URL;
	private String PROJECT_INTRODUCTION_VIDEO;

	private ArrayList<String> COURSES_PROPOSAL_URL; // 护理建议
	private String COURSES_PROPOSAL_DESC; // 护理建议内容
	/**
	 * Same pattern as the other URL lists: it may be null, and it is shared with whoever passed it
	 * in.
	 */
	private ArrayList<String> CREDENTIALS_URL;
	private String CREDENTIALS_DESC;
	private ArrayList<String> ATTENTION_URL;
	private String ATTENTION;

	public String getOPERA_FLOW_VIDEO() {
		return OPERA_FLOW_VIDEO;
	}

	public void setOPERA_FLOW_VIDEO(String oPERA_FLOW_VIDEO) {
		OPERA_FLOW_VIDEO = oPERA_FLOW_VIDEO;
	}

	public String getPROJECT_INTRODUCTION_VIDEO() {
		return PROJECT_INTRODUCTION_VIDEO;
	}

	public void setPROJECT_INTRODUCTION_VIDEO(String pROJECT_INTRODUCTION_VIDEO) {
		PROJECT_INTRODUCTION_VIDEO = pROJECT_INTRODUCTION_VIDEO;
	}

	public ArrayList<String> getPRINCIPLE_URL() {
		return PRINCIPLE_URL;
	}

	/**
	 * Keeps the passed reference without copying; passing null clears the list to null.
	 */
	public void setPRINCIPLE_URL(ArrayList<String> pRINCIPLE_URL) {
		PRINCIPLE_URL = pRINCIPLE_URL;
	}

	public String getPRINCIPLE_DESC() {
		return PRINCIPLE_DESC;
	}

	public void setPRINCIPLE_DESC(String pRINCIPLE_DESC) {
		PRINCIPLE_DESC = pRINCIPLE_DESC;
	}

	public ArrayList<String> getEFFECT_URL() {
		return EFFECT_URL;
	}

	public void setEFFECT_URL(ArrayList<String> eFFECT_URL) {
		EFFECT_URL = eFFECT_URL;
	}

	public String getEFFECT_DESC() {
		return EFFECT_DESC;
	}

	public void setEFFECT_DESC(String eFFECT_DESC) {
		EFFECT_DESC = eFFECT_DESC;
	}

	public ArrayList<String> getFLOW_PICTURE_URL() {
		return FLOW_PICTURE_URL;
	}

	public void setFLOW_PICTURE_URL(ArrayList<String> fLOW_PICTURE_URL) {
		FLOW_PICTURE_URL = fLOW_PICTURE_URL;
	}

	public String getOPERA_FLOW_INTRODUCE() {
		return OPERA_FLOW_INTRODUCE;
	}

	public void setOPERA_FLOW_INTRODUCE(String oPERA_FLOW_INTRODUCE) {
		OPERA_FLOW_INTRODUCE = oPERA_FLOW_INTRODUCE;
	}

	public ArrayList<String> getATTENTION_URL() {
		return ATTENTION_URL;
	}

	public void setATTENTION_URL(ArrayList<String> aTTENTION_URL) {
		ATTENTION_URL = aTTENTION_URL;
	}

	public String getATTENTION() {
		return ATTENTION;
	}

	public void setATTENTION(String aTTENTION) {
		ATTENTION = aTTENTION;
	}

	public ArrayList<String> getCOURSES_PROPOSAL_URL() {
		return COURSES_PROPOSAL_URL;
	}

	public void setCOURSES_PROPOSAL_URL(ArrayList<String> cOURSES_PROPOSAL_URL) {
		COURSES_PROPOSAL_URL = cOURSES_PROPOSAL_URL;
	}

	public String getCOURSES_PROPOSAL_DESC() {
		return COURSES_PROPOSAL_DESC;
	}

	public void setCOURSES_PROPOSAL_DESC(String cOURSES_PROPOSAL_DESC) {
		COURSES_PROPOSAL_DESC = cOURSES_PROPOSAL_DESC;
	}

	public ArrayList<String> getCREDENTIALS_URL() {
		return CREDENTIALS_URL;
	}

	public void setCREDENTIALS_URL(ArrayList<String> cREDENTIALS_URL) {
		CREDENTIALS_URL = cREDENTIALS_URL;
	}

	public String getCREDENTIALS_DESC() {
		return CREDENTIALS_DESC;
	}

	public void setCREDENTIALS_DESC(String cREDENTIALS_DESC) {
		CREDENTIALS_DESC = cREDENTIALS_DESC;
	}

}
