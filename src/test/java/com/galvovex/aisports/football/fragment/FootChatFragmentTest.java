package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static com.galvovex.aisports.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.ChatDetailsActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.MatchEntity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FootChatFragmentTest {

	private static FootMatchActivity openChat() throws Exception {
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_chat);
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		ListView board = (ListView) activity.findViewById(R.id.lv_chat);
		waitFor(() -> events.getCount() > 0 && board.getCount() > 0);
		return activity;
	}

	private static MatchEntity event(ListView events, int position) {
		return (MatchEntity) events.getAdapter().getItem(position);
	}

	/** Chat tab: the timeline and the board; picking an event shows its messages, a message opens its details. */
	@Test
	public void pickingAnEventShowsItsMessagesAndAMessageOpensItsDetails() throws Exception {
		backend();
		FootMatchActivity activity = openChat();
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		ListView board = (ListView) activity.findViewById(R.id.lv_chat);
		assertEquals("已完结", ((TextView) activity.findViewById(R.id.tv_match)).getText().toString());
		// ten messages a page, newest first
		assertEquals(10, board.getCount());
		assertEquals(12, ((GameMessageEntity) board.getAdapter().getItem(0)).getSeq());

		// the fifth row is the attack of set 40: the foul (the row's event) and the penalty goal (shown while folded)
		assertEquals("40", event(events, 4).getB_live_eventID());
		View row = FootMatchScreen.tapRow(events, 4);
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.b_item_eventsname)).getCurrentTextColor());
		assertEquals("40", MyApplication.EVENTID);
		waitFor(() -> board.getCount() == 0);

		// unfolded, the goal is a row of its own: picking it shows the message about it
		FootMatchScreen.row(events, 4).findViewById(R.id.iv_more).performClick();
		ListView goals = (ListView) FootMatchScreen.row(events, 4).findViewById(R.id.list_sub_item);
		assertEquals("41", ((MatchEntity) goals.getAdapter().getItem(0)).getB_live_eventID());
		FootMatchScreen.tapRow(goals, 0);
		assertEquals("41", MyApplication.EVENTID);
		waitFor(() -> board.getCount() == 1);
		assertEquals(10, ((GameMessageEntity) board.getAdapter().getItem(0)).getSeq());
		// pulling up the filtered board asks for that event's older messages alone
		FootMatchScreen.pullUp(board, activity.findViewById(R.id.refresh_chat));
		waitForAnswers();
		assertEquals(1, board.getCount());

		FootMatchScreen.tapRow(board, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(10, details.getIntExtra("seq", 0));
		assertEquals("G002", details.getStringExtra("gameID"));
	}

	/** Pulling up the board loads the older messages; a message posted through the post button shows on top. */
	@Test
	public void pullUpLoadsOlderMessagesAndAPostedMessageShowsOnTop() throws Exception {
		Store store = backend();
		// messages 9 and 12 answer message 2, which comes on the older page
		for (ObjectNode m : store.rows("messages")) {
			if (Store.text(m, "gameID").equals("G002") && Store.text(m, "seq").matches("9|12")) {
				m.put("mainSeq", 2);
			}
		}
		signIn("zhangwei");
		FootMatchActivity activity = openChat();
		ListView board = (ListView) activity.findViewById(R.id.lv_chat);
		FootMatchScreen.pullUp(board, activity.findViewById(R.id.refresh_chat));
		waitFor(() -> board.getCount() == 12);
		assertEquals(1, ((GameMessageEntity) board.getAdapter().getItem(11)).getSeq());
		assertEquals(2, ((GameMessageEntity) board.getAdapter().getItem(10)).getCommentNum());
		assertEquals(0, ((GameMessageEntity) board.getAdapter().getItem(11)).getCommentNum());

		FootMatchScreen.tap(activity, R.id.iv_contribute);
		Intent post = shadowOf(activity).getNextStartedActivity();
		assertEquals(MatchContributeActivity.class.getName(), post.getComponent().getClassName());
		MatchContributeActivity contribute = Robolectric.buildActivity(MatchContributeActivity.class, post).setup().get();
		((EditText) contribute.findViewById(R.id.et_content)).setText("好球！");
		contribute.findViewById(R.id.rb_home).performClick();
		contribute.findViewById(R.id.tv_publish).performClick();
		waitFor(contribute::isFinishing);
		// back on the match screen, the board shows the new message first
		FootMatchScreen.comeBack();
		waitFor(() -> "好球！".equals(((GameMessageEntity) board.getAdapter().getItem(0)).getMessage()));
		assertEquals(13, ((GameMessageEntity) board.getAdapter().getItem(0)).getSeq());
	}

	/**
	 * The timeline pages back to the kick-off, and keeps every event when a page ends with an attack of
	 * several events followed by a single one.
	 */
	@Test
	public void timelineLoadsEarlierEventsAndKeepsEveryEventOfTheLastAttack() throws Exception {
		Store store = backend();
		FootMatchScreen.endPagesWithAnAttack(store);
		FootMatchActivity activity = openChat();
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		// the first page ends with set 29 (three events) and set 27
		int last = events.getCount() - 1;
		assertEquals("27", event(events, last).getB_live_eventID());
		MatchEntity attack = event(events, last - 1);
		assertEquals("28", attack.getB_live_eventID());
		assertEquals(2, attack.getSubList().size());
		assertEquals(20, FootMatchScreen.shown(events));

		// the second page ends with set 8 (events 9 and 8) and set 5
		FootMatchScreen.pullUp(events, activity.findViewById(R.id.refresh_match));
		waitFor(() -> FootMatchScreen.shown(events) == 40);
		assertEquals("7", event(events, events.getCount() - 1).getB_live_eventID());
		assertEquals(1, event(events, events.getCount() - 2).getSubList().size());
		FootMatchScreen.pullUp(events, activity.findViewById(R.id.refresh_match));
		waitFor(() -> FootMatchScreen.shown(events) == 46);
		assertEquals("1", event(events, events.getCount() - 1).getB_live_eventID());
	}

	/** Pulled up with nothing in it, the timeline or the board ends the load-more at once. */
	@Test
	public void pullingUpAnEmptyTimelineOrBoardEndsTheLoadMore() throws Exception {
		Store store = backend();
		FootMatchActivity activity = openChat();
		store.rows("events").clear();
		store.rows("messages").clear();
		for (int id : new int[] {R.id.refresh_match, R.id.refresh_chat}) {
			ViewGroup layout = (ViewGroup) activity.findViewById(id);
			TestSupport.drag(layout, 100, 600);
			waitFor(() -> ((ListView) layout.getChildAt(0)).getCount() == 0);
			TestSupport.drag(layout, 600, 100);
			assertEquals(activity.getString(R.string.pullup_to_load),
					((TextView) layout.findViewById(R.id.loadstate_tv)).getText().toString());
		}
	}

	@Test
	public void theSetThatEndsAPageIsOneRowOnEachPage() throws Exception {
		FootMatchScreen.endFirstPageWithTwoOfASet(backend());
		FootMatchActivity activity = openChat();
		FootMatchScreen.setsThatEndPagesAreOneRow(activity);
	}
}
