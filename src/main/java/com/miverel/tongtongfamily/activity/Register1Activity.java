/*
 * Runs the first registration step: collects a user name, phone number, password and repeated
 * password, posts them from a worker thread to the registration endpoint, and returns the outcome
 * to the UI thread through a Handler. Message 1 means the reply was SUCCESS with a userId, which
 * is stored in userMap and forwarded to Register2Activity with the trimmed user name. Message 2
 * shows errorString, turning numeric codes into prompts. The back button, the back text and a
 * left-edge swipe leave the screen, and onResume and onPause report the session to MobclickAgent.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miverel.tongtongfamily.utils.HintClean;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Register1Activity extends Activity {

	/**
	 * Set by the worker thread, to the server's errorMessage or a generic failure text, before it
	 * sends message 2; the Handler may then replace it with a prompt.
	 */
	private String errorString;// 错误提示

	/**
	 * Recreated on each successful reply and holding only "userId"; read by the Handler on message
	 * 1, so it is null before any success.
	 */
	private Map<String, String> userMap;// 用户存放各种id

	private EditText userNameEditText;// 用户名编辑框
	private EditText userPhoneEditText;// 手机号码编辑框
	private EditText userPassEditText;// 密码编辑框
	private EditText userRePassEditText;// 重复密码编辑框

	private Button registerUserButton;// 提交按钮
	private Button backButton;// 向后（后退）按钮
	private TextView backTextView;// 向后（后退）文本图标
	private GestureDetector mGestureDetector;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);

		registerUserButton = (Button) findViewById(R.id.bt_user_register1);// 按钮
		userNameEditText = (EditText) findViewById(R.id.ed_username);
		userPhoneEditText = (EditText) findViewById(R.id.ed_userphone);
		userPassEditText = (EditText) findViewById(R.id.ed_userpass);
		userRePassEditText = (EditText) findViewById(R.id.ed_userrepass);

		userNameEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		userPhoneEditText
				.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		userPassEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		userRePassEditText
				.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);

		backButton = (Button) findViewById(R.id.bt_register1_back_login);
		backTextView = (TextView) findViewById(R.id.tv_register1_back_login);

		// 返回键（以图标的形式）
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both back controls open LoginActivity with a slide-from-left transition and
				// finish this screen.
				Intent intent = new Intent(Register1Activity.this,
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				finish();
			}
		});

		// 返回键（以文本的形式）
		backTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Register1Activity.this,
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				finish();
			}
		});

		// 滑动返回事件
		mGestureDetector = new GestureDetector(Register1Activity.this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {

						// A fling with more than 200 px of vertical travel in either direction is
						// consumed and never counts as a back swipe.
						if (e2.getRawY() - e1.getRawY() > 200) {
							return true;
						}
						if (e1.getRawY() - e2.getRawY() > 200) {
							return true;
						}
						// 验证手指是否是从左向右滑动
						if (e2.getX() - e1.getX() > 0
								&& e1.getX() >= 0
								&& e1.getX() <= 100
								&& Math.abs(e2.getX() - e1.getX()) > Math
										.abs(e2.getY() - e1.getY())
								&& Math.abs(velocityX) > 800) {
							// 启动动画并且关闭Activity
							overridePendingTransition(
									R.anim.base_slide_right_in,
									R.anim.base_slide_right_out);
							// Reached only for a swipe starting at x 0 to 100, moving right, more
							// horizontal than vertical and faster than 800 px/s; e.g. x 40 to 400
							// with 60 px drift at 1200 px/s qualifies, while a start at x 150 does
							// not.
							finish();
							onBackPressed();
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});

		// 接收从线程传回的数据，用于更新UI
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// The Handler is created on the UI thread in onCreate, so its Toasts and
				// startActivity run there; message 0 does nothing.
				if (msg.what == 0) {

				} else if (msg.what == 1) {
					Toast.makeText(Register1Activity.this, "注册成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Register1Activity.this,
							Register2Activity.class);
					// The worker filled userMap just before it sent message 1; Register2 false
					// makes the next screen take the user ID and name from these extras instead of
					// a child record.
					intent.putExtra("userId", userMap.get("userId"));
					intent.putExtra("Register2", false); // 判断第二次注册用
					intent.putExtra("username", userNameEditText.getText().toString().trim());
					startActivity(intent);

				} else if (msg.what == 2) {
					// A non-numeric errorString leaves errorInt at 0, so the default branch keeps
					// the text; e.g. "3" becomes the password-mismatch prompt, while the generic
					// failure text is shown unchanged.
					int errorInt = 0;
					try {
						errorInt = Integer.parseInt(errorString);
					} catch (NumberFormatException e) {
						// 非数字错误码时直接显示原提示
					}
					switch (errorInt) {
					case 1:
						errorString = "请将用户名、手机号、密码与确认密码填写完整";
						break;
					case 2:
						errorString = "用户名必须为邮箱、手机号或者6位以上字母加数字形式";
						break;
					case 3:
						errorString = "密码与确认密码不一致";
						break;
					case 4:
						errorString = "用户名已存在";
						break;
					case 5:
						errorString = "请输入正确的手机号码";
						break;
					default:
						break;
					}

					Toast.makeText(Register1Activity.this, errorString,
							Toast.LENGTH_LONG).show();
				}
			}
		};

		// 提交数据到服务器
		registerUserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 这里开启一个线程去注册

				final ProgressDialog dialog = new ProgressDialog(
						Register1Activity.this);
				dialog.setTitle("提示");
				dialog.setMessage("正在提交数据.........");
				dialog.setCanceledOnTouchOutside(false);
				// The dialog ignores outside touches and is dismissed by the worker after the
				// request, whatever the outcome.
				dialog.show();

				// 注册用户名的线程
				Thread t = new Thread() {
					public void run() {

						// 注册
						Map<String, String> registerMap = new HashMap<String, String>();// 注册用POST类型的Map

						registerMap.put("username", userNameEditText.getText()
								.toString().trim());
						registerMap.put("password", userPassEditText.getText()
								.toString().trim());
						registerMap.put("surePassword", userRePassEditText
								.getText().toString().trim());
						registerMap.put("phoneNumber", userPhoneEditText
								.getText().toString().trim());

						JSONObject returnedJSONObject;
						try {
							// A failed request, a missing key or bad JSON lands in the catch below
							// and is reported as message 2 with the generic text.
							returnedJSONObject = NetworkUtils
									.postJSONObjectByUrl("http://203.0.113.10:8080/mobile/user/regist.tj", registerMap);

							Log.v("-------register",
									returnedJSONObject.toString());

							// Only SUCCESS or FAIL sends a message; any other status just
							// dismisses the dialog.
							if (returnedJSONObject.has("status")
									&& returnedJSONObject.has("status")
									&& returnedJSONObject.getString("status")
											.equals("SUCCESS")) {
								String userJsonObject = returnedJSONObject
										.getString("jsonData");
								// jsonData is read as text and parsed again to get userId.
								String idString = new JSONObject(
										userJsonObject).getString("userId");
								idString = idString.toString().trim();

								userMap = new HashMap<String, String>();
								userMap.put("userId", idString);
								handler.sendEmptyMessage(1);
							} else if (returnedJSONObject.has("status")
									&& returnedJSONObject.has("status")
									&& returnedJSONObject.getString("status")
											.equals("FAIL")) {
								errorString = returnedJSONObject.getString(
										"errorMessage").toString();
								handler.sendEmptyMessage(2);
							}

						} catch (Exception e) {

							e.printStackTrace();
							errorString = "注册失败，请稍后重试";
							handler.sendEmptyMessage(2);
						}
						dialog.dismiss();
					}
				};
				t.start();
			}
		});
	}

	// 拦截到返回Touch事件，用于监听滑动后退
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch goes through the gesture detector first; its result is ignored and the
		// normal handling result is returned.
		mGestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

	public void onBackPressed() {
		super.onBackPressed();

		// After the default back handling, the exit slides right with no enter animation.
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
