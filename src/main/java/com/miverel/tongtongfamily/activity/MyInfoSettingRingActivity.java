/*
 * Sound and vibrate switches stored as booleans in the "setting" preferences, both defaulting to
 * true. Each switch is drawn by showing one of two image views. Tapping a row flips the stored
 * value, saves it and redraws that pair.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 新消息提醒设置：声音和振动开关，保存在偏好设置中
 */
public class MyInfoSettingRingActivity extends Activity {
	/** 返回按钮 */
	private Button backButton;
	/** 声音开关布局 */
	private RelativeLayout soundLayout;
	/** 振动开关布局 */
	private RelativeLayout vibrateLayout;
	/**
	 * Each open/close pair is drawn so that exactly one of the two is visible.
	 */
	private ImageView soundOpenImageView;
	private ImageView soundCloseImageView;
	private ImageView vibrateOpenImageView;
	private ImageView vibrateCloseImageView;
	/** 提醒设置 */
	private SharedPreferences sp;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_setting_ring);
		backButton = (Button) findViewById(R.id.bt_settingbacktomy);
		soundLayout = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		vibrateLayout = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);
		soundOpenImageView = (ImageView) findViewById(R.id.iv_switch_open_sound);
		soundCloseImageView = (ImageView) findViewById(R.id.iv_switch_close_sound);
		vibrateOpenImageView = (ImageView) findViewById(R.id.iv_switch_open_vibrate);
		vibrateCloseImageView = (ImageView) findViewById(R.id.iv_switch_close_vibrate);
		// Read here and by toggle, which writes back to it.
		sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// 按保存的设置显示开关，默认打开
		showSwitch(soundOpenImageView, soundCloseImageView, sp.getBoolean("sound", true));
		showSwitch(vibrateOpenImageView, vibrateCloseImageView, sp.getBoolean("vibrate", true));

		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		});
		soundLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggle("sound", soundOpenImageView, soundCloseImageView);
			}
		});
		vibrateLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggle("vibrate", vibrateOpenImageView, vibrateCloseImageView);
			}
		});

		// 从屏幕左边向右快速滑动返回
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Closes on a rightward fling from within 100 px of the left edge that is mostly
				// horizontal, has at most 200 px vertical travel and exceeds 800 px/s.
				if (Math.abs(e2.getRawY() - e1.getRawY()) <= 200 && e2.getX() - e1.getX() > 0 && e1.getX() <= 100
						&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) && Math.abs(velocityX) > 800) {
					onBackPressed();
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
	}

	/** 切换开关并保存 */
	private void toggle(String key, ImageView open, ImageView close) {
		// Flips the stored value, not the image state; e.g. nothing saved reads true, so false is
		// saved and the close image shows.
		boolean on = !sp.getBoolean(key, true);
		// commit writes synchronously before the redraw.
		sp.edit().putBoolean(key, on).commit();
		showSwitch(open, close, on);
	}

	private void showSwitch(ImageView open, ImageView close, boolean on) {
		// INVISIBLE keeps the hidden image's space, so the row does not shift when toggled.
		open.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
		close.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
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
