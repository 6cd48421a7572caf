package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.ShootActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FootShootFragmentTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static FootMatchActivity openShoot() throws Exception {
		backend();
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_shoot);
		return activity;
	}

	/** Line-ups: the 21 players on the pitch now (a red card) with the substitutes marked, and each bench with the time its players went off. */
	@Test
	public void lineUpsShowThePitchAndTheBenches() throws Exception {
		FootMatchActivity activity = openShoot();
		View battle = FootMatchScreen.shownTab(activity);
		ListView homeBench = (ListView) battle.findViewById(R.id.home_listview);
		ListView awayBench = (ListView) battle.findViewById(R.id.away_listview);
		ViewGroup pitch = (ViewGroup) battle.findViewById(R.id.matchfield);
		waitFor(() -> homeBench.getAdapter() != null);
		assertEquals("雄狮队", text(battle, R.id.home_name));
		// a name under each of the 21 players, a badge and a time by each of the 4 who came on
		assertEquals(21 + 4 * 2, pitch.getChildCount());
		assertEquals(4, homeBench.getCount());
		assertEquals(5, awayBench.getCount());
		View off = homeBench.getAdapter().getView(0, null, homeBench);
		assertEquals("#8", text(off, R.id.tv_number));
		assertEquals("韩冰", text(off, R.id.tv_name));
		assertEquals("60:00", text(off, R.id.tv_time));

		// the starting elevens
		FootMatchScreen.tap(battle.findViewById(R.id.firstformation));
		waitFor(() -> pitch.getChildCount() == 22 && homeBench.getCount() == 4);
	}

	/** Key events: a card per goal, card and substitution; a goal's card opens its replay. */
	@Test
	public void keyEventsTimelineOpensTheGoalReplay() throws Exception {
		FootMatchActivity activity = openShoot();
		FootMatchScreen.tap(activity, R.id.rb_matchpass);
		ViewGroup timeline = (ViewGroup) activity.findViewById(R.id.eventlayout);
		waitFor(() -> timeline.getChildCount() == 12);
		// the timeline is tall enough for its last card, the double-height substitution cards included
		assertTrue(timeline.getChildAt(11).getBottom() <= timeline.getLayoutParams().height);

		timeline.getChildAt(0).performClick();
		Intent replay = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShootActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals(8, replay.getIntExtra("setID", 0));
		assertEquals("team_lions", replay.getStringExtra("teamID"));
	}

	/** Shots: per shooter goals/shots and the team's total, for the game and for the first half. */
	@Test
	public void shotCountsPerPlayerAndPeriod() throws Exception {
		FootMatchActivity activity = openShoot();
		// the tab bar of the match has an rb_shoot too
		FootMatchScreen.tap(activity.findViewById(R.id.data_Radio).findViewById(R.id.rb_shoot));
		View shots = FootMatchScreen.shownTab(activity);
		ListView home = (ListView) shots.findViewById(R.id.home_listview);
		waitFor(() -> home.getAdapter() != null && home.getCount() == 5);
		assertEquals(View.VISIBLE, shots.findViewById(R.id.down_half).getVisibility());
		assertEquals(View.GONE, shots.findViewById(R.id.up_overtime).getVisibility());
		View first = home.getAdapter().getView(0, null, home);
		assertEquals("#9", text(first, R.id.tv_number));
		assertEquals("邓超", text(first, R.id.tv_name));
		assertEquals("1/2", text(first, R.id.tv_count));
		View total = home.getAdapter().getView(4, null, home);
		assertEquals("球队", text(total, R.id.tv_name));
		assertEquals("3/9", text(total, R.id.tv_count));

		FootMatchScreen.tap(shots.findViewById(R.id.up_half));
		waitFor(() -> home.getAdapter().getCount() == 5
				&& "2/6".equals(text(home.getAdapter().getView(4, null, home), R.id.tv_count)));

		// a drag that a child took first reaches the scroll view around the pitch and goal as a move
		View pitchAndGoal = (View) shots.findViewById(R.id.matchfield).getParent().getParent();
		long t = SystemClock.uptimeMillis();
		pitchAndGoal.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 50, 0));
		pitchAndGoal.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 50, 0));
	}

	/**
	 * Another tab picked before the shoot sub-tabs' answers came: the answers draw nothing. Back on the shoot
	 * tab, the line-ups show again, and so does the timeline.
	 */
	@Test
	public void lineUpsAndTimelineComeBackAfterAnotherTab() throws Exception {
		Store store = backend();
		FootMatchActivity activity = FootMatchScreen.open();
		synchronized (store) { // the stand-in answers only once the lock is let go
			FootMatchScreen.tap(activity, R.id.rb_shoot);
			FootMatchScreen.tap(activity, R.id.rb_matchpass);
			FootMatchScreen.tap(activity.findViewById(R.id.data_Radio).findViewById(R.id.rb_shoot));
			FootMatchScreen.tap(activity, R.id.rb_footlive);
		}
		TestSupport.waitForAnswers();
		FootMatchScreen.tap(activity, R.id.rb_shoot);
		FootMatchScreen.tap(activity, R.id.rb_matchpass);
		ViewGroup timeline = (ViewGroup) FootMatchScreen.shownTab(activity).findViewById(R.id.eventlayout);
		waitFor(() -> timeline.getChildCount() == 12);

		FootMatchScreen.tap(activity, R.id.rb_battle);
		ListView homeBench = (ListView) FootMatchScreen.shownTab(activity).findViewById(R.id.home_listview);
		waitFor(() -> homeBench.getAdapter() != null && homeBench.getCount() == 4);
	}
}
