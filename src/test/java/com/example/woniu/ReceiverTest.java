/*
 * Sends push broadcasts through the application and checks how the receiver reacts. A message or a
 * notification prints text to standard output. Opening a notification starts AlwaysActivity, which
 * starts MainActivity and finishes itself.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

public class ReceiverTest extends AppTest {

	/**
	 * Captures what the receiver prints for one broadcast and returns it as text.
	 */
	private static String broadcast(Intent intent) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer while the broadcast is delivered and the main looper
		// drained. It is restored in finally even if delivery throws.
		System.setOut(new PrintStream(printed, true));
		try {
			RuntimeEnvironment.getApplication().sendBroadcast(intent);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void pushActionsReachMyReceiver() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		// The package must request the app's own JPUSH_MESSAGE permission in its manifest.
		assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));

		String printed = broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "二手书到货啦"));
		assertTrue(printed, printed.contains("二手书到货啦"));
		printed = broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
		assertTrue(printed, printed.contains("收到了通知"));

		// Opening a notification starts AlwaysActivity from the application context, so the start
		// is read from the application's shadow.
		broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AlwaysActivity.class.getName(), opened.getComponent().getClassName());
		// AlwaysActivity is built with the very intent the receiver sent. It must finish at once
		// after starting MainActivity.
		AlwaysActivity always = Robolectric.buildActivity(AlwaysActivity.class, opened).setup().get();
		assertTrue(always.isFinishing());
		next(always, MainActivity.class);
	}
}
