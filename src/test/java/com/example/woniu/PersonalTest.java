/*
 * Exercises the Mine tab's entries: my goods, collections, comments and topics. open logs in,
 * builds MainActivity, switches to the Mine tab and taps one entry. The tests then wait for the
 * entry's list to reach the count the server tables give. They check row texts and the good id a
 * tap sends. sizeSentByFirstRow and the recycled-row test check that a row's clicks keep using
 * that row's good after other rows are bound or its view is reused.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PersonalTest extends AppTest {

	/** Logged in, the screen that an entry of the Mine tab opens. */
	private static <T extends Activity> T open(String phoneNumber, String pw, int entry, Class<T> type)
			throws Exception {
		logIn(phoneNumber, pw);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rb_main_mine).performClick();
		// Running the queued main-thread work lets the tab switch complete before the entry is
		// looked up and clicked.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(entry).performClick();
		return next(home, type);
	}

	/** The image count that a tap on row 0 sends, once row 1 was bound after it. */
	private static int sizeSentByFirstRow(Activity screen, ListView list) {
		View first = row(list, 0);
		// Binding row 1 after row 0 means the count must come from row 0's own good. An intent
		// without the extra gives -1.
		row(list, 1);
		first.performClick();
		return shadowOf(screen).getNextStartedActivity().getIntExtra("size", -1);
	}

	/**
	 * Row prices follow each good's type: a sale price alone, a rent price with its unit, and the
	 * barter label. Row 1 opens good "4".
	 */
	@Test
	public void myGoodsShowPriceLinesAndOpenDetails() throws Exception {
		MineFragmentUsedActivity used = open("13800000001", "123456", R.id.tv_minefragment_myused,
				MineFragmentUsedActivity.class);
		ListView list = (ListView) used.findViewById(R.id.lv_minefragmentused_show);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("¥150", text(row(list, 0), R.id.tv_used_listview_price));
		assertEquals("¥100/月", text(row(list, 1), R.id.tv_used_listview_price));
		assertEquals("#我是换客#", text(row(list, 2), R.id.tv_used_listview_price));
		row(list, 1).performClick();
		assertEquals("4", next(used, MainDetailsActivity.class).getIntent().getStringExtra("id"));
		assertEquals(2, sizeSentByFirstRow(used, list));
	}

	/**
	 * Toggling a row's collect icon removes or adds only that row's good. The collects table goes
	 * from 2 to 1, to 0, and back to 1.
	 */
	@Test
	public void myCollectionsRemoveAndAddBack() throws Exception {
		// A second collect record for user "1" gives the list two rows.
		server.table("collects").add(JSON.parseObject("{\"user_id\":\"1\",\"good_id\":\"1\"}"));
		MineFragmentCollectionActivity collections = open("13800000001", "123456",
				R.id.tv_minefragment_collection, MineFragmentCollectionActivity.class);
		ListView list = (ListView) collections.findViewById(R.id.lv_minefragmentcollection_show);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = row(list, 1);
		assertEquals("¥30/天", text(row, R.id.tv_collection_listview_price));
		row.findViewById(R.id.iv_collection_listview_collection).performClick();
		waitFor(() -> "取消收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.table("collects").size());
		// Each row sends its own next operation: the other good is still collected.
		row(list, 0).findViewById(R.id.iv_collection_listview_collection).performClick();
		waitFor(() -> server.table("collects").isEmpty());
		// The same row's icon is tapped again, so it must now send an add rather than another
		// remove.
		row.findViewById(R.id.iv_collection_listview_collection).performClick();
		waitFor(() -> "收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.table("collects").size());
		row.performClick();
		assertEquals("3", next(collections, MainDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	/**
	 * Row 0 is a reply to another user, so its label names that user. Row 1 comments on the good
	 * itself.
	 */
	@Test
	public void myCommentsShowReplyTargets() throws Exception {
		MineFragmentCommentActivity comments = open("13800000001", "123456",
				R.id.tv_minefragment_comment, MineFragmentCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.lv_minefragmentcomment_show);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("回复 小红:", text(row(list, 0), R.id.tv_comment_listview_reply));
		assertEquals("最低140", text(row(list, 0), R.id.tv_comment_listview_reply_content));
		assertEquals("回复商品:", text(row(list, 1), R.id.tv_comment_listview_reply));
		row(list, 1).performClick();
		assertEquals("3", next(comments, MainDetailsActivity.class).getIntent().getStringExtra("id"));
		assertEquals(2, sizeSentByFirstRow(comments, list));
	}

	/**
	 * Collections and comments each get a row whose trader has no icon. The view reused for that
	 * row must drop the icon and click that it had, while an item click still opens the tapped
	 * good.
	 */
	@Test
	public void rowsWithoutTraderIconOpenTheTappedGood() throws Exception {
		// Users-table entry 1 loses its icon field, so rows of that trader have no icon to load.
		server.table("users").getJSONObject(1).remove("icon");
		server.table("collects").add(JSON.parseObject("{\"user_id\":\"1\",\"good_id\":\"1\"}"));
		List<Class<? extends Activity>> types = Arrays.asList(MineFragmentCollectionActivity.class,
				MineFragmentCommentActivity.class);
		int[][] screens = { { R.id.tv_minefragment_collection, R.id.lv_minefragmentcollection_show, R.id.iv_collection_listview_icon },
				{ R.id.tv_minefragment_comment, R.id.lv_minefragmentcomment_show, R.id.iv_comment_listview_icon } };
		for (int i = 0; i < screens.length; i++) {
			int[] screen = screens[i];
			// Row 0 is a good of 小明, row 1 one of 小红, who has no icon.
			Activity mine = open("13800000001", "123456", screen[0], types.get(i));
			ListView list = (ListView) mine.findViewById(screen[1]);
			waitFor(() -> list.getAdapter().getCount() == 2);
			View first = row(list, 0);
			// Waiting for row 0's icon means a stale picture would still be present when the view
			// is reused.
			waitFor(() -> loaded(first.findViewById(screen[2])));
			View recycled = list.getAdapter().getView(1, first, list);
			assertFalse(loaded(recycled.findViewById(screen[2])));
			// false means the reused view has no click listener of its own.
			assertFalse(recycled.performClick());
			// The list's item click is then the only way in, and it must open good "3" for
			// position 1.
			list.performItemClick(recycled, 1, 1);
			assertEquals("3", next(mine, MainDetailsActivity.class).getIntent().getStringExtra("id"));
		}
		// The second account's own goods list is also checked with the icon still removed: an item
		// click on row 1 opens good "3".
		MineFragmentUsedActivity used = open("13800000002", "654321", R.id.tv_minefragment_myused,
				MineFragmentUsedActivity.class);
		ListView list = (ListView) used.findViewById(R.id.lv_minefragmentused_show);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals("3", next(used, MainDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	/**
	 * The only topic of the first account is listed, and an item click on position 0 opens
	 * MyTopicActivity.
	 */
	@Test
	public void myTopicsOpenTopic() throws Exception {
		MineFragmentTopicActivity topics = open("13800000001", "123456",
				R.id.tv_minefragment_minetopic, MineFragmentTopicActivity.class);
		ListView list = (ListView) topics.findViewById(R.id.lv_minefragmenttopic_show);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("期末复习资料互换，来者不拒", text(row(list, 0), R.id.tv_topic_show));
		list.performItemClick(row(list, 0), 0, 0);
		next(topics, MyTopicActivity.class);
	}

	/**
	 * The third account has no topics, so the empty picture turns visible.
	 */
	@Test
	public void noTopicsShowsEmptyPicture() throws Exception {
		MineFragmentTopicActivity topics = open("13800000003", "111111",
				R.id.tv_minefragment_minetopic, MineFragmentTopicActivity.class);
		View empty = topics.findViewById(R.id.iv_minefragmenttopic_show);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// The list is INVISIBLE rather than GONE, so it still takes its place in the layout.
		assertEquals(View.INVISIBLE, topics.findViewById(R.id.lv_minefragmenttopic_show).getVisibility());
	}
}
