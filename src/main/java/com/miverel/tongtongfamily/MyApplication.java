/*
 * Runs once when the process starts, before any activity: it caches the application context for
 * static lookup and stores the screen height in pixels in Globals.
 */
package com.miverel.tongtongfamily;

import android.app.Application;
import android.content.Context;

import com.miverel.tongtongfamily.utils.Globals;

/**
 * 应用入口，保存全局上下文和屏幕高度
 */
public class MyApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		Globals.SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
	}

	public static Context getContext() {
		return context;
	}
}
