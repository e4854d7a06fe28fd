/*
 * Public-field holder for one like: sender, description and teacher flag.
 */
package com.miverel.tongtongfamily.fengcai;

/**
 * 一个赞
 */
public class MyZan {
	public boolean teacherState;
	public String sendAccountName;
	public String describe;
}
