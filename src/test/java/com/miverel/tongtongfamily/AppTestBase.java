package com.miverel.tongtongfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.miverel.DAO.babyInfo;
import com.miverel.tongtongfamily.activity.LoginActivity;
import com.miverel.tongtongfamily.activity.MainActivity;
import com.miverel.yey.R;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import school.StubSchoolServer;

/**
 * Runs the app under Robolectric against the stub school server, started in-process once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() {
		StubSchoolServer.start();
	}

	/** Lets the main looper run, as the device would, until the condition holds. */
	protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the step as without a network: the app's server addresses point at 127.0.0.2, where
	 * nothing listens, so every request is refused. The step waits for what the screens do then.
	 */
	protected static void offline(Callable<?> step) throws Exception {
		String server = System.getProperty("yey.server");
		System.setProperty("yey.server", "127.0.0.2");
		try {
			step.call();
		} finally {
			System.setProperty("yey.server", server);
		}
	}

	/** Builds the activity that the given one started last, from the intent it started it with. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startedActivity(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return (T) Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Logs in through LoginActivity and gives the child record it hands to MainActivity. */
	protected static babyInfo loginAs(String username, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_user_login_phone)).setText(username);
		((EditText) login.findViewById(R.id.et_user_login_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("login of " + username, () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return (babyInfo) main.getSerializableExtra("com.miverel.children");
	}

	/** Starts a screen the way the app does: with the child record under "com.miverel.children". */
	protected static <T extends Activity> T open(Class<T> screen, babyInfo child) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("com.miverel.children", child);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
