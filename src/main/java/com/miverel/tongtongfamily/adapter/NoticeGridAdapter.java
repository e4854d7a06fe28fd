/*
 * Drives a grid of notice rows, each showing an icon, a prefixed title, HTML-rendered content and
 * a publish time from one map. The icon and title prefix depend on the type key, while background
 * and text colours depend on the read flag. Each branch sets every styled property, so a recycled
 * row takes on the right look for its new item.
 */
package com.miverel.tongtongfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverel.tongtongfamily.utils.Globals;
import com.miverel.yey.R;

import java.util.List;
import java.util.Map;

public class NoticeGridAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, Object>> allValues;
	
	public NoticeGridAdapter(Context context, List<Map<String, Object>> allValues){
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
					R.layout.line_gridview_notice, null);
			// Inflating with a null parent leaves the row without grid layout params, so they are
			// set here: full width, and a height of Globals.SCREEN_HEIGHT / 8 in integer division
			// (1920 gives 240). Recycled rows keep these params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Globals.SCREEN_HEIGHT / 8));
		}
		
		ImageView contentImageView = (ImageView) convertView.findViewById(R.id.notice_img);
		TextView contentNameTextView = (TextView) convertView.findViewById(R.id.notice_name);
		TextView contentContentTextView = (TextView) convertView.findViewById(R.id.notice_content);
		TextView contentTimeTextView = (TextView) convertView.findViewById(R.id.notice_time);
		RelativeLayout contentlineLayout = (RelativeLayout) convertView.findViewById(R.id.notice_line);
		
		//noticeType
		Map<String, Object> map = allValues.get(position);
		// The type value is compared with the String "5", so an Integer 5 takes the else branch,
		// and a missing key throws NullPointerException.
		if(map.get("NOTICEtypeId").equals("5")){
			contentImageView.setImageResource(R.drawable.notice_laba);
			contentNameTextView.setText("通知："+map.get("NOTICEtitle").toString());
			
		}else{
			contentImageView.setImageResource(R.drawable.notice_news);
			contentNameTextView.setText("公告："+map.get("NOTICEtitle").toString());
		}
		
		// The read flag is compared with the Integer 0: only an Integer 0 gets notice_btn_pre and
		// black text, while a String "0" or any other value gets notice_btn and grey text.
		if(map.get("NOTICEisRead").equals(0)){
			contentlineLayout.setBackgroundResource(R.drawable.notice_btn_pre);
			contentNameTextView.setTextColor(Color.parseColor("#000000"));
			contentContentTextView.setTextColor(Color.parseColor("#000000"));
			contentTimeTextView.setTextColor(Color.parseColor("#000000"));
		}else{
			contentlineLayout.setBackgroundResource(R.drawable.notice_btn);
			contentNameTextView.setTextColor(Color.parseColor("#696969"));
			contentContentTextView.setTextColor(Color.parseColor("#696969"));
			contentTimeTextView.setTextColor(Color.parseColor("#696969"));
		}
		// The content is parsed as HTML, so tags in the stored text become formatting instead of
		// showing literally.
		contentContentTextView.setText(Html.fromHtml(map.get("NOTICEcontents").toString()));
		contentTimeTextView.setText(map.get("NOTICEpublishDateTime").toString());
		
		return convertView;
	}

}
