/*
 * Feedback screen. The submit button sends three values: the user's sys id from the serialized
 * babyInfo extra, the trimmed content and the trimmed email. A worker thread posts them, and the
 * handler reports the result on the main thread. The worker stores the server's errorMessage in
 * errorString and then sends 1 (status SUCCESS) or 2 (any other status, or an exception), so the
 * handler can pick the toast text. A fast right swipe from the left screen edge goes back like the
 * back key; onTouchEvent feeds each touch to the gesture detector that spots it. Resume and pause
 * are reported to MobclickAgent.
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
import android.widget.EditText;
import android.widget.Toast;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈：把反馈内容和邮箱提交到服务器
 */
public class MyInfoTucaoActivity extends Activity {
	private babyInfo babyInstance;
	private Button backButton;
	/** 反馈内容 */
	private EditText contentEditText;
	/** 联系邮箱 */
	private EditText emailEditText;
	private Button submitButton;
	/**
	 * Written by the submit thread before it sends its message and read by the handler to choose
	 * the failure text; it is null before any reply has been parsed, which selects the generic
	 * text.
	 */
	private String errorString;
	private Handler handler;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_tucao);
		// The key com.miverel.children must match what the opening screen puts; only the sys id is
		// used, sent as userId.
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		backButton = (Button) findViewById(R.id.bt_tucaobacktomy);
		contentEditText = (EditText) findViewById(R.id.et_tucao_content);
		emailEditText = (EditText) findViewById(R.id.et_tucao_email);
		submitButton = (Button) findViewById(R.id.et_tucao_submit);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		});

		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 1 means the reply's status was exactly SUCCESS, and the screen closes after the
				// toast.
				if (msg.what == 1) {
					Toast.makeText(MyInfoTucaoActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
					finish();
				} else if (msg.what == 2) {
					// 服务器拒绝：1代表内容为空
					Toast.makeText(MyInfoTucaoActivity.this, "1".equals(errorString) ? "请填写反馈内容" : "提交失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				}
			}
		};

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final ProgressDialog dialog = new ProgressDialog(MyInfoTucaoActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("正在提交.........");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// Values are trimmed, so content made only of spaces goes out as an empty string,
				// and the server decides whether to reject it.
				final Map<String, String> param = new HashMap<String, String>();
				param.put("userId", babyInstance.getSysId());
				param.put("content", contentEditText.getText().toString().trim());
				param.put("email", emailEditText.getText().toString().trim());
				// 提交的线程
				new Thread() {
					public void run() {
						try {
							JSONObject root = NetworkUtils.postJSONObjectByUrl("http://203.0.113.10:8080/mobile/user/feedback.tj", param);
							// optString gives an empty string when errorMessage is absent, so
							// after a parsed reply errorString is never null.
							errorString = root.optString("errorMessage");
							// Any status other than exactly SUCCESS, including a missing one,
							// counts as failure (2).
							handler.sendEmptyMessage("SUCCESS".equals(root.optString("status")) ? 1 : 2);
						} catch (Exception e) {
							e.printStackTrace();
							// Network errors and replies that are not a JSON object end here and
							// are reported as failure.
							handler.sendEmptyMessage(2);
						}
						// Runs after both the success path and the exception path, so the progress
						// dialog closes either way.
						dialog.dismiss();
					}
				}.start();
			}
		});

		// 从屏幕左边向右快速滑动返回
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when vertical drift is at most 200 px, it moves right, it
				// starts within 100 px of the left edge, it is more horizontal than vertical, and
				// horizontal speed is above 800 px/s. For example, start x 40, end x 400, y change
				// 30 and velocityX 1500 pass.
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
		// Every touch goes to the detector first; its result is ignored and normal handling
		// continues.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default transition with no enter animation and a slide-right exit; it
		// follows super.onBackPressed, which finishes the activity.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time the visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
