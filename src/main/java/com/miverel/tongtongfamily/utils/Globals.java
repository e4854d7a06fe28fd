package com.miverel.tongtongfamily.utils;

/**
 * 全局变量
 */
public class Globals {
	/** 屏幕高度（像素），由MyApplication启动时设置 */
	public static int SCREEN_HEIGHT;
}
