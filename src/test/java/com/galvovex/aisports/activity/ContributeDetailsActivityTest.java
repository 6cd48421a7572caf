/*
 * Drives ContributeDetailsActivity, a post's detail with reply, like and share tabs, against the
 * test backend with zhangwei signed in. open() builds the screen from the commentUser and seq
 * extras and waits until the row list has an adapter. row() builds a row view from that adapter at
 * a position, and text() reads a TextView from a view or from the window. Tests click tabs, rows
 * and row menus, check the intents started on the application, and read the store's comments to
 * see reposts and deletes land.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ContributeDetailsActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
	}

	/** Opens the detail of post user/seq and waits until the post is shown. */
	private static ContributeDetailsActivity open(String user, int seq) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributeDetailsActivity.class);
		intent.putExtra("commentUser", user).putExtra("seq", seq);
		ContributeDetailsActivity detail = Robolectric.buildActivity(ContributeDetailsActivity.class, intent).setup().get();
		// A non-null adapter marks the post as shown, but its rows can still change, so tests wait
		// on getCount before reading rows.
		waitFor(() -> rows(detail).getAdapter() != null);
		return detail;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(ContributeDetailsActivity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static ListView rows(ContributeDetailsActivity a) {
		return (ListView) a.findViewById(R.id.listView_item);
	}

	private static View row(ContributeDetailsActivity a, int position) {
		// A new row view built with no recycled view shows the data at that position whether or
		// not the list has laid it out.
		return rows(a).getAdapter().getView(position, null, rows(a));
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void detailShowsThePostAndItsRepliesLikesAndSharesTabs() {
		ContributeDetailsActivity detail = open("zhangwei", 10);
		assertEquals("张伟的评论", text(detail, R.id.tv_tittle));
		assertEquals("周末约球，朝阳公园篮球场，有人一起吗？", text(detail, R.id.tv_content));
		assertEquals("赞2", text(detail, R.id.rb_zan));
		assertEquals("评论1", text(detail, R.id.rb_comment));
		assertEquals("分享1", text(detail, R.id.rb_share));
		// In the reloaded data, post 10 has one reply.
		waitFor(() -> rows(detail).getAdapter().getCount() == 1);
		assertEquals("李娜", text(row(detail, 0), R.id.tv_user));
		assertEquals("我也去！", text(row(detail, 0), R.id.tv_content));

		// liking it opens the likes tab, which then lists me too; a liker opens their profile
		detail.findViewById(R.id.ll_zan).performClick();
		// Liking raises the count from 2 to 3, and the likes tab then lists three users with
		// zhangwei first.
		waitFor(() -> text(detail, R.id.rb_zan).equals("赞3") && rows(detail).getAdapter().getCount() == 3);
		assertEquals("张伟", text(row(detail, 0), R.id.tv_user));
		// Position and id 1 pick the second liker, whose profile opens with userID wangfang.
		rows(detail).performItemClick(row(detail, 1), 1, 1);
		Intent profile = nextStarted();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("wangfang", profile.getStringExtra("userID"));

		// the shares tab; a share opens its own detail
		detail.findViewById(R.id.rb_share).performClick();
		// The count alone could also match another one-row list, so row 0's text is awaited as
		// well, to be sure the shares tab is the one shown.
		waitFor(() -> rows(detail).getAdapter().getCount() == 1 && text(row(detail, 0), R.id.tv_content).equals("一起来打球吧"));
		rows(detail).performItemClick(row(detail, 0), 0, 0);
		Intent share = nextStarted();
		assertEquals("lina88", share.getStringExtra("commentUser"));
		assertEquals(42, share.getIntExtra("seq", 0));
	}

	@Test
	public void aReplyOpensItsDetailAndItsMenuRepostsItAndDeletesMyOwn() {
		// the likes tab was open on another post before
		open("zhangwei", 10).findViewById(R.id.rb_zan).performClick();
		// lina88's post 11 has my reply 43
		ContributeDetailsActivity detail = open("lina88", 11);
		// One row here means post 11 opens on its replies, not on the likes tab chosen on post 10.
		waitFor(() -> rows(detail).getAdapter().getCount() == 1);
		rows(detail).performItemClick(row(detail, 0), 0, 0);
		Intent reply = nextStarted();
		assertEquals(ContributeDetailsActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(43, reply.getIntExtra("seq", 0));

		// The row's menu button shows a popup window, whose content view is read from the
		// application's shadow.
		row(detail, 0).findViewById(R.id.iv_item).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.bt_share).performClick();
		Intent repost = nextStarted();
		// The repost title makes ContributeActivity save a share; the screen is built straight
		// from the started intent.
		assertEquals("转发", repost.getStringExtra("tittle"));
		ContributeActivity write = Robolectric.buildActivity(ContributeActivity.class, repost).setup().get();
		((TextView) write.findViewById(R.id.et_content)).setText("转一下");
		write.findViewById(R.id.tv_publish).performClick();
		// The share points at the reply (zhangwei, 43), not at post 11.
		waitFor(() -> store.rows("comments").stream().anyMatch(p -> Store.text(p, "comment").equals("转一下")
				&& Store.text(p, "commentType").equals("S") && Store.text(p, "shareUser").equals("zhangwei")
				&& Store.text(p, "shareSeq").equals("43")));

		row(detail, 0).findViewById(R.id.iv_item).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// In this menu bt_cancel deletes the reply: the list empties and no comment with seq 43 is
		// left in the store.
		menu.findViewById(R.id.bt_cancel).performClick();
		waitFor(() -> rows(detail).getAdapter().getCount() == 0);
		assertFalse(store.rows("comments").stream().anyMatch(p -> Store.text(p, "seq").equals("43")));
	}
}
