/*
 * Shows one child's per-class records for today's date, using a fixed type code different from the
 * other screens. onCreate writes today's date into a label, shows a progress dialog and starts a
 * worker thread. The worker posts the child id and that date, fills Values with one map per
 * returned item, and tells a main-thread Handler what to draw: what 0 for an empty list or any
 * error, what 1 for loaded rows. Closing happens through the back button, the back key or a
 * rightward fling from the left edge.
 */
package com.miverel.tongtongfamily.activity.contentAllHealth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.adapter.contentAllHealth.XSSListAdapter;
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

public class ContentHealthXSSActivity extends Activity {

	private babyInfo babyInstance;
	private ImageView imageView;
	private Button backButton;

	private  TextView timeTextView;
	private String dateTime;
	private ProgressDialog pDialog;
	/**
	 * Written only by the worker thread; the Handler reads it after loadData has finished adding
	 * rows and sent its message.
	 */
	private List<Map<String,Object>> Values = new ArrayList<Map<String,Object>>();
	private ListView listview;
	private XSSListAdapter adapter;
	private JSONObject root;

	Map<String,String> mapParam = new HashMap<String, String>();
	Map<String,Object> map = new HashMap<String, Object>();
	private Handler handler;
	private GestureDetector mGestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_health_xss);
		listview=(ListView)findViewById(R.id.lv_content_health_xss);
		listview.setDividerHeight(0);
		// Supplies the user id for the request; without this extra the request step throws and the
		// empty state is shown.
		babyInstance=(babyInfo) getIntent().getSerializableExtra("com.miverel.children");

		imageView=(ImageView)findViewById(R.id.lv_content_health_xss_nulldata);
		timeTextView=(TextView)findViewById(R.id.tv_xss_time);



		// The request date is rebuilt from this label text, so the pattern must match the replace
		// chain in loadData.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
		Date currentTime = new Date();
		dateTime = formatter.format(currentTime);
		timeTextView.setText(dateTime);
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.show();
		backButton=(Button)findViewById(R.id.bt_xssbacktolist);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ContentHealthXSSActivity.this.finish();
			}
		});
		// Defined here but started only after handler exists, because loadData sends its result
		// through handler.
		Thread t0 = new Thread() {
			@Override
			public void run() {
				loadData();
			}
		};
		// Runs on the main thread where it was created; what 0 shows the empty-data image over
		// whatever rows exist, and what 1 hides it.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==0) {
					Drawable drawablenull = getResources().getDrawable(R.drawable.nulldata);
					adapter = new XSSListAdapter(ContentHealthXSSActivity.this,Values);
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackground(drawablenull);
					pDialog.dismiss();
				}else if (msg.what==1) {
					adapter = new XSSListAdapter(ContentHealthXSSActivity.this,Values);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					imageView.setVisibility(View.INVISIBLE);
					pDialog.dismiss();
				}
			}

		};
		t0.start();
		//滑动给上一页
		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
								   float velocityY) {
				// Flings with over 200 pixels of vertical travel are treated as list scrolling and
				// consumed without closing.
				if ((e2.getRawY() - e1.getRawY()) > 200
						|| e1.getRawY() - e2.getRawY() > 200) {
					return true;
				}

				// Requires a left-to-right fling that begins at x 0 to 100, moves more
				// horizontally than vertically and exceeds 800 px/s; e.g. from x 20 to x 300 with
				// velocityX 900 closes the screen.
				if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0
						&& e1.getX() <= 100
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
						&& Math.abs(velocityX) > 800) {
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					onBackPressed();
				}

				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}
	private void loadData(){
		try {
			mapParam.put("childrenId",babyInstance.getUserId());
			// Converts the yyyy年MM月dd日 label into yyyy-MM-dd.
			mapParam.put("checkedDate",timeTextView.getText().toString().replace("年","-").replace("月","-").replace("日",""));
			mapParam.put("type","6");
			root=NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealthSchool!ajax_detail.action", mapParam);
			JSONArray array = root.getJSONArray("list");
			// An empty array sends 0 now, and the later length check stops 1 from following.
			if (array.length()==0) {
				handler.sendEmptyMessage(0);
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String,Object> map= new HashMap<String, Object>();
				// Each key gets a placeholder string when its JSON field is absent; the fourth map
				// key is filled from the JSON field "nook".
				map.put("XSSclassName",item.has("className")?item.getString("className"):"暂无数据");
				map.put("XSSzong",item.has("zong")?item.getString("zong"):"暂无数据");
				map.put("XSSok",item.has("ok")?item.getString("ok"):"暂无数据");
				map.put("XSSnoOk",item.has("nook")?item.getString("nook"):"暂无数据");
				Values.add(map);
			}
			Log.v("---------XSSData", Values.toString());
			if (array.length()!=0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from the request, a missing "list" array or a missing child all end here,
			// closing the dialog.
			handler.sendEmptyMessage(0);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Feeds unconsumed touches to the fling detector before the default handling.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Gives the back exit a slide-out animation with no enter animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}}
