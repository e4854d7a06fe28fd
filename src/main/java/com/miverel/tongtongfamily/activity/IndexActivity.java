/*
 * Runs a three-page introduction in a ViewPager and then hands over to LoginActivity. The pages
 * are inflated from page_01 to page_03, and textView and allPoints hold one text view and one
 * position dot per page, indexed by page number. Selecting a page recolours the dots and replays a
 * fade-in on that page's text. The skip button on the first page and a tap anywhere on the last
 * page both start LoginActivity and finish this activity; onResume and onPause report to Umeng
 * analytics.
 */
package com.miverel.tongtongfamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.miverel.tongtongfamily.adapter.MyPageAdapter;
import com.miverel.yey.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends Activity
{
	private Button tiaoguoButton;
	private ViewPager pager;
	private List<View> allViews = new ArrayList<View>();
	private MyPageAdapter adapter;
	/**
	 * Both arrays have size 3 and are indexed by the selected page position, so they must grow
	 * with any page added to allViews.
	 */
	private TextView[] textView = new TextView[3];
	private TextView[] allPoints = new TextView[3];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		pager = (ViewPager) findViewById(R.id.pager_index);
		// With only three pages a limit of 3 covers every neighbour, so no page is removed from
		// the pager as the user swipes.
		pager.setOffscreenPageLimit(3);
		allPoints[0] = (TextView) findViewById(R.id.position_point_01);
		allPoints[1] = (TextView) findViewById(R.id.position_point_02);
		allPoints[2] = (TextView) findViewById(R.id.position_point_03);
		View page01 = LayoutInflater.from(this).inflate(R.layout.page_01, null);
		textView[0] = (TextView) page01.findViewById(R.id.index_textview1);
		tiaoguoButton=(Button) page01.findViewById(R.id.bt_tiaoguo);
		// The first page's text is animated here because onPageSelected is not fired for the page
		// shown initially.
		Animation animation = AnimationUtils.loadAnimation(IndexActivity.this, R.anim.fade_in);
		textView[0].startAnimation(animation);
		allViews.add(page01);

		View page02 = LayoutInflater.from(this).inflate(R.layout.page_02, null);
		textView[1] = (TextView) page02.findViewById(R.id.index_textview2);
		allViews.add(page02);

		View page03 = LayoutInflater.from(this).inflate(R.layout.page_03, null);
		textView[2] = (TextView) page03.findViewById(R.id.index_textview3);
		page03.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent in = new Intent(IndexActivity.this, LoginActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				// Finishing after startActivity takes the intro off the back stack, so back from
				// login does not return here.
				finish();
			}
		});
		// Gives the same exit as tapping the last page, so users can leave from the first page.
		tiaoguoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent in = new Intent(IndexActivity.this, LoginActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				finish();
			}
		});
		allViews.add(page03);
		adapter = new MyPageAdapter(allViews);
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageSelected(int arg0)
			{
				// Every dot is reset to gray, then the one at arg0 turns black; e.g. moving to
				// page 2 leaves dots 0 and 1 gray and dot 2 black.
				for (int i = 0; i < allPoints.length; i++)
				{
					allPoints[i].setBackgroundResource(R.drawable.linkpage_gray);
				}
				allPoints[arg0].setBackgroundResource(R.drawable.linkpage_black);
				Animation animation = AnimationUtils.loadAnimation(IndexActivity.this, R.anim.fade_in);
				// A fresh animation is loaded on each selection so the text fades in again every
				// time its page is revisited.
				textView[arg0].startAnimation(animation);
				Log.v("======page", arg0 + "");
			}
		});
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
