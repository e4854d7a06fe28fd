/*
 * Binds a list of maps to list rows of four text fields, one row per map. getView reuses the
 * recycled row the list view passes in, or inflates line_listview_qcjc. It then copies the values
 * under four fixed keys into the row's text views.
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

public class QCJCListAdapter  extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public QCJCListAdapter(Context context, List<Map<String, Object>> allValues) {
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
		// The position doubles as the row id, so ids shift when items are inserted or removed
		// ahead of a row.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_qcjc, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_qcjc_date);
		TextView resultTextView = (TextView) convertView.findViewById(R.id.tv_qcjc_result);
		TextView cuoshiTextView = (TextView) convertView.findViewById(R.id.tv_qcjc_cuoshi);
		TextView detailTextView = (TextView) convertView.findViewById(R.id.tv_qcjc_detail);
		
		// Every map must carry all four keys with non-null values; a missing key yields null, and
		// its toString throws NullPointerException.
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("QCJCdate").toString());
		resultTextView.setText(map.get("QCJCresult").toString());
		cuoshiTextView.setText(map.get("QCJCcuoShi").toString());
		detailTextView.setText(map.get("QCJCjianYi").toString());
		
		return convertView;
	}

}
