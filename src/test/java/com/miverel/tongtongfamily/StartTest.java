/*
 * Builds the launcher under Robolectric, takes the activity it started through AppTestBase's
 * startedActivity, and checks the intro screen through its views. Each position dot is read back
 * as the drawable resource it was created from. Each page is found by a view it holds, because the
 * pager's children are its pages.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.miverel.tongtongfamily.activity.AIndexActivity;
import com.miverel.tongtongfamily.activity.IndexActivity;
import com.miverel.tongtongfamily.activity.LoginActivity;
import com.miverel.yey.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher opens the intro, whose dots follow the page and whose skip and last page open login. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensIntroWhoseSkipAndLastPageOpenLogin() throws Exception {
		AIndexActivity launcher = Robolectric.buildActivity(AIndexActivity.class).setup().get();
		IndexActivity index = startedActivity(launcher, IndexActivity.class);
		ViewPager pager = (ViewPager) index.findViewById(R.id.pager_index);

		pager.setCurrentItem(1);
		assertEquals(R.drawable.linkpage_black, dot(index, R.id.position_point_02));
		assertEquals(R.drawable.linkpage_gray, dot(index, R.id.position_point_01));

		pager.setCurrentItem(2);
		assertEquals(R.drawable.linkpage_black, dot(index, R.id.position_point_03));
		page(pager, R.id.index_textview3).performClick();
		startedActivity(index, LoginActivity.class);

		// A fresh intro is built directly, because the first one has already started login. Its
		// skip button is then found on whichever pager page holds it.
		IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
		page((ViewPager) again.findViewById(R.id.pager_index), R.id.bt_tiaoguo).findViewById(R.id.bt_tiaoguo).performClick();
		startedActivity(again, LoginActivity.class);
	}

	private static int dot(IndexActivity index, int id) {
		// Robolectric's shadow of the background drawable reports which resource id it was created
		// from, so the test compares resource ids rather than pixels.
		return shadowOf(index.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The pager's page that holds the view with this id. */
	private static View page(ViewPager pager, int id) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page holds " + id);
	}
}
