/*
 * Tests the home feed in MainActivity: a RefreshListView whose HeaderViewListAdapter wraps a
 * HomePageListAdapter of posts drawn from the store's comments table, with likes kept in
 * commentgoods. setUp signs a user in and resets the static flags in MyApplication, so the feed
 * loads as soon as the screen opens. The helpers find a row by post seq and bind it fresh, read
 * its text or drawable, and check likes straight in the store. Screens started from rows, menus or
 * popups are caught through the application shadow's next started activity, because the clicks do
 * not all come from the activity.
 */
package com.galvovex.aisports.fragment;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.ContributeDetailsActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.ImagePagerActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.RegisterActivity;
import com.galvovex.aisports.activity.ReportActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.adapter.HomePageListAdapter;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.view.RefreshListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

	/**
	 * The store is kept so tests can add, edit or inspect rows behind the app's back.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		// a fresh start: the feed loads on opening, no reload is pending from another screen
		MyApplication.FLAG = true;
		MyApplication.REFRESH = 0;
	}

	/** Opens the home tab and waits for the feed's first page. */
	private RefreshListView feed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RefreshListView lv = (RefreshListView) main.findViewById(R.id.lv);
		// The feed loads asynchronously after setup, so the first page is awaited.
		waitFor(() -> adapter(lv).getCount() > 0);
		return lv;
	}

	private static HomePageListAdapter adapter(RefreshListView lv) {
		// RefreshListView wraps its adapter for header and footer views. Positions in the wrapped
		// adapter count posts only.
		return (HomePageListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static int seqAt(RefreshListView lv, int position) {
		return ((ContributeDetilesInforEntity) adapter(lv).getItem(position)).getSeq();
	}

	/** The feed row showing post seq, bound as the list binds it. */
	private static View row(RefreshListView lv, int seq) {
		// This scans by seq rather than by position, because a refresh shifts positions. A fresh
		// getView on each call shows the row's current state after a like or an unlike.
		for (int i = 0; i < adapter(lv).getCount(); i++) {
			if (seqAt(lv, i) == seq) {
				return adapter(lv).getView(i, null, lv);
			}
		}
		throw new AssertionError("no post " + seq);
	}

	private static Intent nextStarted() {
		// The application shadow captures activities started from any context, popups and adapters
		// included.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int imageOf(View row, int id) {
		// The drawable's source resource tells which icon, liked or not, the row shows.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private boolean liked(int seq) {
		for (ObjectNode g : store.rows("commentgoods")) {
			// seq is compared as text, since Store.text returns a string for every field.
			if (Store.text(g, "seq").equals("" + seq) && Store.text(g, "userID").equals("zhangwei")) {
				return true;
			}
		}
		return false;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void touch(View v, int action, float y) {
		// The x coordinate is fixed at 10; only y matters to the pull gesture.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void feedLoadsNewestFirstRefreshesOnPullAndLoadsMoreAtTheEnd() {
		RefreshListView lv = feed();
		// The first page holds 20 posts, the newest being seq 47.
		assertEquals(20, adapter(lv).getCount());
		assertEquals(47, seqAt(lv, 0));
		View row = adapter(lv).getView(0, null, lv);
		assertEquals("李娜", text(row, R.id.tv_user));
		assertEquals("晚上一起看球赛直播吧", text(row, R.id.tv_content));

		// the write button opens the article form
		((View) lv.getParent()).findViewById(R.id.iv_contribute).performClick();
		Intent write = nextStarted();
		assertEquals(ContributeActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("文章", write.getStringExtra("tittle"));

		// someone posts; pulling the list down shows it on top
		ObjectNode post = store.rows("comments").get(0).deepCopy();
		// The new post is a copy of an existing row with seq 48, so it sorts first once the feed
		// refreshes.
		store.rows("comments").add(post.put("seq", 48).put("comment", "新帖"));
		// Down at y 5, then moves to 800, far enough to pass the pull threshold, and the release
		// starts the refresh.
		touch(lv, MotionEvent.ACTION_DOWN, 5);
		touch(lv, MotionEvent.ACTION_MOVE, 100);
		touch(lv, MotionEvent.ACTION_MOVE, 800);
		touch(lv, MotionEvent.ACTION_UP, 800);
		waitFor(() -> seqAt(lv, 0) == 48);

		// scrolled to the end, the next page is appended
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> adapter(lv).getCount() == 40);
		assertEquals(28, seqAt(lv, 20));
	}

	@Test
	public void loggedOutTheHomeTabOffersLoginAndRegister() {
		// The test name ties LOGIN_STATE 2 to the logged-out home tab.
		MyApplication.LOGIN_STATE = 2;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.button_register).performClick();
		assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void likeAndUnlikeAPost() {
		RefreshListView lv = feed();
		row(lv, 38).findViewById(R.id.ll_zan).performClick();
		// Liking writes a commentgoods row for the user, switches the icon to like02 and raises
		// the count from 1 to 2. Unliking undoes all three.
		waitFor(() -> liked(38));
		waitFor(() -> imageOf(row(lv, 38), R.id.iv_zan) == R.drawable.like02);
		assertEquals("2", text(row(lv, 38), R.id.tv_zan));

		row(lv, 38).findViewById(R.id.ll_zan).performClick();
		waitFor(() -> !liked(38));
		assertEquals(R.drawable.like01, imageOf(row(lv, 38), R.id.iv_zan));
		assertEquals("1", text(row(lv, 38), R.id.tv_zan));
	}

	@Test
	public void aPostOpensItsDetailItsAuthorItsSharerAndItsMatch() {
		RefreshListView lv = feed();
		// Seq 44 sits at position 3 of the contiguous newest-first page: 47, 46, 45, 44.
		lv.performItemClick(row(lv, 44), 3, 3);
		Intent detail = nextStarted();
		assertEquals(ContributeDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(44, detail.getIntExtra("seq", 0));
		// seq 44: zhangwei shares lina88's post
		row(lv, 44).findViewById(R.id.iv_user).performClick();
		Intent author = nextStarted();
		assertEquals(PersonalActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("zhangwei", author.getStringExtra("userID"));
		row(lv, 44).findViewById(R.id.iv_share_user).performClick();
		assertEquals("lina88", nextStarted().getStringExtra("userID"));

		// seq 31 is on basketball game G001, seq 41 on football game G002
		View match = row(lv, 31).findViewById(R.id.rl_match);
		assertEquals(View.VISIBLE, match.getVisibility());
		match.performClick();
		assertEquals(MatchMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("G001", MyApplication.GAMEID);
		assertEquals("cup_basketball", MyApplication.CUPID);
		row(lv, 41).findViewById(R.id.rl_match).performClick();
		assertEquals(FootMatchActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("G002", MyApplication.GAMEID);
	}

	@Test
	public void aMatchOfAnotherSportOpensNothing() {
		// Setting sportsType to T leaves G001 outside both sports that open a match screen.
		store.find("games", "gameID", "G001").put("sportsType", "T");
		RefreshListView lv = feed();
		row(lv, 31).findViewById(R.id.rl_match).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void aPostsPicturesOpenFullSizeAndItsVideoPlays() {
		RefreshListView lv = feed();
		GridView grid = (GridView) row(lv, 38).findViewById(R.id.nineGridlayout);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping the second picture opens the pager at index 1, and its indicator reads 2/2.
		grid.performItemClick(null, 1, 1);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, nextStarted()).setup().get();
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());

		// seq 30 has a video
		row(lv, 30).findViewById(R.id.iv_play).performClick();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video);
		// The player is given the server path of the post's video file.
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/photos/Comment/lina88/v01.mp4"));
	}

	@Test
	public void thePostMenuReportsAndSharesAnothersPostAndDeletesMine() {
		RefreshListView lv = feed();
		// another's post: no delete, the report form
		row(lv, 47).findViewById(R.id.iv_point).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The bt_cancel button serves as delete, and it is hidden on another user's post.
		assertEquals(View.GONE, menu.findViewById(R.id.bt_cancel).getVisibility());
		menu.findViewById(R.id.bt_report).performClick();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, nextStarted()).setup().get();
		assertEquals("李娜：晚上一起看球赛直播吧", ((TextView) report.findViewById(R.id.tv_report)).getText().toString());
		report.findViewById(R.id.bt_report).performClick();
		// Submitting with no reason picked only warns. Once a reason is chosen, it is named in the
		// thanks and the form finishes.
		assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
		((RadioButton) report.findViewById(R.id.radioButton2)).setChecked(true);
		report.findViewById(R.id.bt_report).performClick();
		assertEquals("感谢举报（垃圾营销）", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());

		// share to another platform
		row(lv, 47).findViewById(R.id.iv_point).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_other)
				.performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.rl_wechat));

		// my post: delete
		row(lv, 46).findViewById(R.id.iv_point).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.bt_cancel).performClick();
		// Deleting one's own post removes its row from the store, sets REFRESH to 1 and starts
		// MainActivity again.
		waitFor(() -> MyApplication.REFRESH == 1);
		assertTrue(store.rows("comments").stream().noneMatch(p -> Store.text(p, "seq").equals("46")));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
