/*
 * List of notes, each with a tag and a note date as Strings.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class MobileNote {
	public ArrayList<Note> data;
	public class Note{
		public String TAG;
		public String NOTEDATE;
	}
}
