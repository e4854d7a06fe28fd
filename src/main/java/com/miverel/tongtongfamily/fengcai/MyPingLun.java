/*
 * Public-field holder for one comment: sender names, description, text and teacher flag.
 */
package com.miverel.tongtongfamily.fengcai;

/**
 * 一条评论
 */
public class MyPingLun {
	/** 老师发的评论只显示账号名 */
	public boolean teacherState;
	public String accountName;
	public String mobileAccountName;
	public String describe;
	public String content;
}
