/*
 * Grid adapter for one post's images. Each cell inflates gridview_item when it is not recycled and
 * loads urls[position] into album_image through ImageLoader.
 */
package com.miverel.tongtongfamily.fengcai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.miverel.yey.R;

/**
 * 一条动态的图片网格，每格一张图片
 */
public class MyGridAdapter extends BaseAdapter {

	private String[] urls;
	private Context context;

	public MyGridAdapter(String[] urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null array gives zero cells, so a post without images shows an empty grid.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false applies the grid's layout params
			// without adding the view; the grid adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		ImageLoader.getInstance().displayImage(urls[position], (ImageView) convertView.findViewById(R.id.album_image));
		return convertView;
	}
}
