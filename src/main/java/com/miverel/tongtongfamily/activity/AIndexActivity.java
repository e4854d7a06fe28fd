/*
 * Acts as the launch screen: it enables encrypted, debug-mode analytics, reads the saved login
 * name, password and flag from the private "login" preferences, then opens IndexActivity with a
 * right-to-left slide and closes itself. A Handler built at the end of onCreate turns login
 * results into UI. Code 1 greets the user and opens MainActivity with the stored babyInfo, code 2
 * turns a numeric error held in errorString into a message, and code 0 is ignored. The two static
 * helpers build a babyInfo from the "jsonData" object of a server reply, one for a full child
 * record and one for a three-field record.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miverel.DAO.babyInfo;
import com.miverel.yey.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/*
* Note: 应用启动入口
*       直接跳转到IndexActivity进行登录或注册操作
* */
public class AIndexActivity extends Activity {

    /**
     * Holds the numeric error code as text before code 2 arrives, then is overwritten with the
     * message shown to the user.
     */
    private String errorString;
    private SharedPreferences sp;
    /**
     * Child record passed on as the "com.miverel.children" extra to MainActivity or
     * Register2Activity.
     */
    private babyInfo babyInstance;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aindex);

        AnalyticsConfig.enableEncrypt(true);//加密
        MobclickAgent.setDebugMode( true );//测试模式

        sp = getSharedPreferences("login",
                Context.MODE_PRIVATE);//读取用户偏好信息
        // Missing keys fall back to empty strings and false.
        String str_user = sp.getString("userName", "");
        String str_pass = sp.getString("passWord", "");
        boolean LOGFLAG = sp.getBoolean("LOGFLAG", false);

        // finish() only schedules the close, so onCreate still runs to its end and the handler
        // below is still built.
        Intent in = new Intent(AIndexActivity.this,IndexActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        this.finish();

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 0) {
                    if (msg.what == 1) {
                        //本地账号登录请求验证成功
                        Toast.makeText(AIndexActivity.this, "欢迎登录",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(AIndexActivity.this, MainActivity.class);
                        Bundle mBundle = new Bundle(); //新建Bundle传输数据
                        mBundle.putSerializable("com.miverel.children", babyInstance);
                        intent.putExtras(mBundle);
                        AIndexActivity.this.startActivity(intent);
                        AIndexActivity.this.finish();
                    }else if(msg.what==2){
                        // Server error codes: 1 wrong password, 2 unknown user, 3 invalid input, 4
                        // child not verified, and any other number gets the default text. For
                        // example, "4" opens Register2Activity with the child record and the
                        // Register2 flag, and still shows the toast as this screen closes.
                        int errorCode = Integer.parseInt(errorString);
                        switch (errorCode){
                            case 1:
                                errorString = "密码错误";
                                break;
                            case 2:
                                errorString = "用户名不存在";
                                break;
                            case 3:
                                errorString = "请填写正确的登录信息";
                                break;
                            case 4:
                                errorString = "没有验证孩子信息，请进行验证";
                                Intent intent = new Intent();
                                intent.setClass(AIndexActivity.this, Register2Activity.class);
                                Bundle mBundle = new Bundle(); //新建Bundle传输数据
                                mBundle.putSerializable("com.miverel.children", babyInstance);
                                intent.putExtras(mBundle);
                                intent.putExtra("Register2", true);
                                AIndexActivity.this.startActivity(intent);
                                AIndexActivity.this.finish();
                                break;
                            default:
                                errorString = "请填写信息";
                        }
                        Toast.makeText(AIndexActivity.this, errorString,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * Copies the child fields of root's "jsonData" object into a new babyInfo. Only titleImg is
     * optional and defaults to "". Any other missing key throws, is logged, and the partly filled
     * object is still returned; without "relation", only sysId, titleImg and username are set.
     */
    static babyInfo loadUserData(JSONObject root) {
        babyInfo babyInstance = new babyInfo();
        try {

            JSONObject aJsonObject = root.getJSONObject("jsonData");


            babyInstance.setSysId(aJsonObject.getString("sysId"));
            babyInstance.setTitleImg(aJsonObject.has("titleImg") ? aJsonObject
                    .getString("titleImg") : "");
            babyInstance.setUsername(aJsonObject.getString("username"));
            babyInstance.setRelation(aJsonObject.getString("relation"));
            babyInstance.setChildName(aJsonObject.getString("childName"));
            babyInstance.setUserId(aJsonObject.getString("userId"));
            babyInstance.setCardNo(aJsonObject.getString("cardNo"));
            babyInstance.setSchoolName(aJsonObject.getString("schoolName"));
            babyInstance.setClassName(aJsonObject.getString("className"));
            babyInstance.setSchoolSysId(aJsonObject.getString("schoolSysId"));
            babyInstance.setClassSysId(aJsonObject.getString("classSysId"));
            // The phoneNumber key is stored through setPhoneName.
            babyInstance.setPhoneName(aJsonObject.getString("phoneNumber"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return babyInstance;
    }

    /**
     * Reads a shorter record whose keys differ from loadUserData: name goes to username, id to
     * sysId and phonenumber to phone. A failure is handled the same way, returning whatever was
     * set before it.
     */
    static babyInfo loadApartUserData(JSONObject root) {
        babyInfo babyInstance = new babyInfo();
        try {

            JSONObject aJsonObject = root.getJSONObject("jsonData");

            babyInstance.setUsername(aJsonObject.getString("name"));
            babyInstance.setSysId(aJsonObject.getString("id"));
            babyInstance.setPhoneName(aJsonObject.getString("phonenumber"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return babyInstance;
    }



}
