/*
 * Binds a list of maps to display-only list rows of four text fields, one row per map, and
 * shortens the date value before showing it. isEnabled reports every position as disabled.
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

public class YMJZListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;

	public YMJZListAdapter(Context context, List<Map<String, Object>> allValues) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.line_listview_ymjz, null);
		}

		// 找到控件
		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.tv_ymjz_date);
		TextView nameTextView = (TextView) convertView
				.findViewById(R.id.tv_ymjz_name);
		TextView shizhongTextView = (TextView) convertView
				.findViewById(R.id.tv_ymjz_shizhong);
		TextView quezhongTextView = (TextView) convertView
				.findViewById(R.id.tv_ymjz_quezhong);

		Map<String, Object> map = allValues.get(position);
		// 设定内容文本值
		dateTextView.setText(map.get("YMJZdate").toString().subSequence(0, 11));
		nameTextView.setText(map.get("YMJZname").toString());
		shizhongTextView.setText(map.get("YMJZshiZhong").toString());
		quezhongTextView.setText(map.get("YMJZyingZhong").toString());
		
		return convertView;
	}
	@Override
	public boolean isEnabled(int position) {
		
		// Returning false for every position makes the list view treat all rows as disabled, so
		// they receive no item clicks or selection.
		return false;
	}
}
