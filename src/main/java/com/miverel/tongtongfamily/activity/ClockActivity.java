/*
 * Shows a child's sign-in and sign-out times and the month's attendance count for a chosen day.
 * onCreate reads the babyInfo extra, shows today's date as yyyy年MM月dd日, opens a progress dialog
 * and starts a worker thread. loadData posts the date and child id, fills the shared map and sends
 * a code from 0 to 3 that tells the Handler which of the two times exist. The Handler sets icons
 * and texts from map and dismisses the dialog. Confirming a new date in DateTimePickDialogUtil
 * writes the text back, clears map and reruns loadData, and a fast rightward swipe from the left
 * edge closes the screen.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class ClockActivity extends Activity {

	/**
	 * Today's date, in the same yyyy年MM月dd日 form that loadData later parses from the date text
	 * view.
	 */
	private String initDate; // 初始时间
	private Button clockDatePickerButton;
	private TextView dateandweekTextView, ruyuantTextView, liyuanTextView,
			backTextView, countDaysTextView;
	private ImageView ruyuanImageView, liyuanImageView;
	private Button backButton;
	private String dateTime;
	private AlertDialog ad;
	private DatePicker datePicker;
	private JSONObject root;
	private babyInfo babyInstance;
	/**
	 * Request parameters for the attendance call; childId and date are overwritten on every load.
	 */
	Map<String, String> mapParam = new HashMap<String, String>();
	/**
	 * Display values shared between the worker thread that fills it and the Handler that reads it.
	 * CLOCKruyuan and CLOCKliyuan are time strings or 暂无数据, and CLOCKday is an Integer or 无.
	 */
	Map<String,Object> map = new HashMap<String, Object>();
	private Handler handler;
	private ProgressDialog pDialog;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock);

		// loadData reads this record's user id; if the extra is missing, the resulting exception
		// is caught there and the no-data state is shown.
		babyInstance = (babyInfo) getIntent().getSerializableExtra(
				"com.miverel.children");
		clockDatePickerButton = (Button) findViewById(R.id.bt_clockDatePicker);
		dateandweekTextView = (TextView) findViewById(R.id.tv_dateandweek_clock);
		ruyuanImageView = (ImageView) findViewById(R.id.iv_clock_ruyuan);
		liyuanImageView = (ImageView) findViewById(R.id.iv_clock_liyuan);
		ruyuantTextView = (TextView) findViewById(R.id.tv_clock_ruyuan);
		liyuanTextView = (TextView) findViewById(R.id.tv_clock_liyuan);
		backTextView = (TextView) findViewById(R.id.tv_clock_to_home);
		countDaysTextView = (TextView) findViewById(R.id.tv_clock_tianshu);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		initDate = formatter.format(curDate);

		// Created here but started only at the end of onCreate, after handler is assigned, because
		// loadData sends to handler and would fail if it were still null.
		Thread t0 = new Thread() {

			@Override
			public void run() {
				loadData();
			}
		};
		dateandweekTextView.setText(initDate);

		clockDatePickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shown date is handed over so that Cancel can restore it.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						ClockActivity.this, dateandweekTextView.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(dateandweekTextView);
			}
		});

		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Vertical swipes of over 200 px either way are consumed without action. A
						// back swipe needs all of these: a rightward move, a start at x 0 to 100,
						// more horizontal than vertical travel, and horizontal speed above 800.
						// For example, x 50 to x 300 with 40 px of vertical drift at 1200 px/s
						// closes the screen.
						boolean result = false;
						if (e2.getRawY() - e1.getRawY() > 200) {

							result = true;
						} else if (e1.getRawY() - e2.getRawY() > 200) {

							result = true;
						} else if ((e2.getX() - e1.getX() > 0) && // 左右滑动动作
								(e1.getX() >= 0) && (e1.getX() <= 100)
								&& (Math.abs(e2.getX() - e1.getX()) > Math
										.abs(e2.getY() - e1.getY()))
								&& (Math.abs(velocityX) > 800)) {
							overridePendingTransition(
									R.anim.base_slide_right_in,
									R.anim.base_slide_right_out);
							finish();
							onBackPressed();
							result = super.onFling(e1, e2, velocityX, velocityY);
						} else {
							result = super.onFling(e1, e2, velocityX, velocityY);
						}
						return result;
					}
				});
		pDialog = new ProgressDialog(ClockActivity.this);
		pDialog.setTitle("提示");
		pDialog.setMessage("正在加载数据, 请稍候...");
		// Tapping outside does not close the dialog; only the Handler dismisses it, once data or
		// the fallback arrives.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// Codes come from loadData: 3 means both times are present, 2 sign-in is missing,
				// 1 sign-out is missing, 0 neither is present. A missing time gets the no-data
				// icon, and every branch shows the same texts and attendance count.
				if (msg.what == 3) {
					ruyuanImageView
							.setBackgroundResource(R.drawable.home_signin_ruyuan_confirm);
					ruyuantTextView.setText(map.get("CLOCKruyuan").toString());
					liyuanImageView
							.setBackgroundResource(R.drawable.home_signin_liyuan_confirm);
					liyuanTextView.setText(map.get("CLOCKliyuan").toString());

					countDaysTextView.setText("本月出勤天数\n\n"
							+ map.get("CLOCKday").toString() + "天");
					pDialog.dismiss();
				}else if(msg.what == 2){
					ruyuanImageView
					.setBackgroundResource(R.drawable.nulldata_small_noword);
					ruyuantTextView.setText(map.get("CLOCKruyuan").toString());
					liyuanImageView
					.setBackgroundResource(R.drawable.home_signin_liyuan_confirm);
					liyuanTextView.setText(map.get("CLOCKliyuan").toString());
					countDaysTextView.setText("本月出勤天数\n\n"
							+ map.get("CLOCKday").toString() + "天");
					pDialog.dismiss();
				}else if(msg.what == 1){
					ruyuanImageView
					.setBackgroundResource(R.drawable.home_signin_ruyuan_confirm);
					ruyuantTextView.setText(map.get("CLOCKruyuan").toString());
					liyuanImageView
					.setBackgroundResource(R.drawable.nulldata_small_noword);
					liyuanTextView.setText(map.get("CLOCKliyuan").toString());
					countDaysTextView.setText("本月出勤天数\n\n"
							+ map.get("CLOCKday").toString() + "天");
					pDialog.dismiss();
				}else if(msg.what == 0){
					ruyuanImageView
					.setBackgroundResource(R.drawable.nulldata_small_noword);
					ruyuantTextView.setText(map.get("CLOCKruyuan").toString());
					liyuanImageView
					.setBackgroundResource(R.drawable.nulldata_small_noword);
					liyuanTextView.setText(map.get("CLOCKliyuan").toString());
					countDaysTextView.setText("本月出勤天数\n\n"
							+ map.get("CLOCKday").toString() + "天");
					pDialog.dismiss();
				}
			}
		};
		t0.start();
		
	}

	/**
	 * Runs on a worker thread. It turns the displayed date into the request form by replacing 年
	 * and 月 with hyphens and dropping 日, so yyyy年MM月dd日 becomes yyyy-MM-dd. It then posts that
	 * with the child id and stores the reply in map.
	 */
	private void loadData() {
		try {
			mapParam.put("childId", babyInstance.getUserId());

			String date = dateandweekTextView.getText().toString()
					.replaceAll("年", "-").replaceAll("月", "-")
					.replaceAll("日", "");
			Log.v("---------ClockData", date);
			mapParam.put("date", date);

			root = NetworkUtils
					.postJSONObjectByUrl(
							"http://school-api.example:8080/yey/mobile/moblieInOutNursery!inOutNursery.action",
							mapParam);
			// getString throws when a time key is missing, which lands in the catch below.
			map.put("CLOCKruyuan",root.getString("signInTime").toString());
			map.put("CLOCKliyuan",root.getString("signOutTime").toString());
			// attendanceDays is optional, and 无 is stored when it is absent; the Handler's
			// toString call handles both the Integer and the string.
			map.put("CLOCKday", root.has("attendanceDays") ? root.getInt("attendanceDays") : "无");
			// 暂无数据 is the reply's text for a missing time; the branch chosen here selects which
			// icons the Handler shows.
			if (!map.get("CLOCKruyuan").equals("暂无数据") && !map.get("CLOCKliyuan").equals("暂无数据")) {
				handler.sendEmptyMessage(3);
			}else if(map.get("CLOCKruyuan").equals("暂无数据") && !map.get("CLOCKliyuan").equals("暂无数据")){
				handler.sendEmptyMessage(2);
			}else if(!map.get("CLOCKruyuan").equals("暂无数据") && map.get("CLOCKliyuan").equals("暂无数据")){
				handler.sendEmptyMessage(1);
			}else if(map.get("CLOCKliyuan").equals("暂无数据") && map.get("CLOCKliyuan").equals("暂无数据")){
				handler.sendEmptyMessage(0);
			}
			Log.v("---------ClockData", map.toString());
		} catch (Exception e) {
			e.printStackTrace();
			map.put("CLOCKruyuan", "暂无数据");
			map.put("CLOCKliyuan", "暂无数据");
			map.put("CLOCKday", "无");
			handler.sendEmptyMessage(0);
		}

		// Both back controls just finish the screen; they are bound after each load, so each
		// reload binds them again.
		backButton = (Button) findViewById(R.id.bt_clockbacktologin);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		backTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 把日期字符串格式化为"yyyy-MM-dd"
	 * 
	 * @param chocieday
	 * @return "yyyy-MM-dd"
	 */
	public static String getStringDateShort(String chocieday) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String dateString = formatter.format(chocieday);
		return dateString;
	}

	/**
	 * Builds the date picker dialog and, on confirmation, reloads attendance for the picked day
	 * through the outer activity's map, loadData and progress dialog.
	 */
	class DateTimePickDialogUtil implements
			DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

		private AlertDialog ad;
		private DatePicker datePicker;
		private String dateTime;
		private String initDateTime; // 初始日期时间
		private Activity activity; // 调用该类的Activity

		/**
		 * 日期时间弹出选择框构造函数
		 * 
		 * @param activity
		 *            ：调用的父Activity
		 * @param initDateTime
		 *            初始的日期时间
		 */
		public DateTimePickDialogUtil(Activity activity, String initDateTime) {
			this.activity = activity;
			this.initDateTime = initDateTime;

		}

		/**
		 * Sets up a DatePicker from initDateTime, parsed with getCalendarByInintData when given,
		 * and registers this object for date changes.
		 */
		public void init(DatePicker datePicker) {
			Calendar calendar = Calendar.getInstance();
			if (initDateTime == null || "".equals(initDateTime)) {
				// 获取当前时间,并显示
				initDateTime = calendar.get(Calendar.YEAR) + "年"
						+ calendar.get(Calendar.MONTH) + "月"
						+ calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
			} else {
				calendar = getCalendarByInintData(initDateTime);

			}

			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), this);

		}

		/**
		 * Inflates the picker layout and shows the dialog. The ad field must be set before
		 * onDateChanged runs, since onDateChanged updates the dialog title; that is why the first
		 * call comes after show().
		 */
		public AlertDialog dateTimePicKDialog(final TextView inputDate) {
			LinearLayout dateTimeLayout = (LinearLayout) activity
					.getLayoutInflater().inflate(R.layout.common_datetime,
							null);

			datePicker = (DatePicker) dateTimeLayout
					.findViewById(R.id.datepicker);

			ad = new AlertDialog.Builder(activity)
					.setTitle("选择日期")
					.setView(dateTimeLayout)
					.setPositiveButton("设置",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Refreshes dateTime from the picker's current values before
									// they are written into the text view that loadData reads.
									onDateChanged(null, 0, 0, 0);
									inputDate.setText(dateTime);
									Thread t0 = new Thread() {

										@Override
										public void run() {
											// Clearing map drops the previous day's values before
											// the new load fills it.
											map.clear();
											loadData();
										}

										
									};
									t0.start();
									// The progress dialog is shown again here, and the Handler
									// dismisses it when the reload finishes.
									pDialog.show();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancel restores the date text the dialog was opened with.
									inputDate.setText(initDateTime);
								}
							}).show();

			onDateChanged(null, 0, 0, 0);
			return ad;
		}

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			onDateChanged(null, 0, 0, 0);
		}

		/**
		 * Ignores its arguments and reads year, month and day straight from datePicker, which is
		 * why callers pass null and zeros. The result is formatted as yyyy年MM月dd日 into dateTime.
		 */
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 获得日历实例
			Calendar calendar = Calendar.getInstance();

			calendar.set(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

			dateTime = sdf.format(calendar.getTime());

			ad.setTitle("选择日期");
		}

		/**
		 * 实现将初始日期(yyyy年MM月dd日)拆分成年 月 日,并赋值给calendar
		 * 
		 * @param initDateTime
		 *            初始日期时间值 字符串型
		 * @return Calendar
		 */
		private Calendar getCalendarByInintData(String initDateTime) {
			// Splits the text at the first 日, then 年, then 月, and trim removes any trailing space.
			// For text ending in 07月09日, the month string 07 becomes 6, since Calendar months
			// start at 0, and the day is 9.
			Calendar calendar = Calendar.getInstance();

			// 将初始日期拆分成年 月 日
			String date = spliteString(initDateTime, "日", "index", "front");
			// 日期
			String time = spliteString(initDateTime, "日", "index", "back");
			// 时间

			String yearStr = spliteString(date, "年", "index", "front"); // 年份
			String monthAndDay = spliteString(date, "年", "index", "back");
			// 月日

			String monthStr = spliteString(monthAndDay, "月", "index", "front");
			// 月
			String dayStr = spliteString(monthAndDay, "月", "index", "back");
			// 日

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
		 *            源串
		 * @param pattern
		 *            匹配模式
		 * @param indexOrLast
		 * @param frontOrBack
		 * @return
		 */
		public String spliteString(String srcStr, String pattern,
				String indexOrLast, String frontOrBack) {
			// Returns the part before or after the first ("index") or last match, or "" when the
			// pattern is absent. The back part starts one character after the match, so it suits
			// one-character patterns such as 年; spliteString("07月09", "月", "index", "back") gives
			// "09".
			String result = "";
			int loc = -1;
			if (indexOrLast.equalsIgnoreCase("index")) {
				loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
			} else {
				loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
			}
			if (frontOrBack.equalsIgnoreCase("front")) {
				if (loc != -1) {
					result = srcStr.substring(0, loc); // 截取子串
				}
			} else {
				if (loc != -1) {
					result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
				}
			}
			return result;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.clock, menu);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's own result is ignored, so the return value always comes from the
		// superclass.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// No enter animation for the screen beneath; this one slides out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time each visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
