/*
 * Binds a list of MyZan objects to rows that each hold one name label, one row per item.
 */
package com.miverel.tongtongfamily.fengcai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miverel.yey.R;

import java.util.ArrayList;

public class ZanListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<MyZan> zanList;
	
	public ZanListAdapter(Context context, ArrayList<MyZan> zanList) {
		this.context = context;
		this.zanList = zanList;
	}
	@Override
	public int getCount() {
		return zanList.size();
	}

	@Override
	public Object getItem(int position) {
		return zanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is given, and the name is reset on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_zan, null);
		}
		
		// 找到控件
		TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_zan_name);
		
		MyZan myZan = zanList.get(position);
		//设定内容文本值
		if (myZan.teacherState) {
			nameTextView.setText(myZan.sendAccountName);
		}else {
			nameTextView.setText(myZan.sendAccountName+myZan.describe);
		}
		
		return convertView;
	}

}
