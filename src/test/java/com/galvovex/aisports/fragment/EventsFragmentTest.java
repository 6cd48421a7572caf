/*
 * Exercises MainActivity's events tab and the CalendarActivity it opens, against the TestSupport
 * backend with a test user signed in. setUp moves every seeded game so that the seed's match day
 * falls on today, clears the static EventsFragment.playDate, and switches to the tab. The tests
 * then read the list back through row and rows. A new adapter instance marks each reload, so waits
 * compare against the adapter seen before. The calendar tests hand the calendar's own Intent back
 * to main through receiveResult, which is the moment the events tab reloads for the picked day.
 */
package com.galvovex.aisports.fragment;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.CalendarActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.MatchMainActivity;

import backend.Store;

/** The events tab: a day's matches per sport, opening one, and picking the day in the month calendar. */
@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

	/**
	 * Used both to parse the seeds' playDate text and to round today down to midnight by
	 * formatting and then reparsing it.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd");
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Store store = TestSupport.backend();
		// The tab opens on today: the seed's match day 2026-12-16 (and every other game with it) moves to today.
		int shift = (int) Math.round((DAY.parse(DAY.format(new Date())).getTime() - DAY.parse("20261216").getTime()) / 86400000.0);
		// Here shift is the whole number of days from the seed's day to today. Rounding the
		// millisecond gap divided by 86400000.0 absorbs a 23- or 25-hour day. For example, if
		// today is 20261218, the shift is 2, and a game on 20261217 moves to 20261219.
		for (ObjectNode game : store.rows("games")) {
			Calendar day = Calendar.getInstance();
			day.setTime(DAY.parse(Store.text(game, "playDate")));
			day.add(Calendar.DATE, shift);
			game.put("playDate", DAY.format(day.getTime()));
		}
		// playDate is static and outlives a test. Clearing it lets the tab choose its day afresh
		// instead of reusing a day picked in an earlier test.
		EventsFragment.playDate = null;
		TestSupport.signIn("zhangwei");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.vs_button).performClick();
		// Idling the main looper runs the work the tab switch posted, so the list view exists
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) main.findViewById(R.id.mct_listView);
	}

	@Test
	public void dayListShowsTodaysMatchesBySportAndSaysWhenThereAreNone() {
		waitFor(() -> list.getAdapter() != null);
		// basketball O, football O, then the recommended (R) ones, each under its cup's name
		assertEquals("猛虎队 飞龙队 | 雄狮队 雄鹰队 | 鲨鱼队 公牛队 | 战狼队 骏马队", rows());
		View first = row(0);
		assertEquals("城市篮球联赛", ((TextView) first.findViewById(R.id.cupmarkName)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.cupmark).getVisibility());

		// The basketball filter reloads the list with a new adapter, so the wait compares identity
		// with this one.
		ListAdapter all = list.getAdapter();
		main.findViewById(R.id.rb_event_basketball).performClick();
		waitFor(() -> list.getAdapter() != all);
		assertEquals("猛虎队 飞龙队 | 鲨鱼队 公牛队", rows());
		assertEquals(View.GONE, row(0).findViewById(R.id.cupmark).getVisibility());

		// the next day has no match
		main.findViewById(R.id.iv_right).performClick();
		// A day without matches hides the list and shows the tv_state view instead.
		waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_state).getVisibility());
	}

	@Test
	public void tappingARowOpensThatMatch() {
		waitFor(() -> list.getAdapter() != null);
		// The basketball row opens MatchMainActivity and records its game in the static GAMEID.
		// Building that activity from the captured Intent proves it can show the home team.
		list.performItemClick(row(0), 0, 0);
		Intent basketball = shadowOf(main).getNextStartedActivity();
		assertEquals(MatchMainActivity.class.getName(), basketball.getComponent().getClassName());
		assertEquals("G001", MyApplication.GAMEID);
		MatchMainActivity match = Robolectric.buildActivity(MatchMainActivity.class, basketball).setup().get();
		assertEquals("猛虎队", ((TextView) match.findViewById(R.id.b_live_top_homename)).getText().toString());

		// The football row opens FootMatchActivity instead, with the game passed as a gameId extra
		// and the home team stored in HOMETEAMID.
		list.performItemClick(row(1), 1, 1);
		Intent football = shadowOf(main).getNextStartedActivity();
		assertEquals(FootMatchActivity.class.getName(), football.getComponent().getClassName());
		assertEquals("G002", football.getStringExtra("gameId"));
		assertEquals("team_lions", MyApplication.HOMETEAMID);
	}

	@Test
	public void pickingADayInTheCalendarShowsThatDaysMatchesOfTheSport() {
		Intent open = openCalendar();
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
		GridView grid = calendarOf(calendar, R.id.rb_calendar_basketball);

		// today has matches, tomorrow none
		Calendar today = Calendar.getInstance();
		int cell = todaysCell();
		TextView day = (TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.tvtext);
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), day.getText().toString());
		// Days with matches of the chosen sport carry the calendermark background.
		assertEquals(R.drawable.calendermark, shadowOf(day.getBackground()).getCreatedFromResId());
		TextView tomorrow = (TextView) grid.getAdapter().getView(cell + 1, null, grid).findViewById(R.id.tvtext);
		// Tomorrow either has no background at all or has one built from a different drawable.
		assertTrue(tomorrow.getBackground() == null || shadowOf(tomorrow.getBackground()).getCreatedFromResId() != R.drawable.calendermark);

		// Picking a day finishes the calendar. Main is then handed a cancelled result with no
		// data, yet it still shows the new day's list, so the pick reaches the tab outside the
		// result Intent.
		grid.performItemClick(day, cell, cell);
		assertTrue(calendar.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter before = list.getAdapter();
		shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
		waitFor(() -> list.getAdapter() != before);
		assertEquals("猛虎队 飞龙队 | 鲨鱼队 公牛队", rows());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_event_basketball)).isChecked());
	}

	@Test
	public void tappingARowOfTheOldListWhileTheDayReloadsOpensThatMatch() {
		waitFor(() -> list.getAdapter() != null);
		View first = row(0);
		// The previous day starts loading, but the click on the row captured earlier lands before
		// any answer replaces the adapter, and it still opens the first day's game G001.
		main.findViewById(R.id.iv_left).performClick();
		list.performItemClick(first, 0, 0);
		assertEquals("G001", shadowOf(main).getNextStartedActivity().getStringExtra("gameId"));
	}

	@Test
	public void pickingADayInTheCalendarWithTheFootballFilterShowsThatDaysFootballMatches() {
		Intent open = openCalendar();
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
		GridView grid = calendarOf(calendar, R.id.rb_calendar_football);
		// A null view works here, so the calendar's item click goes by position alone.
		grid.performItemClick(null, todaysCell(), todaysCell());
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter before = list.getAdapter();
		shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
		waitFor(() -> list.getAdapter() != before);
		assertEquals("雄狮队 雄鹰队 | 战狼队 骏马队", rows());

		// no button stands for football, so none is checked, and a tap on 赛事 loads every sport of the day
		assertEquals(-1, ((RadioGroup) main.findViewById(R.id.rg_event)).getCheckedRadioButtonId());
		ListAdapter football = list.getAdapter();
		main.findViewById(R.id.rb_event_match).performClick();
		waitFor(() -> list.getAdapter() != football);
		assertEquals("猛虎队 飞龙队 | 雄狮队 雄鹰队 | 鲨鱼队 公牛队 | 战狼队 骏马队", rows());
	}

	/** Opens the calendar from the events tab. */
	private Intent openCalendar() {
		waitFor(() -> list.getAdapter() != null);
		main.findViewById(R.id.iv_calendar).performClick();
		// The Intent that was started is returned so it can serve as the request for
		// receiveResult.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The calendar's grid once it has marked the days of one sport's matches. */
	private static GridView calendarOf(CalendarActivity calendar, int sport) {
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		ListAdapter all = grid.getAdapter();
		calendar.findViewById(sport).performClick();
		// Both conditions are needed: a new adapter for the chosen sport, and a non-empty
		// matchList, which is what the marks are drawn from.
		waitFor(() -> grid.getAdapter() != all && !calendar.matchList.isEmpty());
		return grid;
	}

	/** Today's cell in the calendar's grid, which starts on Sunday. */
	private static int todaysCell() {
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK of the 1st minus SUNDAY gives the number of blank leading cells, and the day
		// of the month minus one is added to it. For a month starting on Wednesday (4), there are
		// 3 blanks, so the 10th sits in cell 3 + 9 = 12.
		return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
	}

	private View row(int position) {
		// A null convertView makes the adapter inflate and bind a fresh row each time.
		return list.getAdapter().getView(position, null, list);
	}

	private String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(i);
			// Rows are joined as "home away" pairs separated by " | ", so one string comparison
			// checks both the order and the content.
			s.append(i == 0 ? "" : " | ").append(((TextView) row.findViewById(R.id.mct_homeTeamName)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.mct_awayTeamName)).getText());
		}
		return s.toString();
	}
}
