/*
 * These Robolectric tests cover the match screen's chat tab. They run against a test backend whose
 * Store rows ("messages" and "events") the tests read and edit directly. Most tests build the
 * backend, sign a user in, and open the match through chat(). chat() switches to the chat tab and
 * waits until the board holds ten messages and both lists have drawn rows. The tests then click
 * views and use TestSupport.waitFor until the lists or the store rows change. Helpers find a Store
 * row of game G001 by seq or eventID, and map a seq or eventID to its adapter position.
 */
package com.galvovex.aisports.basketball.fragment;

import static com.galvovex.aisports.basketball.fragment.BasketballMatch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.ChatDetailsActivity;
import com.galvovex.aisports.activity.ImagePagerActivity;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;

import backend.Store;

/** The chat tab: the game's events and its message board (filters, load more, votes, delete, details, media, posts). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchChatFragmentTest {

	@Test
	public void boardShowsTheNewestMessagesOfAnEventOrATeam() throws Exception {
		TestSupport.backend();
		TestSupport.signIn("zhangwei");
		// chat() returns only once the board holds ten rows, so the first page here is seqs 13
		// down to 4, newest first.
		MatchMainActivity match = chat();
		ListView board = match.findViewById(R.id.lv_chat);
		// getChildAt works on drawn views, and chat() waits for at least one drawn board row
		// before returning.
		assertEquals("13", text(board.getChildAt(0), R.id.tv_no_1));
		assertEquals("张伟", text(board.getChildAt(0), R.id.createUserName));
		assertEquals("绝杀！猛虎队赢了！", text(board.getChildAt(0), R.id.message));
		assertEquals("2", text(board.getChildAt(0), R.id.tv_good));
		// seqRow finds the message by its seq, not by its place, so this check holds whatever
		// order the board uses.
		assertEquals("1", text(BasketballMatch.row(board, seqRow(board, 7)), R.id.tv_comment)); // message 12 answers it

		// The home-team radio button reloads the board, and the count changes only after the
		// answer arrives, so the next line polls.
		match.findViewById(R.id.rb_homeTeam).performClick();
		TestSupport.waitFor(() -> board.getCount() == 9); // the tigers' fans wrote 9 of the 13
		match.findViewById(R.id.rb_allTeam).performClick();
		// Going back to all teams brings back the ten-row first page.
		TestSupport.waitFor(() -> board.getCount() == 10);

		// the event list: the winning three, and the messages about it
		ListView events = match.findViewById(R.id.lv_match);
		// position gives the adapter index of event 233, and performItemClick gets it as both
		// position and id.
		int three = position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		// With event 233 picked, the board keeps only its messages: one row, seq 13.
		TestSupport.waitFor(() -> board.getCount() == 1);
		assertEquals("13", text(BasketballMatch.row(board, 0), R.id.tv_no_1));
		events.performItemClick(BasketballMatch.row(events, three), three, three); // tapped again: the whole board
		TestSupport.waitFor(() -> board.getCount() == 10);
	}

	@Test
	public void loadMoreAddsTheOlderMessagesWithTheAnswersTheyHave() throws Exception {
		TestSupport.backend();
		TestSupport.signIn("zhangwei");
		MatchMainActivity match = chat();
		ListView board = match.findViewById(R.id.lv_chat);
		// Load-more needs the last row in view, so the test scrolls there and waits for the layout
		// before pulling.
		board.setSelection(board.getCount() - 1);
		TestSupport.waitFor(() -> board.getLastVisiblePosition() == board.getCount() - 1);
		// pull(layout, false) is the pull-up that loads more, and pull(layout, true) is the
		// pull-down refresh.
		BasketballMatch.pull((PullToRefreshLayout) match.findViewById(R.id.refresh_chat), false);
		// Ten rows plus the three older messages (seqs 3, 2 and 1) make 13.
		TestSupport.waitFor(() -> board.getCount() == 13);
		assertEquals("1", text(BasketballMatch.row(board, 12), R.id.tv_no_1));
		// message 2 comes once, though the page brings it once per answer (messages 5 and 9)
		assertEquals("2", text(BasketballMatch.row(board, 11), R.id.tv_no_1));
		assertEquals("飞龙队冲啊！", text(BasketballMatch.row(board, 11), R.id.message));
	}

	/** Pulled up with nothing in it, the board or the event list ends the load-more at once. */
	@Test
	public void pullingUpAnEmptyBoardOrEventListEndsTheLoadMore() throws Exception {
		Store store = TestSupport.backend();
		// Opening the activity on this store, instead of through chat(), lets the test clear rows
		// the activity will read on its next request.
		MatchMainActivity match = chat(BasketballMatch.open(store).get());
		// The rows are cleared after the first load, so both lists still hold rows until they are
		// refreshed.
		store.rows("messages").clear();
		store.rows("events").clear();
		for (int id : new int[] {R.id.refresh_chat, R.id.refresh_match}) {
			PullToRefreshLayout layout = match.findViewById(id);
			// The pull-down refresh reloads from the emptied store, so the wait below checks that
			// the ListView, the layout's first child, ends with zero rows.
			BasketballMatch.pull(layout, true);
			TestSupport.waitFor(() -> ((ListView) layout.getChildAt(0)).getCount() == 0);
			// The pull-up happens on an empty list, and the label is asserted without waiting, so
			// the load state must reset at once.
			BasketballMatch.pull(layout, false);
			assertEquals(match.getString(R.string.pullup_to_load), text(layout, R.id.loadstate_tv));
		}
	}

	@Test
	public void likeDislikeAndDeleteAMessage() throws Exception {
		Store store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		MatchMainActivity match = chat();
		ListView board = match.findViewById(R.id.lv_chat);
		// message returns the store's own node, so later waits see the votes the backend writes
		// into it.
		ObjectNode eleven = message(store, 11); // 张伟's own, no votes yet
		// seqRow and row are called again on each step because the board can rebuild its rows
		// after every vote.
		BasketballMatch.row(board, seqRow(board, 11)).findViewById(R.id.iv_good).performClick();
		TestSupport.waitFor(() -> eleven.path("goodUsers").size() == 1);
		assertEquals("zhangwei", eleven.path("goodUsers").get(0).asText());
		TestSupport.waitFor(() -> "1".equals(text(BasketballMatch.row(board, seqRow(board, 11)), R.id.tv_good)));
		// A dislike after a like leaves the like in place: both counts read 1.
		BasketballMatch.row(board, seqRow(board, 11)).findViewById(R.id.iv_bad).performClick();
		TestSupport.waitFor(() -> eleven.path("badUsers").size() == 1);
		TestSupport.waitFor(() -> "1".equals(text(BasketballMatch.row(board, seqRow(board, 11)), R.id.tv_bad)));
		BasketballMatch.row(board, seqRow(board, 11)).findViewById(R.id.iv_good).performClick(); // taken back
		TestSupport.waitFor(() -> eleven.path("goodUsers").size() == 0);
		TestSupport.waitFor(() -> "0".equals(text(BasketballMatch.row(board, seqRow(board, 11)), R.id.tv_good)));

		// The cancel view asks for confirmation, and the positive button of the latest AlertDialog
		// confirms the deletion.
		BasketballMatch.row(board, seqRow(board, 11)).findViewById(R.id.cancel).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> message(store, 11) == null);
		// Deleting 11 leaves 9 rows: 13 and 12 stay at positions 0 and 1, and 10 moves up to
		// position 2.
		TestSupport.waitFor(() -> board.getCount() == 9 && "10".equals(text(BasketballMatch.row(board, 2), R.id.tv_no_1)));
	}

	@Test
	public void messageOpensItsDetailsItsQuoteAndItsMedia() throws Exception {
		TestSupport.backend();
		TestSupport.signIn("zhangwei");
		MatchMainActivity match = chat();
		ListView board = match.findViewById(R.id.lv_chat);
		// getNextStartedActivity hands out started intents in order, so each one is read right
		// after the click that caused it.
		board.performItemClick(BasketballMatch.row(board, 0), 0, 0);
		Intent details = shadowOf(match).getNextStartedActivity();
		assertEquals(ChatDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(13, details.getIntExtra("seq", 0));
		assertEquals("G001", details.getStringExtra("gameID"));

		// message 12 answers floor 7: the quote opens on its arrow, and leads to floor 7's details
		View twelve = BasketballMatch.row(board, seqRow(board, 12));
		assertEquals("回复7楼的评论", text(twelve, R.id.sub_arrow));
		// The quote stays hidden until its arrow is clicked.
		assertEquals(View.GONE, twelve.findViewById(R.id.sub_comment).getVisibility());
		twelve.findViewById(R.id.sub_arrow).performClick();
		// The row is looked up again after the click because the list may redraw it.
		TestSupport.waitFor(() -> BasketballMatch.row(board, seqRow(board, 12)).findViewById(R.id.sub_comment).isShown());
		View quoted = BasketballMatch.row(board, seqRow(board, 12));
		assertEquals("飞龙的三分也很准", text(quoted, R.id.sub_message));
		quoted.findViewById(R.id.sub_comment).performClick();
		assertEquals(7, shadowOf(match).getNextStartedActivity().getIntExtra("seq", 0));

		// message 8 carries a video
		View eight = BasketballMatch.row(board, seqRow(board, 8));
		assertEquals(View.VISIBLE, eight.findViewById(R.id.fl_video).getVisibility());
		eight.findViewById(R.id.iv_play).performClick();
		Intent play = shadowOf(match).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The video path is stored without the WebServiceUrl.PHOTOS_URL prefix that the photo URLs
		// get below.
		assertEquals("Comment/zhangwei/half.mp4", play.getStringExtra("path"));

		// message 3 (the tigers' board) carries two photos
		match.findViewById(R.id.rb_homeTeam).performClick();
		TestSupport.waitFor(() -> board.getCount() == 9);
		GridView photos = BasketballMatch.row(board, seqRow(board, 3)).findViewById(R.id.nineGridlayout);
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertEquals(2, photos.getAdapter().getCount());
		// Clicking the second photo sends the whole photo list with index 1, so the pager opens on
		// that photo.
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
		Intent pager = shadowOf(match).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(Arrays.asList(WebServiceUrl.PHOTOS_URL + "Comment/tanaka/three1.png",
				WebServiceUrl.PHOTOS_URL + "Comment/tanaka/three2.png"), pager.getStringArrayListExtra("image_urls"));
		assertEquals(1, pager.getIntExtra("image_index", 0));
	}

	@Test
	public void replyWrittenFromTheBoardComesBackOnTop() throws Exception {
		Store store = TestSupport.backend();
		// This test signs in a different user from the other tests, and the new message 14 is
		// written by them.
		TestSupport.signIn("lina88");
		ActivityController<MatchMainActivity> controller = BasketballMatch.open(store);
		MatchMainActivity match = chat(controller.get());
		match.findViewById(R.id.iv_contribute).performClick(); // a new post: no message to answer
		Intent post = shadowOf(match).getNextStartedActivity();
		assertEquals(MatchContributeActivity.class.getName(), post.getComponent().getClassName());
		assertFalse(post.hasExtra("no_1"));

		ListView board = match.findViewById(R.id.lv_chat);
		// The comment button of the top row (seq 13) opens the writer with no_1 set to the message
		// it answers.
		BasketballMatch.row(board, 0).findViewById(R.id.iv_comment).performClick();
		Intent reply = shadowOf(match).getNextStartedActivity();
		assertEquals(13, reply.getIntExtra("no_1", 0));
		// Building the writer from the captured intent lets the test check that it shows the
		// answered message.
		MatchContributeActivity write = Robolectric.buildActivity(MatchContributeActivity.class, reply).setup().get();
		assertEquals("绝杀！猛虎队赢了！", ((TextView) write.findViewById(R.id.message)).getText().toString());
		((EditText) write.findViewById(R.id.et_content)).setText("飞龙下次再来");
		write.findViewById(R.id.tv_publish).performClick();
		// The publish click finishes the writer once the post is stored, and the post gets seq 14
		// with mainSeq 13.
		TestSupport.waitFor(write::isFinishing);
		assertEquals(13, message(store, 14).path("mainSeq").asInt());

		// The resume is what makes the board reload, which the wait below depends on.
		controller.pause().resume(); // back on the board
		TestSupport.waitFor(() -> "14".equals(text(BasketballMatch.row(board, 0), R.id.tv_no_1)));
		View mine = BasketballMatch.row(board, 0);
		assertEquals("飞龙下次再来", text(mine, R.id.message));
		assertEquals("回复13楼的评论", text(mine, R.id.sub_arrow));
	}

	@Test
	public void aPickedEventAndTheCheckedTeamHoldForLoadMoreSubEventsAndTheReturnToTheTab() throws Exception {
		Store store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		// the winning three (233) is talked of in all messages but 2 and 4, which are on the rebound 232
		for (ObjectNode m : store.rows("messages")) {
			if ("G001".equals(Store.text(m, "gameID"))) {
				int seq = m.path("seq").asInt();
				m.put("eventID", seq == 2 || seq == 4 ? "232" : "233");
			}
		}
		// MyApplication.EVENTID is static and shared, so it is reset here to keep a pick from an
		// earlier test from filtering the board.
		MyApplication.EVENTID = ""; // no event picked yet
		MatchMainActivity match = chat(BasketballMatch.open(store).get());
		ListView board = match.findViewById(R.id.lv_chat);
		ListView events = match.findViewById(R.id.lv_match);
		match.findViewById(R.id.rb_guestTeam).performClick();
		TestSupport.waitFor(() -> board.getCount() == 4); // the dragons' fans wrote 2, 5, 7 and 10
		int three = position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		// The dragons' messages on 233 are 5, 7 and 10; 2 is on 232.
		TestSupport.waitFor(() -> board.getCount() == 3);

		// the whole board of the three: 13 down to 3; load more adds 1, the three's last
		match.findViewById(R.id.rb_allTeam).performClick();
		// All teams on 233 gives 13, 12, 11, 10, 9, 8, 7, 6, 5 and 3: ten rows, with 4 left out,
		// the last one being 3.
		TestSupport.waitFor(() -> board.getCount() == 10 && lastSeq(board) == 3);
		board.setSelection(board.getCount() - 1);
		TestSupport.waitFor(() -> board.getLastVisiblePosition() == board.getCount() - 1);
		BasketballMatch.pull((PullToRefreshLayout) match.findViewById(R.id.refresh_chat), false);
		// Load-more on 233 adds only seq 1, because 2 is on 232: 11 rows.
		TestSupport.waitFor(() -> board.getCount() == 11 && lastSeq(board) == 1);

		// the rebound 232, grouped under the missed two 231: the dragons' message 2 only
		match.findViewById(R.id.rb_guestTeam).performClick();
		TestSupport.waitFor(() -> board.getCount() == 3);
		// Sub-row 0 of set 231 is the rebound 232, and clicking it picks 232.
		ListView sub = BasketballMatch.row(events, position(events, "231")).findViewById(R.id.list_sub_item);
		sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
		// The dragons on 232 leave only message 2, since 4 (also on 232) is not theirs.
		TestSupport.waitFor(() -> board.getCount() == 1 && lastSeq(board) == 2);

		// back from the live tab, a new message of the dragons on 232 comes with the guest's board
		ObjectNode fourteen = message(store, 2).deepCopy();
		fourteen.put("seq", 14);
		store.rows("messages").add(fourteen);
		BasketballMatch.tab(match, R.id.b_mtc_live);
		BasketballMatch.tab(match, R.id.b_mtc_chat);
		// Rows 14 and 2, with 2 last, show that the event and team picked before leaving the tab
		// are applied to the reload.
		TestSupport.waitFor(() -> board.getCount() == 2 && lastSeq(board) == 2);
	}

	private static int lastSeq(ListView board) {
		// The board must not be empty, since the last position would then be -1.
		return ((GameMessageEntity) board.getAdapter().getItem(board.getCount() - 1)).getSeq();
	}

	@Test
	public void olderEventsOfTheChatAndPictureListsKeepTheirGroupedEvents() throws Exception {
		Store store = TestSupport.backend();
		// a turnover after the rebound of set 196: that set (2分 missed, rebound, turnover) comes with the second page
		ObjectNode turnover = event(store, 197).deepCopy();
		// The copy becomes a new event, 236, placed in set 196 (per the comment above) with seq 3.
		turnover.put("eventID", 236);
		turnover.put("seq", 3);
		turnover.put("playID", "6");
		turnover.put("eventName", "失误");
		store.rows("events").add(turnover);
		MatchMainActivity match = chat(BasketballMatch.open(store).get());
		// The chat and picture tabs both have an event list with the same ids, so one loop checks
		// both.
		for (int tab : new int[] { R.id.b_mtc_chat, R.id.b_mtc_pic }) {
			BasketballMatch.tab(match, tab);
			// visibleEvents is called again on each poll because the shown fragment changes with
			// the tab.
			TestSupport.waitFor(() -> visibleEvents(match).getCount() > 0);
			ListView events = visibleEvents(match);
			int before = events.getCount();
			events.setSelection(before - 1);
			TestSupport.waitFor(() -> events.getLastVisiblePosition() == before - 1);
			BasketballMatch.pull((PullToRefreshLayout) events.getParent(), false);
			TestSupport.waitFor(() -> events.getCount() > before);
			View set = BasketballMatch.row(events, position(events, "196"));
			assertEquals(View.VISIBLE, set.findViewById(R.id.iv_more).getVisibility());
			// Set 196 now carries two grouped events, the rebound and the turnover, and shows its
			// expand button.
			assertEquals(2, ((ListView) set.findViewById(R.id.list_sub_item)).getAdapter().getCount());
		}
	}

	@Test
	public void theSetThatEndsAPageIsOneRowInTheChatAndPictureLists() throws Exception {
		Store store = TestSupport.backend();
		// the timeout 195 is taken into the dunk's set 194: that set (195, 194) now ends the second page
		event(store, 195).put("setID", 194).put("seq", 2);
		MatchMainActivity match = chat(BasketballMatch.open(store).get());
		for (int tab : new int[] { R.id.b_mtc_chat, R.id.b_mtc_pic }) {
			BasketballMatch.tab(match, tab);
			TestSupport.waitFor(() -> visibleEvents(match).getCount() > 0);
			ListView events = visibleEvents(match);
			// set 214, the missed two 214 and the five events after it, ends the first page
			int first = events.getCount() - 1;
			assertEquals(first, position(events, "214"));
			assertEquals(5, ((ListView) BasketballMatch.row(events, first).findViewById(R.id.list_sub_item)).getAdapter().getCount());
			events.setSelection(first);
			TestSupport.waitFor(() -> events.getLastVisiblePosition() == first);
			BasketballMatch.pull((PullToRefreshLayout) events.getParent(), false);
			TestSupport.waitFor(() -> events.getCount() > first + 1);
			int second = events.getCount() - 1;
			// After one load-more, set 194 is the last row, and the timeout grouped under it is
			// its single sub-event.
			assertEquals(second, position(events, "194"));
			assertEquals(1, ((ListView) BasketballMatch.row(events, second).findViewById(R.id.list_sub_item)).getAdapter().getCount());
		}
	}

	/** The event list of the tab shown (chat and picture use the same ids). */
	private static ListView visibleEvents(MatchMainActivity match) {
		// The fragments are found by tag, the class name, and the picture fragment is picked only
		// while its radio button is checked.
		Fragment shown = match.getFragmentManager().findFragmentByTag(
				((RadioButton) match.findViewById(R.id.b_mtc_pic)).isChecked() ? BmatchPictureFragment.class.getName()
						: BmatchChatFragment.class.getName());
		return shown.getView().findViewById(R.id.lv_match);
	}

	/**
	 * The first G001 event with that id, or null if there is none; the node is the store's own, so
	 * edits to it reach the backend.
	 */
	private static ObjectNode event(Store store, int eventID) {
		for (ObjectNode e : store.rows("events")) {
			if ("G001".equals(Store.text(e, "gameID")) && e.path("eventID").asInt() == eventID) {
				return e;
			}
		}
		return null;
	}

	/** Opens the match on its chat tab and waits for the event list and the board. */
	static MatchMainActivity chat() throws Exception {
		// Each call builds a fresh backend with TestSupport.backend().
		return chat(BasketballMatch.open(TestSupport.backend()).get());
	}

	static MatchMainActivity chat(MatchMainActivity match) {
		BasketballMatch.tab(match, R.id.b_mtc_chat);
		// lv_chat exists only once the chat fragment has its view, and drawn children on both
		// lists let callers use getChildAt.
		TestSupport.waitFor(() -> match.findViewById(R.id.lv_chat) != null
				&& ((ListView) match.findViewById(R.id.lv_chat)).getCount() == 10
				&& ((ListView) match.findViewById(R.id.lv_chat)).getChildCount() > 0
				&& ((ListView) match.findViewById(R.id.lv_match)).getChildCount() > 0);
		return match;
	}

	/**
	 * The first G001 message with that seq, or null; the wait at the deletion step relies on the
	 * null.
	 */
	static ObjectNode message(Store store, int seq) {
		for (ObjectNode m : store.rows("messages")) {
			if ("G001".equals(Store.text(m, "gameID")) && m.path("seq").asInt() == seq) {
				return m;
			}
		}
		return null;
	}

	/**
	 * A linear scan of the adapter items, failing the test with an AssertionError when the seq is
	 * missing.
	 */
	static int seqRow(ListView board, int seq) {
		for (int i = 0; i < board.getCount(); i++) {
			if (((GameMessageEntity) board.getAdapter().getItem(i)).getSeq() == seq) {
				return i;
			}
		}
		throw new AssertionError("no message " + seq);
	}

	/**
	 * Returns an adapter position, not a child index, so callers pass it through
	 * BasketballMatch.row.
	 */
	static int position(ListView events, String eventID) {
		for (int i = 0; i < events.getCount(); i++) {
			if (eventID.equals(((MatchEntity) events.getAdapter().getItem(i)).getB_live_eventID())) {
				return i;
			}
		}
		throw new AssertionError("no row of event " + eventID);
	}
}
