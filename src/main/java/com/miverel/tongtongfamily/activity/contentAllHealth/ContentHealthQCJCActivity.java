/*
 * Shows a per-class list of results for today's date, loaded with a POST carrying the child id,
 * the date and type "4". loadData runs on a background thread, reads the request date back from
 * the date TextView set in onCreate, fills Values, then posts 1 when rows exist or 0 when the list
 * is empty or loading fails. On the UI thread the handler sets the adapter, shows or hides the
 * placeholder image and dismisses the progress dialog. The screen closes through the back button,
 * the back key or a fast right fling starting near the left edge.
 */
package com.miverel.tongtongfamily.activity.contentAllHealth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.adapter.contentAllHealth.QCJCListAdapter;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentHealthQCJCActivity extends Activity
{
	private ListView listview;
	/**
	 * Rows map "QCJCclassName", "QCJCzong", "QCJCok" and "QCJCnook" to strings; the adapter
	 * receives this same list, so it must be complete before message 1 is posted.
	 */
	private List<Map<String, Object>> Values = new ArrayList<Map<String, Object>>();
	Map<String, String> mapParam = new HashMap<String, String>();
	Map<String, Object> map = new HashMap<String, Object>();
	private ProgressDialog pDialog;
	private ImageView imageView;
	private Handler handler;
	private TextView timeTextView;
	private String dateTime;
	private Button backButton;
	private babyInfo babyInstance;
	private JSONObject root;
	private QCJCListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_health_qcjc);

		listview = (ListView) findViewById(R.id.lv_content_health_qcjc);
		listview.setDividerHeight(0);
		
		// Supplies childrenId for the request; if the extra is absent, loadData fails and the
		// empty placeholder is shown.
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		
		imageView = (ImageView) findViewById(R.id.lv_content_health_qcjc_nulldata);
		
		//获取当前系统时间
		timeTextView = (TextView) findViewById(R.id.tv_qcjc_time);
		// Produces year, month and day separated by 年, 月 and 日; loadData depends on exactly those
		// three characters to rebuild a hyphenated date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date currentTime = new Date();
		dateTime = formatter.format(currentTime);
		// The displayed text is what gets sent as checkedDate, so the request date always matches
		// what the user sees.
		timeTextView.setText(dateTime);
		
		backButton = (Button) findViewById(R.id.bt_qcjcbacktolist);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		// 用户体验优化，添加等待框，提示用户等待
		pDialog = new ProgressDialog(ContentHealthQCJCActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		// Only the handler dismisses the dialog, and each exit of loadData posts message 0 or 1 to
		// reach it.
		pDialog.show();
		
		// 起线程，不然会造成无响应
		Thread t0 = new Thread()
		{
			@Override
			public void run()
			{
				loadData();
			}
		};


		// Created on the main thread, so its callbacks may touch views; the loader thread only
		// posts empty messages to it.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 0)
				{
					// what==0 means the server list was empty or could not be loaded. An adapter over
					// the list is still set and the placeholder image is shown.
					Drawable drawablenull = getResources().getDrawable(R.drawable.nulldata);
					adapter = new QCJCListAdapter(ContentHealthQCJCActivity.this, Values);
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
					imageView.setVisibility(View.VISIBLE);
					// Uses the shared nulldata drawable as the background of the placeholder
					// image.
					imageView.setBackground(drawablenull);
					pDialog.dismiss();
				}
				else if (msg.what == 1)
				{
					adapter = new QCJCListAdapter(ContentHealthQCJCActivity.this, Values);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					imageView.setVisibility(View.INVISIBLE);
					pDialog.dismiss();
				}
			}
		};
		// Must follow the handler assignment, since the thread posts through it as soon as loading
		// finishes.
		t0.start();

		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// 竖直方向移动过大时直接消费该事件
				if (e2.getRawY() - e1.getRawY() > 200 || e1.getRawY() - e2.getRawY() > 200)
					return true;
				// Example: a fling from x 80 to x 400 with 30 pixels of vertical drift at
				// velocityX 900 closes the screen, while one at velocityX 700 does not.
				if (e2.getX() - e1.getX() > 0 // 向右滑
						&& e1.getX() >= 0 // 开始滑动的X有效

						&& e1.getX() <= 100 // X是在屏幕左边处开始滑动,
						// 这个值可以能要测试调整
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) // X轴的移动距离要大于Y轴
						&& Math.abs(velocityX) > 800) // X轴的移动速度快
				{
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					// onBackPressed sets its own exit transition, which replaces the one applied
					// two lines above.
					onBackPressed();
				}

				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

	}

	/**
	 * Runs off the main thread. Any exception is printed and posts the empty-list message, so the
	 * dialog is dismissed and the placeholder image is shown.
	 */
	private void loadData()
	{
		try
		{
			mapParam.put("childrenId", babyInstance.getUserId());
			// Example: yyyy年MM月dd日 is sent as yyyy-MM-dd.
			mapParam.put("checkedDate", timeTextView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
			mapParam.put("type", "4");
			root = NetworkUtils.postJSONObjectByUrl(
					"http://health.example:8080/yey/mobile/moblieHealthSchool!ajax_detail.action", mapParam);
			// org.json throws when "list" is absent, which the catch block turns into message 0.
			JSONArray array = root.getJSONArray("list");
			if (array.length() == 0)
			{
				// With zero rows the loop below is skipped and the later check suppresses message
				// 1, so the UI gets only this message.
				handler.sendEmptyMessage(0);
			}

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject ncg = array.getJSONObject(i);
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// Each absent key becomes "暂无数据"; a present value is read as a string even when
				// the JSON holds a number.
				hashMap.put("QCJCclassName", ncg.has("className") ? ncg.getString("className") : "暂无数据");
				hashMap.put("QCJCzong", ncg.has("zong") ? ncg.getString("zong") : "暂无数据");
				hashMap.put("QCJCok", ncg.has("ok") ? ncg.getString("ok") : "暂无数据");
				hashMap.put("QCJCnook", ncg.has("nook") ? ncg.getString("nook") : "暂无数据");
				Values.add(hashMap);
			}
			Log.v("---------QCJCData", Values.toString());
			// Posted once, after the last row, so the adapter is built over the whole list.
			if (array.length() != 0)
			{
				handler.sendEmptyMessage(1);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}

	}

	// 给手机键一个返回事件
	private GestureDetector mGestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The detector sees every touch so flings are detected; its return value is ignored.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The screen beneath appears without animation while this one slides out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
