/*
 * Adapts a list of maps to rows that show two groups of three values, one group read from
 * MILK-prefixed keys and one from RELIANG-prefixed keys, all six taken from the same map. The list
 * reuses the view that getView returns when it can, so each call rewrites every text field from
 * the map at that position.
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

public class ContentMilkListAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, Object>> allValues;
	
	public ContentMilkListAdapter(Context context, List<Map<String, Object>> allValues) {
		
		this.context = context;
		this.allValues = allValues;
	}	

	@Override
	public int getCount() {
		// The row count tracks the list's current size; after the caller edits the list,
		// notifyDataSetChanged is needed before the view picks up the new count.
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
			convertView=LayoutInflater.from(context).inflate(R.layout.line_listview_content_milk,null);
		}
		TextView contentClassNameTextView = (TextView) convertView.findViewById(R.id.tv_milk_biaozhunshengruliang);
		TextView contentCountTextView = (TextView) convertView.findViewById(R.id.tv_milk_shijisheruliang);
		TextView contentDBCountTextView = (TextView) convertView.findViewById(R.id.tv_milk_cuoshi);
		
		TextView contentClassName1TextView = (TextView) convertView.findViewById(R.id.tv_reliang_biaozhunshengruliang);
		TextView contentCount1TextView = (TextView) convertView.findViewById(R.id.tv_reliang_shijisheruliang);
		TextView contentDBCount1TextView = (TextView) convertView.findViewById(R.id.tv_reliang_cuoshi);
		
		// All six keys must map to non-null objects, or toString throws NullPointerException for
		// this row.
		Map<String, Object> map = allValues.get(position);
		
		contentClassNameTextView.setText(map.get("MILKtuiJianDanBaiZhi").toString());
		contentCountTextView.setText(map.get("MILKshiJiDanBaiZhi").toString());
		contentDBCountTextView.setText(map.get("MILKcuoShiDanBaiZhi").toString());
		
		contentClassName1TextView.setText(map.get("RELIANGtuiJianReLiang").toString());
		contentCount1TextView.setText(map.get("RELIANGshiJiReLiang").toString());
		contentDBCount1TextView.setText(map.get("RELIANGcuoShiReLiang").toString());
		
		return convertView;
	}

}
