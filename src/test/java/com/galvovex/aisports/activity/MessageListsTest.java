/*
 * Robolectric tests of the four message screens: likes, replies, shares and new followers. open
 * starts a screen and waits until its list has rows entries plus its load-more footer. row builds
 * a row's view from the adapter, and text reads a TextView from it. The likes test scrolls to the
 * end to load more, and the followers test follows two users back and checks both the icons and
 * the relation rows saved in the backend.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.view.RefreshListView;

import backend.Store;

/** The message lists of PraiseActivity, CommentActivity, ShareActivity and AttentionMeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
	}

	/** Starts the screen and waits until its list holds rows entries (and its load-more footer). */
	private static ListView open(Class<? extends Activity> screen, int list, int rows) {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ListView lv = (ListView) a.findViewById(list);
		// The footer counts as one more item, so 8 rows give a count of 9.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == rows + 1);
		return lv;
	}

	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void likesOfMyPostsLoadMoreAndOpenThePost() {
		RefreshListView lv = (RefreshListView) open(PraiseActivity.class, R.id.listView_praise, 8);
		assertEquals("郭强", text(row(lv, 0), R.id.tv_praiseUserName));
		assertEquals("周末的比赛谁去？", text(row(lv, 0), R.id.tv_share_content));
		// Selecting the second-to-last item, the last real row, and then reporting an idle scroll
		// state makes the list load more.
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 11 = 10 rows plus the footer, so two more likes came in.
		waitFor(() -> lv.getCount() == 11);

		row(lv, 0).findViewById(R.id.rl_praiseContent).performClick();
		Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContributeDetailsActivity.class.getName(), post.getComponent().getClassName());
		// The open post is the one with seq 38.
		assertEquals(38, post.getIntExtra("seq", 0));
	}

	@Test
	public void repliesToMyPosts() {
		ListView lv = open(CommentActivity.class, R.id.listView_comment, 8);
		assertEquals("郭强", text(row(lv, 0), R.id.tv_praiseUserName));
		assertEquals("算我一个", text(row(lv, 0), R.id.tv_content));
		assertEquals("周末的比赛谁去？", text(row(lv, 0), R.id.tv_share_content));
	}

	@Test
	public void sharesOfMyPostsShowTheMatchOfAMatchPost() {
		ListView lv = open(ShareActivity.class, R.id.listView_share, 8);
		assertEquals("李娜", text(row(lv, 0), R.id.tv_praiseUserName));
		// sunli shared my basketball post 31
		View match = row(lv, 3);
		assertEquals("孙丽", text(match, R.id.tv_praiseUserName));
		assertEquals(View.VISIBLE, match.findViewById(R.id.rl_teamMatch).getVisibility());
		assertEquals("猛虎队", text(match, R.id.tgame_homeTeamName));
	}

	@Test
	public void newFollowersAndFollowingThemBack() {
		ListView lv = open(AttentionMeActivity.class, R.id.listView_attention, 10);
		assertEquals("林峰", text(row(lv, 0), R.id.tv_attentionUserName));
		// -1 means not found yet; the loop stops before the footer.
		int tanaka = -1, heyan = -1;
		for (int i = 0; i < lv.getCount() - 1; i++) {
			String name = text(row(lv, i), R.id.tv_attentionUserName);
			tanaka = name.equals("田中") ? i : tanaka;
			heyan = name.equals("何燕") ? i : heyan;
		}
		// tanaka follows me: follow back; heyan is on my blacklist: follow, and stay blacklisted
		row(lv, tanaka).findViewById(R.id.iv_relation).performClick();
		row(lv, heyan).findViewById(R.id.iv_relation).performClick();
		// The icons change as soon as the buttons are clicked, before the backend answers.
		assertEquals(R.drawable.followbothbut02_hdpi, icon(row(lv, tanaka)));
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(lv, heyan)));
		// Both follow relations reach the backend, including the one for the blacklisted user.
		waitFor(() -> follows("tanaka") && follows("heyan"));
	}

	private static int icon(View row) {
		// Reads the resource ID the shown drawable was made from.
		return shadowOf(((ImageView) row.findViewById(R.id.iv_relation)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * True if any relation row from the signed-in user to other has relation "F".
	 */
	private boolean follows(String other) {
		return store.rows("relations").stream().anyMatch(r -> Store.text(r, "userID").equals("zhangwei")
				&& Store.text(r, "otherID").equals(other) && Store.text(r, "relation").equals("F"));
	}
}
