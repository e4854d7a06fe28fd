/*
 * Shows per-class health rows from a server for the child passed in the launching intent, for
 * today's date. onCreate shows a progress dialog and builds a Handler, then starts a background
 * thread that runs loadData. loadData posts the request, turns each entry of the response's "list"
 * array into a map in Values, and sends message 1 when there are rows, or 0 when there are none or
 * anything fails. On the main thread, the Handler binds Values to a new SGTZFPListAdapter, shows
 * or hides the empty-data image and dismisses the dialog. The back button or a rightward fling
 * from the left edge closes the screen.
 */
package com.miverel.tongtongfamily.activity.contentAllHealth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.adapter.contentAllHealth.SGTZFPListAdapter;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentHealthSGTZFPActivity extends Activity {

    //声明一个集合保存服务器传过来的json数据
    private List<Map<String, Object>> Values = new ArrayList<Map<String, Object>>();
    /**
     * Request parameters filled in loadData; put overwrites each of the three keys.
     */
    Map<String, String> mapParam = new HashMap<String, String>();
    Map<String, Object> map = new HashMap<String, Object>();
    private GestureDetector mGestureDetector;
    private ListView listview;
    private ImageView imageView;
    private TextView timeTextView;
    private ProgressDialog pDialog;
    private Button backButton;
    private SGTZFPListAdapter adapter;
    private Handler handler;
    private babyInfo babyInstance;
    /**
     * Holds the server response; only its "list" array is read.
     */
    private JSONObject root;
    /**
     * Today's date in the yyyy年MM月dd日 form; it is shown in timeTextView, which loadData reads back
     * to build the request.
     */
    private String dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_health_sgtzfp);
        listview = (ListView) findViewById(R.id.lv_content_health_sgtzfp);
        listview.setDividerHeight(0);
        // If the extra is absent this is null, and loadData's getUserId call then throws into its
        // catch, which shows the empty state.
        babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
        imageView = (ImageView) findViewById(R.id.lv_content_health_sgtzfp_nulldata);
        timeTextView = (TextView) findViewById(R.id.tv_sgtzfp_time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate;
        curDate = new Date();
        dateTime = formatter.format(curDate);
        timeTextView.setText(dateTime);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("提示");
        pDialog.setMessage("正在加载数据, 请稍候...");
        pDialog.setCanceledOnTouchOutside(false);
        // Touching outside does not close the dialog; the Handler dismisses it on message 0 or 1.
        pDialog.show();
        backButton = (Button) findViewById(R.id.bt_sgtzfpbacktolist);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        // The network call runs off the main thread. The thread starts only after handler is
        // assigned below, because loadData reports through handler.
        Thread t0 = new Thread() {
            @Override
            public void run() {
                loadData();
            }
        };

        // Created in onCreate, so it handles messages on the main thread. Message 0 means no rows
        // or a failure; message 1 means Values holds rows.
        handler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Drawable drawablenull = getResources().getDrawable(R.drawable.nulldata);
                    // Values is bound even here, so any rows added before an exception still
                    // appear under the empty-data image.
                    adapter = new SGTZFPListAdapter(ContentHealthSGTZFPActivity.this, Values);
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackground(drawablenull);
                    pDialog.dismiss();
                } else if (msg.what == 1) {
                    adapter = new SGTZFPListAdapter(ContentHealthSGTZFPActivity.this, Values);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    imageView.setVisibility(View.INVISIBLE);
                    pDialog.dismiss();
                }

            }
        };
        t0.start();
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            //滑动
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that moves more than 200 raw pixels vertically is consumed and ignored.
                // For example, a move from y 300 to y 550 is 250 and never closes the screen.
                if ((e2.getRawY() - e1.getRawY()) > 200 || e1.getRawY() - e2.getRawY() > 200) {
                    //上下滑动的距离大于200就什么都不做
                    return true;
                } else if ((e2.getX() - e1.getX()) > 0 && e1.getX() >= 0 && e1.getX() <= 100 && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && Math.abs(velocityX) > 800) {
                    //向右滑
                    //左右滑动注意要大于上下滑动
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                    // Reached only by a rightward fling that starts within 100 px of the left
                    // edge, moves more horizontally than vertically and exceeds 800 px/s
                    // horizontally.
                    finish();
                    onBackPressed();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

    }

    /**
     * Runs on thread t0. It turns the displayed date into yyyy-MM-dd by replacing 年 and 月 with
     * dashes and dropping 日, then sends it with the child id and type 2.
     */
    private void loadData() {
        try {
            mapParam.put("childrenId", babyInstance.getUserId());
            mapParam.put("checkedDate", timeTextView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
            mapParam.put("type","2");
            root = NetworkUtils.postJSONObjectByUrl("http://health-server.example:8080/yey/mobile/moblieHealthSchool!ajax_detail.action", mapParam);

            // A null response or a missing "list" key throws here and ends in the catch, which
            // sends message 0.
            JSONArray array = root.getJSONArray("list");
            if (array.length() == 0)
                handler.sendEmptyMessage(0);
            for (int i = 0; i < array.length(); i++) {
                JSONObject ncg = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                // Any key missing from an entry becomes 暂无数据, so every row carries all four SGTZFP
                // keys the adapter reads.
                map.put("SGTZFPclassName", ncg.has("className") ? ncg.getString("className") : "暂无数据");
                map.put("SGTZFPqingDu", ncg.has("qingDu") ? ncg.getString("qingDu") : "暂无数据");
                map.put("SGTZFPzhongDu1", ncg.has("zhongDu1") ? ncg.getString("zhongDu1") : "暂无数据");
                map.put("SGTZFPzhongDu", ncg.has("zhongDu") ? ncg.getString("zhongDu") : "暂无数据");

                // Values is filled completely on this thread before message 1 is sent, so the
                // Handler builds the adapter from the full list.
                Values.add(map);
            }
            Log.v("---------SGTZFPData", Values.toString());
            // Together with the check before the loop, this means a successful parse sends exactly
            // one of 0 or 1.
            if (array.length() != 0)
                handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether in the request or in the JSON, shows the empty state and
            // dismisses the dialog.
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Activity receives only the touches its views do not consume, so the fling works only
        // where nothing else handles the touch.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with no enter animation and a slide out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
