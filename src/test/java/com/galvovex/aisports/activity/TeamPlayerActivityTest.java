/*
 * Robolectric tests of a team roster opened for team_tigers while signed in as zhangwei, which
 * lists coaches and players separately. Each row's iv_markKina icon shows zhangwei's relation to
 * that member, and tapping it follows the member or opens a popup with follow and black entries.
 * hasRelation scans the store's relations table to confirm each change was saved, and row() builds
 * fresh views so that icons reflect the updated data.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TeamPlayerActivityTest {

	private Store store;
	/**
	 * Built in setUp with searchUserID team_tigers, which picks the team whose members are listed.
	 */
	private TeamPlayerActivity roster;
	private ListView coaches, players;

	@Before
	public void setUp() throws Exception {
		store = backend();
		signIn("zhangwei");
		roster = Robolectric.buildActivity(TeamPlayerActivity.class,
				new Intent().putExtra("searchUserID", "team_tigers")).setup().get();
		coaches = (ListView) roster.findViewById(R.id.teamC_listview);
		players = (ListView) roster.findViewById(R.id.teamP_listview);
		// Only the player list is awaited; the tests assume the coach list is filled by then as
		// well.
		waitFor(() -> players.getAdapter() != null);
	}

	private static View row(ListView list, int position) {
		// A new view from the adapter, rebuilt on every call, so a row must be fetched again after
		// a change to show it.
		return list.getAdapter().getView(position, null, list);
	}

	private static int icon(View row) {
		// The icon is identified by the drawable resource it was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.iv_markKina)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rosterSplitsCoachesFromPlayersFollowsAMemberAndOpensTheirPage() {
		assertEquals(1, coaches.getAdapter().getCount());
		// Of team_tigers' ten members, one is a coach and nine are players.
		assertEquals(9, players.getAdapter().getCount());
		// Row 1 is tigers_06, whom zhangwei does not yet follow.
		View tigers06 = row(players, 1);
		assertEquals(R.drawable.followbut02_hdpi, icon(tigers06));
		tigers06.findViewById(R.id.iv_markKina).performClick();
		// The follow is saved as an F relation row from zhangwei to the member.
		waitFor(() -> hasRelation("tigers_06", "F"));
		assertEquals(R.drawable.followedbut02_hdpi, icon(row(players, 1)));

		row(players, 0).findViewById(R.id.tv_playerName).performClick();
		Intent page = shadowOf(roster).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("tigers_04", page.getStringExtra("userID"));
	}

	@Test
	public void blacklistingAMutualFollowerGoesThroughThePopup() {
		View tigers04 = row(players, 0);
		// A mutual follow shows the both-ways icon, and tapping it opens the popup instead of
		// acting at once.
		assertEquals(R.drawable.followbothbut02_hdpi, icon(tigers04));
		tigers04.findViewById(R.id.iv_markKina).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.bt_black).performClick();
		// Blacklisting saves a B relation row.
		waitFor(() -> hasRelation("tigers_04", "B"));
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(players, 0)));
	}

	@Test
	public void followingAMemberOnMyBlacklistShowsThemBlocked() {
		// tigers_04 and I follow each other: I blacklist him and stop following him, then follow him again
		row(players, 0).findViewById(R.id.iv_markKina).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_black).performClick();
		waitFor(() -> hasRelation("tigers_04", "B"));
		row(players, 0).findViewById(R.id.iv_markKina).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_follow).performClick();
		// The popup's follow entry, used while zhangwei follows him, removes the F row and leaves
		// the B row.
		waitFor(() -> !hasRelation("tigers_04", "F"));
		assertEquals(R.drawable.followbut01_hdpi, icon(row(players, 0)));
		row(players, 0).findViewById(R.id.iv_markKina).performClick();
		// The icon turns to blocked at the tap itself, before the follow is saved, which the next
		// line waits for.
		assertEquals(R.drawable.blockbut01_hdpi, icon(row(players, 0)));
		waitFor(() -> hasRelation("tigers_04", "F"));
	}

	@Test
	public void aCoachRowChangesTheCoachAndKeepsTheLists() {
		coaches.getAdapter().getView(0, null, coaches).findViewById(R.id.iv_markKina).performClick();
		waitFor(() -> hasRelation("tigers_coach", "F"));
		assertEquals(R.drawable.followedbut02_hdpi, icon(row(coaches, 0)));
		// Changing a coach's relation leaves the player rows and their icons as they were.
		assertEquals(R.drawable.followbothbut02_hdpi, icon(row(players, 0)));
		assertEquals(9, players.getAdapter().getCount());
	}

	/**
	 * True only for a row from zhangwei to the other member with exactly this relation code; all
	 * rows are scanned.
	 */
	private boolean hasRelation(String other, String relation) {
		for (ObjectNode r : store.rows("relations")) {
			if (Store.text(r, "userID").equals("zhangwei") && Store.text(r, "otherID").equals(other)
					&& Store.text(r, "relation").equals(relation)) {
				return true;
			}
		}
		return false;
	}
}
