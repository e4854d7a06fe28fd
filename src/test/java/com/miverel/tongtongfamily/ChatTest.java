/*
 * Tests the chat tab of MainActivity: the contact list loaded from the server, opening a chat from
 * it, sending a message, and that conversation then appearing in the message list and reopening
 * with its history. contactsOf logs in, builds MainActivity, switches to the contact list and
 * keeps the ActivityController in main, so a test can stop MainActivity while the chat screen is
 * open and later restart and resume it. Lists are read by rendering each adapter row and joining
 * its non-empty texts, and find walks only visible views, depth first. After each test the chat
 * client is logged out and the stub server is reset.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.miverel.tongtongfamily.activity.ChatActivity;
import com.miverel.tongtongfamily.activity.MainActivity;
import com.miverel.tongtongfamily.utils.NetworkUtils;
import com.miverel.yey.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.StubSchoolServer;

/** The chat page's contacts (from the server) and conversations, and the chat screen. */
public class ChatTest extends AppTestBase {

	/**
	 * Set only by contactsOf, so a test must call that before using it.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void dropChatsAndWrites() {
		// Logout uses empty callbacks, and nothing waits for its outcome.
		EMChatManager.getInstance().logout(new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		StubSchoolServer.reset();
	}

	@Test
	public void contactOpensChatWhoseConversationThenShowsInMessageList() throws Exception {
		// The logged-in family is not among its own contacts; the other family comes first, then
		// the teachers.
		MainActivity activity = contactsOf("liuma2026", "pass1001", "陈乐乐 爸爸", "李静 老师", "王芳 老师");
		ListView contacts = shownList(activity);
		// Position 0 is the first family contact, whose account the chat screen is expected to
		// open.
		contacts.performItemClick(null, 0, 0);
		// MainActivity is paused and stopped while the chat screen covers it, matching the
		// lifecycle on a device, so the later restart and resume follow the real return path.
		main.pause().stop();
		ChatActivity chat = startedActivity(activity, ChatActivity.class);
		assertEquals("chenba2026", chat.getIntent().getStringExtra("userId"));
		// The chat screen's views are found by type, and by button label where there are several,
		// not by id.
		find(chat.getWindow().getDecorView(), EditText.class, null).setText("明天家长会见");
		find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
		// A sent message appears at once in the chat list, prefixed with 我：.
		assertEquals(Arrays.asList("我：明天家长会见"), rows(find(chat.getWindow().getDecorView(), ListView.class, null)));
		find(chat.getWindow().getDecorView(), Button.class, "返回").performClick();
		assertTrue(chat.isFinishing());

		main.restart().resume();
		activity.findViewById(R.id.bt_message).performClick();
		// The message list can fill after the click, so the test polls until it shows exactly one
		// conversation.
		waitUntil("the message list", () -> rows(shownList(activity)).size() == 1);
		// A conversation row shows the other user's id and the last message text.
		assertEquals("chenba2026 明天家长会见", rows(shownList(activity)).get(0));
		shownList(activity).performItemClick(null, 0, 0);
		ChatActivity again = startedActivity(activity, ChatActivity.class);
		assertEquals("chenba2026", again.getIntent().getStringExtra("userId"));
		// Reopening from the message list shows the message sent earlier in the first chat screen.
		assertEquals(Arrays.asList("我：明天家长会见"), rows(find(again.getWindow().getDecorView(), ListView.class, null)));
	}

	@Test
	public void anotherFamilySeesTheFirstAmongItsContacts() throws Exception {
		contactsOf("chenba2026", "pass1002", "刘小雨 妈妈", "李静 老师", "王芳 老师");
	}

	/** A family's nick is the child's name and the relation (外婆 for GRANDMA), a teacher's the name and 老师. */
	@Test
	public void newFamilyShowsAsChildAndRelationBesideTheTeachers() throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("username", "keke2026");
		p.put("password", "pass2026");
		p.put("surePassword", "pass2026");
		p.put("phoneNumber", "13700137007");
		// Registration returns the new user's id under jsonData, and the child binding below needs
		// it.
		String userId = post("http://203.0.113.10:8080/mobile/user/regist.tj", p).getJSONObject("jsonData").getString("userId");
		p.clear();
		p.put("childName", "郑可可");
		p.put("idcard", "110105202301200427");
		p.put("relationship", "GRANDMA");
		p.put("userId", userId);
		// The bind answer carries childId, companyId and classId, which the chat account request
		// below reuses.
		JSONObject baby = post("http://203.0.113.10:8080/mobile/user/verifyChild.tj", p).getJSONObject("jsonData");
		// the chat account as Register2Activity creates it
		p.clear();
		p.put("userId", userId);
		p.put("username", "keke2026");
		p.put("type", "FAMILY");
		// A family account is sent with an empty realname.
		p.put("realname", "");
		p.put("childname", "郑可可");
		p.put("relationship", "GRANDMA");
		p.put("childId", baby.getString("childId"));
		p.put("childIDcard", "110105202301200427");
		p.put("companyId", baby.getString("companyId"));
		p.put("classId", baby.getString("classId"));
		post("http://203.0.113.10:8090/emchat/user/registerOne.tj", p);

		// The new family is listed after the existing family and before the teachers.
		contactsOf("liuma2026", "pass1001", "陈乐乐 爸爸", "郑可可 外婆", "李静 老师", "王芳 老师");
	}

	/** Logs in, opens the chat page's contact list and waits until it shows exactly these nicks. */
	private MainActivity contactsOf(String user, String password, String... nicks) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The child record comes from a real login, just as the app hands it to MainActivity.
		intent.putExtra("com.miverel.children", loginAs(user, password));
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		final MainActivity activity = main.get();
		// Switches to the chat tab first; the contact list button belongs to that page.
		activity.findViewById(R.id.button_tabbar_chat).performClick();
		activity.findViewById(R.id.bt_contact_list).performClick();
		final List<String> expected = Arrays.asList(nicks);
		// The check needs equal lists, order included, so an extra, missing or reordered contact
		// keeps polling until waitUntil times out.
		waitUntil("contacts " + expected, () -> rows(shownList(activity)).equals(expected));
		return activity;
	}

	private static JSONObject post(String url, Map<String, String> params) throws Exception {
		JSONObject answer = NetworkUtils.postJSONObjectByUrl(url, params);
		// Fails with the server's whole answer as the message unless status is SUCCESS.
		assertEquals(answer.toString(), "SUCCESS", answer.getString("status"));
		return answer;
	}

	/** The list the chat page shows now (the other fragment's is hidden). */
	private static ListView shownList(MainActivity activity) {
		// find skips invisible subtrees, so the hidden fragment's list is never picked.
		return find(activity.findViewById(R.id.fragment_container), ListView.class, null);
	}

	/** Each row's texts as shown, joined by a space. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// A null list gives no rows, which lets waitUntil poll before the list exists. getView
		// with no convertView renders every row, including those off screen.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collectTexts(list.getAdapter().getView(i, null, list), texts);
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	private static void collectTexts(View view, List<String> texts) {
		// Empty TextViews are skipped, so a row with texts "chenba2026", "" and "明天家长会见" becomes
		// "chenba2026 明天家长会见".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectTexts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** The first shown view of that type (with that text, if given) under root. */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		// An invisible or gone view ends the search in its whole subtree.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// When text is given, type must be a TextView or a subclass such as Button, because of the
		// cast.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		// Children are searched in order, depth first, and the first match is returned.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
