/*
 * Shows a list of maps as list rows of seven text fields, one row per map. The list view calls
 * getCount, then getView for each visible position. getView reuses the recycled row it is given,
 * or inflates line_listview_crbdj, then copies seven map values into that row's text views. The
 * list is held by reference, so later changes to it appear once the list view redraws.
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

public class CRBDJListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public CRBDJListAdapter(Context context, List<Map<String, Object>> allValues) {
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
			// A row is inflated only when no recycled view is passed in. A reused row still holds
			// the previous record's text, so every field below must be set on each call.
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_crbdj, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_date);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_name);
		TextView zhenDuanDateTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_zddate);
		TextView zhenDuanDanWeiTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_zddanwei);
		TextView geLiDateTextView = (TextView)convertView.findViewById(R.id.tv_crbdj_gldate);
		TextView fanYuanDateTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_fydate);
		TextView descTextView = (TextView) convertView.findViewById(R.id.tv_crbdj_des);
		
		// Each of the seven keys must map to a non-null value, because toString on the null that a
		// missing key returns throws NullPointerException.
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("CRBDJfaBingDate").toString());
		nameTextView.setText(map.get("CRBDJname").toString());
		zhenDuanDateTextView.setText(map.get("CRBDJzhenDuanDate").toString());
		zhenDuanDanWeiTextView.setText(map.get("CRBDJzhenDuanDanWei").toString());
		geLiDateTextView.setText(map.get("CRBDJgeLiDate").toString());
		fanYuanDateTextView.setText(map.get("CRBDJfanYuanDate").toString());
		descTextView.setText(map.get("CRBDJdesc").toString());
		
		return convertView;
	}
}
