/*
 * Note detail holding three card and image pairs, a tag, and a list of pro items alongside the
 * second card.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class MobileNoteDetail {
	public String CARD1;//标题
	public String IMG1;//原病历
	
	public String CARD2;//项目
	public ArrayList<pro> DOPRO1;//项目集合
	public String IMG2;//建议
	
	public String CARD3;
	public String IMG3;
	
	public String TAG;
}
