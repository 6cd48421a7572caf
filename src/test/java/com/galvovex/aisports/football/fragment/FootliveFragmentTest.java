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
public class FootliveFragmentTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Live tab: the header with teams and score, the 46 events, the line-up title and eleven pairs of starters. */
	@Test
	public void liveTabShowsHeaderEventsAndEveryPairOfStarters() throws Exception {
		backend();
		FootMatchActivity activity = FootMatchScreen.open();
		ListView list = (ListView) activity.findViewById(R.id.f_events_listView);
		waitFor(() -> list.getAdapter() != null && "3".equals(text(activity.getWindow().getDecorView(), R.id.f_tv_homescore)));

		View header = activity.getWindow().getDecorView();
		assertEquals("雄狮队", text(header, R.id.f_tv_homeName));
		assertEquals("雄鹰队", text(header, R.id.f_tv_awayName));
		assertEquals("2", text(header, R.id.f_tv_awayscore));

		// newest first: the final whistle, then the red card
		assertEquals(46 + 1 + 11, list.getAdapter().getCount());
		assertEquals("全场结束", text(list.getAdapter().getView(0, null, list), R.id.b_live_playstatus));
		View redCard = list.getAdapter().getView(1, null, list);
		assertEquals("红牌", text(redCard, R.id.f_item_eventsname));
		assertEquals("卢俊", text(redCard, R.id.f_item_desc1));
		// the first and the last pair of starters, each name on its own team's side
		View first = list.getAdapter().getView(47, null, list);
		assertEquals("高远", text(first, R.id.f_live_home_playername));
		assertEquals("吕方", text(first, R.id.f_live_away_playername));
		View last = list.getAdapter().getView(57, null, list);
		assertEquals("彭飞", text(last, R.id.f_live_home_playername));
		assertEquals("钟鸣", text(last, R.id.f_live_away_playername));
	}
}
