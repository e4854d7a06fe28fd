/*
 * Holds a logged-in user's profile and the child bound to them as plain string fields. Setters
 * store whatever they are given, null included, and no field is checked or derived. Because it is
 * Serializable, screens can pass it as an Intent extra. The Content* activities read it under
 * "com.miverel.children" and use only getUserId() from it.
 */
package com.miverel.DAO;

import java.io.Serializable;

/**
 * 登录用户与其绑定儿童的信息，在界面之间以"com.miverel.children"传递
 */
public class babyInfo implements Serializable {

	/**
	 * Fixed, so a serialized instance passed between screens stays readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String sysId;// 用户ID
	private String titleImg;// 头像地址
	private String username;// 用户名
	private String relation;// 与宝贝的关系
	private String childName;// 儿童姓名
	private String userId;// 儿童ID
	private String cardNo;// 卡号
	private String schoolName;// 学校名称
	private String className;// 班级名称
	private String schoolSysId;// 学校ID
	private String classSysId;// 班级ID
	private String phoneName;// 手机号码

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	/**
	 * The Content* screens send this value as the "childrenId" request parameter, so it has to
	 * hold the child's id rather than the user's sysId.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setSchoolSysId(String schoolSysId) {
		this.schoolSysId = schoolSysId;
	}

	public String getClassSysId() {
		return classSysId;
	}

	public void setClassSysId(String classSysId) {
		this.classSysId = classSysId;
	}

	public String getPhoneName() {
		return phoneName;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}
}
