/*
 * List adapter for article rows. Each row map supplies an image URL, title, description and date
 * under keys that start with STANDBY. getView binds them to a line_listview_standbuyou row and
 * loads the image through the shared ImageLoader. The constructor gives that loader a default
 * configuration if it is not yet set up. Rows are reused through convertView, and each item id is
 * its position.
 */
package com.miverel.tongtongfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverel.yey.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Map;

public class StandByYouListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept, not copied, so changes to it show after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> allValues;

	public StandByYouListAdapter(Context context, List<Map<String, Object>> allValues) {
		this.context = context;
		this.allValues = allValues;
		// 单独打开本页时图片加载器可能还没初始化
		if (!ImageLoader.getInstance().isInited()) {
			// Uses the library's default options; skipped when another screen has already
			// initialized the loader.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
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
			// Inflated with no parent, so layout params on the row's root are not applied against
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.line_listview_standbuyou, null);
		}
		// Views are looked up on every call, for new and reused rows alike, since no holder is
		// cached.
		ImageView standbyImageView = (ImageView) convertView.findViewById(R.id.standbyyou_img);
		TextView standbyNameTextView = (TextView) convertView.findViewById(R.id.standbyyou_name);
		TextView standbyContentTextView = (TextView) convertView.findViewById(R.id.standbyyou_content);
		TextView standbyDateTextView = (TextView) convertView.findViewById(R.id.standbyyou_date);

		// 每行都有全部STANDBY键，缺的字段是"暂无数据"
		Map<String, Object> map = allValues.get(position);
		// toString throws NullPointerException for a missing or null key, which is why every row
		// must carry every key.
		ImageLoader.getInstance().displayImage(map.get("STANDBYurl").toString(), standbyImageView);
		standbyNameTextView.setText(map.get("STANDBYtitle").toString());
		standbyContentTextView.setText(map.get("STANDBYdesc").toString());
		standbyDateTextView.setText(map.get("STANDBYdate").toString());

		return convertView;
	}
}
