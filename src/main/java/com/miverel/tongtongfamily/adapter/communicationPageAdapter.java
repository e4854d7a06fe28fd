package com.miverel.tongtongfamily.adapter;

/**
 * 通讯页面适配器（MainActivity中声明，尚未使用）
 */
public class communicationPageAdapter {
}
