/*
 * Article detail screen. onCreate copies the userId and sysId extras into mapParam (sysId is sent
 * as id), shows a progress dialog and starts a thread that runs loadData. loadData posts the map;
 * when the status is SUCCESS it builds articleText from the title and content of jsonData and
 * sends 1, otherwise it sends 0. The handler shows articleText for 1 or the no-data text for 0,
 * then closes the dialog. Because articleText is written before message 1 is sent, the handler
 * sees it already set. A fast right fling from the left edge closes the screen.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows one article, loaded by the "sysId" the list passes (with the child's "userId").
 */
public class StandByYouDetailActivity extends Activity
{
	private Button backButton;
	private TextView contentTextView;
	private ProgressDialog pDialog;
	private Handler handler;
	/**
	 * Holds the parsed reply; only loadData reads it.
	 */
	private JSONObject root;
	/**
	 * Set only on success, before message 1 is sent, and read by the handler.
	 */
	private String articleText;
	/**
	 * Filled in onCreate before the loading thread starts; the thread only reads it.
	 */
	Map<String, String> mapParam = new HashMap<String, String>();
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_by_you_detail);

		backButton = (Button) findViewById(R.id.bt_detailstandbacktolist);
		contentTextView = (TextView) findViewById(R.id.tv_stand_detail_content);
		mapParam.put("userId", getIntent().getStringExtra("userId"));
		mapParam.put("id", getIntent().getStringExtra("sysId"));

		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// A plain finish with the default transition, unlike the slide used by the back
				// key.
				finish();
			}
		});

		//用户体验优化，添加等待框，提示用户等待
		pDialog = new ProgressDialog(StandByYouDetailActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 0代表无数据
				contentTextView.setText(msg.what == 1 ? articleText : "暂无数据");
				// Dismissed after the text is set, for either outcome.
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
					// Returning true marks the fling as handled, so a mostly vertical drag never
					// closes the screen.
					return true;
				}
				// The start must lie in the left 100 px. For example, a fling from x 50 to x 300
				// with velocityX 1200 and a small vertical move closes the screen.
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
	 * Runs off the main thread. A FAIL answer (unknown id) or a network error shows "暂无数据".
	 */
	private void loadData()
	{
		try
		{
			root = NetworkUtils.postJSONObjectByUrl("http://203.0.113.6:8080/mobile/peersArticle/getPeersArticle.tj", mapParam);
			// has is checked first so that a reply without status falls through to 0 instead of
			// throwing from getString.
			if (root.has("status") && root.getString("status").equals("SUCCESS"))
			{
				// getJSONObject throws when jsonData is missing or not an object; the catch below
				// then leads to 0.
				JSONObject article = root.getJSONObject("jsonData");
				articleText = article.optString("title", "暂无数据") + "\n\n" + article.optString("content", "暂无数据");
				handler.sendEmptyMessage(1);
				// Returns so the failure message at the end is not also sent.
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached when the status is not SUCCESS or after any exception.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
