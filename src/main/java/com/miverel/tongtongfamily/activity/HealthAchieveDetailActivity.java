/*
 * Shows one category of a child's health records as a list, chosen by the integer "healthType"
 * intent extra (0 to 6). onCreate reads the child object and today's date, shows a progress
 * dialog, and starts a worker thread that calls loadData with that index. loadData posts the child
 * id, date and a server type code to the same detail endpoint, turns each element of the returned
 * "list" array into a map of display strings, and appends it to that category's list. It then
 * sends the index as a message to a main-thread Handler, which sets the title, binds the matching
 * adapter to the ListView and dismisses the dialog. A right fling that starts near the left edge
 * closes the screen with a slide animation.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.adapter.health.CRBDJListAdapter;
import com.miverel.tongtongfamily.adapter.health.NCGListAdapter;
import com.miverel.tongtongfamily.adapter.health.QCJCListAdapter;
import com.miverel.tongtongfamily.adapter.health.SLJCListAdapter;
import com.miverel.tongtongfamily.adapter.health.TGFYJCListAdapter;
import com.miverel.tongtongfamily.adapter.health.XHSListAdapter;
import com.miverel.tongtongfamily.adapter.health.YMJZListAdapter;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthAchieveDetailActivity extends Activity {

	/**
	 * Created in onCreate on the main thread, so messages sent from the loader thread run
	 * handleMessage on the UI thread. What codes 0 to 6 match the healthType that was loaded; 7 is
	 * sent only by loadData(0), for an empty list or a failed load.
	 */
	private Handler handler;
	private TextView titleTextView;
	private ListView listview;
	private babyInfo babyInstance;
	private LinearLayout listTitleLayout;
	private Button backButton;
	private ProgressDialog pDialog;
	/**
	 * Today's date in "yyyy-MM-dd" form, computed once in onCreate and sent as the "checkedDate"
	 * parameter in every request.
	 */
	private String dateString;
	/**
	 * Holds the most recent response object; each loadData case overwrites it before reading its
	 * "list" array.
	 */
	private JSONObject root;

	/**
	 * Read from the intent with a default of -1, which matches no case in the switch below, so in
	 * that case no loader thread starts and no message reaches the handler.
	 */
	private int healthType;
	private GestureDetector mGestureDetector;

	// 创建数据列表
	private List<Map<String, Object>> crbdjValues = new ArrayList<Map<String, Object>>();
	/**
	 * Each list is filled by one loadData case and shown by one adapter; xssValues backs the XHS
	 * adapter. The loader thread clears all seven lists before loading, and loadData only appends.
	 */
	private List<Map<String, Object>> ncgValues = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> tgfyjcValues = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> sljcValues = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> xssValues = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> qcjcValues = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> ymjzValues = new ArrayList<Map<String, Object>>();

	/**
	 * Each adapter is built in the handler only when its message arrives, wrapping the list that
	 * the loader thread has just filled.
	 */
	private CRBDJListAdapter crbdjListAdapter;// 传染病
	private NCGListAdapter ncgListAdapter;	// 尿检
	private TGFYJCListAdapter tgfyjcListAdapter;// 身高体重
	private SLJCListAdapter sljcListAdapter;// 视力
	private XHSListAdapter xhsListAdapter;// 血色素
	private QCJCListAdapter qcjcListAdapter;// 龋齿检查
	private YMJZListAdapter ymjzListAdapter;// 疫苗接种

	/**
	 * Request parameters shared by every loadData case; each case puts the same three keys, so the
	 * values from the current call replace any earlier ones.
	 */
	Map<String, String> mapParam = new HashMap<String, String>();
	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_health_achieve_detail);

		titleTextView = (TextView) findViewById(R.id.tv_healthDetailTitle);
		listview = (ListView) findViewById(R.id.lv_health_detial);

		// Zero divider height, so rows are drawn with no separator line.
		listview.setDividerHeight(0);
		/** 获取传递过来的baby信息 */
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");

		// 获取现在的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date currentTime = new Date();
		dateString = formatter.format(currentTime);

		backButton = (Button) findViewById(R.id.bt_detailnoticebacktolist);
		listTitleLayout = (LinearLayout) findViewById(R.id.listview_title);


		// Shown before the loader thread starts; every branch of the handler dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		// Touches outside the dialog do not close it; the dialog stays cancelable by the back key,
		// which is the platform default.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();

		// 使用一个hander来处理后台发过来的消息，从而根据不同的消息编号来更新UI
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Each branch for 0 to 6 follows one pattern: set header visibility and title,
				// wrap the category list in a new adapter, attach it, and dismiss the dialog.
				if (msg.what == 0) {
					// The column header row is hidden for every category except vaccination
					// (message 6), where it is made visible.
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("传染病登记");

					crbdjListAdapter = new CRBDJListAdapter(
							HealthAchieveDetailActivity.this, crbdjValues);
					listview.setAdapter(crbdjListAdapter);// 为listview填充数据
					// 通知list更改adapter
					crbdjListAdapter.notifyDataSetChanged();
					pDialog.dismiss();

				} else if (msg.what == 1) {
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("尿常规检查");

					ncgListAdapter = new NCGListAdapter(HealthAchieveDetailActivity.this, ncgValues);
					listview.setAdapter(ncgListAdapter);// 为listview填充数据
					// 通知list更改adapter
					ncgListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				} else if (msg.what == 2) {
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("身高体重检查");

					tgfyjcListAdapter = new TGFYJCListAdapter(
							HealthAchieveDetailActivity.this, tgfyjcValues);
					listview.setAdapter(tgfyjcListAdapter);// 为listview填充数据
					// 通知list更改adapter
					tgfyjcListAdapter.notifyDataSetChanged();


					pDialog.dismiss();
				} else if (msg.what == 3) {
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("视力检查");

					sljcListAdapter = new SLJCListAdapter(HealthAchieveDetailActivity.this, sljcValues);
					listview.setAdapter(sljcListAdapter);// 为listview填充数据
					// 通知list更改adapter
					sljcListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				} else if (msg.what == 4) {
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("血色素检查");

					xhsListAdapter = new XHSListAdapter(HealthAchieveDetailActivity.this, xssValues);
					listview.setAdapter(xhsListAdapter);// 为listview填充数据
					// 通知list更改adapter
					xhsListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				} else if (msg.what == 5) {
					listTitleLayout.setVisibility(View.INVISIBLE);
					titleTextView.setText("龋齿检查");

					qcjcListAdapter = new QCJCListAdapter(HealthAchieveDetailActivity.this, qcjcValues);
					listview.setAdapter(qcjcListAdapter);// 为listview填充数据
					// 通知list更改adapter
					qcjcListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				} else if (msg.what == 6) {
					// The only branch that shows the header row, for the vaccination table's
					// columns.
					listTitleLayout.setVisibility(View.VISIBLE);
					titleTextView.setText("疫苗接种记录");

					ymjzListAdapter = new YMJZListAdapter(HealthAchieveDetailActivity.this, ymjzValues);
					listview.setAdapter(ymjzListAdapter);// 为listview填充数据
					// 通知list更改adapter
					ymjzListAdapter.notifyDataSetChanged();
					pDialog.dismiss();
				} else if (msg.what == 7) {
					// 传染病登记无数据
					titleTextView.setText("传染病登记");
					// No adapter is attached for message 7, so the list stays blank; only the
					// title changes and the dialog closes.
					pDialog.dismiss();
				}
			}
		};

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {	
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 根据传递过来的数据创建子线程，通过子线程加载相应的数据
		healthType = getIntent().getIntExtra("healthType", -1);
		// Each case runs the network request on a new thread, because Android rejects network
		// access on the main thread. The cases differ only in the index passed to loadData.
		switch (healthType) {
		case 0:
			Thread t = new Thread() {
				public void run() {
					// All seven lists are cleared, not just the one being loaded, so loadData
					// appends to empty lists.
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(0);
				}
			};
			t.start();
			break;
		case 1:
			Thread t1 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(1);
				}
			};
			t1.start();
			break;
		case 2:
			Thread t2 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(2);
				}
			};
			t2.start();
			break;
		case 3:
			Thread t3 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(3);
				}
			};
			t3.start();
			break;
		case 4:
			Thread t4 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(4);
				}
			};
			t4.start();
			break;
		case 5:
			Thread t5 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(5);
				}
			};
			t5.start();
			break;
		case 6:
			Thread t6 = new Thread() {
				public void run() {
					crbdjValues.clear();
					ncgValues.clear();
					tgfyjcValues.clear();
					sljcValues.clear();
					xssValues.clear();
					qcjcValues.clear();
					ymjzValues.clear();
					loadData(6);
				}
			};
			t6.start();
			break;
		}

		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Closing the activity returns to the screen that started it.
				finish();
			}
		});

		/*******************************************************************
		 * 手势动作
		 ********************************************************************/
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					// Example: a fling from x=50 to x=300 with a vertical move of 40 px and
					// velocityX=1200 closes the screen. The same fling starting at x=150 is
					// ignored, because it does not begin within 100 px of the left edge.
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// 上下移动距离超过200则不处理
						if ((e2.getRawY() - e1.getRawY() > 200)
								|| (e1.getRawY() - e2.getRawY() > 200)) {
							// A vertical travel of more than 200 px in either direction counts as
							// a scroll, not a swipe, and is consumed without closing.
							return true;
						}
						// 判断左右移动
						if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0
								&& e1.getX() <= 100) {
							// 从左边缘向右滑动
							if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2
									.getY() - e1.getY())	// 是快速移动
									&& Math.abs(velocityX) > 800) {
								// The transition must be set before finish() to apply to this
								// activity's exit.
								overridePendingTransition(
										R.anim.base_slide_right_in,
										R.anim.base_slide_right_out);
								finish();
								// Runs this class's onBackPressed, which calls the superclass and
								// then sets its own exit animation.
								onBackPressed();
							}
						}
						// Every gesture that passes the vertical check reaches this line, whether
						// or not it closed the screen.
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				}

		);
	}
	/** 接触屏幕动作 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The Activity receives only touch events that no child view consumed, so flings handled
		// by the ListView do not reach this detector.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// No enter animation for the screen beneath, and this screen slides out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}


	/**
	 * Runs on the worker thread. Htype picks both the target list and the "type" code sent to the
	 * server, and the two differ. Htype 0 sends "0", 1 sends "1", 2 sends "5", 3 sends "4", 4
	 * sends "6", 5 sends "2" and 6 sends "3". Every field stored is a string, and any key missing
	 * from a record gets the placeholder "暂无数据" so the adapters never see a null.
	 */
	private void loadData(int Htype) {
		switch (Htype) {
		case 0:
			try {
				// Only this case trims the id and the date; the other cases send them as they are.
				mapParam.put("childrenId", babyInstance.getUserId().toString().trim());
				mapParam.put("checkedDate", dateString.trim());
				mapParam.put("type", "0");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);
				// org.json throws a JSONException when the response has no "list" array; the catch
				// below turns that into message 7.
				JSONArray array = root.getJSONArray("list");

				// An empty array sends message 7, so no adapter is attached and the title alone is
				// shown.
				if (array.length() == 0) {
					handler.sendEmptyMessage(7);
				} else {
					for (int i = 0; i < array.length(); i++) {
						JSONObject crbdj = array.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// Map keys carry the CRBDJ prefix the adapter reads. The JSON key on the
						// right of each line is the server's field name.
						map.put("CRBDJfaBingDate", crbdj.has("faBingDate") == true ? crbdj.getString("faBingDate") : "暂无数据");
						map.put("CRBDJname", crbdj.has("name") == true ? crbdj.getString("name") : "暂无数据");
						map.put("CRBDJzhenDuanDate", crbdj.has("zhenDuanDate") == true ? crbdj.getString("zhenDuanDate") : "暂无数据");
						map.put("CRBDJzhenDuanDanWei", crbdj.has("zhenDuanDanWei") == true ? crbdj.getString("zhenDuanDanWei") : "暂无数据");
						map.put("CRBDJgeLiDate", crbdj.has("geLiDate") == true ? crbdj.getString("geLiDate") : "暂无数据");
						map.put("CRBDJfanYuanDate", crbdj.has("fanYuanDate") == true ? crbdj.getString("fanYuanDate") : "暂无数据");
						map.put("CRBDJdesc", crbdj.has("desc") == true ? crbdj.getString("desc") : "暂无数据");

						crbdjValues.add(map);
					}

					// The rows are logged before the UI is told to show them.
					Log.v("---------ngcData", crbdjValues.toString());
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A network or parse failure ends the same way as an empty result: title set,
				// dialog dismissed, no list.
				handler.sendEmptyMessage(7);
			}
			;
		
			break;
			
		case 1:
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				mapParam.put("type", "1");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				// Unlike case 0, no empty-array check: an empty array still sends message 1, and
				// an empty adapter is attached.
				for (int i = 0; i < array.length(); i++) {
					JSONObject ncg = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("NGCDate", ncg.has("date") == true ? ncg.getString("date"): "暂无数据");
					map.put("NGCClassName", ncg.has("className") == true ? ncg.getString("className") : "暂无数据");
					map.put("NGCCuoShi", ncg.has("cuoShi") == true ? ncg.getString("cuoShi"): "暂无数据");
					map.put("NGCJianYi", ncg.has("jianYi") == true ? ncg.getString("jianYi"): "暂无数据");
					map.put("NGCResult",ncg.has("result") == true ? ncg.getString("result"): "暂无数据");
					map.put("NGCDetail",ncg.has("detail") == true ? ncg.getString("detail"): "暂无数据");

					ncgValues.add(map);
				}				
				Log.v("---------ngcData", ncgValues.toString());
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
			
				e.printStackTrace();
				// A failure sends the same message as success, so the dialog closes and the list
				// shows whatever rows were added before the exception.
				handler.sendEmptyMessage(1);
			}
			break;
			
		case 2://tgfyjc
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				// The server code for this category is "5", not the Htype value 2.
				mapParam.put("type", "5");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject tgfyjc = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// The map keys are spelled with the TGFYJC prefix and a lowercase "yueling",
					// which the adapter must match exactly.
					map.put("TGFYJCyueling",tgfyjc.has("yueLing") == true ? tgfyjc.getString("yueLing") :"暂无数据");
					map.put("TGFYJCshenGaoResult",tgfyjc.has("shenGaoResult") == true ? tgfyjc.getString("shenGaoResult") :"暂无数据");
					map.put("TGFYJCtiZhongResult",tgfyjc.has("tiZhongResult") == true ? tgfyjc.getString("tiZhongResult") :"暂无数据");
					map.put("TGFYJCdate",tgfyjc.has("date") == true ? tgfyjc.getString("date") : "暂无数据");
					map.put("TGFYJCclassName",tgfyjc.has("className") == true ? tgfyjc.getString("className") : "暂无数据");
					map.put("TGFYJCshenGao",tgfyjc.has("shenGao") == true ? tgfyjc.getString("shenGao") : "暂无数据");
					map.put("TGFYJCresult",tgfyjc.has("result") == true ? tgfyjc.getString("result") : "暂无数据");
					map.put("TGFYJCtiZhong",tgfyjc.has("tiZhong") == true ? tgfyjc.getString("tiZhong") : "暂无数据");
					map.put("TGFYJCdetail",tgfyjc.has("detail") == true ? tgfyjc.getString("detail") : "暂无数据");
					map.put("TGFYJCjianYi",tgfyjc.has("jianYi") == true ? tgfyjc.getString("jianYi") : "暂无数据");

					tgfyjcValues.add(map);
					
				}				
				Log.v("---------tgfyjcData", tgfyjcValues.toString());
				handler.sendEmptyMessage(2);
			} catch (Exception e) {
				
				e.printStackTrace();
				// As in case 1, a failure still sends this category's message and shows any rows
				// added so far.
				handler.sendEmptyMessage(2);
			}
			break;
			
		case 3://sljc
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				// The server code here is "4".
				mapParam.put("type", "4");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject sljc = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("SLJCdate",sljc.has("date")==true ? sljc.getString("date") : "暂无数据");
					map.put("SLJCclassName",sljc.has("className")==true ? sljc.getString("className") : "暂无数据");
					map.put("SLJCjianYi",sljc.has("jianYi")==true ? sljc.getString("jianYi") : "暂无数据");
					
					// The left-eye value is stored under "SLJleft", without the C of the other
					// keys, so the adapter's lookup must use that exact key.
					map.put("SLJleft",sljc.has("left")==true ? sljc.getString("left") : "暂无数据");
					map.put("SLJCleftJiaoZheng",sljc.has("leftJiaoZheng")==true ? sljc.getString("leftJiaoZheng") : "暂无数据");
					
					map.put("SLJCpingJia",sljc.has("pingJia")==true ? sljc.getString("pingJia") : "暂无数据");
					
					map.put("SLJCright",sljc.has("right")==true ? sljc.getString("right") : "暂无数据");
					map.put("SLJCrightJiaoZheng",sljc.has("rightJiaoZheng")==true ? sljc.getString("rightJiaoZheng") : "暂无数据");
					map.put("SLJCdetail",sljc.has("detail")==true ? sljc.getString("detail") : "暂无数据");
					
					sljcValues.add(map);
					
				}				
				Log.v("---------sljcData", sljcValues.toString());
				handler.sendEmptyMessage(3);
			} catch (Exception e) {
				
				e.printStackTrace();
				// A failure still sends message 3, so the dialog is dismissed.
				handler.sendEmptyMessage(3);
			}
			break;
			
		case 4://xhs
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				// The server code here is "6".
				mapParam.put("type", "6");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject xhs = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put("XHSdate",xhs.has("date")==true ? xhs.getString("date") : "暂无数据");
					map.put("XHSclassName",xhs.has("className")==true ? xhs.getString("className") : "暂无数据");
					map.put("XHScuoShi",xhs.has("cuoShi")==true ? xhs.getString("cuoShi") : "暂无数据");
					map.put("XHSjianYi",xhs.has("jianYi")==true ? xhs.getString("jianYi") : "暂无数据");
					map.put("XHSresult",xhs.has("result")==true ? xhs.getString("result") : "暂无数据");
					map.put("XHSvalue",xhs.has("value")==true ? xhs.getString("value") : "暂无数据");
					map.put("XHSdetail",xhs.has("detail")==true ? xhs.getString("detail") : "暂无数据");		
				
					// This category's rows go into xssValues, the list the XHS adapter is built
					// from in the handler.
					xssValues.add(map);
					
				}				
				Log.v("---------xhsData", xssValues.toString());
				handler.sendEmptyMessage(4);
			} catch (Exception e) {
				
				e.printStackTrace();
				// A failure still sends message 4 and shows any rows already added.
				handler.sendEmptyMessage(4);
			}
			break;
			
		case 5://qcjc
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				// The server code here is "2".
				mapParam.put("type", "2");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject qcjc = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put("QCJCdate",qcjc.has("date") ==true ? qcjc.getString("date") :"暂无数据");
					map.put("QCJCclassName",qcjc.has("className") ==true ? qcjc.getString("className") :"暂无数据");
					map.put("QCJCcuoShi",qcjc.has("cuoShi") ==true ? qcjc.getString("cuoShi") :"暂无数据");
					map.put("QCJCjianYi",qcjc.has("jianYi") ==true ? qcjc.getString("jianYi") :"暂无数据");
					map.put("QCJCresult",qcjc.has("result") ==true ? qcjc.getString("result") :"暂无数据");
					map.put("QCJCdetail",qcjc.has("detail") ==true ? qcjc.getString("detail") :"暂无数据");
					
					qcjcValues.add(map);
					
				}				
				Log.v("---------qcjcData", qcjcValues.toString());
				handler.sendEmptyMessage(5);
			} catch (Exception e) {
				
				e.printStackTrace();
				// A failure still sends message 5, so the dialog is dismissed.
				handler.sendEmptyMessage(5);
			}
			break;
			
		case 6://ymjz
			try {
				mapParam.put("childrenId", babyInstance.getUserId().toString());
				mapParam.put("checkedDate", dateString);
				// The server code here is "3".
				mapParam.put("type", "3");
				root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieHealth!ajax_detail.action", mapParam);

				JSONArray array = root.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject ymjz = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put("YMJZdate",ymjz.has("date")==true ? ymjz.getString("date") :"暂无数据");
					map.put("YMJZclassName",ymjz.has("className")==true ? ymjz.getString("className") :"暂无数据");
					map.put("YMJZname",ymjz.has("name")==true ? ymjz.getString("name") :"暂无数据");
					map.put("YMJZshiZhong",ymjz.has("shiZhong")==true ? ymjz.getString("shiZhong") :"暂无数据");
					map.put("YMJZyingZhong",ymjz.has("yingZhong")==true ? ymjz.getString("yingZhong") :"暂无数据");
					// This map has five fields, which the vaccination adapter lays out under the
					// header row shown for message 6.
					ymjzValues.add(map);
					
				}				
				Log.v("---------qcjcData", ymjzValues.toString());
				handler.sendEmptyMessage(6);
			} catch (Exception e) {
				
				e.printStackTrace();
				// A failure still sends message 6 and shows any rows already added.
				handler.sendEmptyMessage(6);
			}
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics needs onResume and onPause to be called in pairs to time the page
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call above; dropping either one would break the session timing.
		MobclickAgent.onPause(this);
	}
}
