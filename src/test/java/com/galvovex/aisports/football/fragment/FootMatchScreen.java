package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.drag;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.entity.MatchEntity;

import backend.Store;

/** What the football tab tests share: the match screen of the stand-in's football game G002, opened as a match list does. */
final class FootMatchScreen {

	private static ActivityController<FootMatchActivity> screen;

	private FootMatchScreen() {
	}

	/** Opens G002 and waits until the live tab has published the match (teams, logos, score). */
	static FootMatchActivity open() {
		MyApplication.GAMEID = "G002";
		MyApplication.HOMETEAMID = "";
		MyApplication.EVENTID = "";
		MyApplication.COLORFLAG = 999;
		MyApplication.LASTPOSITION = 999;
		MyApplication.SUBCOLORFLAG = "";
		MyApplication.LASTSUBPOSITION = "";
		screen = Robolectric.buildActivity(FootMatchActivity.class).setup();
		waitFor(() -> "team_lions".equals(MyApplication.HOMETEAMID));
		return screen.get();
	}

	/** The user comes back to the match screen from one it opened. */
	static void comeBack() {
		screen.pause().stop().restart().start().resume();
	}

	/**
	 * Regroups G002's events so that a page of the timeline ends with an attack of several events followed
	 * by a single event: the free kick of set 28 joins the attack of set 29 (events 30, 29, 28: the first
	 * page ends with it and set 27), and the foul and free kick of set 5 become set 4 (the second page ends
	 * with set 8, events 9 and 8, and set 5, event 7).
	 */
	static void endPagesWithAnAttack(Store store) {
		for (ObjectNode e : store.rows("events")) {
			if (Store.text(e, "gameID").equals("G002")) {
				String id = Store.text(e, "eventID");
				if (id.equals("28")) {
					e.put("setID", 29).put("seq", 0);
				} else if (id.equals("5") || id.equals("6")) {
					e.put("setID", 4);
				}
			}
		}
	}

	/**
	 * Makes G002's event 28 the second event of set 27, so that the first page of the timeline ends with
	 * set 27 (events 28 and 27); the second page ends with set 5 (events 7, 6 and 5) as it is.
	 */
	static void endFirstPageWithTwoOfASet(Store store) {
		for (ObjectNode e : store.rows("events")) {
			if (Store.text(e, "gameID").equals("G002") && Store.text(e, "eventID").equals("28")) {
				e.put("setID", 27).put("seq", 2);
			}
		}
	}

	/** The timeline after endFirstPageWithTwoOfASet: each page's last set is one row holding its other events. */
	static void setsThatEndPagesAreOneRow(FootMatchActivity activity) {
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		waitFor(() -> events.getCount() > 0);
		MatchEntity first = (MatchEntity) events.getAdapter().getItem(events.getCount() - 1);
		assertEquals("27", first.getB_live_eventID());
		assertEquals(1, first.getSubList().size());
		pullUp(events, activity.findViewById(R.id.refresh_match));
		waitFor(() -> shown(events) == 42);
		MatchEntity second = (MatchEntity) events.getAdapter().getItem(events.getCount() - 1);
		assertEquals("5", second.getB_live_eventID());
		assertEquals(2, second.getSubList().size());
	}

	/** Events on show in a timeline: the rows and the events folded into them. */
	static int shown(ListView events) {
		int shown = 0;
		for (int i = 0; i < events.getCount(); i++) {
			MatchEntity row = (MatchEntity) events.getAdapter().getItem(i);
			shown += 1 + (row.getSubList() == null ? 0 : row.getSubList().size());
		}
		return shown;
	}

	/** Taps a tab (or any button) and lets the fragment transactions run. */
	static void tap(FootMatchActivity activity, int id) {
		tap(activity.findViewById(id));
	}

	static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The sub-tab on show in the shoot or data tab (the others stay in the container, hidden). */
	static View shownTab(FootMatchActivity activity) {
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragmentlayout);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
				return tabs.getChildAt(i);
			}
		}
		return null;
	}

	/** The view of a list row, with the list laid out tall enough to show it. */
	static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a list row as the user does, with the row view the list shows; answers that view. */
	static View tapRow(ListView list, int position) {
		View row = row(list, position);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}

	/** Scrolls a list to its end and pulls it up there, in the PullToRefreshLayout around it. */
	static void pullUp(ListView list, View layout) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.scrollListBy(10000);
		drag(layout, 600, 100);
	}
}
