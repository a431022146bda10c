package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

/**
 * 档案信息实体类
 * 
 */
public class BaseInfo implements Serializable {
	/**
	 * Fields are public and set directly; the fixed version id keeps serialized copies matching
	 * this class.
	 */
	private static final long serialVersionUID = 1L;

	// 名字
	public String NAME;

	// 性别
	public String SEX;

	// 职位
	public String POSITION;

	// 电话号码
	public String TELPHONE;

	// 生日
	public String BIRTHDAY;

	// 身份证号码
	public String ID;

	// 微信号
	public String WECHAT;

	// 邮箱号
	public String EMAIL;

	// 通信地址
	public String ADDRESS;

	// 社团
	public String COMPONENT;

	// 推荐人
	public String RECOMMEND;

}
