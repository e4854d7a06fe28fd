/*
 * Notice detail screen. onCreate shows a progress dialog, then a worker thread posts the child id
 * and notice id from the userID and NOTICEid extras. The handler then fills in the title, publish
 * time and HTML content on the main thread. The worker stores the reply in notice before sending 1
 * (the reply has a title) or 0 (no title, or any exception), and the handler reads notice only for
 * 1. The back button and the back text both close the screen with a slide, and a fast right fling
 * from the left edge goes back.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知详情：读取一条通知并标记为已读
 */
public class NoticeDetailActivity extends Activity {
	/** 返回按钮 */
	private Button backButton;
	/** 返回文字 */
	private TextView backTextView;
	/** 通知标题和时间 */
	private TextView titleTextView;
	/** 通知内容 */
	private TextView contentTextView;
	private ProgressDialog pDialog;
	private Handler handler;
	private JSONObject notice;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		backButton = (Button) findViewById(R.id.bt_detailnoticebacktolist);
		backTextView = (TextView) findViewById(R.id.tv_detailnotice_back);
		titleTextView = (TextView) findViewById(R.id.tv_notice_detail_text);
		contentTextView = (TextView) findViewById(R.id.tv_notice_detail_content);
		// One listener is shared by the button and the text, so both close with the same slide-out
		// animation.
		OnClickListener back = new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		};
		backButton.setOnClickListener(back);
		backTextView.setOnClickListener(back);

		pDialog = new ProgressDialog(this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		// Shown before the request starts; the handler dismisses it for both outcomes.
		pDialog.show();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Dismissed first, so it closes whatever message arrives.
				pDialog.dismiss();
				if (msg.what == 1) {
					// The optString defaults cover a missing publish time; a missing title cannot
					// reach here, because message 1 requires one.
					titleTextView.setText(notice.optString("title", "暂无数据") + "\n" + notice.optString("publishDateTime", "暂无数据"));
					// 内容与列表一样按HTML显示
					contentTextView.setText(Html.fromHtml(notice.optString("contents", "暂无数据")));
				} else {
					Toast.makeText(NoticeDetailActivity.this, "通知不存在或加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		final Map<String, String> mapParam = new HashMap<String, String>();
		// Both ids come as string extras. A missing one is put as null, which NetworkUtils posts
		// as an empty value.
		mapParam.put("childrenId", getIntent().getStringExtra("userID"));
		mapParam.put("id", getIntent().getStringExtra("NOTICEid"));
		// 读取通知，服务器同时记为已读
		new Thread() {
			public void run() {
				try {
					notice = NetworkUtils.postJSONObjectByUrl("http://notice.example:8080/yey/mobile/moblieNotice!ajax_read.action", mapParam);
					// The presence of a title is the only success test, so an error reply without
					// one shows the failure toast.
					handler.sendEmptyMessage(notice.has("title") ? 1 : 0);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();

		// 从屏幕左边向右快速滑动返回
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Same edge-swipe test as the feedback screen: at most 200 px vertical drift,
				// rightward, starting within 100 px of the left edge, mostly horizontal, and
				// faster than 800 px/s.
				if (Math.abs(e2.getRawY() - e1.getRawY()) <= 200 && e2.getX() - e1.getX() > 0 && e1.getX() <= 100
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && Math.abs(velocityX) > 800) {
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the slide-right exit replaces the default
		// transition.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
