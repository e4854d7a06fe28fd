/*
 * Lists eight health-check rows and opens the detail page for whichever row is tapped, passing
 * along the child record received in the launching Intent. Each row is a RelativeLayout with its
 * own click listener. Unlike ContentActivity, these pages open with the default animation. The
 * back button closes the page. A rightward fling from the left edge also closes it; onTouchEvent
 * feeds a GestureDetector, which detects the fling. Analytics sessions start in onResume and end
 * in onPause.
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
import android.widget.RelativeLayout;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthNCGJCActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthQCJCActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZFPActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZWDBActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZYYBLActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSLTJActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthXSSActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthXSSWDBActivity;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

public class ContentAllHealthActivity extends Activity{

	/**
	 * These eight fields hold layout rows rather than Buttons. Any view can take a click listener,
	 * so the rows act as tap targets.
	 */
	private RelativeLayout sgtzwdbButton;
	private RelativeLayout sgtzyyblButton;
	private RelativeLayout sgtzfpButton;
	private RelativeLayout sljcButton;
	private RelativeLayout qcjcButton;
	private RelativeLayout xssjcButton;
	private RelativeLayout xssbdbButton;
	private RelativeLayout ncgjcButton;
	private Button backButton;
	/**
	 * Taken from the extra in onCreate and handed on unchanged, null included, to whichever detail
	 * page is opened.
	 */
	private babyInfo babyInstance;
	private GestureDetector mGestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below. Otherwise they return null
		// and the listener setup fails.
		setContentView(R.layout.activity_content_all_health);
		sgtzwdbButton = (RelativeLayout) findViewById(R.id.re_allhealth_sgtzwdb);
		sgtzyyblButton = (RelativeLayout) findViewById(R.id.re_allhealth_sgtzyybl);
		sgtzfpButton = (RelativeLayout) findViewById(R.id.re_allhealth_sgtzfp);
		sljcButton = (RelativeLayout) findViewById(R.id.re_allhealth_sljc);
		qcjcButton = (RelativeLayout) findViewById(R.id.re_allhealth_qcjc);
		xssjcButton = (RelativeLayout) findViewById(R.id.re_allhealth_xssjc);
		xssbdbButton = (RelativeLayout) findViewById(R.id.re_allhealth_xssjcbdb);
		ncgjcButton = (RelativeLayout) findViewById(R.id.re_allhealth_ncgjc);
		backButton = (Button) findViewById(R.id.bt_allhealthbacktolist);
		// Uses the same key under which ContentActivity packs the record before starting this
		// page.
		babyInstance = (babyInfo)getIntent().getSerializableExtra("com.miverel.children");
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ContentAllHealthActivity.this.finish();
			}
		});
		sgtzwdbButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Every row follows the same steps: a new Intent for its page, a new Bundle
				// holding the record under the shared key, then startActivity with no custom
				// transition.
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthSGTZWDBActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		sgtzyyblButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthSGTZYYBLActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		sgtzfpButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthSGTZFPActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		sljcButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthSLTJActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		qcjcButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthQCJCActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		xssjcButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthXSSActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		xssbdbButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthXSSWDBActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		ncgjcButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Last of the eight rows. Adding a row needs a new field, a findViewById lookup
				// and a listener built like these.
				Intent intent = new Intent(ContentAllHealthActivity.this, ContentHealthNCGJCActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("com.miverel.children",babyInstance);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			
		});
		// A fast horizontal swipe to the right starting at the left edge closes the page
		mGestureDetector = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
			@SuppressLint("NewApi")
			@Override
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Vertical travel over 200 raw pixels in either direction marks the fling as a
				// scroll. It is consumed and nothing else happens.
				if(e2.getRawY()-e1.getRawY()>200||e1.getRawY()-e2.getRawY()>200) {
					return true;
				}
				else{
					// Closing needs a rightward swipe that starts at x 0 to 100, horizontal travel
					// larger than vertical travel, and a velocityX magnitude over 800 pixels per
					// second. Example: start x 90, end x 300, vertical drift 50 and velocityX 950
					// passes; the same swipe at velocityX 700 fails only the speed test.
					if(e2.getX()-e1.getX()>0 && (e1.getX() >= 0 && e1.getX() <= 100) && Math.abs(e2.getX()-e1.getX())>Math.abs(e2.getY()-e1.getY())&&Math.abs(velocityX) > 800){
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
						// finish closes this page. The overridden onBackPressed that follows then
						// sets its own exit animation after the one set just above.
						ContentAllHealthActivity.this.finish();
						ContentAllHealthActivity.this.onBackPressed();
                    }
					// When the swipe does not qualify, the default listener result is returned.
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			}
		});
	}
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
	        // The detector sees every touch, yet only the default handling decides whether the
	        // event counts as consumed.
	        mGestureDetector.onTouchEvent(event);
	        return super.onTouchEvent(event);
	 }
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Runs after super.onBackPressed, so the closing page slides out to the right and the page
	    // beneath gets no enter animation.
	    overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts an analytics session for this page and must stay paired with the onPause call
		// below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the session opened in onResume.
		MobclickAgent.onPause(this);
	}
}
