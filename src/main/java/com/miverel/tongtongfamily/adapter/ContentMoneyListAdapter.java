/*
 * Presents one row per map, each showing three money values and a percentage taken from four fixed
 * keys. getView reuses a recycled row when one is given and otherwise inflates the row layout,
 * then refills all four text views.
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

public class ContentMoneyListAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, Object>> allValues;

	public ContentMoneyListAdapter(Context context, List<Map<String, Object>> allValues) {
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
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.line_listview_content_money,null);
		}
		TextView contentClassNameTextView = (TextView) convertView.findViewById(R.id.tv_money_zongshouzhi);
		TextView contentCountTextView = (TextView) convertView.findViewById(R.id.tv_money_zongzhichu);
		TextView contentDBCountTextView = (TextView) convertView.findViewById(R.id.tv_money_jieyu);
		TextView contentWDBCountTextView = (TextView) convertView.findViewById(R.id.tv_money_kuiyinglv);
		
		// Each of the four keys needs a non-null value; a missing key ends in NullPointerException
		// at toString.
		Map<String, Object> map = allValues.get(position);
		
		contentClassNameTextView.setText(map.get("MONEYshouRu").toString());
		contentCountTextView.setText(map.get("MONEYzhiChu").toString());
		contentDBCountTextView.setText(map.get("MONEYjieYu").toString());
		// Only this value gets a suffix: a stored 12.5 displays as 12.5%, so the map should hold
		// the bare number without its own percent sign.
		contentWDBCountTextView.setText(map.get("MONEYyingKuiLv").toString()+"%");
		
		return convertView;
	}

}
