/*
 * Holds the list of BeautyStandards groups from a response. There is no setter, so the list is
 * filled from outside and stays null until then.
 */
package com.dalbelix.ydmsh.activity.ne;

import com.dalbelix.ydmsh.bean.BeautyStandards;

import java.util.ArrayList;

/** 身体部位列表(queryBeautyStandards 返回) */
public class BeautyListBean {

	private ArrayList<BeautyStandards> beautyStandards;

	public ArrayList<BeautyStandards> getBeautyStandards() {
		return beautyStandards;
	}
}
