/*
 * Fetches the child's flower counts and a text message for tv_flower_guli, then writes them into
 * four buttons and that text view. The worker thread stores the response in root and sends 1, or 0
 * on any exception. The handler reads root only after 1 and closes the progress dialog in both
 * cases. The back button, the back text and a rightward edge fling close the page.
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

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the child's little red flowers in study, life, play and games, and the newest
 * encouragement.
 */
public class FlowerActivity extends Activity
{
	private babyInfo babyInstance;
	private Button backButton;
	private TextView backTextView;
	private Button studyButton, liveButton, playButton, gameButton;
	private TextView guliTextView;
	private ProgressDialog pDialog;
	private Handler handler;
	/**
	 * Set by the worker before it sends 1; the handler reads it only in that case.
	 */
	private JSONObject root;
	Map<String, String> mapParam = new HashMap<String, String>();
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flower);

		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		backButton = (Button) findViewById(R.id.bt_flowerbacktohome);
		backTextView = (TextView) findViewById(R.id.bt_flowerbacktohome_wz);
		studyButton = (Button) findViewById(R.id.bt_flower_study);
		liveButton = (Button) findViewById(R.id.bt_flower_live);
		playButton = (Button) findViewById(R.id.bt_flower_play);
		gameButton = (Button) findViewById(R.id.bt_flower_game);
		guliTextView = (TextView) findViewById(R.id.tv_flower_guli);

		// One listener is shared by the button and its label.
		View.OnClickListener back = new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		};
		backButton.setOnClickListener(back);
		backTextView.setOnClickListener(back);

		//用户体验优化，添加等待框，提示用户等待
		pDialog = new ProgressDialog(FlowerActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 1: 有数据；0: 请求失败
				if (msg.what == 1)
				{
					// The newline puts the count under the label; optInt gives 0 for a missing or
					// non-numeric key, e.g. no "study" shows "学习\n0朵".
					studyButton.setText("学习\n" + root.optInt("study") + "朵");
					liveButton.setText("生活\n" + root.optInt("live") + "朵");
					playButton.setText("玩耍\n" + root.optInt("play") + "朵");
					gameButton.setText("游戏\n" + root.optInt("game") + "朵");
					// "暂无数据" is used when "guli" is absent.
					guliTextView.setText(root.optString("guli", "暂无数据"));
				}
				else
				{
					// On failure the four buttons keep their layout text.
					guliTextView.setText("暂无数据");
				}
				pDialog.dismiss();
			}
		};

		// 起线程，不然会造成无响应
		Thread t0 = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The child is identified by the user id, sent as childrenId.
					mapParam.put("childrenId", babyInstance.getUserId());
					root = NetworkUtils.postJSONObjectByUrl("http://school-api.example:8080/yey/mobile/moblieFlower!ajax_detail.action", mapParam);
					// Success here only means the request returned without throwing; no status
					// field is checked.
					handler.sendEmptyMessage(1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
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

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only touches not consumed by child views reach the detector.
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
		// Paired with onPause for analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
