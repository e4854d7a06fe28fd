/*
 * Full-screen image viewer. onCreate builds one fit-center ImageView per URL in the image_urls
 * extra, starts each one loading through ImageLoader, and hands the list to MyPageAdapter. It then
 * jumps to image_index and keeps the indicator text showing the current page over the total,
 * updated by a page-change listener. The loader gets a default configuration if no other screen
 * has set it up.
 */
package com.miverel.tongtongfamily.fengcai;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverel.tongtongfamily.adapter.MyPageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.miverel.yey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：一页一张图片，从点中的那张（image_index）开始，可翻看image_urls中的其余图片
 */
public class ImagePagerActivity extends Activity {
	private ViewPager mPager;
	private TextView indicator;
	/**
	 * Kept as a field so the page listener can read the total count.
	 */
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}

		urls = getIntent().getStringArrayExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);

		List<View> pages = new ArrayList<View>();
		for (String url : urls) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(url, imageView);
			pages.add(imageView);
		}
		mPager.setAdapter(new MyPageAdapter(pages));
		// 页码跟着翻页变
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so position 2 among 5 URLs shows 3/5.
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		mPager.setCurrentItem(index);
		// Also set directly, so the starting page is labelled even if no selection callback fires
		// for it; for example, index 0 with 4 URLs shows 1/4.
		indicator.setText((index + 1) + "/" + urls.length);
	}
}
