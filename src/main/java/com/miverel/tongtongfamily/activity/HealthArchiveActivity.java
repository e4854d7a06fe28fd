/*
 * Shows a menu of seven health-record categories for one child and opens
 * HealthAchieveDetailActivity for whichever row is tapped. The child object arrives as a
 * serializable extra under "com.miverel.children" in onCreate and is kept in babyInstance. It is
 * forwarded under the same key, together with an integer healthType from 0 to 6 that identifies
 * the row. A back button finishes the screen, and a GestureDetector fed from onTouchEvent closes
 * it on a rightward fling that starts near the left edge. onResume and onPause report the screen's
 * visible periods to Umeng analytics.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.miverel.DAO.babyInfo;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HealthArchiveActivity extends Activity
{
	/**
	 * Child record read from the launching intent; if the extra was absent this stays null and
	 * null is what the rows forward to the detail screen.
	 */
	private babyInfo babyInstance;
	/**
	 * Clickable rows, one per health category; their listeners differ only in the healthType value
	 * they send.
	 */
	private RelativeLayout crbdjLayout;
	private RelativeLayout ncgjcLayout;
	private RelativeLayout tgfyjcLayout;
	private RelativeLayout sljcLayout;
	private RelativeLayout xcsjcLayout;
	private RelativeLayout qcjcLayout;
	private RelativeLayout ymjzLayout;
	private Button back;
	@SuppressWarnings("unused")
	private List<Map<String, Object>> allValues = new ArrayList<Map<String, Object>>();
	Map<String, String> mapParam = new HashMap<String, String>();
	@SuppressWarnings("unused")
	Map<String, Object> map = new HashMap<String, Object>();
	@SuppressWarnings("unused")
	private JSONObject root;
	/**
	 * Built at the end of onCreate and given every touch that reaches onTouchEvent; its only job
	 * is to detect the swipe-to-close fling.
	 */
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_archive);
		// The key must match the one callers use when starting this screen, and it is reused
		// unchanged when starting the detail screen.
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		crbdjLayout = (RelativeLayout) findViewById(R.id.re_crbdj);
		ncgjcLayout = (RelativeLayout) findViewById(R.id.re_ncgjc);
		tgfyjcLayout = (RelativeLayout) findViewById(R.id.re_sgtzjc);
		sljcLayout = (RelativeLayout) findViewById(R.id.re_sljc);
		xcsjcLayout = (RelativeLayout) findViewById(R.id.re_xssjc);
		qcjcLayout = (RelativeLayout) findViewById(R.id.re_qcjc);
		ymjzLayout = (RelativeLayout) findViewById(R.id.re_ymjz);
		// Row re_crbdj sends healthType 0; the rows below follow the same pattern with re_ncgjc 1,
		// re_sgtzjc 2, re_sljc 3, re_xssjc 4, re_qcjc 5 and re_ymjz 6.
		crbdjLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 0);
				Bundle mBundle = new Bundle();
				// The child goes in a separate Bundle that putExtras merges into the intent
				// alongside healthType.
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				// Called right after startActivity so the detail screen slides in from the right
				// while this one slides out to the left.
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		ncgjcLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 1);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		tgfyjcLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 2);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		sljcLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 3);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		xcsjcLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 4);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		qcjcLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 5);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		ymjzLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent in = new Intent(HealthArchiveActivity.this, HealthAchieveDetailActivity.class);
				in.putExtra("healthType", 6);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children", babyInstance);/* 加入传递过来的宝贝 */
				in.putExtras(mBundle);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		back = (Button) findViewById(R.id.bt_health_to_healthHome);
		back.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes without the custom slide used by onBackPressed and the fling.
				finish();
			}
		});
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Any fling with more than 200 px of vertical travel on screen, up or down, is
				// reported as handled and does nothing; e.g. a drag from rawY 300 to 550 returns
				// true here even if it also moved far to the right.
				if ((e2.getRawY() - e1.getRawY()) > 200)
				{
					return true; // 当用户手指在原来位置纵向向下移动200象素，这算一个无效的动作(即不是Fling动作)，不达到响应指标
				}
				if ((e1.getRawY() - e2.getRawY()) > 200)
				{
					return true; // 当用户手指在原来位置纵向向上移动200象素，这算一个无效的动作(即不是Fling动作)，不达到响应指标
				}

				// Closes only when all hold: the finger moved right, started at x 0 to 100, moved
				// more horizontally than vertically, and horizontal speed exceeds 800 px/s.
				// Example: x 40 to 360 with 50 px vertical travel at 1200 px/s closes; the same
				// swipe starting at x 150 does not.
				if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0 && e1.getX() <= 100
						&& ((Math.abs(e2.getX() - e1.getX())) > Math.abs(e2.getY() - e1.getY()))
						&& (Math.abs(velocityX)) > 800)
				{ // 当用户手指在开始滑动位置距离按屏边100象素以内时当作有效的滑动开始位置。

					// The slide-right transition is set, then finish and onBackPressed both run,
					// and onBackPressed applies its own exit transition afterwards.
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					onBackPressed();
				}
				// Flings that do not close the screen fall through to the default listener result.
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only touches that no child view consumed reach Activity.onTouchEvent, so a fling that
		// starts on a clickable row is not seen by the detector.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// An enter animation of 0 means the revealed screen gets none; only this screen slides out
		// to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Umeng's session tracking expects this call to be paired with MobclickAgent.onPause in
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
