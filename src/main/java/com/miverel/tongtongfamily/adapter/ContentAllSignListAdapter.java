/*
 * Feeds a list view with one row per map in the supplied list, showing a name and four counts per
 * row. The list is held by reference, so getCount and getView see whatever the caller's list holds
 * at that moment. getView reuses a recycled row when one is offered and fills its five text views
 * from fixed map keys.
 */
package com.miverel.tongtongfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miverel.yey.R;

import java.util.List;
import java.util.Map;

public class ContentAllSignListAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, Object>> allValues;
		
	public ContentAllSignListAdapter(Context context ,List<Map<String, Object>> allValues) {
		this.context = context;
		this.allValues = allValues;
		
	}
	
	@Override
	public int getCount() {
		// An empty list yields zero rows.
		return allValues.size();
	}

	@Override
	public Object getItem(int position) {
		return allValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id shifts when items are inserted or removed
		// ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.line_listview_content_allsign,null);
		}
		TextView contentClassNameTextView = (TextView) convertView.findViewById(R.id.tv_signall_classname);
		TextView contentCountTextView = (TextView) convertView.findViewById(R.id.tv_signall_chuqin);
		TextView contentDBCountTextView = (TextView) convertView.findViewById(R.id.tv_signall_queqin);
		TextView contentWDBCountTextView = (TextView) convertView.findViewById(R.id.tv_signall_bingjia);
		TextView contentJWDBCountTextView = (TextView) convertView.findViewById(R.id.tv_signall_shijia);
		
		// All five keys must be present with non-null values, since toString on a missing one
		// throws NullPointerException.
		Map<String, Object> map = allValues.get(position);
		
		contentClassNameTextView.setText(map.get("ALLSIGNclassName").toString());
		contentCountTextView.setText(map.get("ALLSIGNchuqin").toString());
		contentDBCountTextView.setText(map.get("ALLSIGNqueQin").toString());
		contentWDBCountTextView.setText(map.get("ALLSIGNbingJia").toString());
		contentJWDBCountTextView.setText(map.get("ALLSIGNshiJia").toString());
		
		return convertView;
	}

}
