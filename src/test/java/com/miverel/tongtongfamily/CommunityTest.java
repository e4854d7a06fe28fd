/*
 * Tests three community screens on the stub server's data: the articles list and an article's
 * detail, the class posts with their photo grid, photo pager, and comments and likes dialog, and
 * each child's red flower counts with its encouragement. Each screen is started through open()
 * with a logged-in child's record. Its data arrives asynchronously, so every check first polls
 * with waitUntil. One test runs the articles screen inside offline(). row() renders an adapter row
 * whether or not it is laid out, and text() reads a TextView by id.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.FengcaiActivity;
import com.miverel.tongtongfamily.activity.FlowerActivity;
import com.miverel.tongtongfamily.activity.StandByYouActivity;
import com.miverel.tongtongfamily.activity.StandByYouDetailActivity;
import com.miverel.tongtongfamily.fengcai.ImagePagerActivity;
import com.miverel.yey.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Peer articles, class posts, little red flowers. */
public class CommunityTest extends AppTestBase {

	@Test
	public void articlesListAndOpenWithTheirContent() throws Exception {
		StandByYouActivity list = open(StandByYouActivity.class, loginAs("liuma2026", "pass1001"));
		final ListView lv = (ListView) list.findViewById(R.id.lv_standbyyou_list);
		// getChildCount counts laid-out rows, so this waits until all three articles are on
		// screen.
		waitUntil("three articles", () -> lv.getAdapter() != null && lv.getChildCount() == 3);
		View row = lv.getChildAt(1);
		assertEquals("入园焦虑怎么办", text(row, R.id.standbyyou_name));
		assertEquals("2026-11-28", text(row, R.id.standbyyou_date));

		// Clicking the second row opens its article in StandByYouDetailActivity.
		lv.performItemClick(row, 1, 1);
		final StandByYouDetailActivity detail = startedActivity(list, StandByYouDetailActivity.class);
		waitUntil("the article", () -> text(detail.getWindow().getDecorView(), R.id.tv_stand_detail_content).length() > 0);
		String shown = text(detail.getWindow().getDecorView(), R.id.tv_stand_detail_content);
		// The detail text begins with the article title and contains its body.
		assertTrue(shown, shown.startsWith("入园焦虑怎么办") && shown.contains("孩子哭闹是正常的适应过程"));
	}

	/** Without a network the articles' spinner closes on an empty list. */
	@Test
	public void withoutNetworkTheArticlesSpinnerCloses() throws Exception {
		// Login happens before going offline, so the child record still comes from the stub
		// server.
		final babyInfo child = loginAs("liuma2026", "pass1001");
		offline(() -> {
			StandByYouActivity list = open(StandByYouActivity.class, child);
			// With every request refused, the screen closes its spinner.
			waitUntil("the spinner to close", () -> !ShadowDialog.getLatestDialog().isShowing());
			// A failed load leaves the list without an adapter.
			assertNull(((ListView) list.findViewById(R.id.lv_standbyyou_list)).getAdapter());
			return null;
		});
	}

	@Test
	public void classPostsShowPhotosThatPageAndTheirCommentsAndLikes() throws Exception {
		FengcaiActivity posts = open(FengcaiActivity.class, loginAs("liuma2026", "pass1001"));
		final ListView lv = (ListView) posts.findViewById(R.id.lv_fengcai_more);
		// Only two laid-out rows are required; getCount then checks that all three posts arrived,
		// and the third is read through row().
		waitUntil("the class's posts", () -> lv.getAdapter() != null && lv.getChildCount() >= 2);
		assertEquals(3, lv.getAdapter().getCount());
		View newest = lv.getChildAt(0);
		assertEquals("王芳老师", text(newest, R.id.name));
		assertEquals("今天下雪啦，小朋友们一起堆了雪人，玩得很开心！", text(newest, R.id.content));
		assertEquals("2026-12-16 15:20", text(newest, R.id.publish_time));
		final GridView grid = (GridView) newest.findViewById(R.id.gridView);
		// The newest post has three photos and the next has one; the third has none, so its grid
		// is GONE.
		assertEquals(3, grid.getChildCount());
		assertEquals(1, ((GridView) lv.getChildAt(1).findViewById(R.id.gridView)).getChildCount());
		assertEquals(View.GONE, row(lv, 2).findViewById(R.id.gridView).getVisibility());
		// Photos load asynchronously, so the test waits for the last grid cell's drawable.
		waitUntil("the photos", () -> ((ImageView) grid.getChildAt(2)).getDrawable() != null);

		// Tapping the second photo opens the pager at index 1. The indicator shows index + 1 over
		// the count, "2/3", and moving to index 2 gives "3/3".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ImagePagerActivity pager = startedActivity(posts, ImagePagerActivity.class);
		ViewPager vp = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(1, vp.getCurrentItem());
		assertEquals("2/3", text(pager.getWindow().getDecorView(), R.id.indicator));
		vp.setCurrentItem(2);
		assertEquals("3/3", text(pager.getWindow().getDecorView(), R.id.indicator));

		// Clicking the post row opens an alert dialog holding that post's comments and likes.
		lv.performItemClick(newest, 0, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView comments = (ListView) dialog.findViewById(R.id.lv_comment);
		// Commenters' names end with a colon; likers' names do not.
		assertEquals("刘小雨妈妈:", text(row(comments, 0), R.id.tv_pinglun_name));
		assertEquals("孩子回家一直在说堆雪人，谢谢老师！", text(row(comments, 0), R.id.tv_pinglun_content));
		assertEquals("王芳老师:", text(row(comments, 1), R.id.tv_pinglun_name));
		ListView likes = (ListView) dialog.findViewById(R.id.listview);
		assertEquals(3, likes.getAdapter().getCount());
		assertEquals("陈乐乐爸爸", text(row(likes, 1), R.id.tv_zan_name));
		assertEquals("李静老师", text(row(likes, 2), R.id.tv_zan_name));
	}

	@Test
	public void flowersShowEachChildsCountsAndEncouragement() throws Exception {
		// The arguments are the study, life, play and game counts, then the encouragement text.
		assertFlowers(loginAs("liuma2026", "pass1001"), "3", "2", "1", "2", "小雨今天在游戏中主动帮助同伴，真棒！");
		assertFlowers(loginAs("chenba2026", "pass1002"), "1", "1", "0", "2", "乐乐吃饭又快又好，继续加油！");
	}

	private static void assertFlowers(babyInfo child, String study, String live, String play, String game, String guli)
			throws Exception {
		final FlowerActivity flower = open(FlowerActivity.class, child);
		final View screen = flower.getWindow().getDecorView();
		waitUntil("the flowers", () -> text(screen, R.id.tv_flower_guli).length() > 0);
		assertEquals(guli, text(screen, R.id.tv_flower_guli));
		// Each button shows its category, a newline, the count and 朵, so a study count of "3"
		// reads "学习\n3朵".
		assertEquals("学习\n" + study + "朵", text(screen, R.id.bt_flower_study));
		assertEquals("生活\n" + live + "朵", text(screen, R.id.bt_flower_live));
		assertEquals("玩耍\n" + play + "朵", text(screen, R.id.bt_flower_play));
		assertEquals("游戏\n" + game + "朵", text(screen, R.id.bt_flower_game));
	}

	/** The row a list shows at this position, whether or not it is on screen. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, whatever the list's scroll
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View in, int id) {
		// The id must exist under the given view and be a TextView.
		return ((TextView) in.findViewById(id)).getText().toString();
	}
}
