/*
 * Tests the school information screens that ContentActivity opens, for a logged-in child of the
 * stub server's school. fromHub logs in, opens the hub, taps a button and waits for the started
 * screen's ProgressDialog to close. pick then sets a day in the screen's date picker dialog and
 * waits for that same loading dialog to close again. rows renders every adapter row and flattens
 * its non-empty texts into one space-separated string, which the tests compare with the stub's
 * figures. One test calls ContentFireListAdapter directly, and two walk all eight health
 * statistics screens, online and then offline.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.miverel.tongtongfamily.activity.ContentActivity;
import com.miverel.tongtongfamily.activity.ContentAllHealthActivity;
import com.miverel.tongtongfamily.activity.ContentAllSignActivity;
import com.miverel.tongtongfamily.activity.ContentFireActivity;
import com.miverel.tongtongfamily.activity.ContentMilkActivity;
import com.miverel.tongtongfamily.activity.ContentMoneyActivity;
import com.miverel.tongtongfamily.activity.ContentTodayFoodActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthNCGJCActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthQCJCActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZFPActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZWDBActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSGTZYYBLActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthSLTJActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthXSSActivity;
import com.miverel.tongtongfamily.activity.contentAllHealth.ContentHealthXSSWDBActivity;
import com.miverel.tongtongfamily.adapter.ContentFireListAdapter;
import com.miverel.yey.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The school information screens that ContentActivity opens, on the stub's data for 阳光幼儿园. */
public class ContentTest extends AppTestBase {

	@Test
	public void classAttendanceListsEachClassForThePickedDay() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_signin, ContentAllSignActivity.class);
		// The month is passed 1-based; pick converts it for DatePicker.
		pick(screen, R.id.bt_allSingDatePicker, 2026, 12, 16);
		assertEquals("2026年12月16日", ((TextView) screen.findViewById(R.id.tv_sgtzfp_time)).getText().toString());
		// Each row is the class name followed by its counts for the four attendance columns.
		assertEquals("[小一班 出勤 2 缺勤 0 病假 1 事假 0, 中一班 出勤 1 缺勤 1 病假 0 事假 0, 大一班 出勤 1 缺勤 0 病假 0 事假 1]",
				rows(screen, R.id.lv_content_allsign).toString());
	}

	@Test
	public void menusListTheDaysMenuPerAgeGroup() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_menu, ContentTodayFoodActivity.class);
		pick(screen, R.id.bt_todayFoodDatePicker, 2026, 12, 16);
		List<String> rows = rows(screen, R.id.lv_content_today_food);
		assertEquals(3, rows.size());
		// Only the start of each row is pinned: the age group and its breakfast.
		assertTrue(rows.get(0), rows.get(0).startsWith("小班（3-4岁） 早餐 小米粥、菜包子"));
		assertTrue(rows.get(2), rows.get(2).startsWith("大班（5-6岁） 早餐 小米粥、菜包子"));
	}

	@Test
	public void boardAccountShowsTheMonthsBalanceAndRate() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_money, ContentMoneyActivity.class);
		pick(screen, R.id.bt_moneyDatePicker, 2026, 11, 20);
		// 86500.00 - 79320.50 = 7179.50, and 7179.50 / 86500.00 = 8.3 %
		assertEquals("[总收入 86500.00 总支出 79320.50 结余 7179.50 盈亏率 8.3%]", rows(screen, R.id.lv_content_money).toString());
	}

	@Test
	public void intakeListsProteinAndCaloriesWithMeasuresPerClass() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_milk, ContentMilkActivity.class);
		pick(screen, R.id.bt_milkDatePicker, 2026, 12, 14);
		List<String> rows = rows(screen, R.id.lv_content_milk);
		assertEquals(3, rows.size());
		// Columns read in order: the three headers, then protein's standard, actual and measure,
		// then the same for calories.
		assertEquals("标准摄入量 实际摄入量 措施 蛋白质 35 29.8 适量增加 热量 1350 1377 保持", rows.get(1));
		assertEquals("标准摄入量 实际摄入量 措施 蛋白质 40 46 适量减少 热量 1500 1800 适量减少", rows.get(2));
	}

	@Test
	public void nutrientsListTheThreeGroupsWithMeasuresPerClass() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_fire, ContentFireActivity.class);
		pick(screen, R.id.bt_fireDatePicker, 2026, 12, 14);
		List<String> rows = rows(screen, R.id.lv_content_fire);
		assertEquals(3, rows.size());
		assertEquals("标准摄入量 实际摄入量 措施 蛋白质 42 50.4 适量减少 热量 1550 1782 适量减少 碳水化合物 190 186.2 保持", rows.get(2));
	}

	/** A day the stub has no rows for shows the nulldata picture over an empty list. */
	@Test
	public void dayWithoutDataShowsTheNulldataPicture() throws Exception {
		Activity screen = fromHub(R.id.content_publicity_signin, ContentAllSignActivity.class);
		// A day on which the stub has no attendance rows.
		pick(screen, R.id.bt_allSingDatePicker, 2026, 12, 13);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_content_allsign_nulldata).getVisibility());
		// No rows, whether the adapter is empty or was never set.
		assertEquals(0, rows(screen, R.id.lv_content_allsign).size());
	}

	/** Each 措施 column of a nutrients row shows its own group's measure (protein's is cuoShiDanBaiZhi). */
	@Test
	public void fireMeasureColumnsShowTheirOwnGroupsMeasure() {
		Map<String, Object> row = new HashMap<String, Object>();
		for (String key : new String[] { "tuiJianDanBaiZhi", "shiJiDanBaiZhi", "cuoShiDanBaiZhi", "tuiJianReLiang",
				"shiJiReLiang", "cuoShiReLiang", "biaoZhuiDanShui", "shiJiDanShui", "cuoShiDanShui" }) {
			// Each key is stored with the FIRE prefix and with its own name as the value, so each
			// TextView shows which key it read.
			row.put("FIRE" + key, key);
		}
		List<Map<String, Object>> list = Collections.singletonList(row);
		// The adapter is called with no convertView and no parent, outside any activity.
		View view = new ContentFireListAdapter(RuntimeEnvironment.getApplication(), list).getView(0, null, null);
		assertEquals("cuoShiDanBaiZhi", ((TextView) view.findViewById(R.id.tv_fire_dbzcuoshi)).getText().toString());
		assertEquals("cuoShiReLiang", ((TextView) view.findViewById(R.id.tv_fire_zfcuoshi)).getText().toString());
		assertEquals("cuoShiDanShui", ((TextView) view.findViewById(R.id.tv_fire_tshhwcuoshi)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void healthStatisticsRowsEachListTheirClassesCounts() throws Exception {
		// The health hub is not waited on here; each sub-screen it opens is.
		ContentAllHealthActivity all = fromHub(R.id.content_publicity_allhealth, ContentAllHealthActivity.class);
		// Each entry holds the hub button, the screen class it should open, that screen's list id
		// and the expected rows.
		Object[][] screens = {
				{ R.id.re_allhealth_sgtzwdb, ContentHealthSGTZWDBActivity.class, R.id.lv_content_health_sgtzwdb,
						"[小一班 3 2 1, 中一班 2 0 2, 大一班 2 1 1]" },
				{ R.id.re_allhealth_sgtzyybl, ContentHealthSGTZYYBLActivity.class, R.id.lv_content_health_sgtzyybl,
						"[小一班 0 0, 中一班 0 1, 大一班 0 0]" },
				{ R.id.re_allhealth_sgtzfp, ContentHealthSGTZFPActivity.class, R.id.lv_content_health_sgtzfp,
						"[小一班 1 0 0, 中一班 0 1 0, 大一班 0 0 1]" },
				{ R.id.re_allhealth_sljc, ContentHealthSLTJActivity.class, R.id.lv_content_health_sljc,
						"[小一班 2 1 1, 中一班 1 1 0, 大一班 2 1 1]" },
				{ R.id.re_allhealth_qcjc, ContentHealthQCJCActivity.class, R.id.lv_content_health_qcjc,
						"[小一班 3 2 1, 中一班 2 1 1, 大一班 0 0 0]" },
				{ R.id.re_allhealth_xssjc, ContentHealthXSSActivity.class, R.id.lv_content_health_xss,
						"[小一班 2 1 1, 中一班 1 0 1, 大一班 2 1 1]" },
				{ R.id.re_allhealth_xssjcbdb, ContentHealthXSSWDBActivity.class, R.id.lv_content_health_xsswdb,
						"[小一班 1 0 0 0, 中一班 0 1 0 0, 大一班 0 0 1 0]" },
				{ R.id.re_allhealth_ncgjc, ContentHealthNCGJCActivity.class, R.id.lv_content_health_ncgjc,
						"[小一班 2 2 0, 中一班 1 0 1, 大一班 1 1 0]" } };
		for (Object[] s : screens) {
			// Every click uses the same hub, and startedActivity removes each intent, so the next
			// iteration reads its own click's intent.
			all.findViewById((Integer) s[0]).performClick();
			Activity screen = startedActivity(all, (Class<Activity>) s[1]);
			waitLoaded(ShadowAlertDialog.getLatestAlertDialog());
			// The screen's simple name is the failure message, so a failure shows which of the
			// eight screens broke.
			assertEquals(((Class<?>) s[1]).getSimpleName(), s[3], rows(screen, (Integer) s[2]).toString());
		}
	}

	/** Without the network each health statistics screen closes its loading dialog and shows the nulldata picture. */
	@Test
	@SuppressWarnings("unchecked")
	public void healthStatisticsOfflineShowTheNulldataPicture() throws Exception {
		// The hub is opened before going offline, so its login reaches the stub.
		final ContentAllHealthActivity all = fromHub(R.id.content_publicity_allhealth, ContentAllHealthActivity.class);
		final Object[][] screens = {
				{ R.id.re_allhealth_sgtzwdb, ContentHealthSGTZWDBActivity.class, R.id.lv_content_health_sgtzwdb_nulldata },
				{ R.id.re_allhealth_sgtzyybl, ContentHealthSGTZYYBLActivity.class, R.id.lv_content_health_sgtzyybl_nulldata },
				{ R.id.re_allhealth_sgtzfp, ContentHealthSGTZFPActivity.class, R.id.lv_content_health_sgtzfp_nulldata },
				{ R.id.re_allhealth_sljc, ContentHealthSLTJActivity.class, R.id.lv_content_health_sltj_nulldata },
				{ R.id.re_allhealth_qcjc, ContentHealthQCJCActivity.class, R.id.lv_content_health_qcjc_nulldata },
				{ R.id.re_allhealth_xssjc, ContentHealthXSSActivity.class, R.id.lv_content_health_xss_nulldata },
				{ R.id.re_allhealth_xssjcbdb, ContentHealthXSSWDBActivity.class, R.id.lv_content_health_xsswdb_nulldata },
				{ R.id.re_allhealth_ncgjc, ContentHealthNCGJCActivity.class, R.id.lv_content_health_ncgjc_nulldata } };
		offline(() -> {
			for (Object[] s : screens) {
				all.findViewById((Integer) s[0]).performClick();
				Activity screen = startedActivity(all, (Class<Activity>) s[1]);
				waitLoaded(ShadowAlertDialog.getLatestAlertDialog());
				// Offline, each screen must close its loading dialog and show its own nulldata
				// view.
				assertEquals(((Class<?>) s[1]).getSimpleName(), View.VISIBLE, screen.findViewById((Integer) s[2]).getVisibility());
			}
			return null;
		});
	}

	/** Opens ContentActivity for 刘小雨 (小一班), taps one of its buttons and waits for the screen's first load. */
	private static <T extends Activity> T fromHub(int button, Class<T> screenClass) throws Exception {
		// Each call logs in again and opens a new hub.
		ContentActivity hub = open(ContentActivity.class, loginAs("liuma2026", "pass1001"));
		hub.findViewById(button).performClick();
		T screen = startedActivity(hub, screenClass);
		if (screenClass != ContentAllHealthActivity.class) {
			waitLoaded(ShadowAlertDialog.getLatestAlertDialog());
		}
		return screen;
	}

	/** Waits until the screen's loading dialog has closed. */
	private static void waitLoaded(final AlertDialog loading) throws Exception {
		// Asserting ProgressDialog stops the test from waiting on some other dialog, such as a
		// date picker.
		assertTrue(loading instanceof ProgressDialog);
		waitUntil("the screen's data", () -> !loading.isShowing());
	}

	/** Picks the day in the screen's date picker dialog, sets it and waits for that day's data. */
	private static void pick(Activity screen, int pickerButton, int year, int month, int day) throws Exception {
		// The loading dialog is captured before the picker opens; the same dialog object is waited
		// on again after the day is set.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(pickerButton).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the dialog closes after its 设置 listener has shown the loading dialog again
		waitUntil("the date picker to close", () -> !dialog.isShowing());
		waitLoaded(loading);
	}

	/** The non-empty texts of each row of the list, one string per row. */
	private static List<String> rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// trim removes the space that texts() puts before the first text.
			rows.add(texts(list.getAdapter().getView(i, null, list)).trim());
		}
		return rows;
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// A non-empty text is returned with a leading space and an empty one adds nothing, so
			// TextViews "小一班", "" and "出勤" give " 小一班 出勤".
			return text.length() == 0 ? "" : " " + text;
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}
