/*
 * Checks the launcher screen both ways. With the server up, the sell list fills with two goods.
 * With the server stopped, the loading dialog still closes and the list keeps no rows.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

	@Test
	public void launcherListsGoodsForSale() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(android.R.id.list);
		waitFor(() -> rows(list) == 2);
		TextView name = (TextView) row(list, 0).findViewById(R.id.tv_frag_main_sell_list_item_name);
		assertEquals("小明", name.getText().toString());
	}

	@Test
	public void serverDownLeavesListEmptyAndClosesDialog() throws Exception {
		server.stop();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the server down, the dialog can only be closed through the request's failure path.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) home.findViewById(android.R.id.list);
		assertEquals(0, rows(list));
	}
}
