/*
 * Starts MainActivity the way login does and checks its home, notices and me pages, and the
 * screens they open, against data from StubSchoolServer. Loads run off the main thread, so tests
 * wait on visible effects with waitUntil: a bitmap avatar, four notice rows, a toast, a finishing
 * screen. Some checks reach private state by reflection. Holding the stub server's data lock keeps
 * a notice reload waiting while the list is tapped. RefreshableListView's refreshing flag shows
 * when a pull-to-refresh ends. Drawables are compared through the resource id their shadow was
 * created from, and the server is reset after each test.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.ui.RefreshableListView;
import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.ClockActivity;
import com.miverel.tongtongfamily.activity.HealthActivity;
import com.miverel.tongtongfamily.activity.HomeBabyStudyInfoActivity;
import com.miverel.tongtongfamily.activity.LoginActivity;
import com.miverel.tongtongfamily.activity.MainActivity;
import com.miverel.tongtongfamily.activity.MyInfoDetailActivity;
import com.miverel.tongtongfamily.activity.MyInfoSettingRingActivity;
import com.miverel.tongtongfamily.activity.MyInfoTongActivity;
import com.miverel.tongtongfamily.activity.MyInfoTucaoActivity;
import com.miverel.tongtongfamily.activity.NoticeDetailActivity;
import com.miverel.tongtongfamily.utils.Globals;
import com.miverel.yey.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import school.StubSchoolServer;

/** The main screen's home, notices and me pages and the screens they open. */
public class MainScreenTest extends AppTestBase {

	@After
	public void resetServer() {
		// Tests here open notices and send feedback through the stub server, so each test starts
		// from its reset state.
		StubSchoolServer.reset();
	}

	@Test
	public void homeShowsChildAndTabsSwitchPagesAndOpenHealthAndClock() throws Exception {
		babyInfo child = loginAs("liuma2026", "pass1001");
		// setup() runs the screen through create, start and resume, so its views and first loads
		// are under way on return.
		MainActivity main = main(child).get();
		assertEquals("刘小雨", text(main, R.id.tv_home_username));
		assertEquals("妈妈", text(main, R.id.tv_home_familyname));
		avatarLoaded(main, R.id.img_home_user_baby);
		assertTabs(main, 0);

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.beginFakeDrag();
		// Dragging left by 60 percent of the page width passes half a page, so the pager settles
		// on the next page.
		pager.fakeDragBy(-pager.getWidth() * 0.6f);
		pager.endFakeDrag();
		assertTabs(main, 1);
		main.findViewById(R.id.button_tabbar_chat).performClick();
		assertTabs(main, 2);
		// Only the chat page shows the fragment container; the me page hides it with GONE.
		assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());
		main.findViewById(R.id.button_tabbar_user).performClick();
		assertTabs(main, 3);
		assertEquals(View.GONE, main.findViewById(R.id.fragment_container).getVisibility());
		main.findViewById(R.id.button_tabbar_notice).performClick();
		assertTabs(main, 1);
		main.findViewById(R.id.button_tabbar_home).performClick();
		assertTabs(main, 0);

		// Each home button starts its screen with the same child extra, checked by
		// assertStartedWithChild.
		main.findViewById(R.id.re_home_middle_btn_health).performClick();
		assertStartedWithChild(main, HealthActivity.class);
		main.findViewById(R.id.re_home_middle_btn_clock).performClick();
		assertStartedWithChild(main, ClockActivity.class);
	}

	@Test
	public void avatarTakesThePictureFromAlbumAndFromCameraAfterCrop() throws Exception {
		MainActivity main = main(loginAs("liuma2026", "pass1001")).get();
		avatarLoaded(main, R.id.img_home_user_baby);

		// Item 0 of the avatar dialog starts the album request; its EXTRA_OUTPUT uri is where
		// writePicture() puts the picture.
		Intent album = pickAvatarItem(main, 0, "选择本地图片");
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		writePicture(album, 5, 3);
		// The result intent is empty, so the 5×3 avatar shows that the screen reads the picture
		// from the uri it asked for.
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent());
		assertAvatarPicture(main, 5, 3);

		Intent camera = pickAvatarItem(main, 1, "拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writePicture(camera, 7, 4);
		// The camera answers with null data; the screen must then start a crop on the same output
		// uri, as checked next.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The 7×4 size only appears after the crop's OK, not after the camera's.
		assertAvatarPicture(main, 7, 4);
	}

	@Test
	public void avatarStaysWhenAlbumOrCameraIsCancelled() throws Exception {
		MainActivity main = main(loginAs("liuma2026", "pass1001")).get();
		avatarLoaded(main, R.id.img_home_user_baby);
		ImageView avatar = (ImageView) main.findViewById(R.id.img_home_user_baby);
		Drawable shown = avatar.getDrawable();
		shadowOf(main).clearNextStartedActivities(); // login's start of this screen
		shadowOf(main).receiveResult(pickAvatarItem(main, 0, "选择本地图片"), Activity.RESULT_CANCELED, null);
		shadowOf(main).receiveResult(pickAvatarItem(main, 1, "拍照"), Activity.RESULT_CANCELED, null);
		// Cancelling either request starts no crop or other request, and the very same drawable
		// object stays in the avatar.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertSame(shown, avatar.getDrawable());
	}

	@Test
	public void studyInfoShowsSchoolAndClass() throws Exception {
		MainActivity main = main(loginAs("zhaonai@example.com", "pass1003")).get();
		main.findViewById(R.id.bt_home_studyinfo).performClick();
		HomeBabyStudyInfoActivity info = startedActivity(main, HomeBabyStudyInfoActivity.class);
		assertEquals("阳光幼儿园", text(info, R.id.et_babyschoolname));
		assertEquals("中一班", text(info, R.id.et_babyclass));
	}

	@Test
	public void noticesListOnceWithTypesAndReadLookAndOpenedOneLooksRead() throws Exception {
		ActivityController<MainActivity> controller = main(loginAs("liuma2026", "pass1001"));
		MainActivity main = controller.get();
		final ListView list = notices(main);
		// The icon follows the kind in the name, a horn for 通知 and news for 公告; rows 0 and 2 start
		// unread.
		assertRow(list, 0, "通知：元旦放假通知", R.drawable.notice_laba, false);
		assertRow(list, 1, "公告：冬季流感预防公告", R.drawable.notice_news, true);
		assertRow(list, 2, "公告：十二月食谱已更新", R.drawable.notice_news, false);
		assertRow(list, 3, "通知：家长开放日活动", R.drawable.notice_laba, true);
		assertEquals("2026-12-15", ((TextView) list.getChildAt(0).findViewById(R.id.notice_time)).getText().toString());
		assertTrue(Globals.SCREEN_HEIGHT > 0);
		// SCREEN_HEIGHT is checked positive first so that a zero height cannot pass as 0 == 0.
		assertEquals(Globals.SCREEN_HEIGHT / 8, list.getChildAt(0).getHeight());
		// The mark shows because rows 0 and 2 are unread.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_notice_number).getVisibility());

		final View before = list.getChildAt(0);
		pullDown(list);
		// A new first child view proves the refresh rebuilt the list instead of leaving the old
		// rows.
		waitUntil("the refresh to show the list again", () -> list.getChildCount() == 4 && list.getChildAt(0) != before);
		assertRow(list, 0, "通知：元旦放假通知", R.drawable.notice_laba, false);

		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// Pausing and stopping acts as leaving the list for the detail, so restart().resume()
		// below takes the screen's path back to the list.
		controller.pause().stop();
		final NoticeDetailActivity detail = startedActivity(main, NoticeDetailActivity.class);
		waitUntil("the notice", () -> text(detail, R.id.tv_notice_detail_text).startsWith("元旦放假通知"));
		assertTrue(text(detail, R.id.tv_notice_detail_text).contains("2026-12-15"));
		assertTrue(text(detail, R.id.tv_notice_detail_content).contains("1月4日（周一）正常入园"));
		// No "<" in the content means the notice's markup is rendered, not shown raw.
		assertFalse(text(detail, R.id.tv_notice_detail_content).contains("<"));
		detail.findViewById(R.id.bt_detailnoticebacktolist).performClick();
		assertTrue(detail.isFinishing());

		// Back on the list, a tap while the reload still waits for the server opens the tapped row.
		Object serverData = stubServerData();
		// While this thread holds the lock, the stub server threads answering the reload block, so
		// the tap below hits the rows shown before the reload.
		synchronized (serverData) {
			controller.restart().resume();
			waitUntil("the reload to wait for the server", MainScreenTest::serverWaits);
			list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		}
		// The tapped old row 2 carries notice id 1004, so a pending reload does not change which
		// notice opens.
		assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("NOTICEid"));
		// After the lock is released the reload ends; row 0 now looks read because it was opened
		// above.
		waitUntil("the notice to look read", () -> list.getChildCount() == 4 && readLook(list.getChildAt(0)));
		assertEquals(4, list.getAdapter().getCount());
		assertRow(list, 2, "公告：十二月食谱已更新", R.drawable.notice_news, false);
		// Row 2 was only tapped, its detail never built, so it stays unread and the mark stays.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_notice_number).getVisibility());
	}

	/** Without a network the notices stay empty, a pull to refresh ends, and no thread dies (on a device: the app lives). */
	@Test
	public void withoutNetworkNoticesStayEmptyAndRefreshEnds() throws Exception {
		final babyInfo child = loginAs("liuma2026", "pass1001");
		// A Vector takes adds from whichever thread dies.
		final List<Throwable> died = new Vector<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any thread that dies uncaught is recorded instead of ending the run; the finally block
		// restores the previous handler for other tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
		try {
			offline(() -> {
				final RefreshableListView list = (RefreshableListView) main(child).get().findViewById(R.id.gv_notice);
				pullDown(list);
				// Checked at once after the pull, so the pull itself must have started the
				// refresh.
				assertTrue(refreshing(list));
				waitUntil("the refresh to end", () -> !refreshing(list));
				assertNull(list.getAdapter());
				return null;
			});
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing with "[]" makes a failure print the exceptions that were caught.
		assertEquals("[]", died.toString());
	}

	@Test
	public void unreadMarkGoesWhenNoNoticeIsLeftUnread() throws Exception {
		babyInfo child = loginAs("liuma2026", "pass1001");
		// Opening these two notices marks them read at the server, after which all four rows are
		// read; each detail is awaited before the next opens.
		for (String id : new String[] { "1001", "1004" }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class);
			intent.putExtra("userID", child.getUserId()).putExtra("NOTICEid", id);
			// Built directly with the same userID and NOTICEid extras a tap on the list sends.
			final NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
			waitUntil("notice " + id, () -> text(detail, R.id.tv_notice_detail_text).length() > 0);
		}
		MainActivity main = main(child).get();
		ListView list = notices(main);
		for (int i = 0; i < 4; i++) {
			assertTrue(readLook(list.getChildAt(i)));
		}
		// With nothing unread the mark becomes INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_notice_number).getVisibility());
	}

	@Test
	public void mePageShowsUserClearsCacheOpensItsScreensAndExits() throws Exception {
		babyInfo child = loginAs("liuma2026", "pass1001");
		Context app = RuntimeEnvironment.getApplication();
		FileOutputStream cached = new FileOutputStream(new File(app.getCacheDir(), "old.tmp"));
		// 3072 bytes = 3072 / 1024 = 3.0 KB, the size the me page is expected to show before
		// clearing.
		cached.write(new byte[3072]);
		cached.close();
		MainActivity main = main(child).get();
		assertEquals("liuma2026", text(main, R.id.tv_myprofile_name));
		assertEquals("与宝贝的关系：妈妈", text(main, R.id.tv_myprofile_info));
		avatarLoaded(main, R.id.user_photo);
		avatarLoaded(main, R.id.img_home_user_baby);
		// 3 KB written, and the avatar if the image loader was first set up here and caches in this app
		assertTrue(text(main, R.id.tv_clear).matches("3\\.[01]KB"));
		main.findViewById(R.id.re_setting_shuazi).performClick();
		// Confirming the dialog clears the cache; idling the main looper runs the posted work that
		// shows the toast and the new size.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertEquals("0.0Byte", text(main, R.id.tv_clear));

		main.findViewById(R.id.re_setting_ring).performClick();
		MyInfoSettingRingActivity ring = startedActivity(main, MyInfoSettingRingActivity.class);
		ring.findViewById(R.id.rl_switch_sound).performClick();
		// A fresh instance reads the stored switches: sound now closed, vibration still open,
		// which proves the tap was saved.
		ring = Robolectric.buildActivity(MyInfoSettingRingActivity.class).setup().get();
		assertEquals(View.VISIBLE, ring.findViewById(R.id.iv_switch_close_sound).getVisibility());
		assertEquals(View.INVISIBLE, ring.findViewById(R.id.iv_switch_open_sound).getVisibility());
		assertEquals(View.VISIBLE, ring.findViewById(R.id.iv_switch_open_vibrate).getVisibility());
		assertEquals(View.INVISIBLE, ring.findViewById(R.id.iv_switch_close_vibrate).getVisibility());

		main.findViewById(R.id.re_myinfo).performClick();
		MyInfoDetailActivity detail = startedActivity(main, MyInfoDetailActivity.class);
		assertEquals("liuma2026", text(detail, R.id.et_user_name));
		assertEquals("13800138001", text(detail, R.id.et_user_phone));
		assertEquals("刘小雨的妈妈", text(detail, R.id.et_user_relation));

		main.findViewById(R.id.re_setting_about).performClick();
		MyInfoTongActivity about = startedActivity(main, MyInfoTongActivity.class);
		assertEquals("幼儿园家长端", text(about, R.id.t1));
		assertEquals("1.0", text(about, R.id.t2));

		main.findViewById(R.id.re_setting_feedback).performClick();
		final MyInfoTucaoActivity tucao = startedActivity(main, MyInfoTucaoActivity.class);
		((EditText) tucao.findViewById(R.id.et_tucao_content)).setText("希望能看到每周的食谱");
		((EditText) tucao.findViewById(R.id.et_tucao_email)).setText("liuma@example.com");
		// The screen finishes only after the server accepts the feedback, so the wait covers the
		// round trip.
		tucao.findViewById(R.id.et_tucao_submit).performClick();
		waitUntil("the feedback to be sent", () -> tucao.isFinishing());
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.bt_myinfo_exit).performClick();
		// Exit opens login asynchronously; the wait ends when a started activity is queued.
		waitUntil("login to open", () -> shadowOf(main).peekNextStartedActivity() != null);
		startedActivity(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		SharedPreferences login = app.getSharedPreferences("login", Context.MODE_PRIVATE);
		assertNull(login.getString("userName", null));
		assertNull(login.getString("passWord", null));
		// The default here is true, so only a stored false passes.
		assertFalse(login.getBoolean("LOGFLAG", true));
	}

	@Test
	public void emptyFeedbackIsRefusedByTheServer() throws Exception {
		final MyInfoTucaoActivity tucao = open(MyInfoTucaoActivity.class, loginAs("chenba2026", "pass1002"));
		// Both fields are left empty; the server's refusal shows as a toast and the screen stays
		// open.
		tucao.findViewById(R.id.et_tucao_submit).performClick();
		waitUntil("the refusal", () -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(tucao.isFinishing());
	}

	/** Starts MainActivity as LoginActivity does. */
	private static ActivityController<MainActivity> main(babyInfo child) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The child travels as a serializable extra under this key, the one assertStartedWithChild
		// reads back.
		intent.putExtra("com.miverel.children", child);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void avatarLoaded(final Activity activity, final int id) throws Exception {
		// The avatar counts as loaded only once the view holds a BitmapDrawable; any other
		// drawable means the load is still pending.
		waitUntil("the avatar", () -> ((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable);
	}

	/** The page shown and the blue image of its bottom button, gray for the others. */
	private static void assertTabs(Activity main, int page) {
		assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		int[] ids = { R.id.button_tabbar_home, R.id.button_tabbar_notice, R.id.button_tabbar_chat, R.id.button_tabbar_user };
		int[] blue = { R.drawable.tabbar_home_blue_word, R.drawable.tabbar_notice_blue_word, R.drawable.tabbar_chat_blue_word,
				R.drawable.tabbar_user_blue_word };
		int[] gray = { R.drawable.tabbar_home_gray_word, R.drawable.tabbar_notice_gray_word, R.drawable.tabbar_chat_gray_word,
				R.drawable.tabbar_user_gray_word };
		for (int i = 0; i < 4; i++) {
			// For page 1 only the notice button is blue and the other three are gray.
			assertEquals(i == page ? blue[i] : gray[i], shadowOf(main.findViewById(ids[i]).getBackground()).getCreatedFromResId());
		}
	}

	private static void assertStartedWithChild(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals("刘小雨", ((babyInfo) next.getSerializableExtra("com.miverel.children")).getChildName());
	}

	/** Taps the avatar and the dialog's item; gives the request the app started for its result. */
	private static Intent pickAvatarItem(Activity main, int item, String label) {
		main.findViewById(R.id.ll_img).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The label is checked before clicking so that item 0 stays the album and item 1 the
		// camera.
		assertEquals(label, shadowOf(dialog).getItems()[item].toString());
		shadowOf(dialog).clickOnItem(item);
		// Pops the request the item started, so each call sees only its own intent.
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/** Plays the picker or camera: writes a picture where the request asks for it. */
	private static void writePicture(Intent request, int width, int height) throws Exception {
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The new image is zero-filled, so it is an all-black PNG of the asked size written to the
		// uri's file path.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
	}

	private static void assertAvatarPicture(Activity main, int width, int height) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) main.findViewById(R.id.img_home_user_baby)).getDrawable();
		assertEquals(width, shown.getBitmap().getWidth());
		assertEquals(height, shown.getBitmap().getHeight());
	}

	/** The stub server's data, on which it synchronizes each answer: holding it keeps requests waiting. */
	private static Object stubServerData() throws Exception {
		// The field is static, hence get(null); the test then synchronizes on the object it holds.
		Field data = StubSchoolServer.class.getDeclaredField("data");
		data.setAccessible(true);
		return data.get(null);
	}

	/** True while one of the stub server's threads waits for its data to answer a request. */
	private static boolean serverWaits() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// BLOCKED means the thread waits for a monitor, here the data lock the test holds.
			if (t.getName().startsWith("stub-school-") && t.getState() == Thread.State.BLOCKED) {
				return true;
			}
		}
		return false;
	}

	/** True from a pull that started a refresh until the app completes it. */
	private static boolean refreshing(RefreshableListView list) throws Exception {
		Field refreshing = RefreshableListView.class.getDeclaredField("refreshing");
		refreshing.setAccessible(true);
		// Read by reflection; it turns false when the app ends the refresh.
		return refreshing.getBoolean(list);
	}

	/** The notices page's list once the four notices of 阳光幼儿园 show. */
	private static ListView notices(Activity main) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.gv_notice);
		// Waits for the adapter and four laid-out children; the count check then rules out rows
		// beyond those laid out.
		waitUntil("the notices", () -> list.getAdapter() != null && list.getChildCount() == 4);
		assertEquals(4, list.getAdapter().getCount());
		return list;
	}

	private static void assertRow(ListView list, int i, String name, int icon, boolean read) {
		View row = list.getChildAt(i);
		assertEquals(name, ((TextView) row.findViewById(R.id.notice_name)).getText().toString());
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.notice_img)).getDrawable()).getCreatedFromResId());
		assertEquals(read, readLook(row));
	}

	/** Read rows have the plain background and gray text, unread ones the marked background and black text. */
	private static boolean readLook(View row) {
		int background = shadowOf(row.findViewById(R.id.notice_line).getBackground()).getCreatedFromResId();
		int color = ((TextView) row.findViewById(R.id.notice_name)).getCurrentTextColor();
		// Background and color must agree, so a row with only one of the read marks fails; #696969
		// is the gray text.
		assertEquals(background == R.drawable.notice_btn, color == Color.parseColor("#696969"));
		return background == R.drawable.notice_btn;
	}

	/** Pulls the list down from its top. */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y 10, two MOVEs to 160 and 310, then UP at 310 at x 50: a 300-pixel pull from
		// the top.
		int[] ys = { 10, 160, 310, 310 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			// All events share down time t and come 100 ms apart, so the list sees one continuous
			// gesture.
			MotionEvent e = MotionEvent.obtain(t, t + 100 * i, actions[i], 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
