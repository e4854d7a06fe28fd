/*
 * Runs the second registration step, binding a parent account to a child. A worker thread posts
 * the child's name, ID card number and chosen relationship to a verification endpoint. On SUCCESS
 * it posts a second request that registers the user with the emchat endpoint, using the childId,
 * companyId and classId from the first reply. The user ID and name come from the child record in
 * "com.miverel.children" when the "Register2" extra is true, otherwise from the "userId" and
 * "username" extras that Register1Activity sets. Results reach the UI thread through a Handler: 1
 * for success, 2 for a numeric verification code, 3 for free text.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.utils.HintClean;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Register2Activity extends Activity {

	private Button userLoginButton;// 提交按钮
	private Button backButton;// 向后（后退）按钮
	/**
	 * True when the caller passed a child record; it decides where the submit thread takes userId
	 * and username from.
	 */
	private boolean flag;// 判断是否是从第一次注册而来
	private String userIdString="";// 用户ID
	private String usernameString="";

	private GestureDetector mGestureDetector;
	private Map<String, String> spinnerMap = new HashMap<String, String>();
	private Spinner userRoleSpinner;// 用于显示角色下拉菜单
	/**
	 * Taken from rolesvalue at the selected position, so roles (shown) and rolesvalue (sent) must
	 * stay in the same order; null until onItemSelected first runs.
	 */
	private String relationString; // 亲属关系

	private EditText babyIdEditText;// 孩子身份证编辑框
	private EditText babyNameEditText;// 孩子名字编辑框
	private String errorString;// 错误提示
	private babyInfo babyInstance;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);

		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children"); //序列化的用户信息
		userIdString = getIntent().getStringExtra("userId");//用户Id
		flag = getIntent().getBooleanExtra("Register2", false); //boolean 类型 ，判断是是否为注册用户信息
		usernameString = getIntent().getStringExtra("username");
		
		userLoginButton = (Button) findViewById(R.id.btn_login_home);// 按钮
		babyNameEditText = (EditText) findViewById(R.id.et_register_babyname);
		babyIdEditText = (EditText) findViewById(R.id.et_register_babyID);

		babyIdEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		babyNameEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);

		userRoleSpinner = (Spinner) findViewById(R.id.spinner_userRoles);

		String[] mItems = getResources().getStringArray(R.array.roles);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner, mItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userRoleSpinner.setAdapter(adapter);

		userRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				String[] rolesValues = getResources().getStringArray(
						R.array.rolesvalue);
				// pos indexes rolesvalue directly, so that array needs at least as many entries as
				// roles; e.g. picking the third role sends rolesValues[2].
				relationString = rolesValues[pos].trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 接收从线程传回的数数据，用于更新UI
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Created on the UI thread, so Toasts and startActivity run there; message 0 does
				// nothing.
				if (msg.what == 0) {

				} else if (msg.what == 1) {
					Toast.makeText(Register2Activity.this, "注册成功，请登录",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(Register2Activity.this, LoginActivity.class);
					startActivity(intent);

				} else if (msg.what == 2) {
					
					// Message 2 comes only from the verification FAIL branch, whose errorMessage
					// is read as a number; codes 1 to 5 get a prompt and any other number is shown
					// as its digits.
					int errorInt = Integer.parseInt(errorString);
					switch (errorInt) {
					case 1:
						errorString = "无此用户信息，请填写正确信息\n若信息正确，请联系园内老师帮助";
						break;
					case 2:
						errorString = "用户ID错误";
						break;
					case 3:
						errorString = "关系错误";
						break;
					case 4:
						errorString = "信息不完全";
						break;
					case 5:
						errorString = "用户已绑定";
						break;

					default:
						break;
					}
					Toast.makeText(Register2Activity.this, errorString, Toast.LENGTH_LONG).show();
				} else if (msg.what == 3) {
					
					// Message 3 shows errorString as set, either the emchat reply's errorMessage
					// or the generic failure text, with no code lookup.
					Toast.makeText(Register2Activity.this, errorString,Toast.LENGTH_LONG).show();
				}
			}
		};


		
		backButton = (Button) findViewById(R.id.bt_register2_back_register1);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a new Register1Activity rather than returning through the stack, with a
				// slide-from-left transition, and finishes this screen.
				Intent intent = new Intent(Register2Activity.this,
						Register1Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
				finish();
			}
		});

		// 滑动返回事件
		mGestureDetector = new GestureDetector(Register2Activity.this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {

						// Same fling rules as Register1Activity: over 200 px of vertical travel is
						// consumed, and a back swipe must start at x 0 to 100, go right, be mostly
						// horizontal and exceed 800 px/s.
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
							finish();
							onBackPressed();
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});

		userLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 这里开启一个线程去提交孩子信息并注册

				final ProgressDialog dialog = new ProgressDialog(
						Register2Activity.this);
				dialog.setTitle("提示");
				dialog.setMessage("正在提交数据.........");
				dialog.setCanceledOnTouchOutside(false);
				// The dialog ignores outside touches; the worker dismisses it on every path,
				// including the early return.
				dialog.show();

				// 注册用户名的线程
				Thread t = new Thread() {
					public void run() {

						Map<String, String> verifyMap = new HashMap<String, String>();
						Map<String, String> emchatMap=new HashMap<String, String>(); //emchat注册使用
						verifyMap.put("childName", babyNameEditText.getText().toString().trim());
						verifyMap.put("idcard", babyIdEditText.getText().toString().trim());
						verifyMap.put("relationship", relationString);
						// The same user ID goes into both requests; with flag it comes from
						// babyInstance, which must then be non-null, otherwise from the extras.
						if (flag) {
							verifyMap.put("userId", babyInstance.getSysId());
							emchatMap.put("userId", babyInstance.getSysId());
							emchatMap.put("username", babyInstance.getUsername());
						} else {
							verifyMap.put("userId", userIdString);
							emchatMap.put("userId", userIdString);
							emchatMap.put("username", usernameString);
						}
						
						JSONObject root;
						try {
							root = NetworkUtils.postJSONObjectByUrl(
									"http://203.0.113.10:8080/mobile/user/verifyChild.tj", verifyMap);
							// Only SUCCESS fills the child fields of emchatMap, and FAIL returns
							// early; any other status falls through and the second request is sent
							// with only userId and username.
							if (root.has("status")
									&& root.getString("status").equals("SUCCESS")) {

								// getJSONObject requires jsonData to be an object here; a missing
								// key throws and ends in the catch.
								JSONObject baby = root.getJSONObject("jsonData");
								
								// type is fixed to FAMILY and realname is sent empty.
								emchatMap.put("type", "FAMILY");
								emchatMap.put("realname", "");
								emchatMap.put("childname", babyNameEditText.getText().toString().trim());
								emchatMap.put("relationship", relationString);
								// The IDs are copied with toString, so numeric values from
								// jsonData are sent as text, e.g. 42 becomes "42".
								emchatMap.put("childId", baby.get("childId").toString());
								emchatMap.put("childIDcard", babyIdEditText.getText().toString().trim());
								emchatMap.put("companyId", baby.get("companyId").toString());
								emchatMap.put("classId", baby.get("classId").toString());
							} else if (root.has("status")
									&& root.getString("status").equals("FAIL")) {
								errorString = root.getString("errorMessage").toString();
								handler.sendEmptyMessage(2);
								dialog.dismiss(); // 孩子信息未通过验证，不再创建聊天账号
								return;
							}
							
							JSONObject root2 = NetworkUtils.postJSONObjectByUrl("http://203.0.113.10:8090/emchat/user/registerOne.tj", emchatMap);
							// The log uses a copy without the child's ID card number; the request
							// already went out with the full map.
							Map<String, String> logParam = new HashMap<String, String>(emchatMap);
							logParam.remove("childIDcard"); // 孩子身份证号不写入日志
							Log.v("============root2param123", logParam.toString());
							Log.v("============root2", root2.toString());
							// SUCCESS sends 1 and FAIL sends 3 with the server text; any other
							// status sends nothing.
							if (root2.has("status")
									&& root2.getString("status").equals("SUCCESS")) {
								handler.sendEmptyMessage(1);
							} else if (root2.has("status")
									&& root2.getString("status").equals("FAIL")) {
								errorString = root2.getString("errorMessage").toString();
								handler.sendEmptyMessage(3);
							}
							
							
						} catch (Exception e) {

							e.printStackTrace();
							// Errors from either request or from JSON access are reported as
							// message 3, whose handler shows the text without parsing it.
							errorString = "提交失败，请稍后重试";
							handler.sendEmptyMessage(3);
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

		// Each touch is fed to the gesture detector before the default handling, whose result is
		// returned.
		mGestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

	public void onBackPressed() {
		super.onBackPressed();

		// Adds a right-slide exit with no enter animation after the default back handling.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Session reporting to MobclickAgent is paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
