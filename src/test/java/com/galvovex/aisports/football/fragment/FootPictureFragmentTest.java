/*
 * Drives the football match screen's picture tab under Robolectric against the store returned by
 * TestSupport.backend, and checks the event timeline list (lv_match) beside the media grid
 * (gridView). Each test shapes the store's data first, then opens the activity and taps the tab,
 * then polls with waitFor because the answers arrive asynchronously. MyApplication.EVENTID is the
 * state the two views share: tapping a timeline row sets it and narrows the grid, and tapping the
 * same row again empties it and restores the grid.
 */
package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.entity.MatchEntity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FootPictureFragmentTest {

	/**
	 * Picture tab: the match's photos and videos; picking an event shows its own (none for the final whistle),
	 * picking it again all; the camera offers an upload. The timeline keeps the events of an attack that
	 * ends its first page before a single event.
	 */
	@Test
	public void mediaGridFollowsThePickedEventAndTheCameraOffersAnUpload() throws Exception {
		Store store = backend();
		// The store is shaped before the screen opens, so the first page load already sees the
		// attack at the page's end.
		FootMatchScreen.endPagesWithAnAttack(store);
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// Both conditions are needed: the timeline must have rows, and the grid must hold the
		// match's four media items with no event picked yet.
		waitFor(() -> events.getCount() > 0 && grid.getCount() == 4);
		// The attack is the second-to-last row, with its two events grouped in its sub-list,
		// because the single event that ends the page follows it.
		MatchEntity attack = (MatchEntity) events.getAdapter().getItem(events.getCount() - 2);
		assertEquals("28", attack.getB_live_eventID());
		assertEquals(2, attack.getSubList().size());
		FootMatchScreen.pullUp(events, activity.findViewById(R.id.refresh_match));
		// Loading the second page brings the timeline to 40 rows as counted by
		// FootMatchScreen.shown.
		waitFor(() -> FootMatchScreen.shown(events) == 40);

		// Row 0 is the newest event, id 46, the final whistle. Picking it blackens its name and
		// empties the grid, since it has no media.
		View row = FootMatchScreen.tapRow(events, 0);
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.b_item_eventsname)).getCurrentTextColor());
		assertEquals("46", MyApplication.EVENTID);
		waitFor(() -> grid.getCount() == 0);
		// A second tap on the picked row clears EVENTID to the empty string, and the grid goes
		// back to all four items.
		FootMatchScreen.tapRow(events, 0);
		assertEquals("", MyApplication.EVENTID);
		waitFor(() -> grid.getCount() == 4);

		FootMatchScreen.tap(activity, R.id.iv_camera);
		PopupWindow upload = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(upload.isShowing());
		assertTrue(upload.getContentView().findViewById(R.id.bt_photo) != null);
	}

	/** Pulled up with no event in it, the timeline ends the load-more at once. */
	@Test
	public void pullingUpAnEmptyTimelineEndsTheLoadMore() throws Exception {
		Store store = backend();
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		waitFor(() -> events.getCount() > 0);
		// The events are cleared only after the first load, so the pull-down refresh that follows
		// comes back empty.
		store.rows("events").clear();
		View layout = activity.findViewById(R.id.refresh_match);
		// Dragging down from y 100 to 600 refreshes the timeline; the reverse drag from 600 to 100
		// asks for more. With nothing loaded, that request ends at once and the footer reads the
		// pull-up text again.
		TestSupport.drag(layout, 100, 600);
		waitFor(() -> events.getCount() == 0);
		TestSupport.drag(layout, 600, 100);
		assertEquals(activity.getString(R.string.pullup_to_load),
				((TextView) layout.findViewById(R.id.loadstate_tv)).getText().toString());
	}

	@Test
	public void theSetThatEndsAPageIsOneRowOnEachPage() throws Exception {
		// The first page ends with two events of one set, so each page must show the set as a
		// single row.
		FootMatchScreen.endFirstPageWithTwoOfASet(backend());
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		FootMatchScreen.setsThatEndPagesAreOneRow(activity);
	}
}
