package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends AppTest {

	/** Logged in, the screen that an entry of the Mine tab opens. */
	private static <T extends Activity> T open(String phoneNumber, String pw, int entry, Class<T> type)
			throws Exception {
		logIn(phoneNumber, pw);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rb_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(entry).performClick();
		return next(home, type);
	}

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
	}

	@Test
	public void myCollectionsRemoveAndAddBack() throws Exception {
		MineFragmentCollectionActivity collections = open("13800000001", "123456",
				R.id.tv_minefragment_collection, MineFragmentCollectionActivity.class);
		ListView list = (ListView) collections.findViewById(R.id.lv_minefragmentcollection_show);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = row(list, 0);
		assertEquals("¥30/天", text(row, R.id.tv_collection_listview_price));
		row.findViewById(R.id.iv_collection_listview_collection).performClick();
		waitFor(() -> "取消收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.table("collects").size());
		row.findViewById(R.id.iv_collection_listview_collection).performClick();
		waitFor(() -> "收藏成功~~~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.table("collects").size());
		row.performClick();
		assertEquals("3", next(collections, MainDetailsActivity.class).getIntent().getStringExtra("id"));
	}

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
	}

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

	@Test
	public void noTopicsShowsEmptyPicture() throws Exception {
		MineFragmentTopicActivity topics = open("13800000003", "111111",
				R.id.tv_minefragment_minetopic, MineFragmentTopicActivity.class);
		View empty = topics.findViewById(R.id.iv_minefragmenttopic_show);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, topics.findViewById(R.id.lv_minefragmenttopic_show).getVisibility());
	}
}
