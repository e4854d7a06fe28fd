/*
 * Shows the figures the server returns for the chosen day: four display strings per row (shouRu,
 * zhiChu, jieYu, yingKuiLv), with no arithmetic done here. onCreate sets the date label to today
 * and calls load(), which resets the rows, shows the progress dialog and starts loadData() on a
 * new thread. loadData() posts the child id and the converted date and maps each "list" object to
 * a row. The main-thread handler then sets a new adapter and toggles the empty-data picture.
 * Choosing a date runs load() again.
 */
package com.miverel.tongtongfamily.activity;

import android.annotation.SuppressLint;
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
import com.miverel.tongtongfamily.adapter.ContentMoneyListAdapter;
import com.miverel.tongtongfamily.utils.ContentDatePickDialog;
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

/**
 * 伙食账目：所选日期那个月的总收入、总支出、结余和盈亏率（服务器算好的），没有数据时显示空数据图片。
 */
public class ContentMoneyActivity extends Activity {

	//声明一个集合保存服务器传过来的json数据
	private List<Map<String, Object>> Values = new ArrayList<Map<String, Object>>();
	/**
	 * Every load reuses this map; loadData() replaces both keys before each post.
	 */
	Map<String, String> mapParam = new HashMap<String, String>();
	private GestureDetector mGestureDetector;
	private ListView listview;
	private ImageView imageView;
	private TextView dateandweekTextView;
	private ProgressDialog pDialog;
	private Button backButton;
	private Button datePickerButton;
	private ContentMoneyListAdapter adapter;
	private Handler handler;
	private babyInfo babyInstance;
	private JSONObject root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_money);
		listview = (ListView) findViewById(R.id.lv_content_money);
		listview.setDividerHeight(0);
		imageView = (ImageView) findViewById(R.id.lv_content_money_nulldata);
		// A missing extra leaves babyInstance null; loadData() then throws inside its try, and the
		// empty-data picture is shown.
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		dateandweekTextView = (TextView) findViewById(R.id.tv_dateandweek_money);
		// 先显示今天，选择日期后显示选中的那天；请求时把它换成yyyy-MM-dd
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		dateandweekTextView.setText(formatter.format(new Date()));

		pDialog = new ProgressDialog(this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		backButton = (Button) findViewById(R.id.bt_moneybacktolist);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		datePickerButton = (Button) findViewById(R.id.bt_moneyDatePicker);
		datePickerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ContentDatePickDialog.show(ContentMoneyActivity.this, dateandweekTextView, new Runnable() {
					public void run() {
						load();
					}
				});
			}
		});

		// Created here on the main thread, so handleMessage runs on the UI thread for messages
		// sent by the loading thread.
		handler = new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				// 0 comes with an empty Values, so the new adapter clears the list and the picture
				// is shown in its place.
				if (msg.what == 0) {
					Drawable drawablenull = getResources().getDrawable(R.drawable.nulldata);
					adapter = new ContentMoneyListAdapter(ContentMoneyActivity.this, Values);
					listview.setAdapter(adapter);
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackground(drawablenull);
					pDialog.dismiss();
				} else if (msg.what == 1) {
					adapter = new ContentMoneyListAdapter(ContentMoneyActivity.this, Values);
					listview.setAdapter(adapter);
					imageView.setVisibility(View.INVISIBLE);
					pDialog.dismiss();
				}
			}
		};
		// The handler assignment above must come first, because loadData() ends with
		// handler.sendEmptyMessage.
		load();
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			//滑动
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The screen closes on a fling that starts at x 0 to 100 px, goes right, travels
				// more in x than in y, and has |velocityX| over 800 px/s. For example, 10 to 250
				// in x with 20 in y at 1000 px/s qualifies.
				if ((e2.getRawY() - e1.getRawY()) > 200 || e1.getRawY() - e2.getRawY() > 200) {
					//上下滑动的距离大于200就什么都不做
					return true;
				} else if ((e2.getX() - e1.getX()) > 0 && e1.getX() >= 0 && e1.getX() <= 100 && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && Math.abs(velocityX) > 800) {
					//向右滑
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					// onBackPressed() after finish() uses the override below, whose transition is
					// set last.
					finish();
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	/**
	 * Shows the dialog and loads the day of the date label on a new thread. The rows go into a new
	 * list, so the adapter on screen keeps its old rows until the handler sets the new ones.
	 */
	private void load() {
		Values = new ArrayList<Map<String, Object>>();
		pDialog.show();
		Thread t0 = new Thread() {
			@Override
			public void run() {
				loadData();
			}
		};
		t0.start();
	}

	/** Sends 0 (nulldata picture) when the day has no rows or the request fails, else 1. */
	private void loadData() {
		try {
			mapParam.put("childrenId", babyInstance.getUserId());
			// The label's 年 and 月 become hyphens and 日 is removed, so the request carries
			// yyyy-MM-dd.
			mapParam.put("date", dateandweekTextView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
			root = NetworkUtils.postJSONObjectByUrl("http://school-api.example:8080/yey/mobile/moblieMoney!ajax_detail.action", mapParam);

			// Throws if root is null or "list" is absent; an empty array adds no rows. Both end
			// with message 0.
			JSONArray array = root.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// Values are shown as the server sends them; getString returns numbers as text,
				// and a missing key becomes 暂无数据.
				map.put("MONEYshouRu", item.has("shouRu") ? item.getString("shouRu") : "暂无数据");
				map.put("MONEYzhiChu", item.has("zhiChu") ? item.getString("zhiChu") : "暂无数据");
				map.put("MONEYjieYu", item.has("jieYu") ? item.getString("jieYu") : "暂无数据");
				map.put("MONEYyingKuiLv", item.has("yingKuiLv") ? item.getString("yingKuiLv") : "暂无数据");
				Values.add(map);
			}
			Log.v("---------MoneyData", Values.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception midway keeps the rows already parsed, so those rows are shown with message
		// 1.
		handler.sendEmptyMessage(Values.isEmpty() ? 0 : 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector receives only touches not consumed by child views; the default handling
		// still runs afterwards.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only this screen animates out; the screen below gets no enter animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
