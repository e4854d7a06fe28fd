/*
 * Drives login, registration, child binding and password reset through the real activities under
 * Robolectric, against the stub school server. Each test types into EditTexts, clicks a button,
 * and then reads one of two answers: the toast text, or the next activity the screen queued, which
 * startedActivity builds from that intent so a test can chain screens. The submit helper does the
 * waiting: it runs the main looper until a new toast or a started activity appears and the
 * progress dialog has closed. Several tests register users, bind children or change a password, so
 * the stub server is reset after every test.
 */
package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.ForgetActivity;
import com.miverel.tongtongfamily.activity.LoginActivity;
import com.miverel.tongtongfamily.activity.MainActivity;
import com.miverel.tongtongfamily.activity.Register1Activity;
import com.miverel.tongtongfamily.activity.Register2Activity;
import com.miverel.yey.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.StubSchoolServer;

/** Log in, register and bind a child, reset the password; then the error codes the screens branch on. */
public class AccountTest extends AppTestBase {

	@After
	public void resetServer() {
		StubSchoolServer.reset();
	}

	@Test
	public void loginOpensMainWithTheChildAndLinksOpenRegisterAndForget() throws Exception {
		assertChild(loginAs("liuma2026", "pass1001"), "刘小雨", "妈妈");
		// After a successful login, the "login" preferences file must hold the typed name and
		// password, with LOGFLAG set to true.
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
		assertEquals("liuma2026", saved.getString("userName", null));
		assertEquals("pass1001", saved.getString("passWord", null));
		assertTrue(saved.getBoolean("LOGFLAG", false));

		// loginAs used up the first LoginActivity, so a fresh one is built for the links.
		// startedActivity removes each queued intent, which stops the second check from reading
		// the intent of the first click.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.bt_register).performClick();
		startedActivity(login, Register1Activity.class);
		login.findViewById(R.id.tv_forgetPwd).performClick();
		startedActivity(login, ForgetActivity.class);
	}

	@Test
	public void loginWithoutChildOpensRegister2WhichBindsOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An account with no bound child answers with this toast and is still sent on to
		// Register2Activity.
		assertEquals("没有验证孩子信息，请进行验证", submit(login, R.id.btn_login,
				R.id.et_user_login_phone, "13900139004", R.id.et_user_login_pwd, "pass1004"));
		Intent next = shadowOf(login).peekNextStartedActivity();
		// The default is false, so the check passes only if the screen really put Register2=true
		// in the intent.
		assertTrue(next.getBooleanExtra("Register2", false));
		Register2Activity bind = startedActivity(login, Register2Activity.class);

		// Spinner position 3 is the relation chosen here; the assertChild call below expects it to
		// show as 奶奶.
		assertEquals("注册成功，请登录", bindChild(bind, "孙悦悦", "110105202209300644", 3));
		startedActivity(bind, LoginActivity.class);
		assertChild(loginAs("13900139004", "pass1004"), "孙悦悦", "奶奶");
	}

	@Test
	public void newUserRegistersBindsAChildAndLogsIn() throws Exception {
		Register1Activity register = Robolectric.buildActivity(Register1Activity.class).setup().get();
		assertEquals("注册成功", register(register, "wangwai2026", "13700137005", "secret77", "secret77"));
		Intent next = shadowOf(register).peekNextStartedActivity();
		// The new user's id and name travel to Register2Activity as extras.
		assertEquals("U1005", next.getStringExtra("userId"));
		assertEquals("wangwai2026", next.getStringExtra("username"));
		// The default is true, so a missing extra fails this check instead of passing it.
		assertFalse(next.getBooleanExtra("Register2", true));
		Register2Activity bind = startedActivity(register, Register2Activity.class);

		// Position 4 in the roles spinner is the relation that later shows as 外公.
		assertEquals("注册成功，请登录", bindChild(bind, "吴浩然", "11010520211112083x", 4));
		startedActivity(bind, LoginActivity.class);
		assertChild(loginAs("wangwai2026", "secret77"), "吴浩然", "外公");
	}

	@Test
	public void resetPasswordLetsTheNewOneInAndRefusesTheOld() throws Exception {
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// Null means no toast was shown: success answers by opening LoginActivity.
		assertNull(reset(forget, "chenba2026", "陈乐乐", "110105202306080356", "newpass88", "newpass88"));
		startedActivity(forget, LoginActivity.class);

		assertChild(loginAs("chenba2026", "newpass88"), "陈乐乐", "爸爸");
		// After the reset, the old password gets 密码错误.
		assertEquals("密码错误", login("chenba2026", "pass1002"));
	}

	@Test
	public void loginShowsUnknownUserAndEmptyFieldMessages() throws Exception {
		assertEquals("用户名不存在", login("nobody2026", "pass1001"));
		assertEquals("请填写正确的登录信息", login("liuma2026", ""));
	}

	@Test
	public void registerShowsEachCodesMessage() throws Exception {
		Register1Activity register = Robolectric.buildActivity(Register1Activity.class).setup().get();
		// One activity serves every case here: a toast answer leaves the screen open, so submit
		// just retypes all four fields before each click.
		assertEquals("请将用户名、手机号、密码与确认密码填写完整", register(register, "", "13700137005", "a1", "a1"));
		assertEquals("用户名必须为邮箱、手机号或者6位以上字母加数字形式", register(register, "abc", "13700137005", "a1", "a1"));
		assertEquals("密码与确认密码不一致", register(register, "wangwai2026", "13700137005", "a1", "a2"));
		assertEquals("用户名已存在", register(register, "liuma2026", "13700137005", "a1", "a1"));
		assertEquals("请输入正确的手机号码", register(register, "wangwai2026", "2370013700", "a1", "a1"));
		// None of the refused inputs queued a screen; getNextStartedActivity returns null on an
		// empty queue.
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void bindingWithAWrongIdCardIsRefused() throws Exception {
		// Register2Activity is built straight from an intent holding an existing user's id and
		// name with Register2 false, skipping login.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2Activity.class);
		intent.putExtra("userId", "U1004").putExtra("username", "13900139004").putExtra("Register2", false);
		Register2Activity bind = Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
		// The id card differs from the one bound elsewhere in this test class only in its last
		// digit, and the bind is refused.
		assertEquals("无此用户信息，请填写正确信息\n若信息正确，请联系园内老师帮助",
				bindChild(bind, "孙悦悦", "110105202209300645", 1));
		assertNull(shadowOf(bind).getNextStartedActivity());
	}

	@Test
	public void resetShowsEachCodesMessage() throws Exception {
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// An empty child name gives the generic message.
		assertEquals("请填写正确的信息", reset(forget, "chenba2026", "", "110105202306080356", "x1", "x1"));
		assertEquals("用户名不存在", reset(forget, "nobody2026", "陈乐乐", "110105202306080356", "x1", "x1"));
		assertEquals("两次密码不同", reset(forget, "chenba2026", "陈乐乐", "110105202306080356", "x1", "x2"));
		// Names a child and id card that belong to another family's account.
		assertEquals("验证孩子信息错误", reset(forget, "chenba2026", "刘小雨", "110105202303150216", "x1", "x1"));
		assertNull(shadowOf(forget).getNextStartedActivity());
	}

	/** MainActivity, started with the record the login handed over, shows the child and the relation. */
	private static void assertChild(babyInfo child, String name, String relation) {
		// Goes through AppTestBase.open, which starts the screen the way the app does, then reads
		// the two header TextViews.
		MainActivity main = open(MainActivity.class, child);
		assertEquals(name, ((TextView) main.findViewById(R.id.tv_home_username)).getText().toString());
		assertEquals(relation, ((TextView) main.findViewById(R.id.tv_home_familyname)).getText().toString());
	}

	private static String login(String user, String pass) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Returns the toast text. A successful login queues MainActivity without a toast and would
		// give null here.
		return submit(login, R.id.btn_login, R.id.et_user_login_phone, user, R.id.et_user_login_pwd, pass);
	}

	private static String register(Activity a, String user, String phone, String pass, String again) throws Exception {
		return submit(a, R.id.bt_user_register1, R.id.ed_username, user, R.id.ed_userphone, phone,
				R.id.ed_userpass, pass, R.id.ed_userrepass, again);
	}

	/** Fills the child's name and id card, picks the relation in the roles spinner as a user would, submits. */
	private static String bindChild(Activity a, String name, String idcard, int role) throws Exception {
		((Spinner) a.findViewById(R.id.spinner_userRoles)).setSelection(role);
		// The spinner is set before the click, so the submit handler sees the chosen position.
		return submit(a, R.id.btn_login_home, R.id.et_register_babyname, name, R.id.et_register_babyID, idcard);
	}

	/** The toast shown, or null when the screen answered by opening the next one. */
	private static String reset(Activity a, String user, String child, String idcard, String pass, String again)
			throws Exception {
		return submit(a, R.id.bt_user_submit_forgotpsw, R.id.ed_fg_username, user, R.id.ed_fg_userchildname, child,
				R.id.ed__fg_useridcard, idcard, R.id.ed_fg_userpass, pass, R.id.ed_fg_userrepass, again);
	}

	/** Types (id, text) pairs, presses the button, waits for a toast or a started screen and the dialog closed. */
	private static String submit(final Activity a, int button, Object... fields) throws Exception {
		// fields alternates a view id (Integer) and its text (String), so register's eight values
		// fill four EditTexts. An odd count fails on fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		// Counting toasts before the click stops a toast left over from an earlier submit on the
		// same activity from being taken as this click's answer.
		final int toasts = ShadowToast.shownToastCount();
		a.findViewById(button).performClick();
		// The click must have shown a dialog, since this condition reads the latest one; it waits
		// for an answer and for that dialog to close.
		waitUntil("an answer and the progress dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing()
				&& (ShadowToast.shownToastCount() > toasts || shadowOf(a).peekNextStartedActivity() != null));
		// When a toast and a started screen both appear, the toast text is returned.
		return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
	}
}
