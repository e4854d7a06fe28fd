/*
 * Shows the posts of the child's class as a list. onCreate shows a progress dialog and starts a
 * worker thread running loadData. loadData fills three parallel lists (posts, each post's
 * comments, each post's likes) and sends 1 or 0 to the handler. On the main thread the handler
 * either sets the list adapter or shows a toast, then closes the dialog. Tapping a row opens a
 * dialog with the likes and comments stored at that row's index.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.fengcai.CommentListAdapter;
import com.miverel.tongtongfamily.fengcai.MyBean;
import com.miverel.tongtongfamily.fengcai.MyListAdapter;
import com.miverel.tongtongfamily.fengcai.MyPingLun;
import com.miverel.tongtongfamily.fengcai.MyZan;
import com.miverel.tongtongfamily.fengcai.ZanListAdapter;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级风采：列出孩子班级的动态（头像、名字、文字、时间、图片），点一条动态显示它的评论和赞
 */
public class FengcaiActivity extends Activity
{
	/**
	 * Read from the "com.miverel.children" extra; its class id is the only request parameter.
	 */
	private babyInfo babyInstance;
	private Button backButton;
	private ListView fengcaiListView;
	private LinearLayout editll;
	private EditText commentEditText;
	private Button sendButton;
	private ProgressDialog pDialog;
	private Handler handler;
	/**
	 * Written by the worker thread in loadData.
	 */
	private JSONObject root;
	Map<String, String> mapParam = new HashMap<String, String>();
	/**
	 * One MyBean per post, in the order the server sent them; only filled on the worker thread
	 * before the handler message that hands it to the adapter.
	 */
	private ArrayList<MyBean> fengcaiValues = new ArrayList<MyBean>();
	// 与fengcaiValues同序：每条动态的评论和赞
	private ArrayList<ArrayList<MyPingLun>> pinglunValues = new ArrayList<ArrayList<MyPingLun>>();
	/**
	 * Parallel to fengcaiValues and pinglunValues: index i holds the likes of post i.
	 */
	private ArrayList<ArrayList<MyZan>> zanValues = new ArrayList<ArrayList<MyZan>>();
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fengcai);
		// 单独打开本页时图片加载器可能还没初始化
		if (!ImageLoader.getInstance().isInited())
		{
			// Uses the default configuration built from this activity.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}

		// If the extra is missing this is null, and the resulting exception in loadData is caught
		// there, so the page shows "暂无数据".
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		backButton = (Button) findViewById(R.id.bt_fengcaibacktohome);
		fengcaiListView = (ListView) findViewById(R.id.lv_fengcai_more);
		editll = (LinearLayout) findViewById(R.id.editll);
		commentEditText = (EditText) findViewById(R.id.et_send_comment);
		sendButton = (Button) findViewById(R.id.bt_send_comment);

		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		// 点一条动态：用CommentListAdapter和ZanListAdapter显示它的评论和赞
		fengcaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// A fresh view is built on every tap; arg2 is the row position and indexes both
				// parallel lists.
				View view = LayoutInflater.from(FengcaiActivity.this).inflate(R.layout.line_listview_comment_zan, null);
				((ListView) view.findViewById(R.id.listview)).setAdapter(new ZanListAdapter(FengcaiActivity.this, zanValues.get(arg2)));
				((ListView) view.findViewById(R.id.lv_comment)).setAdapter(new CommentListAdapter(FengcaiActivity.this, pinglunValues.get(arg2)));
				// The positive button has no listener, so it only closes the dialog.
				new AlertDialog.Builder(FengcaiActivity.this).setView(view).setPositiveButton("确定", null).show();
			}
		});

		//用户体验优化，添加等待框，提示用户等待
		pDialog = new ProgressDialog(FengcaiActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		// The dialog stays up until the handler dismisses it.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		// Created on the main thread, so handleMessage runs there and may touch views.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 0代表无数据
				if (msg.what == 1)
				{
					fengcaiListView.setAdapter(new MyListAdapter(FengcaiActivity.this, fengcaiValues, commentEditText, sendButton, editll));
				}
				else
				{
					Toast.makeText(FengcaiActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				// Dismissed on both the data and no-data paths.
				pDialog.dismiss();
			}
		};

		// 起线程，不然会造成无响应
		Thread t0 = new Thread()
		{
			@Override
			public void run()
			{
				loadData();
			}
		};
		t0.start();

		//滑动手势
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// 竖直方向移动过大时直接消费该事件
				if (e2.getRawY() - e1.getRawY() > 200 || e1.getRawY() - e2.getRawY() > 200)
				{
					return true;
				}
				// Closes only for a rightward fling that starts within 100 px of the left edge, is
				// more horizontal than vertical, and exceeds 800 px/s; e.g. x 40→300, dy 30, vx
				// 1200 closes.
				if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0 && e1.getX() <= 100
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
						&& Math.abs(velocityX) > 800)
				{
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	/**
	 * Runs off the main thread: the class's posts, newest first, each with its comments and likes.
	 */
	private void loadData()
	{
		// Any exception here, including a missing "list" key, sends 0, so the user sees the
		// no-data toast.
		try
		{
			mapParam.put("classId", babyInstance.getClassSysId());
			root = NetworkUtils.postJSONObjectByUrl("http://school-api.example:8080/yey/mobile/moblieClassStyle!ajax_detail.action", mapParam);
			JSONArray array = root.getJSONArray("list");
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject post = array.getJSONObject(i);
				MyBean bean = new MyBean();
				// optLong gives 0 when "id" is absent.
				bean.id = post.optLong("id");
				// The avatar stays null when the key is absent, unlike the text fields, which fall
				// back to "暂无数据".
				bean.avator = post.optString("avatar", null);
				bean.name = post.optString("name", "暂无数据");
				bean.content = post.optString("content", "暂无数据");
				bean.time = post.optString("time", "暂无数据");
				JSONArray images = post.optJSONArray("images");
				// bean.urls is left unset when "images" is missing or empty.
				if (images != null && images.length() > 0)
				{
					bean.urls = new String[images.length()];
					for (int j = 0; j < images.length(); j++)
					{
						bean.urls[j] = images.getString(j);
					}
				}
				// Every post gets its own lists, empty when the keys are absent, so the three
				// lists keep the same length.
				ArrayList<MyPingLun> pingluns = new ArrayList<MyPingLun>();
				JSONArray comments = post.optJSONArray("comments");
				for (int j = 0; comments != null && j < comments.length(); j++)
				{
					JSONObject c = comments.getJSONObject(j);
					MyPingLun pinglun = new MyPingLun();
					// Missing keys give false and "" here.
					pinglun.teacherState = c.optBoolean("teacherState");
					pinglun.accountName = c.optString("accountName");
					pinglun.mobileAccountName = c.optString("mobileAccountName");
					pinglun.describe = c.optString("describe");
					pinglun.content = c.optString("content");
					pingluns.add(pinglun);
				}
				ArrayList<MyZan> zans = new ArrayList<MyZan>();
				JSONArray likes = post.optJSONArray("likes");
				for (int j = 0; likes != null && j < likes.length(); j++)
				{
					JSONObject l = likes.getJSONObject(j);
					MyZan zan = new MyZan();
					zan.teacherState = l.optBoolean("teacherState");
					zan.sendAccountName = l.optString("sendAccountName");
					zan.describe = l.optString("describe");
					zans.add(zan);
				}
				// All three lists grow together only after the whole post has parsed, so a failure
				// inside one post never leaves the lists out of step.
				fengcaiValues.add(bean);
				pinglunValues.add(pingluns);
				zanValues.add(zans);
			}
			// An empty "list" array sends 0, the same as a failure.
			handler.sendEmptyMessage(fengcaiValues.isEmpty() ? 0 : 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The detector only sees touches that no child view consumed.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The exit slides right with no enter animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onPause for the analytics session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
