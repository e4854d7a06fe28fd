/*
 * Shows the app name from the string resources and the installed versionName from the package
 * manager; the back button or a rightward edge fling closes it.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：应用名称和版本
 */
public class MyInfoTongActivity extends Activity {
	private Button backButton;
	/** 应用名称 */
	private TextView nameTextView;
	/** 版本号 */
	private TextView versionTextView;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_tong);
		backButton = (Button) findViewById(R.id.bt_aboutbacktomy);
		// t1 shows the name and t2 the version.
		nameTextView = (TextView) findViewById(R.id.t1);
		versionTextView = (TextView) findViewById(R.id.t2);
		nameTextView.setText(getString(R.string.app_name));
		try {
			// If the lookup throws, the error is only logged and t2 keeps its layout text.
			versionTextView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// Slides back the way the page came in.
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		});

		// 从屏幕左边向右快速滑动返回
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// At most 200 px vertical travel, a rightward start within 100 px of the left
				// edge, more horizontal than vertical, and over 800 px/s.
				if (Math.abs(e2.getRawY() - e1.getRawY()) <= 200 && e2.getX() - e1.getX() > 0 && e1.getX() <= 100
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && Math.abs(velocityX) > 800) {
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that no child view consumed.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit slides right with no enter animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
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
