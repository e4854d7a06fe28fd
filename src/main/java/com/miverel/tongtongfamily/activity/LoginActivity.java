/*
 * Logs the user in. A worker thread posts the trimmed username and password. On status SUCCESS it
 * builds a babyInfo from the response and sends 1; on FAIL it stores errorMessage and sends 2. The
 * main-thread handler saves the login and opens MainActivity on 1, or turns the error code into a
 * toast on 2, where code 4 opens Register2Activity instead. The worker closes the progress dialog
 * whether or not a message was sent.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.utils.HintClean;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
* Note: 登录界面
*       登录成功进入MainActivity，未验证孩子信息时进入Register2Activity
* */
public class LoginActivity extends Activity {

    /**
     * Holds the server's raw error code until the handler replaces it with display text.
     */
    private String errorString;// 错误提示
    /**
     * Set by the worker thread before it sends a message; read by the handler when it starts the
     * next page.
     */
    private babyInfo babyInstance;

    private EditText userNameEditText;// 用户名编辑框
    private EditText userPassEditText;// 密码编辑框
    private Button loginButton;// 登录按钮
    private Button registerButton;// 注册按钮
    private TextView forgetTextView;// 忘记密码

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userNameEditText = (EditText) findViewById(R.id.et_user_login_phone);
        userPassEditText = (EditText) findViewById(R.id.et_user_login_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.bt_register);
        forgetTextView = (TextView) findViewById(R.id.tv_forgetPwd);

        userNameEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);
        userPassEditText.setOnFocusChangeListener(HintClean.onFocusAutoClearHintListener);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Register1Activity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });

        forgetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });

        // Created on the main thread, so handleMessage runs there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    //登录成功，保存账号供下次使用
                    SharedPreferences.Editor e = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                    e.putString("userName", userNameEditText.getText().toString().trim());
                    e.putString("passWord", userPassEditText.getText().toString().trim());
                    e.putBoolean("LOGFLAG", true);
                    e.commit();
                    Toast.makeText(LoginActivity.this, "欢迎登录",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    Bundle mBundle = new Bundle(); //新建Bundle传输数据
                    mBundle.putSerializable("com.miverel.children", babyInstance);
                    intent.putExtras(mBundle);
                    LoginActivity.this.startActivity(intent);
                    // Finishing keeps the back key from returning to the login page.
                    LoginActivity.this.finish();
                } else if (msg.what == 2) {
                    int errorCode = Integer.parseInt(errorString);
                    // Maps the numeric code to text, e.g. "2" becomes "用户名不存在".
                    switch (errorCode) {
                        case 1:
                            errorString = "密码错误";
                            break;
                        case 2:
                            errorString = "用户名不存在";
                            break;
                        case 3:
                            errorString = "请填写正确的登录信息";
                            break;
                        // Code 4 still falls through to the toast below after opening verification
                        // and finishing.
                        case 4:
                            errorString = "没有验证孩子信息，请进行验证";
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, Register2Activity.class);
                            Bundle mBundle = new Bundle(); //新建Bundle传输数据
                            mBundle.putSerializable("com.miverel.children", babyInstance);
                            intent.putExtras(mBundle);
                            // The boolean extra "Register2" tells the next page it was opened from
                            // login.
                            intent.putExtra("Register2", true);
                            LoginActivity.this.startActivity(intent);
                            LoginActivity.this.finish();
                            break;
                        // Any other number shows "请填写信息".
                        default:
                            errorString = "请填写信息";
                    }
                    Toast.makeText(LoginActivity.this, errorString,
                            Toast.LENGTH_LONG).show();
                }
            }
        };

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog for each click; the worker thread dismisses it.
                final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("正在登录.........");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // 登录的线程
                Thread t = new Thread() {
                    public void run() {
                        // The fields are read on the worker thread at the moment it starts.
                        Map<String, String> loginMap = new HashMap<String, String>();
                        loginMap.put("username", userNameEditText.getText().toString().trim());
                        loginMap.put("password", userPassEditText.getText().toString().trim());
                        try {
                            JSONObject root = NetworkUtils.postJSONObjectByUrl(
                                    "http://203.0.113.10:8080/mobile/user/login.tj", loginMap);
                            // The has checks avoid a JSONException; a status that is neither
                            // SUCCESS nor FAIL sends no message, so nothing but the dialog
                            // changes.
                            if (root.has("status") && root.getString("status").equals("SUCCESS")) {
                                babyInstance = AIndexActivity.loadUserData(root);
                                handler.sendEmptyMessage(1);
                            } else if (root.has("status") && root.getString("status").equals("FAIL")) {
                                errorString = root.getString("errorMessage");
                                // Only code "4" gets partial user data, which Register2Activity
                                // receives.
                                if (errorString.equals("4")) {
                                    babyInstance = AIndexActivity.loadApartUserData(root);
                                }
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            // Exceptions are only logged: no message and no toast.
                            e.printStackTrace();
                        }
                        // Reached on every path, after any message has been sent.
                        dialog.dismiss();
                    }
                };
                t.start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
