/*
 * Drives the health, archive and clock screens and checks the pictures and texts they show for one
 * child's data. A test opens a screen and waits for its load with loaded(). It may then choose a
 * day with pick(), which confirms the date dialog and waits again. check() and clock() read the
 * views only after that wait, because the screens fill them when the load returns. picture() gives
 * a view's background resource or NOT_SHOWN when hidden, and shown() gives its text or null. One
 * expected tuple therefore states both what is visible and what it says.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.ClockActivity;
import com.miverel.tongtongfamily.activity.HealthAchieveDetailActivity;
import com.miverel.tongtongfamily.activity.HealthActivity;
import com.miverel.tongtongfamily.activity.HealthArchiveActivity;
import com.miverel.yey.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Today's health, health records, attendance; and the morning-check cases they rest on. */
public class HealthTest extends AppTestBase {

	/**
	 * Every expectation with the smiling face pairs it with this message, including days whose
	 * records are missing.
	 */
	private static final String FINE = "今天的身体状况非常好，要继续保持哦！";
	/**
	 * picture() returns this instead of a resource id for a view that is not visible, so check()
	 * compares visible and hidden pictures as one int.
	 */
	private static final int NOT_SHOWN = -1;

	@Test
	public void healthShowsBothNormalForAChosenDate() throws Exception {
		HealthActivity health = openHealth();
		pick(health, R.id.bt_healthDatePicker, 1);
		assertEquals("2026年12月01日", text(health, R.id.tv_dateandweek));
		// Both half days are normal here: the left and right pictures show and the texts beside
		// them are hidden, which shown() reports as null.
		check(health, R.drawable.home_health_smile, FINE, R.drawable.home_health_left, null, R.drawable.home_health_right, null);
	}

	@Test
	public void healthShowsTheCasesWithoutData() throws Exception {
		HealthActivity health = openHealth();
		pick(health, R.id.bt_healthDatePicker, 2);
		// Day 2 lacks the morning record, day 3 the daytime one and day 4 both. The face stays
		// smiling, since a missing record is not a finding, and the no-data picture shows together
		// with its visible text.
		check(health, R.drawable.home_health_smile, FINE, R.drawable.nulldata_small_noword, "暂无数据", R.drawable.home_health_right, null);
		pick(health, R.id.bt_healthDatePicker, 3);
		check(health, R.drawable.home_health_smile, FINE, R.drawable.home_health_left, null, R.drawable.nulldata_small_noword, "暂无数据");
		pick(health, R.id.bt_healthDatePicker, 4);
		check(health, R.drawable.home_health_smile, FINE, R.drawable.nulldata_small_noword, "暂无数据", R.drawable.nulldata_small_noword, "暂无数据");
	}

	@Test
	public void healthShowsTheFindingsWithTheSadFace() throws Exception {
		HealthActivity health = openHealth();
		pick(health, R.id.bt_healthDatePicker, 7);
		// Findings in both half days hide both pictures, show the finding texts and turn the face
		// sad with the warning text.
		check(health, R.drawable.home_health_sad, "请注意身体", NOT_SHOWN, "体温37.6℃，精神稍差，已告知家长", NOT_SHOWN, "午睡时咳嗽两次，已多喂温水");
		pick(health, R.id.bt_healthDatePicker, 8);
		// One finding is enough for the sad face, while the other half day keeps its normal
		// picture.
		check(health, R.drawable.home_health_sad, "请注意身体", R.drawable.home_health_left, null, NOT_SHOWN, "午饭进食较少");
		pick(health, R.id.bt_healthDatePicker, 9);
		check(health, R.drawable.home_health_sad, "请注意身体", NOT_SHOWN, "咽部轻度发红", R.drawable.home_health_right, null);
		pick(health, R.id.bt_healthDatePicker, 14);
		// Unlike day 2, a missing morning record next to a daytime finding shows the no-data text
		// with its picture hidden.
		check(health, R.drawable.home_health_sad, "请注意身体", NOT_SHOWN, "暂无数据", NOT_SHOWN, "午睡后流鼻涕，已多喂温水");
	}

	@Test
	public void archiveRowsListTheChildsRecordsOfEachKind() throws Exception {
		HealthActivity health = openHealth();
		// Each record() call below taps one of the seven archive rows from the same archive screen
		// and returns with the detail screen it started.
		health.findViewById(R.id.bt_healthArchive).performClick();
		HealthArchiveActivity archive = startedActivity(health, HealthArchiveActivity.class);
		record(archive, R.id.re_crbdj, "传染病登记", 1, R.id.tv_crbdj_name, "手足口病");
		record(archive, R.id.re_ncgjc, "尿常规检查", 1, R.id.tv_ncg_detail, "尿蛋白阴性，尿糖阴性");
		record(archive, R.id.re_sgtzjc, "身高体重检查", 2, R.id.tv_tgfyjc_date, "2026-12-03");
		record(archive, R.id.re_sljc, "视力检查", 2, R.id.tv_sljc_left, "5.0");
		record(archive, R.id.re_xssjc, "血色素检查", 2, R.id.tv_xhs_result, "正常");
		record(archive, R.id.re_qcjc, "龋齿检查", 1, R.id.tv_qcjc_result, "正常");
		HealthAchieveDetailActivity ymjz = record(archive, R.id.re_ymjz, "疫苗接种记录", 2, R.id.tv_ymjz_name, "乙脑减毒活疫苗");
		// Only the vaccination detail is also checked for its list header.
		assertEquals(View.VISIBLE, ymjz.findViewById(R.id.listview_title).getVisibility());
	}

	@Test
	public void aChildWithoutAnInfectiousDiseaseGetsTheTitleAndNoList() throws Exception {
		// This child has no infectious-disease record: the list gets no adapter at all, where the
		// next test expects an adapter with zero rows.
		HealthArchiveActivity archive = open(HealthArchiveActivity.class, loginAs("chenba2026", "pass1002"));
		archive.findViewById(R.id.re_crbdj).performClick();
		HealthAchieveDetailActivity detail = startedActivity(archive, HealthAchieveDetailActivity.class);
		loaded();
		assertEquals("传染病登记", text(detail, R.id.tv_healthDetailTitle));
		assertNull(((ListView) detail.findViewById(R.id.lv_health_detial)).getAdapter());
	}

	@Test
	public void aKindWithoutRecordsGetsItsTitleAndAnEmptyList() throws Exception {
		babyInfo child = new babyInfo();
		// The child is built directly rather than by logging in, so only its user id reaches the
		// archive.
		child.setUserId("K1004"); // 孙悦悦, who has no 尿常规 record
		HealthArchiveActivity archive = open(HealthArchiveActivity.class, child);
		archive.findViewById(R.id.re_ncgjc).performClick();
		HealthAchieveDetailActivity detail = startedActivity(archive, HealthAchieveDetailActivity.class);
		loaded();
		assertEquals("尿常规检查", text(detail, R.id.tv_healthDetailTitle));
		assertEquals(0, ((ListView) detail.findViewById(R.id.lv_health_detial)).getAdapter().getCount());
	}

	/** Without a network each screen closes its spinner and shows that it has no data. */
	@Test
	public void withoutNetworkTheScreensShowNoData() throws Exception {
		// Logging in before the offline block gives the child that every screen inside it is
		// opened with.
		final babyInfo child = loginAs("liuma2026", "pass1001");
		offline(() -> {
			HealthActivity health = open(HealthActivity.class, child);
			loaded();
			check(health, R.drawable.home_health_smile, FINE, R.drawable.nulldata_small_noword, "暂无数据", R.drawable.nulldata_small_noword, "暂无数据");
			health.findViewById(R.id.bt_healthArchive).performClick();
			HealthArchiveActivity archive = startedActivity(health, HealthArchiveActivity.class);
			archive.findViewById(R.id.re_sljc).performClick();
			HealthAchieveDetailActivity detail = startedActivity(archive, HealthAchieveDetailActivity.class);
			loaded();
			// Offline, only the detail title is checked; its list is not.
			assertEquals("视力检查", text(detail, R.id.tv_healthDetailTitle));
			ClockActivity clock = open(ClockActivity.class, child);
			loaded();
			// The day count is passed as text, so the count line shows "无" with the unit after it;
			// this is why clock() takes an Object.
			clock(clock, R.drawable.nulldata_small_noword, "暂无数据", R.drawable.nulldata_small_noword, "暂无数据", "无");
			return null;
		});
	}

	@Test
	public void clockShowsTheTimesAndTheMonthsDaysForAChosenDate() throws Exception {
		ClockActivity clock = open(ClockActivity.class, loginAs("liuma2026", "pass1001"));
		loaded();
		pick(clock, R.id.bt_clockDatePicker, 16);
		// A day with both times: arrival and leaving pictures show confirmed, and the month count
		// is 9.
		clock(clock, R.drawable.home_signin_ruyuan_confirm, "07:52", R.drawable.home_signin_liyuan_confirm, "16:42", 9);
		pick(clock, R.id.bt_clockDatePicker, 10);
		// The count here is 7 within the same month as the day-16 pick, so the count depends on
		// the chosen day, not only on the month.
		clock(clock, R.drawable.home_signin_ruyuan_confirm, "08:00", R.drawable.nulldata_small_noword, "暂无数据", 7);
		pick(clock, R.id.bt_clockDatePicker, 13);
		clock(clock, R.drawable.nulldata_small_noword, "暂无数据", R.drawable.nulldata_small_noword, "暂无数据", 7);
	}

	private static HealthActivity openHealth() throws Exception {
		// The screen starts a load on opening, so loaded() must finish before a test picks a date
		// or reads views.
		HealthActivity health = open(HealthActivity.class, loginAs("liuma2026", "pass1001"));
		loaded();
		return health;
	}

	/** Opens the archive row, waits for its list and checks the title, the count and the first row. */
	private static HealthAchieveDetailActivity record(Activity archive, int row, String title, int count, int field, String first)
			throws Exception {
		// The tap starts the detail screen; startedActivity gives the instance whose list loaded()
		// then waits for.
		archive.findViewById(row).performClick();
		HealthAchieveDetailActivity detail = startedActivity(archive, HealthAchieveDetailActivity.class);
		loaded();
		assertEquals(title, text(detail, R.id.tv_healthDetailTitle));
		ListView list = (ListView) detail.findViewById(R.id.lv_health_detial);
		assertEquals(count, list.getAdapter().getCount());
		// getView(0, null, list) builds the first row straight from the adapter, without a
		// recycled view, so it can be read before the list lays out children; it needs a count of
		// at least 1.
		assertEquals(first, ((TextView) list.getAdapter().getView(0, null, list).findViewById(field)).getText().toString());
		return detail;
	}

	/** Chooses 2026-12-day in the screen's date picker dialog and waits for the load it starts. */
	private static void pick(Activity screen, int button, int day) throws Exception {
		screen.findViewById(button).performClick();
		// The button click has just shown the date dialog, so it is the latest alert dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2026, 11, day);
		// Confirming starts the screen's load for the new day; the loaded() after it keeps callers
		// from reading the previous day's views.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		loaded();
	}

	private static void loaded() throws Exception {
		// The latest dialog must be the spinner that the load showed: if it were the picker just
		// closed, this wait would end at once.
		waitUntil("the spinner to close", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The face and text, and per half day the picture shown (or NOT_SHOWN) and the text shown (or null). */
	private static void check(Activity a, int face, String info, int morningPic, String morning, int dayPic, String day) {
		assertEquals(face, picture(a, R.id.img_health_user_baby));
		assertEquals(info, text(a, R.id.tv_health_user_baby));
		assertEquals(morningPic, picture(a, R.id.iv_health_morning));
		assertEquals(morning, shown(a, R.id.tv_health_morning));
		assertEquals(dayPic, picture(a, R.id.iv_health_day));
		assertEquals(day, shown(a, R.id.tv_health_day));
	}

	private static void clock(Activity a, int inPic, String in, int outPic, String out, Object days) {
		assertEquals(inPic, picture(a, R.id.iv_clock_ruyuan));
		assertEquals(in, text(a, R.id.tv_clock_ruyuan));
		assertEquals(outPic, picture(a, R.id.iv_clock_liyuan));
		assertEquals(out, text(a, R.id.tv_clock_liyuan));
		// For days 9 the expected text is "本月出勤天数\n\n9天"; the two newlines match the line breaks
		// the screen puts in the view.
		assertEquals("本月出勤天数\n\n" + days + "天", text(a, R.id.tv_clock_tianshu));
	}

	private static int picture(Activity a, int id) {
		View v = a.findViewById(id);
		// INVISIBLE and GONE views both yield NOT_SHOWN without reading the background; otherwise
		// the result is the resource the background drawable was created from.
		return v.getVisibility() != View.VISIBLE ? NOT_SHOWN : shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static String shown(Activity a, int id) {
		// A hidden text view yields null, so check() can expect null where only the picture shows.
		return a.findViewById(id).getVisibility() == View.VISIBLE ? text(a, id) : null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
