/*
 * Robolectric tests of a team's home page, reached from the followed list or opened directly with
 * a searchUserID extra, signed in as zhangwei. openTeamPage waits until the profile row has
 * loaded. rows() unwraps the HeaderViewListAdapter that the load-more footer adds, so counts and
 * views come from the page's own adapter. The tests switch the tabs by radio tap, wait for the
 * adapter or the row layout to change, then check the intents started from rows and controls.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.HomePageListAdapter;
import com.galvovex.aisports.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TeamHomePageActivityTest {

	/**
	 * Each test gets a fresh store from setUp, so changes it makes to it stay within that test.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = backend();
		signIn("zhangwei");
	}

	/** The team page as the followed list opens it, its profile loaded. */
	static TeamHomePageActivity openTeamPage(String teamID) {
		Intent intent = new Intent().putExtra("searchUserID", teamID);
		final TeamHomePageActivity page = Robolectric.buildActivity(TeamHomePageActivity.class, intent).setup().get();
		// setup() returns before the profile arrives, so the page is only handed back once the
		// adapter has rows.
		waitFor(() -> rows(page) != null && rows(page).getCount() > 0);
		return page;
	}

	static ListView list(TeamHomePageActivity page) {
		return (ListView) page.findViewById(R.id.rl_listView);
	}

	/** The page's own adapter (the list wraps it for its load-more footer). */
	static ListAdapter rows(TeamHomePageActivity page) {
		ListAdapter adapter = list(page).getAdapter();
		// A null adapter means nothing is set yet, which the waits treat as not ready.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * An overload for rows built by adapters, as opposed to whole screens.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void followedTeamOpensItsPageWithProfileAndAwards() {
		FollowedActivity followed = Robolectric.buildActivity(FollowedActivity.class,
				new Intent().putExtra("type", 3).putExtra("searchUserID", "zhangwei")).setup().get();
		final ListView rows = (ListView) followed.findViewById(R.id.lv_followed);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		int tigers = 0;
		// The followed list's order is not fixed, so the position of team_tigers is found by
		// scanning; the loop assumes that team is in the list.
		while (!"team_tigers".equals(((UserEntity) rows.getAdapter().getItem(tigers)).getUserID())) {
			tigers++;
		}
		// The position is passed as both position and id, and the view may be null, since only the
		// started intent is checked.
		rows.performItemClick(null, tigers, tigers);
		Intent opened = shadowOf(followed).getNextStartedActivity();
		assertEquals(TeamHomePageActivity.class.getName(), opened.getComponent().getClassName());

		final TeamHomePageActivity page = openTeamPage(opened.getStringExtra("searchUserID"));
		assertEquals("猛虎队", text(page, R.id.tv_teamname));
		// The fan count shows the two followers in the store as text.
		assertEquals("2", text(page, R.id.team_loyal_fans));
		// Row 0 of the profile tab is the team-data row holding name, venue and the awards list.
		View datum = rows(page).getView(0, null, list(page));
		assertEquals("猛虎", text(datum, R.id.tv_teamName));
		assertEquals("北京工体篮球馆", text(datum, R.id.tv_venue));
		ListView awards = (ListView) datum.findViewById(R.id.lv_championship);
		assertEquals("1、2014年城市篮球联赛冠军", text(awards.getAdapter().getView(0, null, awards), R.id.tv_teamChampionship));
		// Opening the page also stores the team's logo path in the static
		// MyApplication.TEAMPHOTOPATH.
		assertEquals("TeamLogo/team_tigers/logo.png", MyApplication.TEAMPHOTOPATH);
	}

	@Test
	public void gamesTabListsTheTeamsGamesAndOpensTheirMatchScreen() {
		// a team without a logo gets the sport's default one
		store.find("users", "userID", "team_sharks").put("photoPath", "");
		final TeamHomePageActivity page = openTeamPage("team_tigers");
		page.findViewById(R.id.rb_events).performClick();
		// The games tab reuses the list, so the wait requires a row with the game layout's
		// home-team view; earlier rows use the profile layout.
		waitFor(() -> rows(page).getCount() > 1 && list(page).getChildCount() > 0
				&& list(page).getChildAt(0).findViewById(R.id.tgame_homeTeamName) != null);
		View first = list(page).getChildAt(0);
		assertEquals("猛虎队", text(first, R.id.tgame_homeTeamName));
		assertEquals("鲨鱼队", text(first, R.id.tgame_awayTeamName));
		// Games are grouped under a year-and-month label.
		assertEquals("2026年12月", text(first, R.id.teamMark));
		ImageView awayLogo = (ImageView) first.findViewById(R.id.tgame_awayLogoPath);
		// getCreatedFromResId shows that the away logo came from the sport's basketball default
		// drawable.
		assertEquals(R.drawable.logo_away_basketball, shadowOf(awayLogo.getDrawable()).getCreatedFromResId());

		list(page).performItemClick(first, 0, 0);
		Intent match = shadowOf(page).getNextStartedActivity();
		assertEquals(MatchMainActivity.class.getName(), match.getComponent().getClassName());
		assertEquals("G007", match.getStringExtra("gameId"));
		// The tap both passes the game id as an extra and sets the static MyApplication.GAMEID.
		assertEquals("G007", MyApplication.GAMEID);
	}

	@Test
	public void articlesTabShowsTheTeamsPosts() {
		final TeamHomePageActivity page = openTeamPage("team_tigers");
		page.findViewById(R.id.rb_article).performClick();
		// The articles tab swaps in a HomePageListAdapter, so its type shows that the swap has
		// happened.
		waitFor(() -> rows(page) instanceof HomePageListAdapter);
		assertEquals(2, rows(page).getCount());
	}

	@Test
	public void rosterAndEditorOpenOnTheTeamShown() {
		TeamHomePageActivity page = openTeamPage("team_dragons");
		View datum = rows(page).getView(0, null, list(page));
		datum.findViewById(R.id.tv_teamPlayer).performClick();
		Intent roster = shadowOf(page).getNextStartedActivity();
		assertEquals(TeamPlayerActivity.class.getName(), roster.getComponent().getClassName());
		// The roster screen reads searchUserID, while the editor below reads teamId.
		assertEquals("team_dragons", roster.getStringExtra("searchUserID"));

		page.findViewById(R.id.ll_editlayout).performClick();
		Intent editor = shadowOf(page).getNextStartedActivity();
		assertEquals(EditTeamInfoActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("team_dragons", editor.getStringExtra("teamId"));
	}
}
