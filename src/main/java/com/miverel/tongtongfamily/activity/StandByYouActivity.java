/*
 * Fetches a list of article rows from the server on a background thread and shows them in a
 * ListView, opening a detail screen for the tapped row. loadData fills standbyyouValues off the
 * main thread, then posts message 1 (rows ready) or 0 (nothing to show) to the handler, which
 * builds the adapter and dismisses the progress dialog on the UI thread. The handler must exist
 * before the thread starts, since loadData posts through it. A right fling that starts near the
 * left edge, or the back key, closes the screen with a slide-out animation.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.adapter.StandByYouListAdapter;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandByYouActivity extends Activity
{
	private StandByYouListAdapter standByYouListAdapter;
	private ListView standbyyouListView;
	private Button backButton;
	private TextView backTextView;
	private ProgressDialog pDialog;
	Map<String, String> mapParam = new HashMap<String, String>();
	/**
	 * Written only by the loader thread and read on the UI thread once message 1 arrives, so the
	 * handler and the item click see the finished list; each row maps "STANDBYid", "STANDBYname",
	 * "STANDBYurl", "STANDBYtitle", "STANDBYdesc", "STANDBYdate" and "STANDBYtime" to strings.
	 */
	private List<Map<String, Object>> standbyyouValues = new ArrayList<Map<String, Object>>();
	private Handler handler;
	private JSONObject root;
	/**
	 * Read from the launching Intent; only its user id is used, and it is forwarded to the detail
	 * screen on each row tap.
	 */
	private babyInfo babyInstance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_by_you);
		
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		
		// 添加ListView的控件
		standbyyouListView  = (ListView) findViewById(R.id.lv_standbyyou_list);
		// 返回按钮
		backButton  = (Button) findViewById(R.id.bt_standbyyoubacktolist);
		backTextView = (TextView) findViewById(R.id.textViewbacktohome);
		
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		backTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		standbyyouListView.setDividerHeight(0);
		
		//给ListView添加点击时间
		standbyyouListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				// The tapped position indexes standbyyouValues directly because the adapter was
				// built over that same list; the empty map made on the line above is discarded.
				map = standbyyouValues.get(arg2);
				String usertId = babyInstance.getUserId().toString();
				// If the server row had no "id", this is the placeholder "暂无数据", and that text is
				// what the detail screen receives as sysId.
				String sysId = map.get("STANDBYid").toString();
				//new一个Intent对象，并指定要启动的Activity
				Intent intent = new Intent(StandByYouActivity.this, StandByYouDetailActivity.class);
				intent.putExtra("userId", usertId);
				intent.putExtra("sysId", sysId);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		//用户体验优化，添加等待框，提示用户等待
		pDialog = new ProgressDialog(StandByYouActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		// The dialog stays up until the handler dismisses it for message 0 or 1, so every loadData
		// path ends by posting one of them.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
		
		//创建Handler，为了实现举行界面及时更新
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				//0代表无数据
				if (msg.what == 0)
				{
					pDialog.dismiss();
				}
				else if (msg.what == 1)
				{
					// The what==1 message, posted once all rows are in the list, builds the adapter
					// over the whole list.
					standByYouListAdapter = new StandByYouListAdapter(StandByYouActivity.this, standbyyouValues);
					standbyyouListView.setAdapter(standByYouListAdapter);
					standByYouListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				}
			}
		};
		
		// 起线程，不然会造成无响应
		Thread t0 = new Thread()
		{
			@Override
			public void run()
			{
				loadData();
			}
		};
		
		t0.start();
		
		//滑动手势
		mGestureDetector = new GestureDetector(this,  new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// 竖直方向移动过大时直接消费该事件
				if (e2.getRawY() - e1.getRawY() > 200 || e1.getRawY() - e2.getRawY() > 200)
				{
					return true;
				}
				// Example: start x 50, end x 300, y drift 40 and velocityX 1200 pass every test
				// and close the screen; start x 150 fails the left-edge test of at most 100.
				if (e2.getX() - e1.getX() > 0				// 向右滑
						&& e1.getX() >= 0					// 开始滑动的X有效

						&& e1.getX() <= 100 				// X是在屏幕左边处开始滑动, 这个值可以能要测试调整
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())		// X轴的移动距离要大于Y轴
						&& Math.abs(velocityX) > 800)												// 移动速度要超过 800
				{
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					// onBackPressed also applies its own exit transition, overriding the one set
					// just above.
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});

	}
	
	/**
	 * Runs off the main thread. Any failure, such as a network error, a missing "jsonData" or a
	 * bad row, is printed and posts the no-data message, so the dialog is dismissed.
	 */
	private void loadData()
	{
		
		
		try
		{
			root = NetworkUtils.getJSONObjectByUrl("http://203.0.113.6:8080/mobile/peersArticle/getPeersArticleList.tj");
			
			JSONArray array = root.getJSONArray("jsonData");
			// org.json throws rather than returning null for a missing key, so that case reaches
			// the catch block, not this test.
			if (array == null || array.length() == 0)
			{
				handler.sendEmptyMessage(0);
			}
			else
			{
				if (array != null && array.length() != 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject standby = array.getJSONObject(i);
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						// Each absent field becomes "暂无数据", e.g. a row with only id and title gets
						// that placeholder for name, url, desc, date and time.
						hashMap.put("STANDBYid", standby.has("id") ? standby.getString("id") : "暂无数据");
						hashMap.put("STANDBYname", standby.has("name") ? standby.getString("name") : "暂无数据");
						hashMap.put("STANDBYurl", standby.has("url") ? standby.getString("url") : "暂无数据");
						hashMap.put("STANDBYtitle", standby.has("title") ? standby.getString("title") : "暂无数据");
						hashMap.put("STANDBYdesc", standby.has("describe") ? standby.getString("describe") : "暂无数据");
						hashMap.put("STANDBYdate", standby.has("date") ? standby.getString("date") : "暂无数据");
						hashMap.put("STANDBYtime", standby.has("time") ? standby.getString("time") : "暂无数据");
						standbyyouValues.add(hashMap);
					}
					Log.v("--------stdbyData", standbyyouValues.toString());
					handler.sendEmptyMessage(1);
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
		
	}
	
	//给手机键一个返回事件
	private GestureDetector mGestureDetector;
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Every touch goes through the detector so onFling can see it; the detector's result is
        // ignored and the default handling decides the return value.
        mGestureDetector.onTouchEvent(event);  
        return super.onTouchEvent(event);  
    }
    
  @Override  
  public void onBackPressed(){  
      super.onBackPressed();  
      // An enter animation of 0 means the screen underneath appears without animation while this
      // one slides out to the right.
      overridePendingTransition(0, R.anim.base_slide_right_out);  
  }
  
  @Override
	protected void onResume()
	{
		
		super.onResume();
		// The analytics calls here and in onPause are paired so that each visible period of this
		// screen is recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
