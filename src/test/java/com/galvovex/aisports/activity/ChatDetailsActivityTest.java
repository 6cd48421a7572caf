/*
 * Drives ChatDetailsActivity under Robolectric against the backend that TestSupport.backend()
 * starts or reloads for each test, opening chat messages of game G001 by seq with the same extras
 * a chat row sends. Each test builds the screen, runs the main looper until the server's answers
 * have arrived, then checks the views. It also reads the backend's store to see the votes and
 * deletes the screen wrote. The message helper scans the store rows directly, and the checks that
 * depend on it run inside waitFor.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static com.galvovex.aisports.activity.TeamHomePageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailsActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		// backend() also clears MyApplication's instance and the request counter, so each test
		// starts from the reloaded data with no requests pending.
		store = backend();
		// the match screen that lists the chat sets the game
		MyApplication.GAMEID = "G001";
	}

	/** The detail of chat message seq of G001, as a chat row opens it. */
	private ChatDetailsActivity open(int seq) {
		Intent intent = new Intent().putExtra("gameID", "G001").putExtra("seq", seq)
				.putExtra("homeID", "team_tigers").putExtra("awayID", "team_dragons");
		final ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class, intent).setup().get();
		// The title is only filled once the message's answer is shown, so a non-empty title marks
		// the screen as loaded.
		waitFor(() -> text(details, R.id.tv_tittle).length() > 0);
		return details;
	}

	/**
	 * Returns the stored row of G001 with this seq, or null once it has been deleted; asInt()
	 * gives 0 for a row without a seq.
	 */
	private ObjectNode message(int seq) {
		for (ObjectNode m : store.rows("messages")) {
			if (Store.text(m, "gameID").equals("G001") && m.path("seq").asInt() == seq) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void commentShowsWithRepliesTakesAVoteAndIsAnswered() {
		// The vote below is recorded under this user id, which the store check looks for in
		// goodUsers.
		signIn("zhangwei");
		ChatDetailsActivity details = open(2);
		assertEquals("李娜 的评论", text(details, R.id.tv_tittle));
		assertEquals("飞龙队冲啊！", text(details, R.id.message));
		ListView replies = (ListView) details.findViewById(R.id.lv_sub_message);
		assertEquals(2, replies.getAdapter().getCount());
		// The row view is built from the adapter on demand, so the check does not depend on the
		// list having laid out its children.
		assertEquals("同意，飞龙必胜", text(replies.getAdapter().getView(0, null, replies), R.id.message));

		details.findViewById(R.id.iv_good).performClick();
		// The count on screen changes at once, while the server write lands later, so the store is
		// polled rather than read once.
		assertEquals("2", text(details, R.id.tv_good));
		waitFor(() -> message(2).path("goodUsers").toString().contains("zhangwei"));

		details.findViewById(R.id.iv_comment).performClick();
		Intent reply = shadowOf(details).getNextStartedActivity();
		assertEquals(MatchContributeActivity.class.getName(), reply.getComponent().getClassName());
		// A reply goes to MatchContributeActivity with the message's seq as no_1 and its text as
		// comment.
		assertEquals(2, reply.getIntExtra("no_1", 0));
		assertEquals("飞龙队冲啊！", reply.getStringExtra("comment"));
	}

	@Test
	public void aCommentDeletedMeanwhileLeavesTheScreenEmpty() {
		// Seq 999 has no row, so the title never fills and open() would time out; waitForAnswers
		// instead returns once every queued request has finished, and the title must still be
		// empty then.
		Intent intent = new Intent().putExtra("gameID", "G001").putExtra("seq", 999)
				.putExtra("homeID", "team_tigers").putExtra("awayID", "team_dragons");
		ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class, intent).setup().get();
		TestSupport.waitForAnswers();
		assertEquals("", text(details, R.id.tv_tittle));
	}

	@Test
	public void ownReplyIsDeletedAfterConfirmation() {
		signIn("lina88");
		ChatDetailsActivity details = open(2);
		ListView replies = (ListView) details.findViewById(R.id.lv_sub_message);
		View own = replies.getAdapter().getView(0, null, replies);
		own.findViewById(R.id.tv_delete).performClick();
		// The delete only happens through the confirmation dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> message(5) == null);
		// After the server removes row 5, the adapter drops from two replies to one.
		assertEquals(1, replies.getAdapter().getCount());
		assertNull(message(5));
	}
}
