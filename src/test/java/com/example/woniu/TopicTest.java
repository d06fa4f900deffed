/*
 * Covers the topic tab and a topic's page. topic(i) opens MainActivity, switches to the topic tab,
 * waits for both topics and row 1's cover, opens topic i and waits for its comments. The tests
 * check the topic's fields and a comment row. They also check that sending needs both a login and
 * text, and that a sent comment clears the field and appears last.
 */
package com.example.woniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TopicTest extends AppTest {

	/** The topic tab's topic i, opened, with its comment list filled. */
	private static MyTopicActivity topic(int i) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rb_main_topic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView topics = (ListView) home.findViewById(R.id.lv_topic_show);
		// The tab lists two topics, and row 1's title is checked before any topic is opened.
		waitFor(() -> topics.getAdapter().getCount() == 2);
		assertEquals("毕业季跳蚤市场本周六开市", text(row(topics, 1), R.id.tv_topic_show));
		View cover = row(topics, 1).findViewById(R.id.iv_topic_show);
		// Waiting for row 1's cover shows that images load in the topic list before a topic is
		// opened.
		waitFor(() -> loaded(cover));
		topics.performItemClick(row(topics, i), i, i);
		MyTopicActivity topic = next(home, MyTopicActivity.class);
		// The count is taken from the inner list's adapter. Values above 2 are taken as a comment
		// having arrived, where the later checks use rows instead.
		waitFor(() -> comments(topic).getAdapter().getCount() > 2);
		return topic;
	}

	private static ListView comments(MyTopicActivity topic) {
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
		return ((PullToRefreshListView) topic.findViewById(R.id.lv_mytopic_comment)).getRefreshableView();
	}

	/**
	 * Topic 0's title, time and body are shown, its picture loads, and its first comment shows a
	 * name, time and text.
	 */
	@Test
	public void topicShowsDetailsAndComments() throws Exception {
		MyTopicActivity topic = topic(0);
		assertEquals("期末复习资料互换", text(topic, R.id.tv_mytopic_title));
		assertEquals("2026-12-07 08:00", text(topic, R.id.tv_mytopic_time));
		assertEquals("大家把手上的复习资料拿出来换一换吧", text(topic, R.id.tv_mytopic_body));
		waitFor(() -> loaded(topic.findViewById(R.id.iv_mytopic_show)));
		View comment = row(comments(topic), 0);
		assertEquals("小红", text(comment, R.id.tv_mytopic_item_name));
		assertEquals("2026-12-07 09:00", text(comment, R.id.tv_mytopic_item_time));
		assertEquals("我有线代笔记", text(comment, R.id.tv_mytopic_item_comment));
	}

	@Test
	public void sendNeedsLoginAndText() throws Exception {
		MyTopicActivity topic = topic(1);
		// Logged out, sending shows the login toast before any text check.
		topic.click(null);
		assertEquals("同学，你还没有登录哦！", ShadowToast.getTextOfLatestToast());

		logIn("13800000001", "123456");
		// Logged in, the page is rebuilt. An empty field then gives the empty-text toast.
		topic = topic(1);
		topic.click(null);
		assertEquals("说点什么呗~", ShadowToast.getTextOfLatestToast());
		EditText field = (EditText) topic.findViewById(R.id.et_mytopic_comment);
		field.setText("我也去");
		ListView comments = comments(topic);
		// While the comments load again, the ListView and its adapter agree on their count.
		assertEquals(comments.getCount(), comments.getAdapter().getCount());
		// The comments finish loading at one row before the send.
		waitFor(() -> rows(comments) == 1);
		topic.click(null);
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send empties the field. The reload then shows the new comment as row 2,
		// under the logged-in user's name.
		assertEquals("", field.getText().toString());
		waitFor(() -> rows(comments) == 2);
		assertEquals("我也去", text(row(comments, 1), R.id.tv_mytopic_item_comment));
		assertEquals("小明", text(row(comments, 1), R.id.tv_mytopic_item_name));
	}
}
