/*
 * Checks MainDetailsActivity, the details screen reached by tapping a row on a home tab, against
 * the test server's goods, collects and comments tables, logged in as 小明. It covers the price line
 * per tab, the contact toggle, the gallery opening ImageActivity, collecting and uncollecting,
 * posting a comment, and a good removed before its details load. The details helper treats a
 * non-null background on the collection icon as the sign that the server's answer has been
 * applied, and only then do the tests read the screen's text.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTest {

	/** Logged in as 小明, the details of row i of a home tab, once the server's answer is in. */
	private static MainDetailsActivity details(int tab, int i) throws Exception {
		// Logs in first so the collection state and comment posting apply to 小明.
		logIn("13800000001", "123456");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		row(tab(home, tab), i).performClick();
		MainDetailsActivity details = next(home, MainDetailsActivity.class);
		// The collection icon has no background until the answer is applied, so this wait is what
		// makes the text checks that follow reliable.
		waitFor(() -> details.findViewById(R.id.iv_maindetails_collection).getBackground() != null);
		return details;
	}

	@Test
	public void sellDetailsWithGalleryAndContact() throws Exception {
		MainDetailsActivity details = details(R.id.rb_main_sell, 0);
		assertEquals("小明", text(details, R.id.tv_maindetails_name));
		assertEquals("2026-12-01 09:30", text(details, R.id.tv_maindetails_time));
		assertEquals("骑了一年的自行车，刹车灵敏", text(details, R.id.tv_maindetails_body));
		assertEquals("来自·中山大学", text(details, R.id.tv_maindetails_address));
		assertEquals("¥150", text(details, R.id.tv_maindetails_price));
		assertEquals("¥480", text(details, R.id.tv_maindetails_original_price));
		assertEquals(R.drawable.logo_boy, background(details, R.id.iv_maindetails_sex));
		assertEquals(R.drawable.verification_ok, background(details, R.id.iv_maindetails_verification));
		assertEquals(R.drawable.collection, background(details, R.id.iv_maindetails_collection));
		// By now the loading dialog has been dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The contact view toggles: one tap shows the seller's phone, and a second restores the
		// 联系方式 label.
		details.findViewById(R.id.tv_maindetails_contect).performClick();
		assertEquals("13800000001", text(details, R.id.tv_maindetails_contect));
		details.findViewById(R.id.tv_maindetails_contect).performClick();
		assertEquals("联系方式", text(details, R.id.tv_maindetails_contect));

		// The gallery holds one child per picture, two here. Tapping the second opens
		// ImageActivity with that picture's server path as "pic", and the full image must then
		// load.
		LinearLayout gallery = (LinearLayout) details.findViewById(R.id.ll_maindetails_hsv);
		assertEquals(2, gallery.getChildCount());
		gallery.getChildAt(1).findViewById(R.id.id_index_gallery_item_image).performClick();
		ImageActivity image = next(details, ImageActivity.class);
		assertEquals("Image/Goods/common/bike2.jpg", image.getIntent().getStringExtra("pic"));
		View shown = ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> loaded(shown));
	}

	@Test
	public void rentAndBarterPriceLines() throws Exception {
		MainDetailsActivity rent = details(R.id.rb_main_rent, 0);
		// A rent good shows its price per day and hides the original price. The seeded collects
		// row already links 小明 to it, so the icon is collection_ok.
		assertEquals("30/天", text(rent, R.id.tv_maindetails_price));
		assertEquals(View.GONE, rent.findViewById(R.id.tv_maindetails_original_price).getVisibility());
		assertEquals(R.drawable.collection_ok, background(rent, R.id.iv_maindetails_collection));

		// The login from details() still holds; barter rows show a fixed tag in place of a price.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		row(tab(home, R.id.rb_main_barter), 0).performClick();
		MainDetailsActivity barter = next(home, MainDetailsActivity.class);
		assertEquals("#我是换客#", text(barter, R.id.tv_maindetails_price));
	}

	@Test
	public void collectAndUncollect() throws Exception {
		MainDetailsActivity details = details(R.id.rb_main_sell, 0);
		View collection = details.findViewById(R.id.iv_maindetails_collection);
		// Each tap toggles collection on the server: the collects table goes from 1 to 2 and back
		// to 1, and the icon follows each toast.
		collection.performClick();
		waitFor(() -> "收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collection_ok, background(details, R.id.iv_maindetails_collection));
		assertEquals(2, server.table("collects").size());

		collection.performClick();
		waitFor(() -> "取消收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collection, background(details, R.id.iv_maindetails_collection));
		assertEquals(1, server.table("collects").size());
	}

	@Test
	public void commentIsStoredAndListed() throws Exception {
		MainDetailsActivity details = details(R.id.rb_main_sell, 0);
		ListView comments = (ListView) details.findViewById(R.id.lv_maindetails_show);
		// The first sell good starts with two comments.
		waitFor(() -> comments.getAdapter().getCount() == 2);
		details.findViewById(R.id.iv_maindetails_talk).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.rl_maindetails_bottom_talk).getVisibility());
		EditText field = (EditText) details.findViewById(R.id.et_maindetails_talk);
		field.setText("周六可以看车吗");
		// While the comments load again, the ListView and its adapter agree on their count.
		assertEquals(comments.getCount(), comments.getAdapter().getCount());
		// The comments are waited on back at two before sending, so the later count of three
		// reflects only the new comment.
		waitFor(() -> comments.getAdapter().getCount() == 2);
		details.findViewById(R.id.bt_maindetails_talk).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful post clears the field, and the new comment then appears as the third row.
		assertEquals("", field.getText().toString());
		waitFor(() -> comments.getAdapter().getCount() == 3);
		assertEquals("周六可以看车吗", ((TextView) row(comments, 2)
				.findViewById(R.id.tv_mytopic_item_comment)).getText().toString());
	}

	@Test
	public void goodTakenDownClosesDialogAndSaysSo() throws Exception {
		logIn("13800000001", "123456");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		row(tab(home, R.id.rb_main_sell), 0).performClick();
		// The intent is captured, but the activity is built only after the good is removed from
		// the server, so the details request finds nothing.
		Intent intent = shadowOf(home).getNextStartedActivity();
		server.table("goods").remove(0);
		Robolectric.buildActivity(MainDetailsActivity.class, intent).setup();
		// A failed load toasts 加载失败 and still dismisses the loading dialog.
		waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
