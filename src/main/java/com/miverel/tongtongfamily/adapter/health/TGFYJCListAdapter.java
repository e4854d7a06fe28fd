/*
 * Binds a list of maps to list rows of eight text fields, one row per map. getView reuses or
 * inflates a line_listview_tgfyjc row, looks up its text views and sets each one from a fixed map
 * key. Only the detail text is reformatted before it is shown.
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

public class TGFYJCListAdapter  extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> allValues;
 
	public TGFYJCListAdapter(Context context, List<Map<String, Object>> allValues) {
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
		// Rows are inflated only when the list view has no recycled one to pass, so scrolling does
		// not create a new view for every item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_tgfyjc, null);
		}
		
		// 找到控件
		TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_date);
		TextView yuelingTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_yueling);
		TextView tizhongTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_tizhong);
		TextView shengaoTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_shengao);
		TextView ntresultTextView = (TextView)convertView.findViewById(R.id.tv_tgfyjc_ntresult);
		TextView nsresultTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_nsresult);
		TextView resultTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_result);
		TextView detailTextView = (TextView) convertView.findViewById(R.id.tv_tgfyjc_detail);
		
		// Each of the eight keys needs a non-null value, since a missing one makes toString throw
		// NullPointerException.
		Map<String, Object> map = allValues.get(position);
		//设定内容文本值
		dateTextView.setText(map.get("TGFYJCdate").toString());
		yuelingTextView.setText(map.get("TGFYJCyueling").toString());
		tizhongTextView.setText(map.get("TGFYJCtiZhong").toString());
		shengaoTextView.setText(map.get("TGFYJCshenGao").toString());
		ntresultTextView.setText(map.get("TGFYJCtiZhongResult").toString());
		nsresultTextView.setText(map.get("TGFYJCshenGaoResult").toString());
		resultTextView.setText(map.get("TGFYJCresult").toString());
		// replaceAll treats "</br>" as a regular expression, but it has no special characters, so
		// it matches literally. For example, "a</br>b" becomes "a", a line break, then "b", shown
		// on two lines.
		detailTextView.setText(map.get("TGFYJCdetail").toString().replaceAll("</br>", "\n"));
		
		return convertView;
	}

}
