/*
 * Fills a list with one row per map, each row showing nine text fields taken from FOOD-prefixed
 * keys of that map. The adapter holds the caller's list and context. getView inflates the row only
 * when no recycled view is offered and then writes all nine fields, so a reused row never keeps
 * text from an earlier item.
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

public class ContentTodayFoodListAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, Object>> allValues;
	
	public ContentTodayFoodListAdapter(Context context, List<Map<String, Object>> allValues) {
		
		this.context = context;
		this.allValues = allValues;
	}	

	@Override
	public int getCount() {
		return allValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the map stored at that position, the same object getView reads.
		return allValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.line_listview_content_today_food,null);
		}
		TextView contentClassNameTextView = (TextView) convertView.findViewById(R.id.tv_food_breakfast);
		TextView contentCountTextView = (TextView) convertView.findViewById(R.id.tv_food_amSnack);
		TextView contentDBCountTextView = (TextView) convertView.findViewById(R.id.tv_food_weakMenu);
		TextView contentWDBCountTextView = (TextView) convertView.findViewById(R.id.tv_food_allergicToSeafood);
		TextView contentWDB1CountTextView = (TextView) convertView.findViewById(R.id.tv_food_allergicToOther);
		
		TextView contentWDB2CountTextView = (TextView) convertView.findViewById(R.id.tv_food_lunch);
		TextView contentWDB3CountTextView = (TextView) convertView.findViewById(R.id.tv_food_fruit);
		TextView contentWDB4CountTextView = (TextView) convertView.findViewById(R.id.tv_food_pmSnack);
		TextView contentWDB5CountTextView = (TextView) convertView.findViewById(R.id.tv_food_class);
		
		// Nine keys are read from this map, and each must be present with a non-null value, since
		// toString is called on every one.
		Map<String, Object> map = allValues.get(position);
		
		contentClassNameTextView.setText(map.get("FOODbreakfast").toString());
		contentCountTextView.setText(map.get("FOODamSnack").toString());
		contentDBCountTextView.setText(map.get("FOODweakMenu").toString());
		contentWDBCountTextView.setText(map.get("FOODallergicToSeafood").toString());
		contentWDB1CountTextView.setText(map.get("FOODallergicToOther").toString());
		
		contentWDB2CountTextView.setText(map.get("FOODlunch").toString());
		contentWDB3CountTextView.setText(map.get("FOODfruit").toString());
		contentWDB4CountTextView.setText(map.get("FOODpmSnack").toString());
		// The view with id tv_food_class is filled from the FOODageGroup key, so the view id and
		// the key name differ here.
		contentWDB5CountTextView.setText(map.get("FOODageGroup").toString());
		
		return convertView;
	}

}
