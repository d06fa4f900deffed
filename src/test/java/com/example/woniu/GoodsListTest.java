/*
 * Drives the home screen's sell, rent and barter tabs through MainActivity under Robolectric. The
 * tests check what each row shows and how pull-to-refresh replaces or extends a list. They also
 * check that a recycled row follows its own good's images and clicks, that the poster pager
 * survives a rebuilt view, and which screen each tap opens. Each test builds its own MainActivity
 * over the server tables and login of AppTest, so changes to those tables are made before the
 * activity is built or before a refresh fires.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class GoodsListTest extends AppTest {

	/**
	 * Row 0 shows the first sell good: its price, original price, trader name, school, sex icon,
	 * verified badge and a strip of two thumbnails. Row 1's trader is not verified, so it gets the
	 * other badge resource.
	 */
	@Test
	public void sellTabShowsPricesTraderAndThumbnails() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_sell);
		View row = row(list, 0);
		assertEquals("¥150", text(row, R.id.tv_frag_main_sell_list_item_price));
		assertEquals("¥480", text(row, R.id.tv_frag_main_sell_list_item_prime_price));
		assertEquals("小明", text(row, R.id.tv_frag_main_sell_list_item_name));
		assertEquals("来自·中山大学", text(row, R.id.tv_frag_main_sell_list_item_address));
		assertEquals(R.drawable.logo_boy, background(row, R.id.iv_tv_frag_main_sell_list_item_sex));
		assertEquals(R.drawable.verification_ok, background(row, R.id.iv_tv_frag_main_sell_list_item_verification));
		// The strip has one child per thumbnail of the good, two here; child 1 is the second
		// image, which another test opens.
		assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_frag_main_sell_list_item_hsv)).getChildCount());
		assertEquals(R.drawable.verification_no, background(row(list, 1), R.id.iv_tv_frag_main_sell_list_item_verification));
	}

	/**
	 * Rent rows put the rent unit, per day or per month, in the view the sell tab uses for the
	 * original price. Row 0 is per day and row 1 is per month.
	 */
	@Test
	public void rentTabShowsRentAndUnit() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_rent);
		assertEquals(2, rows(list));
		assertEquals("¥30", text(row(list, 0), R.id.tv_frag_main_rent_list_item_price));
		assertEquals("/天", text(row(list, 0), R.id.tv_frag_main_rent_list_item_prime_price));
		assertEquals("/月", text(row(list, 1), R.id.tv_frag_main_rent_list_item_prime_price));
		assertEquals(R.drawable.logo_girl, background(row(list, 0), R.id.iv_tv_frag_main_rent_list_item_sex));
	}

	/**
	 * Barter rows put a fixed label in the price view instead of an amount.
	 */
	@Test
	public void barterTabShowsBarterLabel() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_barter);
		assertEquals(2, rows(list));
		assertEquals("#我是换客#", text(row(list, 0), R.id.tv_frag_main_barter_list_item_price));
		assertEquals("阿强", text(row(list, 0), R.id.tv_frag_main_barter_list_item_name));
		assertEquals("来自·暨南大学", text(row(list, 0), R.id.tv_frag_main_barter_list_item_address));
	}

	/**
	 * Each pass pulls down once and then pulls up twice on one tab, counting the rows and the
	 * adapter's change notices after each step.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void pullDownReplacesAndPullUpAppendsTheNextPage() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each entry holds the tab's radio id, the index in the goods table of that tab's first
		// good, and the id of the row's description view.
		int[][] tabs = { { R.id.rb_main_sell, 0, R.id.tv_frag_main_sell_list_item_desc },
				{ R.id.rb_main_rent, 2, R.id.tv_frag_main_rent_list_item_desc },
				{ R.id.rb_main_barter, 4, R.id.tv_frag_main_barter_list_item_desc } };
		for (int[] tab : tabs) {
			ListView list = tab(home, tab[0]);
			PullToRefreshListView refresh = (PullToRefreshListView) list.getParent().getParent();
			// The refresh listener is read from PullToRefreshBase's private field by reflection,
			// so the test depends on that field's name in the library.
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2<ListView> listener =
					(PullToRefreshBase.OnRefreshListener2<ListView>) field.get(refresh);
			// The copy's second argument is "1" plus the index, so the three tabs get "10", "12"
			// and "14". Pull-down must load the copy as the third row, with its new description.
			copyGood(tab[1], "1" + tab[1]).put("good_desc", "刚发布");
			// Held in an array so the anonymous observer can change it. It counts onChanged calls,
			// which an adapter sends on notifyDataSetChanged.
			int[] told = { 0 };
			list.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					told[0]++;
				}
			});

			// setRefreshing(false) enters the refreshing state without scrolling, and the listener
			// is then called directly in place of a drag. The wait ends once the load has
			// completed the refresh.
			refresh.setRefreshing(false);
			listener.onPullDownToRefresh(refresh);
			waitFor(() -> !refresh.isRefreshing());
			assertEquals(3, rows(list));
			assertEquals("刚发布", text(row(list, 2), tab[2]));
			// The ListView is told, so it binds its rows again.
			assertEquals(1, told[0]);

			// Nothing comes after the rows shown, and the refresh still ends.
			refresh.setRefreshing(false);
			listener.onPullUpToRefresh(refresh);
			waitFor(() -> !refresh.isRefreshing());
			assertEquals(3, rows(list));

			// A second copy gives the next page a row to append: 3 rows become 4.
			copyGood(tab[1], "2" + tab[1]);
			refresh.setRefreshing(false);
			listener.onPullUpToRefresh(refresh);
			waitFor(() -> !refresh.isRefreshing());
			assertEquals(4, rows(list));
			// Pull-down gave one notice, and the two pull-ups gave one between them, so the empty
			// pull-up sent none.
			assertEquals(2, told[0]);
		}
	}

	/**
	 * A row view that showed one good's images and click is reused for a good without images. It
	 * must drop both.
	 */
	@Test
	public void recycledRowsFollowTheirOwnGood() throws Exception {
		// Each entry holds the tab's radio id, the goods-table index of its first good, and the id
		// of the row's icon view.
		int[][] tabs = { { R.id.rb_main_sell, 0, R.id.iv_frag_main_sell_list_item_icon },
				{ R.id.rb_main_rent, 2, R.id.iv_frag_main_rent_list_item_icon },
				{ R.id.rb_main_barter, 4, R.id.iv_frag_main_barter_list_item_icon } };
		for (int[] tab : tabs) {
			// Each tab's first good has two images; a good without images is listed last.
			server.table("goods").getJSONObject(tab[1]).put("thumImgName", JSON.parseArray("[\"a.jpg\",\"b.jpg\"]"));
			copyGood(tab[1], "1" + tab[1]).put("thumImgName", new JSONArray());
		}
		logIn("13800000001", "123456");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing the queue leaves only the starts made by the clicks below, so
		// getNextStartedActivity reads the click's intent.
		shadowOf(home).clearNextStartedActivities();
		for (int[] tab : tabs) {
			ListView list = tab(home, tab[0]);
			View first = row(list, 0);
			waitFor(() -> loaded(first.findViewById(tab[2])));
			// Row 1 is bound after row 0, so row 0's click must use its own good rather than the
			// last one bound.
			row(list, 1);
			first.performClick();
			// "size" carries the tapped good's image count, 2 here; -1 would mean the extra was
			// missing.
			assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("size", -1));

			// Passing first as the convert view makes the adapter reuse the view whose icon has
			// already loaded.
			View bare = list.getAdapter().getView(list.getHeaderViewsCount() + 2, first, list);
			assertFalse(loaded(bare.findViewById(tab[2])));
			// performClick returns false when the view has no click listener, so the bare row must
			// not keep row 0's listener.
			assertFalse(bare.performClick());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	/**
	 * The pager above the sell list has two posters, page 0 shows poster1, and the depth
	 * transformer is set on it.
	 */
	@Test
	public void posterPagerShowsTwoPostersWithDepthTransformer() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(home, R.id.rb_main_sell);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_mainfragment_show);
		assertEquals(2, pager.getAdapter().getCount());
		ImageView poster = (ImageView) pager.getChildAt(0).findViewById(R.id.iv_welcome_show);
		assertEquals(R.drawable.poster1, shadowOf(poster.getDrawable()).getCreatedFromResId());
		// mPageTransformer is a private field of ViewPager, read by reflection because it has no
		// public getter.
		Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
		transformer.setAccessible(true);
		assertTrue(transformer.get(pager) instanceof com.example.woniu.custom.DepthPageTransformer);

		// A tab's view made again, as after detach and attach, still has two posters.
		for (int tab : new int[] { R.id.rb_main_sell, R.id.rb_main_rent }) {
			// Each pass opens the tab and then detaches and reattaches its fragment, which makes
			// the fragment build its view again. The poster count must stay 2 rather than grow.
			tab(home, tab);
			FragmentManager fragments = home.getSupportFragmentManager();
			Fragment shown = fragments.findFragmentById(R.id.fl_main_content);
			// executePendingTransactions runs the detach at once, so the attach that follows works
			// on a detached fragment.
			fragments.beginTransaction().detach(shown).commit();
			fragments.executePendingTransactions();
			fragments.beginTransaction().attach(shown).commit();
			fragments.executePendingTransactions();
			assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_mainfragment_show)).getAdapter().getCount());
		}
	}

	@Test
	public void headerOpensSearchAndThumbnailOpensImage() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_sell);
		// The last header view is the search entry, so a click at position header count - 1 with
		// no view opens SearchActivity.
		list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
		next(home, SearchActivity.class);

		LinearLayout strip = (LinearLayout) row(list, 0).findViewById(R.id.ll_frag_main_sell_list_item_hsv);
		// Tapping thumbnail 1 of row 0 opens ImageActivity with that image's path in "pic".
		strip.getChildAt(1).findViewById(R.id.id_index_gallery_item_image).performClick();
		assertEquals("Image/Goods/common/bike2.jpg",
				next(home, ImageActivity.class).getIntent().getStringExtra("pic"));
	}

	/**
	 * Logged out, a row tap only shows the login toast and starts nothing.
	 */
	@Test
	public void rowOpensDetailsOnlyWhenLoggedIn() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(home, R.id.rb_main_sell);
		row((ListView) home.findViewById(android.R.id.list), 0).performClick();
		assertEquals("同学，请先登录哦！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// After logIn a new MainActivity is built. Barter row 1 then opens details for good "6",
		// and the details screen does not close itself.
		logIn("13800000001", "123456");
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = tab(home, R.id.rb_main_barter);
		row(list, 1).performClick();
		MainDetailsActivity details = next(home, MainDetailsActivity.class);
		assertEquals("6", details.getIntent().getStringExtra("id"));
		assertFalse(details.isFinishing());
	}
}
