package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.FileUtils;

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

	private static File jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void replyWithAPictureIsPostedForTheChosenTeam() throws IOException {
		Intent intent = new Intent().putExtra("no_1", 2).putExtra("name", "李娜").putExtra("comment", "飞龙队冲啊！")
				.putExtra("teamID", "team_dragons");
		MatchContributeActivity post = Robolectric.buildActivity(MatchContributeActivity.class, intent).setup().get();
		assertEquals("飞龙队冲啊！", TeamHomePageActivityTest.text(post, R.id.message));
		((EditText) post.findViewById(R.id.et_content)).setText("猛虎才是最强");
		post.findViewById(R.id.rb_home).performClick();

		// a picture from the album, cropped by the system's crop screen into the file it names
		post.findViewById(R.id.iv_photo).performClick();
		Intent pick = shadowOf(post).getNextStartedActivity();
		Uri picked = Uri.fromFile(jpeg(new File(post.getCacheDir(), "picked.jpg")));
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(post).getNextStartedActivity();
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(FileUtils.SDPATH, output.getLastPathSegment()));
		shadowOf(post).receiveResult(crop, Activity.RESULT_OK, new Intent());

		post.findViewById(R.id.tv_publish).performClick();
		waitFor(post::isFinishing);
		ObjectNode message = store.rows("messages").get(store.rows("messages").size() - 1);
		assertEquals("猛虎才是最强", Store.text(message, "message"));
		assertEquals("team_tigers", Store.text(message, "teamID"));
		assertEquals(2, message.path("mainSeq").asInt());
		ObjectNode photo = store.rows("gamephotos").get(store.rows("gamephotos").size() - 1);
		assertEquals(message.path("seq").asInt(), photo.path("commentSeq").asInt());
		assertTrue(store.photo(Store.text(photo, "filePath")) != null);
		assertEquals(1, MyApplication.CONTRIBUTEREFRESH);
	}
}
