/*
 * Public-field holder for one post's author, text, time and images.
 */
package com.miverel.tongtongfamily.fengcai;

/**
 * 班级风采的一条动态
 */
public class MyBean {
	public long id;
	public String avator;
	public String name;
	public String content;
	public String time;
	/** 图片地址，没有图片时为null */
	public String[] urls;
}
