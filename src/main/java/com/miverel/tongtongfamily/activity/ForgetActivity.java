/*
 * Lets a user reset a forgotten password. Pressing submit starts a worker thread that reads the
 * five text fields, posts them as form parameters to a reset endpoint, and turns the JSON reply's
 * status into a message code for the handler. The handler runs on the main thread and either opens
 * the login screen or shows a toast. The field errorString carries text from the worker thread to
 * the handler, so it is always set before message 2 or 3 is sent.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miverel.tongtongfamily.utils.HintClean;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends Activity {
	
	private EditText userNameEditText, childnameEditText , childidEditText ,pswEditText , repswEditText;
	private Button submitButton;
	private Button  backButton;
	private TextView backTextView;
	private Handler handler;
	/**
	 * Holds a numeric error code string from the server for message 2, which the handler swaps for
	 * readable text, or a ready-made text for message 3.
	 */
	private String  errorString ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		
		userNameEditText = (EditText) this.findViewById(R.id.ed_fg_username);
		childnameEditText = (EditText) this.findViewById(R.id.ed_fg_userchildname);
		childidEditText = (EditText) this.findViewById(R.id.ed__fg_useridcard);
		pswEditText = (EditText) this.findViewById(R.id.ed_fg_userpass);
		repswEditText = (EditText) this.findViewById(R.id.ed_fg_userrepass);
		submitButton = (Button) this.findViewById(R.id.bt_user_submit_forgotpsw);
		
		// Each of the five inputs gets the same listener, which clears its hint while the field
		// has focus.
		userNameEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		childnameEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		childidEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		pswEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		repswEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
		
		backButton = (Button) this.findViewById(R.id.bt_forgot_back_login);
		 backTextView = (TextView) this.findViewById(R.id.tv_forgot_back_login); 
		backButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing after starting login keeps the system back key from returning to this
				// screen; the back text below repeats the same steps.
				Intent i = new Intent(ForgetActivity.this,LoginActivity.class);
    			startActivity(i);
    			  overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                  ForgetActivity.this.finish();
    			
			}
		});
		
		backTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ForgetActivity.this,LoginActivity.class);
    			startActivity(i);
    			 overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                 ForgetActivity.this.finish();
			}
		});
		
		
	// Created in onCreate, so handleMessage runs on the main thread. Code 0 means success, 2 a
	// server-side failure and 3 a request exception.
	handler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (msg.what == 0) {

				Intent intent = new Intent();
				intent.setClass(ForgetActivity.this,LoginActivity.class);
				startActivity(intent);
                ForgetActivity.this.finish();
			}else if(msg.what == 2){
				// For example, a server code of "3" becomes the passwords-differ text, while an
				// unknown code such as "7" falls through to the default text.
				int x =Integer.parseInt(errorString);
				switch(x){
				
				case 1:
					errorString = "请填写正确的信息";
					break;
				case 2:
					errorString = "用户名不存在" ;
					break;
				case 3:
					errorString = "两次密码不同" ;
					break;
				case 4:
					errorString = "验证孩子信息错误";
					break ;
				default:
					errorString = "请填写正确信息";
					break;
				}
				
				Toast.makeText(ForgetActivity.this, errorString, Toast.LENGTH_LONG).show();
				
			}else if(msg.what == 3){
				Toast.makeText(ForgetActivity.this, errorString, Toast.LENGTH_LONG).show();
			}
		};
	};
	
	
	submitButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The dialog cannot be closed by an outside touch, so it stays up until run() reaches
			// dismiss() at its end.
			final ProgressDialog dialog = new ProgressDialog(ForgetActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("正在更新密码.........");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Thread t = new Thread(){
				@Override
				public void run() {
					// The keys are the parameter names the reset endpoint reads, and each value is
					// trimmed of surrounding spaces.
					Map<String, String> params = new HashMap<String, String>();
					 params.put("username", userNameEditText.getText().toString().trim());
		             params.put("childName", childnameEditText.getText().toString().trim());
		             params.put("idcard", childidEditText.getText().toString().trim());
		             params.put("password", pswEditText.getText().toString().trim());
		              params.put("surePassword", repswEditText.getText().toString().trim());
					try {
						JSONObject root = NetworkUtils.postJSONObjectByUrl("http://203.0.113.6:8080/mobile/user/resetPassword.tj",
							params);
						// SUCCESS sends 0 and FAIL sends 2. A reply with any other status, or
						// none, sends no message, so only the dialog closes.
						if (root.has("status") && root.has("status") && root.getString("status").equals("SUCCESS")) {
							handler.sendEmptyMessage(0);
						}else if (root.has("status") && root.has("status") && root.getString("status").equals("FAIL")) {
	                            errorString = root.getString("errorMessage").toString();
	                            handler.sendEmptyMessage(2);
	                        
	                    }
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception, such as a network or JSON error, gives a generic retry
						// text through message 3.
						errorString = "密码重置失败，请稍后重试";
						handler.sendEmptyMessage(3);
					}
					
					// Reached in every case, because the catch block does not rethrow.
					dialog.dismiss();
				};
			};
		t.start();
		}
	});
	}

}
