package com.example.woniu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import woniu.server.StandInServer;

/** Starts the stand-in server for each test and drives the app from its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer();
		server.useAsProxy();
	}

	@After
	public void stopServer() throws InterruptedException {
		// Requests still out end in this test, not in the next, whose main looper starts anew.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		server.stop();
	}

	/** Lets background requests finish and runs what they post to the main thread. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Logs in through LoginActivity, as the Mine tab's login image leads there. */
	protected static void logIn(String phoneNumber, String pw) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phoneNumber);
		((EditText) login.findViewById(R.id.et_login_password)).setText(pw);
		login.login(null);
		waitFor(login::isFinishing);
	}

	/** The home screen, on the tab whose button has id tab, once its list has rows. */
	protected static ListView tab(MainActivity home, int tab) throws InterruptedException {
		home.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(android.R.id.list);
		waitFor(() -> rows(list) > 0);
		return list;
	}

	/** Rows in a list, less its header and footer rows. */
	protected static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The Activity that from started last, created with its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The text of the view with that id in parent. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The drawable resource that the background of the view with that id in parent came from. */
	protected static int background(View parent, int id) {
		return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
	}

	protected static int background(Activity screen, int id) {
		return background(screen.getWindow().getDecorView(), id);
	}

	/** Whether an image from the server, not a placeholder, shows in the view. */
	protected static boolean loaded(View view) {
		Drawable image = ((ImageView) view).getDrawable();
		return image != null && shadowOf(image).getCreatedFromResId() == -1;
	}

	/** Lists a copy of the server's good i under a new id, after the others. */
	protected JSONObject copyGood(int i, String id) {
		JSONObject good = new JSONObject(new HashMap<>(server.table("goods").getJSONObject(i)));
		good.put("good_id", id);
		server.table("goods").add(good);
		return good;
	}

	/** Row i of a list, below its header rows. */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}
}
