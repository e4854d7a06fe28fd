/*
 * Hub page that takes a child record from the launching Intent and passes that same record to one
 * of six detail pages, chosen by the tapped button. Each detail page opens with a slide-from-right
 * animation. The back button and the label beside it close the page. A rightward fling from the
 * left edge also closes it; onTouchEvent feeds every touch to a GestureDetector, which detects the
 * fling. Analytics sessions open in onResume and close in onPause.
 */
package com.miverel.tongtongfamily.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

public class ContentActivity extends Activity {
	private TextView backwz;
	private Button signinButton;
	private Button allhealthButton;
	private Button menuButton;
	private Button moneyinButton;
	private Button milkButton;
	private Button fireinButton;
	private Button back;
	/**
	 * Read once in onCreate. It stays null when the extra is absent, and null is then forwarded
	 * unchanged to every detail page.
	 */
	private babyInfo babyInstance;
	private GestureDetector mGestureDetector;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		signinButton = (Button) findViewById(R.id.content_publicity_signin);
		allhealthButton = (Button) findViewById(R.id.content_publicity_allhealth);
		menuButton = (Button) findViewById(R.id.content_publicity_menu);
		moneyinButton = (Button) findViewById(R.id.content_publicity_money);
		milkButton = (Button) findViewById(R.id.content_publicity_milk);
		fireinButton = (Button) findViewById(R.id.content_publicity_fire);
		back = (Button) findViewById(R.id.bt_contentbacktohome);
		backwz = (TextView) findViewById(R.id.bt_contentbacktohome_wz);
		// The same key is reused below when the record is packed for each detail page.
		babyInstance = (babyInfo)getIntent().getSerializableExtra("com.miverel.children");
		signinButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentAllSignActivity.class);
				Bundle mBundle = new Bundle();
				// The record goes into a fresh Bundle, and putExtras copies that Bundle into the
				// Intent. The other five handlers repeat these steps; only the target page
				// changes.
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				// Must come right after startActivity so the slide pair applies to that
				// transition.
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		allhealthButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentAllHealthActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		menuButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentTodayFoodActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		moneyinButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentMoneyActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		milkButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentMilkActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		fireinButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentActivity.this, ContentFireActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			
		});
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ContentActivity.this.finish();
			}
		});
		// The label next to the back button closes the page exactly as the button does.
		backwz.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ContentActivity.this.finish();
			}
		});
		// A fast horizontal swipe to the right starting at the left edge closes the page
		mGestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
			@SuppressLint("NewApi")
			@Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling that moves more than 200 raw pixels up or down is consumed and ignored,
				// so a vertical scroll never closes the page.
				if(e2.getRawY()-e1.getRawY()>200||e1.getRawY()-e2.getRawY()>200) {
					return true;
				}
				else{
					// Four tests must all pass: rightward motion, a start x within 0 to 100, more
					// horizontal than vertical travel, and horizontal speed above 800 pixels per
					// second. Example: start x 40, end x 360, vertical drift 30 and velocityX 1200
					// closes the page; the same swipe starting at x 150 does not.
					if(e2.getX()-e1.getX()>0 && (e1.getX() >= 0 && e1.getX() <= 100) && Math.abs(e2.getX()-e1.getX())>Math.abs(e2.getY()-e1.getY())&&Math.abs(velocityX) > 800){
						// Sets the slide-right exit animation. Then finish and the overridden
						// onBackPressed both close the page, and onBackPressed sets its own exit
						// animation afterwards.
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
						ContentActivity.this.finish();
						ContentActivity.this.onBackPressed();
                    }
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			}
		});
	}
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	        // Every touch reaches the detector first, but its result is ignored and the default
	        // handling decides the return value.
	        mGestureDetector.onTouchEvent(event);
	        return super.onTouchEvent(event);
	 }
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Called after super.onBackPressed, so the page below gets no enter animation and this
	    // page slides out to the right.
	    overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so each visible session of this page is measured.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
