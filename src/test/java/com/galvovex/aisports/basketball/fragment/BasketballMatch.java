package com.galvovex.aisports.basketball.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.view.PullToRefreshLayout;

import backend.Store;

/** Opens the stand-in's basketball game G001 (tigers 63 : 60 dragons after one overtime) and works its screens. */
final class BasketballMatch {

	static final String GAME = "G001";

	private BasketballMatch() {
	}

	/**
	 * Opens the match as the events tab's row tap does (EventsFragment:288-306: the game's ids, teams, logos and
	 * score in MyApplication) and waits for the live tab's scoreboard and event list.
	 */
	static ActivityController<MatchMainActivity> open(Store store) {
		ObjectNode game = store.find("games", "gameID", GAME);
		String home = Store.text(game, "homeTeamID"), away = Store.text(game, "awayTeamID");
		MyApplication.SPORTSTYPE = "B";
		MyApplication.GAMEID = GAME;
		MyApplication.HOMETEAMID = home;
		MyApplication.AWAYTEAMID = away;
		MyApplication.HOMETEAMNAME = Store.text(store.find("users", "userID", home), "userName");
		MyApplication.AWAYTEAMNAME = Store.text(store.find("users", "userID", away), "userName");
		MyApplication.HOMEPHOTO = Store.text(store.find("users", "userID", home), "photoPath");
		MyApplication.AWAYPHOTO = Store.text(store.find("users", "userID", away), "photoPath");
		MyApplication.HOMESCORE = "63";
		MyApplication.AWAYSCORE = "60";
		ActivityController<MatchMainActivity> controller = Robolectric.buildActivity(MatchMainActivity.class).setup();
		MatchMainActivity activity = controller.get();
		ListView live = activity.findViewById(com.galvovex.aisports.R.id.b_live_listView);
		TextView total = activity.findViewById(com.galvovex.aisports.R.id.b_live_top_awayscore);
		TestSupport.waitFor(() -> live.getAdapter() != null && live.getCount() > 0 && !total.getText().toString().equals("0"));
		return controller;
	}

	/** A photo of the winning three (event 233) in the store, as an earlier upload leaves it. */
	static void photoOfTheWinningThree(Store store) {
		ObjectNode photo = store.rows("gamephotos").get(0).deepCopy();
		photo.put("seq", 99);
		photo.put("eventID", "233");
		store.rows("gamephotos").add(photo);
	}

	/** Opens a tab of the match screen (live, score, data, picture, chat) as its radio is tapped. */
	static void tab(MatchMainActivity activity, int radioId) {
		activity.findViewById(radioId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drawn down (pull to refresh) or up (pull to load more) over the layout, then lifted. */
	static void pull(PullToRefreshLayout layout, boolean down) {
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (down ? 30 : -30) * i, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + (down ? 600 : -600), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A list's row as shown on screen, the list scrolled to it. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		TestSupport.waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position
				&& position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The text of a TextView inside a view. */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
