/*
 * Displays the school and class names of a child passed in through the intent, and offers two
 * controls plus a swipe gesture to close. The child comes from the serializable extra
 * "com.miverel.children", read once in onCreate. The text views are filled immediately, so the
 * extra must be present. Closing by swipe uses the same rightward edge-fling rule as
 * HealthArchiveActivity, with touches routed through onTouchEvent. Umeng analytics is told when
 * the screen resumes and pauses.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

public class HomeBabyStudyInfoActivity extends Activity
{
	private babyInfo babyInstance;
	private Button backtohomeButton;
	private TextView babyinfobacktohome;
	private TextView schoolnameTextView;
	private TextView classnameTextView;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_baby_study_info);

		// 视图与布局文件的绑定
		backtohomeButton = (Button) findViewById(R.id.bt_studyinfobacktologin);
		babyinfobacktohome = (TextView) findViewById(R.id.babyinfobacktohome);
		schoolnameTextView = (TextView) findViewById(R.id.et_babyschoolname);
		classnameTextView = (TextView) findViewById(R.id.et_babyclass);
		// 取出传递的babyinfo实例
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");

		// 将babyinfo实例的相应内容进行填充
		schoolnameTextView.setText(babyInstance.getSchoolName());
		classnameTextView.setText(babyInstance.getClassName());

		// 添加按钮的监听器

		// backtohome按钮
		backtohomeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The button and the text view share this behaviour: set a slide back to the left,
				// then close.
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				finish();
			}
		});
		babyinfobacktohome.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				finish();
			}
		});
		/**
		 * 设置手势滑动，
		 */
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Same thresholds as HealthArchiveActivity: more than 200 px of vertical travel in
				// either direction ends the check with true and no action.
				if ((e2.getRawY() - e1.getRawY()) > 200)
				{
					return true; // 当用户手指在原来位置纵向向下移动200象素，这算一个无效的动作(即不是Fling动作)，不达到响应指标
				}
				if ((e1.getRawY() - e2.getRawY()) > 200)
				{
					return true; // 当用户手指在原来位置纵向向上移动200象素，这算一个无效的动作(即不是Fling动作)，不达到响应指标
				}

				// Example: start at x 80, end at x 300, 20 px vertical travel and velocityX 900
				// closes the screen; the same swipe at velocityX 700 does not.
				if (e2.getX() - e1.getX() > 0 && e1.getX() >= 0 && e1.getX() <= 100
						&& ((Math.abs(e2.getX() - e1.getX())) > Math.abs(e2.getY() - e1.getY()))
						&& (Math.abs(velocityX)) > 800)
				{ // 当用户手指在开始滑动位置距离按屏边100象素以内时当作有效的滑动开始位置。

					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
					finish();
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The detector sees the event first; the default handling's result is what gets returned.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Enter animation 0 leaves the revealed screen unanimated while this one slides out to the
		// right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
