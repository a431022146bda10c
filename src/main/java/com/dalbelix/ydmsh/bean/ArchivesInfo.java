package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

/**
 * Public fields are read and written directly; the fixed serialVersionUID keeps serialized copies
 * readable while the fields stay compatible.
 */
public class ArchivesInfo implements Serializable{
	private static final long serialVersionUID = 1L; 

	//名字
	public String NAME;

	//性别
	public String SEX;
	
	//职位
	public String POSITION;

	//电话号码
	public String TELPHONE;

	//生日
	public String BIRTHDAY;

	//出生省市区
	public String SSQ;

	//身份证号码
	public String ID;

	//微信号
	public String WECHAT;

	//邮箱号
	public String EMAIL;

	//通信地址
	public String ADDRESS;

	//社团
	public String COMPONENT;

	//备注
	public String MEMO;
	//推荐人
	public String RECOMMEND_NAME;

	//测试数据
    public String cs ;
}
