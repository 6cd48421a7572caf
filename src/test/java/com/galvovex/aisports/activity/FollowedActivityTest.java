/*
 * Checks the follows list, the fans and blacklist list and user search against the backend store,
 * for a signed-in user. Each screen is started by start with an explicit intent, and rows are read
 * by asking the adapter for the view at a position, so assertions see adapter contents, including
 * filtered ones, rather than laid-out children. relation concatenates every stored relation code
 * from the signed-in user to another user, so an empty string means none, F follow, B blacklist
 * and BF both. icon identifies a row button's state by the drawable resource it was created from.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;

import backend.Store;

/** My follows (FollowedActivity), my fans and blacklist (FansActivity), user search (QueryActivity). */
@RunWith(RobolectricTestRunner.class)
public class FollowedActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The names the list shows, in order. */
	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<>();
		// Walks the adapter's count, which is the filtered count while the search box holds text.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			names.add(text(row(lv, i), R.id.tv_context));
		}
		return names;
	}

	private static int icon(View row, int id) {
		// The drawable's source resource ID is what distinguishes follow, followed and blocked
		// states.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String relation(String other) {
		StringBuilder kinds = new StringBuilder();
		for (ObjectNode r : store.rows("relations")) {
			// Only rows from the signed-in user to the given user count; their codes are appended
			// in store order.
			if (Store.text(r, "userID").equals("zhangwei") && Store.text(r, "otherID").equals(other)) {
				kinds.append(Store.text(r, "relation"));
			}
		}
		return kinds.toString();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass on the application context lets callers pass an intent holding only extras.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	@Test
	public void myFollowsOfEachKindAndTheSearchBox() {
		// type 1 with the user's own ID lists that user's follows, ten of them here.
		FollowedActivity a = start(FollowedActivity.class, new Intent().putExtra("type", 1).putExtra("searchUserID", "zhangwei"));
		ListView lv = (ListView) a.findViewById(R.id.lv_followed);
		waitFor(() -> lv.getAdapter().getCount() == 10);
		assertEquals("我的关注", text(a.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("林峰", names(lv).get(0));
		((TextView) a.findViewById(R.id.et_followed)).setText("林");
		assertEquals(List.of("林峰"), names(lv));
		// the tapped row of the filtered list opens that user's page
		((TextView) a.findViewById(R.id.et_followed)).setText("周");
		lv.performItemClick(row(lv, 0), 0, 0);
		// A row tap opens the user page for the row at that position of the filtered list.
		assertEquals("zhoujie", shadowOf(a).getNextStartedActivity().getStringExtra("userID"));
		// a relation changed on the filtered list changes that user's row
		row(lv, 0).findViewById(R.id.iv_concern).performClick();
		// The concern button opens a popup menu, and its follow button toggles the follow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_follow)
				.performClick();
		// The unfollowed user stays in the filtered list, and its icon switches to the follow
		// state.
		assertEquals(List.of("周杰"), names(lv));
		assertEquals(R.drawable.followbut02_hdpi, icon(row(lv, 0), R.id.iv_concern));
		((TextView) a.findViewById(R.id.et_followed)).setText("");
		// With the filter cleared the full list returns, and the blacklisted user still shows the
		// blocked icon.
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(lv, names(lv).indexOf("林峰")), R.id.iv_concern));

		a.findViewById(R.id.rb_player).performClick();
		// The player tab lists two users, the team tab lists teams, and the group tab is empty at
		// once.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals(List.of("李伟", "王强"), names(lv));
		a.findViewById(R.id.rb_team).performClick();
		waitFor(() -> names(lv).contains("雄狮队"));
		assertEquals(List.of("雄狮队", "猛虎队"), names(lv));
		a.findViewById(R.id.rb_group).performClick();
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void aRowUnfollowsAndTakesOffTheBlacklist() {
		FollowedActivity a = start(FollowedActivity.class, new Intent().putExtra("type", 1).putExtra("searchUserID", "zhangwei"));
		ListView lv = (ListView) a.findViewById(R.id.lv_followed);
		waitFor(() -> lv.getAdapter().getCount() == 10);
		// zhoujie: I follow him, he does not follow me; linfeng: I follow him and blacklist him
		int zhoujie = names(lv).indexOf("周杰"), linfeng = names(lv).indexOf("林峰");
		// A followed user shows the followed icon, but one also on the blacklist shows the blocked
		// icon instead.
		assertEquals(R.drawable.followedbut02_hdpi, icon(row(lv, zhoujie), R.id.iv_concern));
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(lv, linfeng), R.id.iv_concern));

		row(lv, zhoujie).findViewById(R.id.iv_concern).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_follow)
				.performClick();
		assertEquals(R.drawable.followbut02_hdpi, icon(row(lv, zhoujie), R.id.iv_concern));
		row(lv, linfeng).findViewById(R.id.iv_concern).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("移除黑名单", text(menu, R.id.bt_black));
		menu.findViewById(R.id.bt_black).performClick();
		// Removing the blacklist entry turns the icon back to followed while the follow remains.
		assertEquals(R.drawable.followedbut02_hdpi, icon(row(lv, linfeng), R.id.iv_concern));
		// Afterwards no relation to the first user remains, and only the follow to the second.
		waitFor(() -> relation("zhoujie").isEmpty() && relation("linfeng").equals("F"));
	}

	@Test
	public void followingOneOnMyBlacklistShowsThemBlocked() {
		FollowedActivity a = start(FollowedActivity.class, new Intent().putExtra("type", 1).putExtra("searchUserID", "zhangwei"));
		ListView lv = (ListView) a.findViewById(R.id.lv_followed);
		waitFor(() -> lv.getAdapter().getCount() == 10);
		// linfeng: I follow him and blacklist him; I stop following him, then follow him again
		int linfeng = names(lv).indexOf("林峰");
		row(lv, linfeng).findViewById(R.id.iv_concern).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_follow)
				.performClick();
		// After unfollowing, the icon shows the plain follow state, while the blacklist entry B
		// stays in the store.
		assertEquals(R.drawable.followbut01_hdpi, icon(row(lv, linfeng), R.id.iv_concern));
		waitFor(() -> relation("linfeng").equals("B"));
		row(lv, linfeng).findViewById(R.id.iv_concern).performClick();
		// A tap on this state follows at once, with no popup; since the blacklist still stands,
		// the icon shows blocked and the store holds BF.
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(lv, linfeng), R.id.iv_concern));
		waitFor(() -> relation("linfeng").equals("BF"));
	}

	@Test
	public void myFansAndBlacklistAndAnothersFans() {
		// Opened with the user's own ID and no name, the screen titles itself as the user's own
		// fans and lists ten.
		FansActivity a = start(FansActivity.class, new Intent().putExtra("userID", "zhangwei"));
		ListView lv = (ListView) a.findViewById(R.id.lv_fans);
		waitFor(() -> lv.getAdapter().getCount() == 10);
		assertEquals("我的粉丝", text(a.getWindow().getDecorView(), R.id.tv_fanstitle));
		((TextView) a.findViewById(R.id.et_fans)).setText("孙");
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals("sunli", shadowOf(a).getNextStartedActivity().getStringExtra("userID"));
		// a relation changed on the filtered list changes that user's row
		row(lv, 0).findViewById(R.id.iv_concern).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_follow)
				.performClick();
		assertEquals(List.of("孙丽"), names(lv));
		assertEquals(R.drawable.followbut02_hdpi, icon(row(lv, 0), R.id.iv_concern));
		((TextView) a.findViewById(R.id.et_fans)).setText("");
		// The blacklist tab lists the two blacklisted users.
		a.findViewById(R.id.rb_blacklist).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals(List.of("何燕", "林峰"), names(lv));

		// Another user's fans are titled with the passed name, and the fans/blacklist tab group is
		// hidden.
		FansActivity other = start(FansActivity.class, new Intent().putExtra("userID", "lina88").putExtra("userName", "李娜"));
		ListView fans = (ListView) other.findViewById(R.id.lv_fans);
		waitFor(() -> fans.getAdapter().getCount() == 2);
		assertEquals(List.of("王芳", "张伟"), names(fans));
		assertEquals("李娜的粉丝", text(other.getWindow().getDecorView(), R.id.tv_fanstitle));
		assertEquals(View.GONE, other.findViewById(R.id.rg_fans).getVisibility());
	}

	@Test
	public void searchUsersAndTeamsAndFollowOne() {
		QueryActivity a = start(QueryActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		// With an empty intent and no query, the search lists six results.
		waitFor(() -> lv.getAdapter().getCount() == 6);
		((TextView) a.findViewById(R.id.et_query)).setText("Li");
		a.findViewById(R.id.imgQuery).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 5);
		assertEquals(List.of("李娜", "刘洋", "孙丽", "林峰", "魏建国"), names(lv));
		// Switching to the team tab reruns the current query against teams.
		a.findViewById(R.id.rb_team).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals(List.of("雄狮队"), names(lv));
		// pulling up an empty result ends the load at once
		((TextView) a.findViewById(R.id.et_query)).setText("nobody");
		a.findViewById(R.id.imgQuery).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 0);
		// Dragging up on an empty result ends the load at once, so the footer shows the pull-up
		// caption again.
		TestSupport.drag(a.findViewById(R.id.refresh_query), 600, 100);
		assertEquals(a.getString(R.string.pullup_to_load), text(a.findViewById(R.id.refresh_query), R.id.loadstate_tv));

		((TextView) a.findViewById(R.id.et_query)).setText("tanaka");
		// The query is typed before switching tabs, so the tab switch itself runs the search.
		a.findViewById(R.id.rb_user).performClick();
		waitFor(() -> names(lv).equals(List.of("田中")));
		row(lv, 0).findViewById(R.id.iv_findconcern).performClick();
		// Following from search switches the icon at once; the store records F.
		assertEquals(R.drawable.followbothbut02_hdpi, icon(row(lv, 0), R.id.iv_findconcern));
		waitFor(() -> relation("tanaka").equals("F"));
	}

	@Test
	public void searchFollowsOneOnMyBlacklistAndShowsThemBlocked() {
		QueryActivity a = start(QueryActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		waitFor(() -> lv.getAdapter().getCount() == 6);
		// heyan follows me and is on my blacklist
		((TextView) a.findViewById(R.id.et_query)).setText("heyan");
		a.findViewById(R.id.imgQuery).performClick();
		waitFor(() -> names(lv).equals(List.of("何燕")));
		// This user follows the signed-in user and is blacklisted, and the row shows the plain
		// follow icon until tapped; the tap follows, shows blocked and stores BF.
		assertEquals(R.drawable.followbut01_hdpi, icon(row(lv, 0), R.id.iv_findconcern));
		row(lv, 0).findViewById(R.id.iv_findconcern).performClick();
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(lv, 0), R.id.iv_findconcern));
		waitFor(() -> relation("heyan").equals("BF"));
	}
}
