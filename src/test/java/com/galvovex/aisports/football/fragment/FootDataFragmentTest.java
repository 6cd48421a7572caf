/*
 * Opens football game G002 through FootMatchScreen, taps the data tab and its home and away
 * sub-tabs, and checks what the lists show. tap idles the main looper so that fragment
 * transactions run; waitFor then polls, because adapters fill only after the backend answers. Rows
 * are built by calling the adapter's getView directly, so rows below the screen can be read
 * without scrolling. Player tables are found inside the visible child of the fragment container,
 * since hidden sub-tabs stay in it.
 */
package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FootMatchActivity;

@RunWith(RobolectricTestRunner.class)
public class FootDataFragmentTest {

	/**
	 * Reads a row's TextView by id as a plain string.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView table(FootMatchActivity activity) {
		// The home and away tables share this id, so the search is limited to the sub-tab on show.
		return (ListView) FootMatchScreen.shownTab(activity).findViewById(R.id.f_GradeListView);
	}

	/** Team comparison: the 18 bars; passes and their success rate in percent, as fbstats sum them per team. */
	@Test
	public void teamComparisonShowsPassesAndTheirSuccessRate() throws Exception {
		backend();
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_data);
		ListView bars = (ListView) activity.findViewById(R.id.listView_data);
		// The adapter is null until the comparison arrives, which is why the null check comes
		// before the count.
		waitFor(() -> bars.getAdapter() != null && bars.getCount() == 18);
		// Passing null as convertView makes the adapter inflate a fresh row for position 6.
		View passes = bars.getAdapter().getView(6, null, bars);
		assertEquals("传球", text(passes, R.id.dataMark));
		assertEquals("482", text(passes, R.id.homeData));
		assertEquals("441", text(passes, R.id.awayData));
		// (310 + 17 + 9) / 482 and (301 + 15 + 6) / 441
		View rate = bars.getAdapter().getView(7, null, bars);
		assertEquals("传球成功率", text(rate, R.id.dataMark));
		// 336 / 482 is about 69.7 and reads "69", so the rate is cut down rather than rounded; 322
		// / 441 is about 73.0 and reads "73".
		assertEquals("69", text(rate, R.id.homeData));
		assertEquals("73", text(rate, R.id.awayData));
	}

	/** Player tables: the home tab lists the home team's 13 players, the away tab the away team's, with number and short name. */
	@Test
	public void homeAndAwayTabsListTheirOwnPlayers() throws Exception {
		backend();
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_data);
		FootMatchScreen.tap(activity, R.id.rb_HomeGrade);
		ListView home = table(activity);
		// Each table has one row ahead of the 13 players, so the first player is at position 1.
		waitFor(() -> home.getAdapter() != null && home.getCount() == 1 + 13);
		View keeper = home.getAdapter().getView(1, null, home);
		assertEquals("1", text(keeper, R.id.f_grade_num));
		assertEquals("高门神", text(keeper, R.id.f_grade_playername));
		assertEquals("90:00", text(keeper, R.id.f_grade_min));

		FootMatchScreen.tap(activity, R.id.rb_GuestGrade);
		ListView away = table(activity);
		waitFor(() -> away.getAdapter() != null && away.getCount() == 1 + 13);
		assertEquals("方方", text(away.getAdapter().getView(1, null, away), R.id.f_grade_playername));
	}

	/** Back on the data tab from another tab: the team comparison shows again, and so do the player tables. */
	@Test
	public void comparisonAndTablesComeBackAfterAnotherTab() throws Exception {
		backend();
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_data);
		// The test waits until a sub-tab is visible before leaving, so the return below starts
		// from a loaded data tab.
		waitFor(() -> FootMatchScreen.shownTab(activity) != null);
		FootMatchScreen.tap(activity, R.id.rb_chat);
		FootMatchScreen.tap(activity, R.id.rb_data);
		waitFor(() -> FootMatchScreen.shownTab(activity) != null);
		// The bars are looked up in the visible sub-tab, not the whole activity, so a hidden copy
		// with the same id is never picked up.
		ListView bars = (ListView) FootMatchScreen.shownTab(activity).findViewById(R.id.listView_data);
		waitFor(() -> bars.getAdapter() != null && bars.getCount() == 18);

		FootMatchScreen.tap(activity, R.id.rb_HomeGrade);
		ListView home = table(activity);
		waitFor(() -> home.getAdapter() != null && home.getCount() == 1 + 13);
	}
}
