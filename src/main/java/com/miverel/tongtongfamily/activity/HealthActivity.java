/*
 * Shows one child's health-check notes for a chosen day and lets the user pick another day or open
 * the health archive. onCreate wires the views, writes today's date into the date label, shows a
 * progress dialog and starts a worker thread running loadData. loadData posts the date label's
 * text and the child's ids, stores the returned morning and daily notes in map, then sends the
 * handler one message code from 0 to 6. The handler sets images, texts and the face icon on the UI
 * thread and dismisses the dialog. Picking a date in the dialog rewrites the label and repeats the
 * same load.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthActivity extends Activity 
{
	/**
	 * Holds the selected date as "yyyy年MM月dd日". loadData reads the date from here, so this label
	 * is the only place the chosen day is kept.
	 */
	private TextView dateandweekTextView;
	private ImageView morningImageView;
	private ImageView dayImageView;
	private TextView morningtTextView;
	private TextView dayTextView;
	
	private Button   backButton;
	private TextView backButton2;
	private Button   healthachiveButton;
	private Button   healthDatePickerButton;
	private GestureDetector mGestureDetector;
	private Handler handler;
	/**
	 * Today's date, formatted once in onCreate and used as the label's first value.
	 */
	private String initDate;
	
	private babyInfo babyInstance;
	private ProgressDialog pDialog;
	/**
	 * Last parsed server response; each load overwrites it.
	 */
	private JSONObject root;
	/**
	 * Request parameters, reused for every load; each call overwrites the same three keys.
	 */
	Map<String,String> mapParam = new HashMap<String, String>(); //参数map
	/**
	 * Written by the worker thread, then read by the handler. Holds the two notes under the keys
	 * HEALTHmorningNote and HEALTHdailyNote.
	 */
	Map<String,Object> map = new HashMap<String, Object>();
	private TextView babyHealthInfo;
	private ImageView babyface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health);
		
		// Child record passed in by the caller. It supplies the class and child ids sent by
		// loadData and is forwarded to the archive screen.
		babyInstance=(babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		healthachiveButton=(Button) findViewById(R.id.bt_healthArchive);
		healthDatePickerButton=(Button) findViewById(R.id.bt_healthDatePicker);
		dateandweekTextView=(TextView) findViewById(R.id.tv_dateandweek);
		babyHealthInfo=(TextView) findViewById(R.id.tv_health_user_baby);
		babyface=(ImageView) findViewById(R.id.img_health_user_baby);
		morningImageView=(ImageView) findViewById(R.id.iv_health_morning);
		dayImageView=(ImageView) findViewById(R.id.iv_health_day);
		morningtTextView=(TextView) findViewById(R.id.tv_health_morning);
		dayTextView=(TextView) findViewById(R.id.tv_health_day);
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy年MM月dd日");     
		Date   currentTime   =   new   Date ();    
		initDate=formatter.format(currentTime); 
		
		babyInstance=(babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		// Created here but started only after handler is assigned, because loadData reports
		// through handler.
		Thread t = new Thread() {
			public void run() {
					loadData();
				}};
		
		healthachiveButton.setOnClickListener(new Button.OnClickListener() 
		{
			public void onClick(View arg0)
			{
				Intent in = new Intent(HealthActivity.this,HealthArchiveActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				in.putExtras(mBundle);
				HealthActivity.this.startActivity(in); 
				HealthActivity.this.overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
		}
		);
		
		// Catches a rightward fling that starts at the left edge and closes the screen.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{  
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
			{ 
			  // 纵向滑动过大时直接消费事件
			  if (e2.getRawY() - e1.getRawY() > 200) { 
				return true;
	       	 } else if (e1.getRawY() - e2.getRawY() > 200) { 
				return true;
	            }  
	            // For example, a fling from x=50 to x=400, with 30 px of vertical drift and
	            // velocityX=1200, passes every test: it starts within 0..100, moves right, is more
	            // horizontal than vertical and is faster than 800.
	            if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0 && e1.getX() <= 100   //此处修改从左向右滑动的距离值
	                    && Math.abs(e2.getX() - e1.getX()) > Math  
	                            .abs(e2.getY() - e1.getY())  
	                    && Math.abs(velocityX) > 800) {  
	                // 从左向右滑动（左——>右）  
	            	HealthActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out); 
	            	HealthActivity.this.finish();
	            	HealthActivity.this.onBackPressed();
	            } 
			  return super.onFling(e1, e2, velocityX, velocityY);
		}
	  }); 
		dateandweekTextView.setText(initDate); 
		pDialog = new ProgressDialog(HealthActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		pDialog.setCanceledOnTouchOutside(false);
		// Shown before the load starts. Each handler branch dismisses it once its message arrives.
		pDialog.show();

		// Created in onCreate on the main thread, so handleMessage runs on the UI thread. The
		// codes map to the notes as follows: 3 both normal, 2 morning has no data, 1 daily has no
		// data, 0 neither has data, 4 neither is normal, 5 only the morning is normal, 6 only the
		// daily is normal.
		handler = new Handler()
			{
			public void handleMessage(Message msg) {
				if (msg.what == 3) {
					morningImageView.setBackgroundResource(R.drawable.home_health_left);
					dayImageView.setBackgroundResource(R.drawable.home_health_right);
					babyface.setBackgroundResource(R.drawable.home_health_smile);
					babyHealthInfo.setText("今天的身体状况非常好，要继续保持哦！");
					morningImageView.setVisibility(View.VISIBLE);
					dayImageView.setVisibility(View.VISIBLE);
					morningtTextView.setVisibility(View.INVISIBLE);
					dayTextView.setVisibility(View.INVISIBLE);
					pDialog.dismiss();
				} else if (msg.what == 2) {
                    
					babyface.setBackgroundResource(R.drawable.home_health_smile);
					babyHealthInfo.setText("今天的身体状况非常好，要继续保持哦！");
					morningImageView.setBackgroundResource(R.drawable.nulldata_small_noword);
					dayImageView.setBackgroundResource(R.drawable.home_health_right);
					morningImageView.setVisibility(View.VISIBLE);
					dayImageView.setVisibility(View.VISIBLE);
					morningtTextView.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.INVISIBLE);
					morningtTextView.setVisibility(View.VISIBLE);
					morningtTextView.setText("暂无数据");
					dayTextView.setVisibility(View.INVISIBLE);
					pDialog.dismiss();
				} else if (msg.what == 1) {
					babyface.setBackgroundResource(R.drawable.home_health_smile);
					babyHealthInfo.setText("今天的身体状况非常好，要继续保持哦！");
					morningImageView.setBackgroundResource(R.drawable.home_health_left);
					dayImageView.setBackgroundResource(R.drawable.nulldata_small_noword);
					morningImageView.setVisibility(View.VISIBLE);
					dayImageView.setVisibility(View.VISIBLE);
					morningtTextView.setVisibility(View.INVISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
					dayTextView.setText("暂无数据");
					pDialog.dismiss();
				} else if (msg.what == 0) {
					babyface.setBackgroundResource(R.drawable.home_health_smile);
					babyHealthInfo.setText("今天的身体状况非常好，要继续保持哦！");
					morningImageView.setBackgroundResource(R.drawable.nulldata_small_noword);
					dayImageView.setBackgroundResource(R.drawable.nulldata_small_noword);
					morningImageView.setVisibility(View.VISIBLE);
					dayImageView.setVisibility(View.VISIBLE);
					morningtTextView.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
					morningtTextView.setText("暂无数据");
					dayTextView.setText("暂无数据");
					pDialog.dismiss();
				} else if (msg.what == 4) {
					morningImageView.setVisibility(View.INVISIBLE);
					dayImageView.setVisibility(View.INVISIBLE);
					morningtTextView.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
					babyface.setBackgroundResource(R.drawable.home_health_sad);
					babyHealthInfo.setText("请注意身体");
					morningtTextView.setText(map.get("HEALTHmorningNote").toString());
					dayTextView.setText(map.get("HEALTHdailyNote").toString());
					pDialog.dismiss();
				} else if (msg.what == 5) {
					babyHealthInfo.setText("请注意身体");
					morningImageView.setBackgroundResource(R.drawable.home_health_left);
					morningImageView.setVisibility(View.VISIBLE);
					dayImageView.setVisibility(View.INVISIBLE);
					morningtTextView.setVisibility(View.INVISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
					babyface.setBackgroundResource(R.drawable.home_health_sad);
					dayTextView.setText(map.get("HEALTHdailyNote").toString());
					pDialog.dismiss();
				} else if (msg.what == 6) {
					babyHealthInfo.setText("请注意身体");
					dayImageView.setBackgroundResource(R.drawable.home_health_right);
					morningImageView.setVisibility(View.INVISIBLE);
					dayImageView.setVisibility(View.VISIBLE);
					morningtTextView.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.INVISIBLE);
					babyface.setBackgroundResource(R.drawable.home_health_sad);
					morningtTextView.setText(map.get("HEALTHmorningNote").toString());
					pDialog.dismiss();
				}
			}
		};
		// Starting here keeps the earlier ordering rule: handler must exist before loadData can
		// send to it.
		t.start();

		healthDatePickerButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {  
				 //调用DateTimePickDialogUtil
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(HealthActivity.this,dateandweekTextView.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(dateandweekTextView);			
			}
		});
		
		backButton=(Button) findViewById(R.id.bt_healthbacktologin);
		backButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0)
			{
				HealthActivity.this.finish();
			}
		});
		
		backButton2=(TextView) findViewById(R.id.bt_healthbacktologin_wz);
		backButton2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0)
			{
				HealthActivity.this.finish();
			}
		});
	}
	
	/**
	 * Builds and runs the date-picker dialog. It keeps the picker, the dialog and the last
	 * formatted choice in fields, so onDateChanged works only after dateTimePicKDialog has created
	 * both.
	 */
	class DateTimePickDialogUtil implements
	DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener{
private DatePicker datePicker;
private AlertDialog ad;
private String dateTime;
private String initDateTime;
private Activity activity;

/**
 * 日期时间弹出选择框构造函数
 * 
 * @param activity
 *            所在的Activity
 * @param initDateTime
 *            初始日期时间值，字符串型
 */
public DateTimePickDialogUtil(Activity activity, String initDateTime) 
{
	this.activity = activity;
	this.initDateTime = initDateTime;

}

/**
 * Sets the picker to initDateTime, parsed by getCalendarByInintData, when that string is
 * non-empty. Otherwise it uses the current date and also writes that date back into initDateTime.
 * It registers this object as the change listener.
 */
public void init(DatePicker datePicker) 
{
	Calendar calendar = Calendar.getInstance();     
	if (!(initDateTime == null || "".equals(initDateTime)))
	{
		calendar = this.getCalendarByInintData(initDateTime);
	} 
	else 
	{
		initDateTime = calendar.get(Calendar.YEAR) + "年"
				+ calendar.get(Calendar.MONTH) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
		
	}
	datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH), this);
}

/**
 * 弹出日期时间选择框方法
 * 
 * @param inputDate
 *            为需要设置的日期时间文本编辑框
 * @return 弹出的对话框
 */
public AlertDialog dateTimePicKDialog(final TextView inputDate) 
{
	LinearLayout dateTimeLayout = (LinearLayout) activity
			.getLayoutInflater().inflate(R.layout.common_datetime, null);
	datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);

	ad = new AlertDialog.Builder(activity)
			.setTitle("选择日期")
			.setView(dateTimeLayout)
			.setPositiveButton("设置", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// Rereads the picker before writing, so the label gets the value shown when
					// the button is pressed.
					onDateChanged(null, 0, 0, 0);
					inputDate.setText(dateTime);
					
					// Each confirm starts a new load thread. That thread reads the label just
					// written, so the label must be set first.
					Thread t = new Thread() {
						public void run() {
								loadData();
							}};
						t.start();
					
					pDialog.show();

				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// Cancel puts back the text the label had when the dialog opened.
					inputDate.setText(initDateTime);			
				}
			}).show(); 
	
	onDateChanged(null, 0, 0, 0);
	return ad;
}

public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
{

	onDateChanged(null, 0, 0, 0);
}

/**
 * Ignores its arguments and reads year, month and day from the picker field, so callers may pass
 * null and zeros. It formats the result with the same pattern as the label.
 */
public void onDateChanged(DatePicker view, int year, int monthOfYear,
		int dayOfMonth) 
{
	Calendar calendar = Calendar.getInstance();     
	calendar.set(datePicker.getYear(), 
			datePicker.getMonth(), datePicker.getDayOfMonth());
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	dateTime = sdf.format(calendar.getTime());      
	ad.setTitle("选择日期");
}

/**
 * 将初始日期（如2012年07月02日）拆分成年 月 日,并赋值给calendar
 * 
 * @param initDateTime
 *            初始日期时间值 字符串型
 * @return Calendar
 */
private Calendar getCalendarByInintData(String initDateTime) 
{
	Calendar calendar = Calendar.getInstance();

	// 将初始日期时间2012年07月02日 拆分成年 月 日 
	String date = spliteString(initDateTime, "日", "index", "front"); // 日期
	spliteString(initDateTime, "日", "index", "back");

	String yearStr = spliteString(date, "年", "index", "front"); // 年份
	String monthAndDay = spliteString(date, "年", "index", "back"); // 月日

	String monthStr = spliteString(monthAndDay, "月", "index", "front"); // 月
	String dayStr = spliteString(monthAndDay, "月", "index", "back"); // 日

	int currentYear = Integer.valueOf(yearStr.trim()).intValue();
	int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
	int currentDay = Integer.valueOf(dayStr.trim()).intValue();


	calendar.set(currentYear, currentMonth, currentDay);
	return calendar;
}

/**
 * 截取子串
 * 
 * @param srcStr
 *            源字符串
 * @param pattern
 *            匹配串
 * @param indexOrLast
 *            "index"取第一次出现的位置，否则取最后一次出现的位置
 * @param frontOrBack
 *            "front"取匹配串之前的部分，否则取之后的部分
 * @return 截取的子串，未找到匹配串时为空串
 */
public String spliteString(String srcStr, String pattern, String indexOrLast,
		String frontOrBack) 
{
	String result = "";
	int loc = -1;
	if (indexOrLast.equalsIgnoreCase("index")) {
		loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
	} else {
		loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
	}
	if (frontOrBack.equalsIgnoreCase("front")) {
		if (loc != -1)
			result = srcStr.substring(0, loc); // 截取子串
	} else {
		if (loc != -1)
			result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
	}
	return result;
}	
	
}
	
	//加载身体记录
	private void loadData() 
	{
		try 
		{
			mapParam.put("classId",babyInstance.getClassSysId().toString());
			mapParam.put("childId", babyInstance.getUserId().toString());
			// Turns the label text into a dash-separated date by replacing 年 and 月 with "-" and
			// dropping 日, so "yyyy年MM月dd日" becomes "yyyy-MM-dd".
			String temp=dateandweekTextView.getText().toString().replaceAll("年","-").replaceAll("月","-").replaceAll("日","");
		    Log.v("---------ClockData",temp);
			mapParam.put("checkDate",temp);
			root = NetworkUtils.postJSONObjectByUrl("http://health.example:8080/yey/mobile/moblieMorningCheck!ajax_detail.action",
                    mapParam);
			map.put("HEALTHmorningNote",  root.getString("morningNote").toString());
			map.put("HEALTHdailyNote",  root.getString("dailyNote").toString());
			Log.v("---------HEALTHData",root.toString());
			// This chain's order matters. The case where both notes are "暂无数据" is tested before
			// the catch-all "neither is 无异常" test (code 4), so the no-data case gets code 0 rather
			// than 4.
			if(!(map.get("HEALTHmorningNote").equals("暂无数据")) && !(map.get("HEALTHdailyNote").equals("暂无数据")) && (map.get("HEALTHmorningNote").equals("无异常")) &&
			    (map.get("HEALTHdailyNote").equals("无异常")))
				handler.sendEmptyMessage(3);
			else if((map.get("HEALTHmorningNote").equals("暂无数据")) && !(map.get("HEALTHdailyNote").equals("暂无数据")) && 
		    	    (map.get("HEALTHdailyNote").equals("无异常")))
				handler.sendEmptyMessage(2);
			else if(!(map.get("HEALTHmorningNote").equals("暂无数据")) && (map.get("HEALTHdailyNote").equals("暂无数据")) && 
		    	    (map.get("HEALTHmorningNote").equals("无异常")))
				handler.sendEmptyMessage(1);
			else if((map.get("HEALTHmorningNote").equals("暂无数据")) && (map.get("HEALTHdailyNote").equals("暂无数据")))
				handler.sendEmptyMessage(0);		
			else if (!(map.get("HEALTHmorningNote").equals("无异常")) && !(map.get("HEALTHdailyNote").equals("无异常")))
				handler.sendEmptyMessage(4);		
			else if (!(map.get("HEALTHmorningNote").equals("暂无数据")) && !(map.get("HEALTHdailyNote").equals("暂无数据")) && 
				    (map.get("HEALTHmorningNote").equals("无异常")) && !(map.get("HEALTHdailyNote").equals("无异常"))) 
				handler.sendEmptyMessage(5);
			else if (!(map.get("HEALTHmorningNote").equals("暂无数据")) && !(map.get("HEALTHdailyNote").equals("暂无数据")) && 
					!(map.get("HEALTHmorningNote").equals("无异常")) && (map.get("HEALTHdailyNote").equals("无异常")))
				handler.sendEmptyMessage(6);
			Log.v("---------HEALTH",map.toString());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	
	getMenuInflater().inflate(R.menu.health, menu);
	return true;
}

@Override
public boolean onTouchEvent(MotionEvent event) {
	// Feeds every touch to the fling detector. The result returned is still the superclass's,
	// whatever the detector decides.
	this.mGestureDetector.onTouchEvent(event);
	return super.onTouchEvent(event);
}
 
/**
 * Adds a slide-out animation to every back navigation, including the one triggered by the fling.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
	overridePendingTransition(0, R.anim.base_slide_right_out);
} 
@Override
protected void onResume() {
	super.onResume();
	// Starts the analytics session for this screen. onPause closes it.
	MobclickAgent.onResume(this);
}



@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
}
}
