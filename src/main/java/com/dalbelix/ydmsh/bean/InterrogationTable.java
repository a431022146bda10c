/*
 * Nested configuration tree: beauty types hold body parts, body parts hold symptom types, and
 * symptom types hold symptoms. Each level is a list of a non-static inner class.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class InterrogationTable {
	public ArrayList<TableBeautyType> beautyTypes;
	
	public class TableBeautyType{
		public String id;
		public String name;
		public ArrayList<bodyPart> bodyPartCfg;
	}
	
	public class bodyPart{
		public String partName;
		public String id;
		public String content;
		public String url;
		public ArrayList<symptomType> symptomTypeCfg;
	}
	
	public class symptomType{
		public String id;
		public String typeName;
		public ArrayList<symptoms> symptomCfg;
	}
	
	public class symptoms{
		public String id;
		public String content2;
		/**
		 * An int, so a symptom whose status was never set reads as 0, not null.
		 */
		public int status;
	}
}
