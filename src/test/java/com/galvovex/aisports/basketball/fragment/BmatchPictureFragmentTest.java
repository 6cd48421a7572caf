/*
 * Drives the match screen's picture tab under Robolectric against the in-memory Store backend.
 * Each test opens the screen through pictures(), which selects the tab and waits until the grid
 * and the event list both have content. Tests then act as the user does: tapping event rows, using
 * the camera popup, or pulling the refresh layout. Loads finish asynchronously, so results are
 * polled with waitFor rather than read at once. Store rows are seeded or cleared directly to shape
 * what the backend answers.
 */
package com.galvovex.aisports.basketball.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.view.PullToRefreshLayout;

import backend.Store;

/** The picture tab: the photos and videos of the game or of one event, and adding one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchPictureFragmentTest {

	@Test
	public void gridShowsTheGamesMediaOrThoseOfTheTappedEvent() throws Exception {
		Store store = TestSupport.backend();
		BasketballMatch.photoOfTheWinningThree(store);
		MatchMainActivity match = pictures(store);
		GridView grid = match.findViewById(R.id.gridView);
		// With no event picked, the grid shows the whole game's media, including the photo seeded
		// for the winning three.
		assertEquals(8, grid.getAdapter().getCount());

		ListView events = match.findViewById(R.id.lv_match);
		// The helper from the chat tab test finds the list position of event 233; that position
		// also serves as the row id.
		int three = BmatchChatFragmentTest.position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		// Filtered to the tapped event, the grid keeps only its one seeded photo.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
		events.performItemClick(BasketballMatch.row(events, three), three, three); // tapped again: the whole game
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 8);
	}

	@Test
	public void photoFromTheAlbumIsAddedToTheTappedEvent() throws Exception {
		Store store = TestSupport.backend();
		// Signing in first is what lets the new row carry this user as createUser.
		TestSupport.signIn("zhangwei");
		MatchMainActivity match = pictures(store);
		ListView events = match.findViewById(R.id.lv_match);
		int three = BmatchChatFragmentTest.position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		GridView grid = match.findViewById(R.id.gridView);
		// No photo was seeded here, so event 233 starts empty, and a count of 0 shows the filter
		// has taken effect.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 0);

		match.findViewById(R.id.iv_camera).performClick();
		// The camera button opens a popup, and it is the latest popup the application's shadow has
		// recorded.
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choice.getContentView().findViewById(R.id.bt_photo).performClick();
		// a picture from the album, cropped by the system's crop screen into the file it names
		TestSupport.pickAndCropPicture(match);

		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
		// The store appends rows, so the photo just added is the last one in gamephotos.
		ObjectNode added = store.rows("gamephotos").get(store.rows("gamephotos").size() - 1);
		assertEquals("233", Store.text(added, "eventID"));
		assertEquals("zhangwei", Store.text(added, "createUser"));
		// The path saved in the row must resolve to an uploaded photo in the store.
		assertNotNull(store.photo(Store.text(added, "filePath")));
	}

	/** Pulled up with no event in it, the event list ends the load-more at once. */
	@Test
	public void pullingUpAnEmptyEventListEndsTheLoadMore() throws Exception {
		Store store = TestSupport.backend();
		MatchMainActivity match = pictures(store);
		// The events are cleared only after the screen has loaded them, so the following refresh
		// gets nothing back.
		store.rows("events").clear();
		PullToRefreshLayout layout = match.findViewById(R.id.refresh_match);
		BasketballMatch.pull(layout, true);
		TestSupport.waitFor(() -> ((ListView) match.findViewById(R.id.lv_match)).getCount() == 0);
		// The second pull is the load-more; the label going back to the pull-up prompt shows it
		// finished instead of staying in progress.
		BasketballMatch.pull(layout, false);
		assertEquals(match.getString(R.string.pullup_to_load), BasketballMatch.text(layout, R.id.loadstate_tv));
	}

	/** Opens the match on its picture tab and waits for the event list and the grid. */
	private static MatchMainActivity pictures(Store store) {
		MatchMainActivity match = BasketballMatch.open(store).get();
		BasketballMatch.tab(match, R.id.b_mtc_pic);
		// The null check comes first because the grid exists only once the tab's fragment is
		// inflated.
		TestSupport.waitFor(() -> match.findViewById(R.id.gridView) != null
				&& ((GridView) match.findViewById(R.id.gridView)).getAdapter().getCount() > 0
				&& ((ListView) match.findViewById(R.id.lv_match)).getChildCount() > 0);
		return match;
	}
}
