/*
 * These Robolectric tests cover the data tab of the match screen. Each test opens the match on a
 * fresh backend, in some tests after adding events to the Store, and switches to the data tab. It
 * then picks a sub-tab, and list() waits until that child fragment's ListView holds more than one
 * row. Rows are built by calling the adapter's getView with no recycled view, so the checks do not
 * depend on what is laid out on screen. Comparison rows are checked as label, home value and away
 * value through assertRow.
 */
package com.galvovex.aisports.basketball.fragment;

import static com.galvovex.aisports.basketball.fragment.BasketballMatch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.basketball.childfragment.BawayGradeFragment;
import com.galvovex.aisports.basketball.childfragment.BhomeGradeFragment;
import com.galvovex.aisports.basketball.childfragment.BplayerRankFragment;
import com.galvovex.aisports.basketball.childfragment.BteamAnalysisFragment;

import backend.Store;

/** The data tab: team comparison, home and away box scores, top players per statistic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchDataFragmentTest {

	@Test
	public void teamComparisonForTheGameAQuarterAndTheOvertime() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		BasketballMatch.tab(match, R.id.b_mtc_data);
		ListView bars = list(match, BteamAnalysisFragment.class, R.id.bAnalysisListView);
		assertEquals(12, bars.getCount());
		assertRow(bars, 0, "得分", "63", "60");
		assertRow(bars, 4, "篮板", "24", "25");
		// One overtime button is shown and the second is hidden, matching a game with a single
		// overtime.
		assertEquals(View.VISIBLE, match.findViewById(R.id.b_analysis_overtime_one).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.b_analysis_overtime_two).getVisibility());

		// The comparison reloads for the quarter, so the test waits for the home score of row 0 to
		// change.
		match.findViewById(R.id.b_analysis_one).performClick();
		TestSupport.waitFor(() -> "13".equals(text(row(bars, 0), R.id.homeData)));
		assertRow(bars, 0, "得分", "13", "14");
		// The overtime figures, 9 to 6, replace the quarter's.
		match.findViewById(R.id.b_analysis_overtime_one).performClick();
		TestSupport.waitFor(() -> "9".equals(text(row(bars, 0), R.id.homeData)));
		assertRow(bars, 0, "得分", "9", "6");
	}

	@Test
	public void aQuarterPickedBeforeTheComparisonCameShowsThatQuarter() throws Exception {
		Store store = TestSupport.backend();
		MatchMainActivity match = BasketballMatch.open(store).get();
		synchronized (store) { // the stand-in answers only once the lock is let go
			BasketballMatch.tab(match, R.id.b_mtc_data);
			// Both clicks happen before any request is answered, so the quarter is picked before
			// any comparison data arrives.
			match.findViewById(R.id.b_analysis_one).performClick();
		}
		ListView bars = list(match, BteamAnalysisFragment.class, R.id.bAnalysisListView);
		// The held requests are answered here, and the rows must then show quarter one, not the
		// whole game.
		TestSupport.waitForAnswers();
		assertRow(bars, 0, "得分", "13", "14");
	}

	@Test
	public void homeAndAwayBoxScoresWithTotals() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		BasketballMatch.tab(match, R.id.b_mtc_data);
		match.findViewById(R.id.lin_b_home_grade).performClick();
		ListView home = list(match, BhomeGradeFragment.class, R.id.bHomeGradeListView);
		View wang = row(home, 1); // the header comes first
		assertEquals("4", text(wang, R.id.homegrade_num));
		assertEquals("王强", text(wang, R.id.homegrade_playername));
		assertEquals(View.VISIBLE, wang.findViewById(R.id.homegrade_gs).getVisibility());
		assertEquals("33:21", text(wang, R.id.homegrade_min));
		assertEquals("19", text(wang, R.id.homegrade_pts));
		// 2 of 5 threes and 5 of 6 twos
		assertEquals("40.0", text(wang, R.id.homegrade_3pma_percent));
		// Five of six twos is 5 / 6 × 100 = 83.33, shown with one decimal as 83.3.
		assertEquals("83.3", text(wang, R.id.homegrade_2pma_percent));
		// The totals row is the last row.
		View totals = row(home, home.getCount() - 1);
		assertEquals("TOTALS", text(totals, R.id.homegrade_playername));
		assertEquals("63", text(totals, R.id.homegrade_pts));

		match.findViewById(R.id.lin_b_away_grade).performClick();
		// The away box score uses its own fragment but the same list id as the home one.
		ListView away = list(match, BawayGradeFragment.class, R.id.bHomeGradeListView);
		// The header background must be a ColorDrawable for this cast.
		assertEquals(match.getResources().getColor(R.color.deepBlue),
				((ColorDrawable) row(away, 0).findViewById(R.id.grade_head).getBackground()).getColor());
		assertEquals("吴昊", text(row(away, 1), R.id.homegrade_playername));
		assertEquals("60", text(row(away, away.getCount() - 1), R.id.homegrade_pts));
	}

	@Test
	public void topPlayersOfEachTeamPerStatistic() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		BasketballMatch.tab(match, R.id.b_mtc_data);
		match.findViewById(R.id.lin_b_player_rank).performClick();
		ListView rank = list(match, BplayerRankFragment.class, R.id.bRankPlayerListView);
		// Row 0 of the rank list is the header of the points statistic.
		assertEquals("PTS", text(row(rank, 0), R.id.rank));
		View first = row(rank, 1);
		assertEquals("1", text(first, R.id.rank));
		assertEquals("强哥", text(first, R.id.rank_home_player));
		assertEquals("19", text(first, R.id.rank_home_score));
		assertEquals("11", text(first, R.id.rank_away_score));
		// the game's best is marked
		assertEquals(Color.RED, ((TextView) first.findViewById(R.id.rank_home_score)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.rank_away_score)).getCurrentTextColor());
		// two away players share the lead: both rank 1
		assertEquals("1", text(row(rank, 2), R.id.rank));
		// Row 10 is the header of the next statistic.
		assertEquals("PM2", text(row(rank, 10), R.id.rank));
	}

	@Test
	public void totalsCountTheTeamRowsOnceAndRanksListOnlyPlayers() throws Exception {
		Store store = TestSupport.backend();
		// rebounds no player took: one of the tigers' and nine of the dragons' (one is in the game already)
		teamRebound(store, "team_tigers", 236);
		for (int id = 237; id < 245; id++) {
			teamRebound(store, "team_dragons", id);
		}
		MatchMainActivity match = BasketballMatch.open(store).get();
		BasketballMatch.tab(match, R.id.b_mtc_data);
		ListView bars = list(match, BteamAnalysisFragment.class, R.id.bAnalysisListView);
		assertRow(bars, 4, "篮板", "25", "33");
		match.findViewById(R.id.lin_b_home_grade).performClick();
		ListView home = list(match, BhomeGradeFragment.class, R.id.bHomeGradeListView);
		// The home and away totals give the same 25 and 33 as the comparison.
		assertEquals("25", text(row(home, home.getCount() - 1), R.id.homegrade_tr));
		match.findViewById(R.id.lin_b_away_grade).performClick();
		ListView away = list(match, BawayGradeFragment.class, R.id.bHomeGradeListView);
		assertEquals("33", text(row(away, away.getCount() - 1), R.id.homegrade_tr));

		match.findViewById(R.id.lin_b_player_rank).performClick();
		ListView rank = list(match, BplayerRankFragment.class, R.id.bRankPlayerListView);
		int rbd = 0;
		// The scan walks down to the header of the rebound statistic.
		while (!"RBD".equals(text(row(rank, rbd), R.id.rank))) {
			rbd++;
		}
		// The row after that header names an away player, so team rows are not listed as players.
		assertFalse(text(row(rank, rbd + 1), R.id.rank_away_player).isEmpty());
	}

	/** One more rebound no player took, like G001's event 219 (the dragons'), for a team. */
	private static void teamRebound(Store store, String team, int eventID) {
		// store.find returns the first event with that id, and the copy gets a new eventID, the
		// same value as its seq, and the given team.
		ObjectNode rebound = store.find("events", "eventID", "219").deepCopy();
		rebound.put("eventID", eventID);
		rebound.put("seq", eventID);
		rebound.put("teamID", team);
		store.rows("events").add(rebound);
	}

	/** The list of a data sub-tab, once it shows its rows. */
	private static ListView list(MatchMainActivity match, Class<? extends Fragment> tab, int id) {
		// A one-element array lets the lambda hand the found ListView back out.
		ListView[] list = new ListView[1];
		TestSupport.waitFor(() -> {
			for (Fragment f : match.getBmtcDataFragment().getChildFragmentManager().getFragments()) {
				// The child fragment must have a view before its list can be looked up.
				if (tab.isInstance(f) && f.getView() != null) {
					list[0] = f.getView().findViewById(id);
				}
			}
			// A list with only one row counts as not loaded yet.
			return list[0] != null && list[0].getCount() > 1;
		});
		return list[0];
	}

	/** The row at a position, as the list draws it. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row each time.
		return list.getAdapter().getView(position, null, list);
	}

	private static void assertRow(ListView bars, int position, String label, String home, String away) {
		View row = row(bars, position);
		assertEquals(label, text(row, R.id.dataMark));
		assertEquals(home, text(row, R.id.homeData));
		assertEquals(away, text(row, R.id.awayData));
	}
}
