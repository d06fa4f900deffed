/*
 * Tests the search screen, reached through the sell tab's first header. A key typed into the
 * search field and submitted fills the result list with matching goods of all three types, each
 * priced the way its type shows it. The activity's click handler is called with no view to submit.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

	private static SearchActivity search() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_sell);
		// The last header view is the search entry.
		list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
		return next(home, SearchActivity.class);
	}

	private static void find(SearchActivity search, String key) {
		((EditText) search.findViewById(R.id.et_search_key)).setText(key);
		search.click(null);
	}

	@Test
	public void searchListsMatchesOfEachType() throws Exception {
		SearchActivity search = search();
		ListView list = (ListView) search.findViewById(R.id.lv_search_show);
		find(search, "九成新");
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("¥150", text(row(list, 0), R.id.tv_frag_main_sell_list_item_price));
		assertEquals("¥30/天", text(row(list, 1), R.id.tv_frag_main_sell_list_item_price));
		assertEquals("#我是换客#", text(row(list, 2), R.id.tv_frag_main_sell_list_item_price));
		row(list, 0).performClick();
		assertEquals("同学，请先登录哦！", ShadowToast.getTextOfLatestToast());

		// After 300 ms and an idle looper, an empty key leaves the previous three results in
		// place.
		find(search, "");
		Thread.sleep(300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());

		// A key that matches nothing empties the list.
		find(search, "没有这个东西");
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	/**
	 * An image-less copy of good 0 raises the matches for "九成新" from 3 to 4 and puts that copy
	 * last. The recycled-row check below relies on this.
	 */
	@Test
	public void rowOpensDetailsWhenLoggedIn() throws Exception {
		copyGood(0, "7").put("thumImgName", new JSONArray());
		logIn("13800000003", "111111");
		SearchActivity search = search();
		ListView list = (ListView) search.findViewById(R.id.lv_search_show);
		find(search, "出租");
		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 1).performClick();
		assertEquals("4", next(search, MainDetailsActivity.class).getIntent().getStringExtra("id"));

		find(search, "九成新");
		waitFor(() -> list.getAdapter().getCount() == 4);
		shadowOf(search).clearNextStartedActivities();
		// Row 1 is bound after row 0, so row 0's click must still send its own image count, 2.
		View first = row(list, 0);
		row(list, 1);
		first.performClick();
		assertEquals(2, shadowOf(search).getNextStartedActivity().getIntExtra("size", -1));
		// The last match has no images: its recycled row opens nothing.
		assertFalse(list.getAdapter().getView(3, first, list).performClick());
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
