/*
 * Binds a list of MyPingLun objects to two-field rows. The name label is built from whether the
 * entry has teacherState set, and the second field shows the comment's content.
 */
package com.miverel.tongtongfamily.fengcai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miverel.yey.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<MyPingLun> pingLunList;
	private LayoutInflater inflater;
	public CommentListAdapter(Context context, ArrayList<MyPingLun> pingLunList) {
		this.context = context;
		this.pingLunList = pingLunList;
		// The inflater is created once here and reused by every getView call instead of being
		// fetched for each row.
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return pingLunList.size();
	}

	@Override
	public Object getItem(int position) {
		return pingLunList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.line_listview_pinglun, null);
		}
		
		// 找到控件
		TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_pinglun_name);
		TextView contentTextView = (TextView) convertView.findViewById(R.id.tv_pinglun_content);
		
		MyPingLun myPingLun = pingLunList.get(position);
		//设定内容文本值
		if (myPingLun.teacherState) {
			nameTextView.setText(myPingLun.accountName+":");
		}else {
			nameTextView.setText(myPingLun.mobileAccountName+myPingLun.describe+":");
		}
		contentTextView.setText(myPingLun.content);
		
		return convertView;
	}

}
