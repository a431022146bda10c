package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CustomerArchives is non-static, so each instance needs an enclosing CustomerArchivesList instance.
 */
public class CustomerArchivesList {
	public ArrayList<CustomerArchives> data;
	public customer customerList;
	public class CustomerArchives{
		public String letter;
		public ArrayList<customer> customerList;
	}

	/**
	 * Implements Serializable as a static nested class, so serializing it does not need the
	 * enclosing CustomerArchivesList.
	 */
	public static class customer implements Serializable {
		public String PROMPT;
		public String NAME;
		public String SEX;
		public String ID;
		public String ADDRESS;
		public String TELPHONE;
        public String BIRTHDAY;

        public String track;
        public String trackId;
        public String trackdataStr;
        public String trackdata;
        public String wish;
        public String wishId;
        public String number;
	}

}
