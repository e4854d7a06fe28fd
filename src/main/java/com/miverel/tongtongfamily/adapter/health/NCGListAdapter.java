/*
 * Binds urine-test rows. getView inflates line_listview_ncg when no recycled row is given, then
 * sets the date, result and detail from NGCDate, NGCResult and NGCDetail through toString.
 * Counting and item lookup go straight to the stored list, and each item id is its position.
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
 * Shows one row per 尿常规 record map in line_listview_ncg. The caller's list is used directly.
 */
public class NCGListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public NCGListAdapter(Context context, List<Map<String, Object>> allValues) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_ncg, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_ncg_date);
		TextView resultTextView = (TextView) convertView.findViewById(R.id.tv_ncg_result);
		TextView detailTextView = (TextView) convertView.findViewById(R.id.tv_ncg_detail);
		
		// The keys are the ones HealthAchieveDetailActivity puts (spelled NGC).
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("NGCDate").toString());
		// A missing key makes toString throw NullPointerException, so whoever builds the map must
		// fill all three.
		resultTextView.setText(map.get("NGCResult").toString());
		detailTextView.setText(map.get("NGCDetail").toString());
		
		return convertView;
	}

}
