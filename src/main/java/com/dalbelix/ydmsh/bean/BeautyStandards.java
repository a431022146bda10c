/*
 * Holds one group of beauty standards: its id, name, picture address and the standards inside it.
 * Only the nested BeautyStandardDescs is Serializable, so a list of them can be handed to another
 * screen. The outer group is not Serializable.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 美容标准分组(qryBeautyStandard / queryBeautyStandards 返回的 beautyStandards 列表项)
 */
public class BeautyStandards {

	private String id;// 分组ID
	private String name;// 分组名称
	private String resUrl;// 分组图片
	/**
	 * There is no setter, so this list is null unless it is filled from outside. Check it before
	 * iterating.
	 */
	private ArrayList<BeautyStandardDescs> beautyStandardDescs;// 分组下的标准

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getResUrl() {
		return resUrl;
	}

	public ArrayList<BeautyStandardDescs> getBeautyStandardDescs() {
		return beautyStandardDescs;
	}

	/** 美容标准描述(列表传给ProjectStandardListActivity, 需可序列化) */
	public static class BeautyStandardDescs implements Serializable {

		/**
		 * A fixed version id keeps serialized descriptions readable while the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 1L;
		private String ID;// 美容标准描述ID
		private String TITLE;// 标题
		private String TITLE_PICTURE;// 列表图片
		private String MARKET_PRICE;// 市场价格
		/**
		 * The duration in minutes is text, so parse it before adding durations together.
		 */
		private String OPERA_DATE;// 操作时长(分钟)
		private String SUPPLIER_ID;// 供应商ID

		public String getID() {
			return ID;
		}

		public String getTITLE() {
			return TITLE;
		}

		public String getTITLE_PICTURE() {
			return TITLE_PICTURE;
		}

		public String getMARKET_PRICE() {
			return MARKET_PRICE;
		}

		public String getOPERA_DATE() {
			return OPERA_DATE;
		}

		public String getSUPPLIER_ID() {
			return SUPPLIER_ID;
		}
	}
}
