/*
 * Drives the login, registration, logout and profile screens against the test server started by
 * AppTest. It checks what the screens show and what the app stores: the "fir2" preference, the
 * local User table and the server's users table. Each flow builds activities with Robolectric and
 * follows started intents with next, while waitFor lets async HTTP callbacks land on the main
 * looper. The tests rely on the server's seeded users: three of them, 13800000001/123456 being 小明
 * with id 1, and 13800000002/654321 being 小红 at 华南理工大学.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.woniu.content.User;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * True when logged out: the flag reads true when never written, and LoginActivity writes
	 * false.
	 */
	private static boolean loggedOut() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("first2", Context.MODE_PRIVATE)
				.getBoolean("fir2", true);
	}

	/**
	 * Returns the one User row the app keeps, or null after logout or a failed login.
	 */
	private static User storedUser() throws Exception {
		return DbUtils.create(RuntimeEnvironment.getApplication()).findFirst(User.class);
	}

	private static MainActivity mineTab() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rb_main_mine).performClick();
		// The radio click only schedules the fragment transaction; idling the main looper runs it,
		// so the Mine fragment's views exist on return.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** RegisterActivity, reached from LoginActivity with a typed phone number. */
	private static RegisterActivity register(String phoneNumber) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phoneNumber);
		login.register(null);
		return next(login, RegisterActivity.class);
	}

	@Test
	public void mineTabLoggedOutOpensOnlyLogin() throws Exception {
		MainActivity home = mineTab();
		// While logged out, every Mine entry except the login image only toasts and starts
		// nothing. ShadowToast is reset for each entry so an earlier toast cannot satisfy the
		// check.
		assertEquals("你还没有登录哦", text(home, R.id.tv_minefragment_login));
		assertEquals(R.drawable.head, background(home, R.id.iv_minefragment_icon));
		for (int id : new int[] { R.id.tv_minefragment_minetopic, R.id.tv_minefragment_myused,
				R.id.tv_minefragment_set, R.id.iv_minefragment_icon, R.id.tv_minefragment_collection,
				R.id.tv_minefragment_comment, R.id.rl_minefragment_login }) {
			ShadowToast.reset();
			home.findViewById(id).performClick();
			assertEquals("同学，你还没有登录哦！", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// The login image is the one entry that leads on, to LoginActivity.
		home.findViewById(R.id.iv_minefragment_login).performClick();
		next(home, LoginActivity.class);
	}

	@Test
	public void loginStoresUserAndMineTabShowsAccount() throws Exception {
		logIn("13800000001", "123456");
		assertFalse(loggedOut());
		assertEquals("1", storedUser().getUser_id());
		MainActivity home = mineTab();
		// Account name and icon arrive through later requests, so both are polled instead of
		// asserted at once.
		waitFor(() -> text(home, R.id.tv_minefragment_account).equals("小明"));
		waitFor(() -> loaded(home.findViewById(R.id.iv_minefragment_icon)));
		home.findViewById(R.id.tv_minefragment_collection).performClick();
		next(home, MineFragmentCollectionActivity.class);
	}

	@Test
	public void wrongPasswordAndEmptyFieldStayLoggedOut() throws Exception {
		// A wrong password gets the error toast and leaves both the flag and the User table
		// untouched.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_password)).setText("000000");
		login.login(null);
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(loggedOut());
		assertNull(storedUser());

		// With the server stopped, the empty-field toast can only come from the check made before
		// any request. The sleep and idle give a stray request time to fail and post 登录失败, which
		// would replace it.
		server.stop();
		((EditText) login.findViewById(R.id.et_login_password)).setText("");
		login.login(null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerNewNumberThenLogIn() throws Exception {
		RegisterActivity register = register("13900000009");
		((EditText) register.findViewById(R.id.et_register_account)).setText("新同学");
		((EditText) register.findViewById(R.id.et_register_password)).setText("abc123");
		// The finish button stays login_bg until the confirm field matches the password, then
		// turns login_bg_yellow.
		assertEquals(R.drawable.login_bg, background(register, R.id.bt_register_finish));
		((EditText) register.findViewById(R.id.et_register_check)).setText("abc123");
		assertEquals(R.drawable.login_bg_yellow, background(register, R.id.bt_register_finish));
		register.findViewById(R.id.bt_register_finish).performClick();
		waitFor(register::isFinishing);
		// A successful registration returns to MainActivity and appends the new account as the
		// fourth server user, index 3.
		next(register, MainActivity.class);
		assertEquals("新同学", server.table("users").getJSONObject(3).getString("account"));

		// The new number can then log in, and it is stored with id 4.
		logIn("13900000009", "abc123");
		assertEquals("4", storedUser().getUser_id());
	}

	@Test
	public void registerTakenNumberCloses() throws Exception {
		// An already registered number closes the register screen with a toast, and the server
		// keeps its three users.
		RegisterActivity register = register("13800000002");
		register.click(register.findViewById(R.id.bt_register_finish));
		waitFor(register::isFinishing);
		assertEquals("您已经注册过啦~~~", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.table("users").size());
	}

	@Test
	public void logOutFromSettings() throws Exception {
		// Logout runs through Settings, reached from the Mine tab while logged in.
		logIn("13800000001", "123456");
		MainActivity home = mineTab();
		home.findViewById(R.id.tv_minefragment_set).performClick();
		SetActivity set = next(home, SetActivity.class);
		set.click(null);
		assertTrue(loggedOut());
		assertNull(storedUser());
		next(set, MainActivity.class);
		// A fresh Mine tab shows the logged-out text again.
		assertEquals("你还没有登录哦", text(mineTab(), R.id.tv_minefragment_login));
	}

	@Test
	public void profileShowsAccountAndUniversity() throws Exception {
		// 小红's profile is reached by tapping the Mine tab's icon; account and university come from
		// the server, followed by the icon image.
		logIn("13800000002", "654321");
		MainActivity home = mineTab();
		home.findViewById(R.id.iv_minefragment_icon).performClick();
		MyProfileActivity profile = next(home, MyProfileActivity.class);
		TextView account = (TextView) profile.findViewById(R.id.tv_myprofile_account);
		waitFor(() -> account.getText().toString().equals("小红"));
		assertEquals("华南理工大学",
				((TextView) profile.findViewById(R.id.tv_myprofile_university)).getText().toString());
		waitFor(() -> loaded(profile.findViewById(R.id.iv_myprofile_icon)));
	}
}
