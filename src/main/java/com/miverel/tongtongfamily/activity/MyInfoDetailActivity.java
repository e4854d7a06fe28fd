/*
 * Shows the user's details from the babyInfo extra: avatar, username, phone, and a relation line
 * joining the child's name and relation with "的". The back button or a rightward fling from the
 * left edge closes the page.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.yey.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的资料：显示传入的babyinfo实例中的用户信息
 */
public class MyInfoDetailActivity extends Activity {
	private babyInfo babyInstance;
	private Button backButton;
	private ImageView avatarImageView;
	private TextView usernameTextView;
	private TextView phoneTextView;
	private TextView relationTextView;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_detail);
		backButton = (Button) findViewById(R.id.bt_infodetialback);
		avatarImageView = (ImageView) findViewById(R.id.im_user_avaor);
		usernameTextView = (TextView) findViewById(R.id.et_user_name);
		phoneTextView = (TextView) findViewById(R.id.et_user_phone);
		relationTextView = (TextView) findViewById(R.id.et_user_relation);
		// 取出传递的babyinfo实例并填充
		babyInstance = (babyInfo) getIntent().getSerializableExtra("com.miverel.children");
		// Unlike FengcaiActivity, this page does not initialize ImageLoader, so it must already be
		// initialized.
		ImageLoader.getInstance().displayImage(babyInstance.getTitleImg(), avatarImageView);
		usernameTextView.setText(babyInstance.getUsername());
		phoneTextView.setText(babyInstance.getPhoneName());
		// E.g. relation 妈妈 yields "<child name>的妈妈".
		relationTextView.setText(babyInstance.getChildName() + "的" + babyInstance.getRelation());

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
				// A single test: at most 200 px of vertical travel, a rightward start within 100
				// px of the edge, more horizontal than vertical, and above 800 px/s.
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
