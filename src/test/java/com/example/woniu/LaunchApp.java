/*
 * Builds MainActivity at a fixed 400x700 dp mdpi size with native graphics, so drawing produces
 * real pixels. It then waits for the sell list to get data rows and lets the main looper run. It
 * prints one line per row and draws the window into a bitmap.
 */
package com.example.woniu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: opens the launcher Activity against the stand-in server, prints
 * what the home screen lists and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class LaunchApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The 100 rounds give about one second of real time and two seconds of looper time. This
		// lets image loads on other threads finish and post their results before the rows are read
		// and drawn.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Only data rows are printed: the adapter count minus its header and footer views.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			View row = row(list, i);
			System.out.println(text(row, R.id.tv_frag_main_sell_list_item_name) + " | "
					+ text(row, R.id.tv_frag_main_sell_list_item_price) + " (原价 "
					+ text(row, R.id.tv_frag_main_sell_list_item_prime_price) + ") | "
					+ text(row, R.id.tv_frag_main_sell_list_item_desc) + " | "
					+ text(row, R.id.tv_frag_main_sell_list_item_address));
		}
		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the 400x700 dp at mdpi configuration
		// gives the image size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream creates no parent
		// folders. PNG is lossless, so the quality value 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}
}
