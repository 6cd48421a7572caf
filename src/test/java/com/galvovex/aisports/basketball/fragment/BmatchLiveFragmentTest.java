/*
 * These Robolectric tests cover the live tab, which the match screen shows when it opens. It shows
 * a scoreboard and an event list, newest first, where grouped events become one row whose
 * sub-events are in getSubList(). Pull-up loads older events, pull-down starts over, and buttons
 * jump to the picture and chat tabs. events() counts each row plus its grouped events, so paging
 * is checked however the grouping splits events into rows. Here position() returns a child index,
 * adapter position minus the first visible one, so getChildAt finds the drawn row.
 */
package com.galvovex.aisports.basketball.fragment;

import static com.galvovex.aisports.basketball.fragment.BasketballMatch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.view.PullToRefreshLayout;

import backend.Store;

/** The live tab: scoreboard, event list (refresh, load more), grouped sub-events, jumps to photos and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchLiveFragmentTest {

	@Test
	public void scoreboardShowsEachQuarterAndTotalsWithOvertime() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		View screen = match.findViewById(R.id.refresh_news).getRootView();
		// The quarters sum to 54 a side: 13 + 7 + 19 + 15 and 14 + 16 + 6 + 18.
		String[] home = { "13", "7", "19", "15" }, away = { "14", "16", "6", "18" };
		int[] homeIds = { R.id.b_live_top_homeQ1, R.id.b_live_top_homeQ2, R.id.b_live_top_homeQ3, R.id.b_live_top_homeQ4 };
		int[] awayIds = { R.id.b_live_top_awayQ1, R.id.b_live_top_awayQ2, R.id.b_live_top_awayQ3, R.id.b_live_top_awayQ4 };
		for (int q = 0; q < 4; q++) {
			assertEquals(home[q], text(screen, homeIds[q]));
			assertEquals(away[q], text(screen, awayIds[q]));
		}
		// the overtime's 9 : 6 counts in the totals, and the leader is marked
		assertEquals("63", text(screen, R.id.b_live_top_homescore));
		assertEquals("60", text(screen, R.id.b_live_top_awayscore));
		assertEquals(Color.parseColor("#FFBC37"), ((TextView) screen.findViewById(R.id.b_live_top_homescore)).getCurrentTextColor());
		assertEquals("已完结", text(screen, R.id.live_head_status));
		// newest first: the end of overtime, a foul, the winning three
		ListView live = match.findViewById(R.id.b_live_listView);
		// The top row shows a play status, not an event name.
		assertEquals("加时赛结束", text(live.getChildAt(0), R.id.b_live_playstatus));
		assertEquals("犯规", text(live.getChildAt(1), R.id.b_item_eventsname));
		assertEquals("3分命中", text(live.getChildAt(2), R.id.b_item_eventsname));
		assertEquals("63", text(live.getChildAt(2), R.id.b_item_homescore));
		assertEquals("60", text(live.getChildAt(2), R.id.b_item_awayscore));
	}

	@Test
	public void loadMoreAddsOlderEventsDownToTheLineupAndRefreshStartsOver() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		ListView live = match.findViewById(R.id.b_live_listView);
		PullToRefreshLayout pull = match.findViewById(R.id.refresh_news);
		// The first page's row count is kept to check that refresh brings back exactly that page.
		int firstPage = live.getCount();
		assertEquals(50, events(live));
		// each page of older events comes below the rows shown, none lost in the grouping by set
		int[] shown = { 71, 91 };
		// After each of the next two loads, the event totals are 71, then 91.
		for (int expected : shown) {
			loadMore(live, pull);
			assertEquals(expected, events(live));
		}
		// Loads repeat until the last row is event 10001, the lineup row.
		while (!"10001".equals(((MatchEntity) live.getAdapter().getItem(live.getCount() - 1)).getB_live_eventID())) {
			loadMore(live, pull);
		}
		// The game's 235 events plus the lineup row.
		assertEquals(235 + 1, events(live));
		live.setSelection(live.getCount() - 1);
		TestSupport.waitFor(() -> live.getLastVisiblePosition() == live.getCount() - 1);
		// With the end scrolled into view, the last drawn child is the lineup row.
		View lineup = live.getChildAt(live.getChildCount() - 1);
		assertEquals("猛虎队", text(lineup, R.id.b_live_fiveplayer_homename));
		assertEquals("飞龙队", text(lineup, R.id.b_live_fiveplayer_awayname));
		assertTrue(text(lineup, R.id.b_live_home_playername1).length() > 0);
		// the lineup ends the list: pulling up again asks for nothing
		BasketballMatch.pull(pull, false);
		// The count is asserted without waiting, so an extra load would have to add rows before
		// this line to be caught.
		assertEquals(236, events(live));

		live.setSelection(0);
		TestSupport.waitFor(() -> live.getFirstVisiblePosition() == 0);
		// The pull-down only counts as a refresh with the top row in view.
		BasketballMatch.pull(pull, true);
		TestSupport.waitFor(() -> live.getCount() == firstPage);
		assertEquals(50, events(live));
	}

	@Test
	public void groupedSubEventsOpenAndCloseEachShowingItsOwnResult() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		ListView live = match.findViewById(R.id.b_live_listView);
		int row = position(live, "221"); // a missed two with two offensive rebounds, a missed three and the dunk
		assertEquals("2分未进", text(live.getChildAt(row), R.id.b_item_eventsname));
		assertEquals(View.GONE, live.getChildAt(row).findViewById(R.id.list_sub_item).getVisibility());

		// The same button both opens and closes the sub-list.
		live.getChildAt(row).findViewById(R.id.iv_more).performClick();
		TestSupport.waitFor(() -> live.getChildAt(row).findViewById(R.id.list_sub_item).getVisibility() == View.VISIBLE);
		ListView sub = live.getChildAt(row).findViewById(R.id.list_sub_item);
		// The sub-events are listed in this order.
		String[] names = { "进攻篮板", "3分未进", "进攻篮板", "扣篮命中" };
		assertEquals(names.length, sub.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(sub.getAdapter().getView(i, null, sub), R.id.b_item_eventsname));
		}

		live.getChildAt(row).findViewById(R.id.iv_more).performClick();
		TestSupport.waitFor(() -> live.getChildAt(row).findViewById(R.id.list_sub_item).getVisibility() == View.GONE);
	}

	@Test
	public void aGroupedSubstitutionShowsItsOwnPlayers() throws Exception {
		Store store = TestSupport.backend();
		// a second change of the dragons at the stop of 226 (胡军 for 何勇): 许峰 for 冯超
		ObjectNode change = store.find("events", "eventID", "226").deepCopy();
		// The copy is given seq 2 and new players, and it joins event 226's group.
		change.put("eventID", 236).put("seq", 2).put("playerID1", "dragons_21").put("playerID2", "dragons_10");
		store.rows("events").add(change);
		MatchMainActivity match = BasketballMatch.open(store).get();
		ListView live = match.findViewById(R.id.b_live_listView);
		ListView sub = live.getChildAt(position(live, "226")).findViewById(R.id.list_sub_item);
		// The added change is sub-row 0.
		View second = sub.getAdapter().getView(0, null, sub);
		assertEquals("许峰", text(second, R.id.b_item_desc1));
		assertEquals("冯超", text(second, R.id.b_item_outplayer));
	}

	@Test
	public void eventButtonsOpenTheEventsPhotosAndComments() throws Exception {
		Store store = TestSupport.backend();
		// The photo is added before the activity opens, so the first load of the list includes it.
		BasketballMatch.photoOfTheWinningThree(store);
		MatchMainActivity match = BasketballMatch.open(store).get();
		ListView live = match.findViewById(R.id.b_live_listView);
		View three = live.getChildAt(position(live, "233"));
		assertEquals(View.VISIBLE, three.findViewById(R.id.photoNumId).getVisibility());
		assertEquals(View.VISIBLE, three.findViewById(R.id.commentNumId).getVisibility());
		// Event 234 has no photo, so its photo button is hidden.
		assertEquals(View.GONE, live.getChildAt(position(live, "234")).findViewById(R.id.photoNumId).getVisibility());

		three.findViewById(R.id.photoNumId).performClick();
		// The photo button checks the picture tab, and the grid then shows that event's single
		// photo.
		assertTrue(((RadioButton) match.findViewById(R.id.b_mtc_pic)).isChecked());
		TestSupport.waitFor(() -> match.findViewById(R.id.gridView) != null
				&& ((GridView) match.findViewById(R.id.gridView)).getAdapter().getCount() == 1);

		BasketballMatch.tab(match, R.id.b_mtc_live);
		// The comment button checks the chat tab, with the board narrowed to event 233's one
		// message.
		live.getChildAt(position(live, "233")).findViewById(R.id.commentNumId).performClick();
		assertTrue(((RadioButton) match.findViewById(R.id.b_mtc_chat)).isChecked());
		TestSupport.waitFor(() -> match.findViewById(R.id.lv_chat) != null
				&& ((ListView) match.findViewById(R.id.lv_chat)).getCount() == 1);
		ListView chat = match.findViewById(R.id.lv_chat);
		TestSupport.waitFor(() -> chat.getChildCount() == 1);
		assertEquals("绝杀！猛虎队赢了！", text(chat.getChildAt(0), R.id.message));
	}

	@Test
	public void theSetThatEndsAPageIsOneRow() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		ListView live = match.findViewById(R.id.b_live_listView);
		loadMore(live, (PullToRefreshLayout) match.findViewById(R.id.refresh_news));
		// the second page ends with set 165 (events 167, 166 and 165)
		MatchEntity last = (MatchEntity) live.getAdapter().getItem(live.getCount() - 1);
		// The page ends on a whole set: event 165 is the row, and 167 and 166 are its two
		// sub-events.
		assertEquals("165", last.getB_live_eventID());
		assertEquals(2, last.getSubList().size());
	}

	private static void loadMore(ListView live, PullToRefreshLayout pull) {
		// Scrolls to the last row, waits until it is laid out, pulls up, then waits for the row
		// count to grow.
		int before = live.getCount();
		live.setSelection(before - 1);
		TestSupport.waitFor(() -> live.getLastVisiblePosition() == before - 1);
		BasketballMatch.pull(pull, false);
		TestSupport.waitFor(() -> live.getCount() > before);
	}

	/** The events the list holds: its rows and the sub-events grouped under them. */
	private static int events(ListView live) {
		int n = 0;
		for (int i = 0; i < live.getCount(); i++) {
			MatchEntity e = (MatchEntity) live.getAdapter().getItem(i);
			// A row with no sub-list counts as one event.
			n += 1 + (e.getSubList() == null ? 0 : e.getSubList().size());
		}
		return n;
	}

	private static int position(ListView live, String eventID) {
		for (int i = 0; i < live.getCount(); i++) {
			if (eventID.equals(((MatchEntity) live.getAdapter().getItem(i)).getB_live_eventID())) {
				// The result is negative or past the drawn children when the row is off screen, so
				// callers use it only for rows in view.
				return i - live.getFirstVisiblePosition();
			}
		}
		throw new AssertionError("no row of event " + eventID);
	}
}
