package com.galvovex.aisports.basketball.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.utils.FileUtils;

import backend.Store;

/** The picture tab: the photos and videos of the game or of one event, and adding one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchPictureFragmentTest {

	@Test
	public void gridShowsTheGamesMediaOrThoseOfTheTappedEvent() throws Exception {
		Store store = TestSupport.backend();
		BasketballMatch.photoOfTheWinningThree(store);
		MatchMainActivity match = pictures(store);
		GridView grid = match.findViewById(R.id.gridView);
		assertEquals(8, grid.getAdapter().getCount());

		ListView events = match.findViewById(R.id.lv_match);
		int three = BmatchChatFragmentTest.position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
		events.performItemClick(BasketballMatch.row(events, three), three, three); // tapped again: the whole game
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 8);
	}

	@Test
	public void photoFromTheAlbumIsAddedToTheTappedEvent() throws Exception {
		Store store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		MatchMainActivity match = pictures(store);
		ListView events = match.findViewById(R.id.lv_match);
		int three = BmatchChatFragmentTest.position(events, "233");
		events.performItemClick(BasketballMatch.row(events, three), three, three);
		GridView grid = match.findViewById(R.id.gridView);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 0);

		match.findViewById(R.id.iv_camera).performClick();
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choice.getContentView().findViewById(R.id.bt_photo).performClick();
		// a picture from the album, cropped by the system's crop screen into the file it names
		Intent pick = shadowOf(match).getNextStartedActivity();
		Uri picked = Uri.fromFile(jpeg(new File(match.getCacheDir(), "picked.jpg")));
		shadowOf(match).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(match).getNextStartedActivity();
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(FileUtils.SDPATH, output.getLastPathSegment()));
		shadowOf(match).receiveResult(crop, Activity.RESULT_OK, new Intent());

		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
		ObjectNode added = store.rows("gamephotos").get(store.rows("gamephotos").size() - 1);
		assertEquals("233", Store.text(added, "eventID"));
		assertEquals("zhangwei", Store.text(added, "createUser"));
		assertNotNull(store.photo(Store.text(added, "filePath")));
	}

	/** Opens the match on its picture tab and waits for the event list and the grid. */
	private static MatchMainActivity pictures(Store store) {
		MatchMainActivity match = BasketballMatch.open(store).get();
		BasketballMatch.tab(match, R.id.b_mtc_pic);
		TestSupport.waitFor(() -> match.findViewById(R.id.gridView) != null
				&& ((GridView) match.findViewById(R.id.gridView)).getAdapter().getCount() > 0
				&& ((ListView) match.findViewById(R.id.lv_match)).getChildCount() > 0);
		return match;
	}

	private static File jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
