/*
 * Binds hemoglobin rows. getView inflates line_listview_xhs when no recycled row is given, then
 * sets the date, result and detail from each map's values through toString. Counting and item
 * lookup go straight to the stored list, and each item id is its position.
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

/**
 * Shows one row per 血色素 record map in line_listview_xhs. The caller's list is used directly.
 */
public class XHSListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public XHSListAdapter(Context context, List<Map<String, Object>> allValues) {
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
		if (convertView == null) {
			// A null root means the row's own root layout params are not used.
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_xhs, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_xhs_date);
		TextView resultTextView = (TextView) convertView.findViewById(R.id.tv_xhs_result);
		TextView detailTextView = (TextView) convertView.findViewById(R.id.tv_xhs_detail);
		
		// The keys are XHSdate, XHSresult and XHSdetail, and case matters; a missing one makes
		// toString throw NullPointerException.
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("XHSdate").toString());
		resultTextView.setText(map.get("XHSresult").toString());
		detailTextView.setText(map.get("XHSdetail").toString());
		
		return convertView;
	}

}
