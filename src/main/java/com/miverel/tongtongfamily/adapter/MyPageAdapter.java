/*
 * Pager adapter that serves prebuilt views from a list, one page per view. The view itself is the
 * page key: it is added to the container when instantiated and removed when destroyed.
 */
package com.miverel.tongtongfamily.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 翻页适配器，每页是给定列表中的一个视图
 */
public class MyPageAdapter extends PagerAdapter {

	private List<View> allViews;

	public MyPageAdapter(List<View> allViews) {
		this.allViews = allViews;
	}

	@Override
	public int getCount() {
		return allViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the very view it adds.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = allViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
