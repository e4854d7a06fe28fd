/*
 * Binds each map in the supplied list to a row holding three groups of three text values, each
 * group drawn from its own trio of map keys. getCount and getItem read the list directly. getView
 * inflates the row layout only when no recycled view is passed in, then writes all nine values, so
 * no text from an earlier position survives reuse.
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

public class ContentFireListAdapter extends BaseAdapter{

	private Context context;
	private List<Map<String, Object>> allValues;


	public ContentFireListAdapter(Context context, List<Map<String, Object>> allValues) {
		this.context = context;
		this.allValues = allValues;
	}	

	@Override
	public int getCount() {
		return allValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the map held in the list itself, so a caller that changes it alters what the
		// next getView shows.
		return allValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids are not stable: a row's id shifts whenever earlier
		// entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no row is available for reuse; otherwise the passed view
		// already has this layout and is refilled below.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.line_listview_content_fire,null);
		}
		TextView contentClassNameTextView = (TextView) convertView.findViewById(R.id.tv_fire_dbzbiaozhunshengruliang);
		TextView contentCountTextView = (TextView) convertView.findViewById(R.id.tv_fire_dbzshijisheruliang);
		TextView contentDBCountTextView = (TextView) convertView.findViewById(R.id.tv_fire_dbzcuoshi);
	
		TextView contentClassName1TextView = (TextView) convertView.findViewById(R.id.tv_fire_zfbiaozhunshengruliang);
		TextView contentCount1TextView = (TextView) convertView.findViewById(R.id.tv_fire_zfshijisheruliang);
		TextView contentDBCount1TextView = (TextView) convertView.findViewById(R.id.tv_fire_zfcuoshi);
	
		TextView contentClassName2TextView = (TextView) convertView.findViewById(R.id.tv_fire_tshhwbiaozhunshengruliang);
		TextView contentCount2TextView = (TextView) convertView.findViewById(R.id.tv_fire_tshhwshijisheruliang);
		TextView contentDBCount2TextView = (TextView) convertView.findViewById(R.id.tv_fire_tshhwcuoshi);

		// Each of the nine keys (the DanBaiZhi, ReLiang and DanShui groups, three each) must map to a
		// non-null value. A missing key makes toString throw NullPointerException.
		Map<String, Object> map = allValues.get(position);
		
		// Each value goes through toString, so numbers and strings display alike; for example, an
		// Integer 30 shows as 30.
		contentClassNameTextView.setText(map.get("FIREtuiJianDanBaiZhi").toString());
		contentCountTextView.setText(map.get("FIREshiJiDanBaiZhi").toString());
		contentDBCountTextView.setText(map.get("FIREcuoShiDanBaiZhi").toString());
		
		contentClassName1TextView.setText(map.get("FIREtuiJianReLiang").toString());
		contentCount1TextView.setText(map.get("FIREshiJiReLiang").toString());
		contentDBCount1TextView.setText(map.get("FIREcuoShiReLiang").toString());
		
		contentClassName2TextView.setText(map.get("FIREbiaoZhuiDanShui").toString());
		contentCount2TextView.setText(map.get("FIREshiJiDanShui").toString());
		contentDBCount2TextView.setText(map.get("FIREcuoShiDanShui").toString());

		return convertView;
	}

}
