/*
 * Binds a list of maps to list rows of seven text fields, one row per map. getCount and getItem
 * read the held list. getView fills a reused or freshly inflated line_listview_sljc row from fixed
 * map keys.
 */
package com.miverel.tongtongfamily.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miverel.yey.R;

import java.util.List;
import java.util.Map;

public class SLJCListAdapter  extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public SLJCListAdapter(Context context, List<Map<String, Object>> allValues) {
		this.context = context;
		this.allValues = allValues;
	}
	@Override
	public int getCount() {
		return allValues.size();
	}

	@Override
	public Object getItem(int position) {
		return allValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when no recycled view is given; a reused row is overwritten
		// field by field below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_sljc, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_sljc_date);
		TextView leftTextView = (TextView) convertView.findViewById(R.id.tv_sljc_left);
		TextView rightTextView = (TextView) convertView.findViewById(R.id.tv_sljc_right);
		TextView leftjzTextView = (TextView) convertView.findViewById(R.id.tv_sljc_leftjz);
		TextView rightjzTextView = (TextView) convertView.findViewById(R.id.tv_sljc_rightjz);
		TextView resultTextView = (TextView) convertView.findViewById(R.id.tv_sljc_result);
		TextView detailTextView = (TextView) convertView.findViewById(R.id.tv_sljc_detail);
		
		// All seven keys must be present with non-null values, or toString throws
		// NullPointerException.
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("SLJCdate").toString());
		// This value is read under the key SLJleft, not with the SLJC prefix its neighbours use,
		// so the data maps must use exactly that key.
		leftTextView.setText(map.get("SLJleft").toString());
		rightTextView.setText(map.get("SLJCright").toString());
		leftjzTextView.setText(map.get("SLJCleftJiaoZheng").toString());
		rightjzTextView.setText(map.get("SLJCrightJiaoZheng").toString());
		resultTextView.setText(map.get("SLJCpingJia").toString());
		detailTextView.setText(map.get("SLJCdetail").toString());
		
		return convertView;
	}

}
