/*
 * A single test publishes a reply with a picture from the contribute screen. setUp sets the game,
 * an empty event and both teams as the match screen would. The intent's extras describe the
 * message being replied to: its comment shows in the message view and its no_1 becomes the new
 * message's mainSeq. After publishing, the newest messages row and the newest gamephotos row are
 * linked through commentSeq equal to seq.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.pickAndCropPicture;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MatchContributeActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = backend();
		signIn("zhangwei");
		// the match screen sets its game and teams
		MyApplication.GAMEID = "G001";
		MyApplication.EVENTID = "";
		MyApplication.HOMETEAMID = "team_tigers";
		MyApplication.AWAYTEAMID = "team_dragons";
	}

	@Test
	public void replyWithAPictureIsPostedForTheChosenTeam() throws IOException {
		// teamID names the away team, but the home radio button is clicked below, so the message
		// is expected to carry the home team.
		Intent intent = new Intent().putExtra("no_1", 2).putExtra("name", "李娜").putExtra("comment", "飞龙队冲啊！")
				.putExtra("teamID", "team_dragons");
		MatchContributeActivity post = Robolectric.buildActivity(MatchContributeActivity.class, intent).setup().get();
		assertEquals("飞龙队冲啊！", TeamHomePageActivityTest.text(post, R.id.message));
		((EditText) post.findViewById(R.id.et_content)).setText("猛虎才是最强");
		post.findViewById(R.id.rb_home).performClick();

		// a picture from the album, cropped by the system's crop screen into the file it names
		post.findViewById(R.id.iv_photo).performClick();
		// The helper answers both the album pick and the crop that the photo icon starts.
		pickAndCropPicture(post);

		post.findViewById(R.id.tv_publish).performClick();
		// The screen finishes once the publish has completed.
		waitFor(post::isFinishing);
		ObjectNode message = store.rows("messages").get(store.rows("messages").size() - 1);
		assertEquals("猛虎才是最强", Store.text(message, "message"));
		assertEquals("team_tigers", Store.text(message, "teamID"));
		assertEquals(2, message.path("mainSeq").asInt());
		ObjectNode photo = store.rows("gamephotos").get(store.rows("gamephotos").size() - 1);
		// The photo row points at the new message through its seq.
		assertEquals(message.path("seq").asInt(), photo.path("commentSeq").asInt());
		assertTrue(store.photo(Store.text(photo, "filePath")) != null);
		// The refresh flag is set to 1 so the match's contribute list reloads.
		assertEquals(1, MyApplication.CONTRIBUTEREFRESH);
	}
}
