/*
 * Binds a list of MyBean posts to rows showing an avatar, name, content, time, an optional picture
 * grid and a button that opens a small popup. getView caches each row's views in a ViewHolder
 * stored as the row's tag and loads the avatar through ImageLoader. Tapping a grid picture opens
 * ImagePagerActivity at that picture. The popup's comment action reveals an input area and hooks a
 * send button that only the five-argument constructor supplies.
 */
package com.miverel.tongtongfamily.fengcai;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.miverel.yey.R;

import java.util.ArrayList;

/**
类的功能描述:大list的适配器
 */
public class MyListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private EditText mEditText;
	/**
	 * editll, mEditText and button are set only by the five-argument constructor; with the
	 * two-argument constructor they stay null.
	 */
	private LinearLayout editll;
	private Button button;
	private ArrayList<MyBean> mList;
	public MyListAdapter(Context context, ArrayList<MyBean> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
	}
	public MyListAdapter(Context context, ArrayList<MyBean> list,EditText ed,Button b,LinearLayout ll) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
		mEditText = ed;
		editll = ll;
		button = b;
	}	

	@Override
	public int getCount() {
		// A null list counts as empty here, so the list view shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MyBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the row id is the bean's own id, not its position.
		return getItem(position).id;
	}
	ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder caches the row's views, so findViewById runs once per inflated row; later
			// binds read the holder back from the tag.
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avator);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView
					.findViewById(R.id.publish_time);
			holder.addButton = (Button) convertView
					.findViewById(R.id.bt_add_comment);
			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			holder.editText = (EditText) convertView
					.findViewById(R.id.et_send_comment);
			convertView.setTag(holder);
		} else {//convertView有缓存
			holder = (ViewHolder) convertView.getTag();

		}
		
		final MyBean bean = getItem(position);
		ImageLoader.getInstance().displayImage(bean.avator,holder.avator);
		holder.name.setText(bean.name);
		holder.content.setText(bean.content);
		holder.time.setText(bean.time);
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建并显示popWindow
				showPopupWindow(v,holder);
			}
		});
		
		// A recycled row may still show another post's grid. The grid is therefore hidden when
		// urls is null, and otherwise rebuilt with a fresh MyGridAdapter.
		if (bean.urls != null) {
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setAdapter(new MyGridAdapter(bean.urls, mContext));
			// 设置OnItemClicklistener
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// The grid's position is the index of the tapped picture in bean.urls;
							// it is sent as image_index together with the whole array.
							imageBrower(position, bean.urls);
						}
					});
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	private void showPopupWindow(View view,ViewHolder holder) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_more, null);
		// The last argument makes the popup focusable, sized to its own content.
		final  PopupWindow popupWindow =new PopupWindow(contentView ,ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor( new View.OnTouchListener() {
			           @Override
			           public boolean onTouch(View v , MotionEvent event) {
					     Log.i("PopupTouch" , "onTouch : " ); 
			             // Returning false only logs the touch and lets the popup handle it as
			             // usual.
			             return false;
			          }	
			 });
		popupWindow.setBackgroundDrawable( mContext.getResources().getDrawable(R.drawable.home_zan));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(view);
		
		TextView buttonzan = (TextView) contentView.findViewById(R.id.like);
		//按钮的点击事件
		buttonzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "buttonzan is pressed", Toast.LENGTH_SHORT)
						.show();
				popupWindow.dismiss();
			}
		});
		
		TextView buttoncom = (TextView) contentView.findViewById(R.id.comment);
		//按钮的点击事件
		buttoncom.setOnClickListener(new View.OnClickListener() {
			final InputMethodManager imm  = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "buttoncomment is pressed", Toast.LENGTH_SHORT).show();
				editll.setVisibility(View.VISIBLE);
				// The popup is dismissed and the soft keyboard toggled before mEditText takes
				// focus, so typing goes to the revealed input field.
				popupWindow.dismiss();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditText.setVisibility(View.VISIBLE);
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();
				// The send button's listener is replaced on each comment tap. It shows the typed
				// text, hides the input area and closes the keyboard through the same
				// InputMethodManager.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(mContext, mEditText.getText(), Toast.LENGTH_SHORT).show();
						editll.setVisibility(View.GONE);
						imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
					}
				});
				
			}
		});
	}
	
	private static class ViewHolder {
		public ImageView avator;
		public TextView name;
		TextView content;
		TextView time;
		Button addButton;
		NoScrollGridView gridView;
		EditText editText;
	}

}
