/*
 * Robolectric tests of the football match screen: one clicks each tab and checks which page fills
 * the content container, and two follow a photo from the album into a match's gamephotos table.
 * setUp prepares the backend, signs in, and sets the application-wide match globals through
 * MatchMainActivityTest.openedFromTheEventsTab before it builds the screen. The upload path runs
 * from the picture tab through the camera icon, the popup's photo button, the album pick intent
 * and the crop intent. Results go back through receiveResult, so each getNextStartedActivity call
 * must come in the same order as the screen starts the pick and then the crop.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.football.fragment.FootChatFragment;
import com.galvovex.aisports.football.fragment.FootDataFragment;
import com.galvovex.aisports.football.fragment.FootPictureFragment;
import com.galvovex.aisports.football.fragment.FootShootFragment;
import com.galvovex.aisports.football.fragment.FootliveFragment;
import com.galvovex.aisports.view.MatchMediaPopupWindows;

import backend.Store;

/** The football match screen: its tabs, and adding a photo to one of the match's events. */
@RunWith(RobolectricTestRunner.class)
public class FootMatchActivityTest {

	/**
	 * Backend store returned by TestSupport.backend(); the upload tests read its gamephotos rows
	 * and saved files to check what the screen sent.
	 */
	private Store store;
	private FootMatchActivity screen;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		// The globals are set before buildActivity, so the screen starts on game G002 with these
		// two teams and no event selected.
		MatchMainActivityTest.openedFromTheEventsTab("G002", "team_lions", "team_eagles", "雄狮队", "雄鹰队");
		// setup() drives create, start and resume, so every view is in place before any click.
		screen = Robolectric.buildActivity(FootMatchActivity.class).setup().get();
	}

	@Test
	public void eachTabShowsItsOwnPage() {
		// Before any click, the live page is the one shown.
		assertEquals(FootliveFragment.class, shown());
		// tabs and pages are parallel arrays: clicking tabs[i] must show pages[i]. rb_footlive
		// comes last to check that the screen can return to its first page.
		int[] tabs = { R.id.rb_shoot, R.id.rb_data, R.id.rb_picture, R.id.rb_chat, R.id.rb_footlive };
		Class<?>[] pages = { FootShootFragment.class, FootDataFragment.class, FootPictureFragment.class,
				FootChatFragment.class, FootliveFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			assertEquals(pages[i], shown());
		}
	}

	@Test
	public void aPhotoFromTheAlbumIsUploadedToThePickedEventAndShown() throws Exception {
		screen.findViewById(R.id.rb_picture).performClick();
		// Idling the main looper commits the fragment transaction, so mPictureFragment has a view
		// before getView is called.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) screen.mPictureFragment.getView().findViewById(R.id.gridView);
		// With no event picked, the grid holds all four of the match's photos.
		waitFor(() -> grid.getAdapter().getCount() == 4);
		// the photo goes to the event picked in the list above the grid, the latest, which has none yet
		ListView events = (ListView) screen.mPictureFragment.getView().findViewById(R.id.lv_match);
		waitFor(() -> events.getAdapter().getCount() > 0);
		// The first row's event ID is kept so that the row the upload writes can be checked
		// against it.
		String event = ((MatchEntity) events.getAdapter().getItem(0)).getB_live_eventID();
		// performItemClick needs a row view, so the adapter builds one here with no view to reuse.
		events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
		// The grid drops from 4 to 0, which shows it now lists only the picked event's photos.
		waitFor(() -> grid.getAdapter().getCount() == 0);

		screen.mPictureFragment.getView().findViewById(R.id.iv_camera).performClick();
		// The camera icon opens a popup, and the shadow application reports the latest popup
		// shown.
		PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.bt_photo).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(screen.getCacheDir(), "picked.png");
		// The fixture image is copied into the cache directory so that the Uri handed back points
		// at a real file; REPLACE_EXISTING lets a second test reuse the same name.
		Files.copy(Paths.get("stubs/server/photos/G002/kickoff.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// the picture goes to the cropper, which writes the cropped one where the app reads it
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The last entry of this list is the path the screen expects the crop output at; copying
		// the picked file there plays the part of the crop activity.
		List<String> cropped = MatchMediaPopupWindows.biz.drr;
		Files.copy(picture.toPath(), Paths.get(cropped.get(cropped.size() - 1)), StandardCopyOption.REPLACE_EXISTING);
		// The crop result carries no data, because the screen reads the cropped file from that
		// path.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// The grid goes from 0 to 1 once the upload is back.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		List<ObjectNode> photos = store.rows("gamephotos");
		// The newest row is the last one in the table.
		ObjectNode added = photos.get(photos.size() - 1);
		assertEquals("G002", Store.text(added, "gameID"));
		assertEquals(event, Store.text(added, "eventID"));
		assertEquals("P", Store.text(added, "fileType"));
		assertEquals("zhangwei", Store.text(added, "createUser"));
		// The stored path starts with "G" and then the game ID, so game G002 gives "GG002/".
		assertTrue(Store.text(added, "filePath").startsWith("GG002/"));
		// store.photo returns non-null only if the uploaded file was saved.
		assertTrue(store.photo(Store.text(added, "filePath")) != null);
		// The popup is closed once the upload has finished.
		assertFalse(popup.isShowing());
	}

	@Test
	public void aPhotoAddedInTheNextFootballMatchGoesToThatMatchAndTheScreenIsLitAgain() throws Exception {
		screen.findViewById(R.id.rb_picture).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView events = (ListView) screen.mPictureFragment.getView().findViewById(R.id.lv_match);
		waitFor(() -> events.getAdapter().getCount() > 0);
		events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
		// Picking the first event row sets the global EVENTID, here to "46".
		assertEquals("46", MyApplication.EVENTID);

		// another football match, handed over as the events tab's row tap does (it leaves EVENTID as it was)
		MyApplication.GAMEID = "G004";
		// Only GAMEID is changed, so EVENTID still holds "46" from the first screen when this one
		// is built.
		FootMatchActivity next = Robolectric.buildActivity(FootMatchActivity.class).setup().get();
		next.findViewById(R.id.rb_picture).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next.mPictureFragment.getView().findViewById(R.id.iv_camera).performClick();
		PopupWindow popup = shadowOf(next.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.bt_photo).performClick();
		File picture = new File(next.getCacheDir(), "picked.png");
		Files.copy(Paths.get("stubs/server/photos/G002/kickoff.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Here the pick result goes straight to the next started activity, with no check of its
		// action.
		shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		List<String> cropped = MatchMediaPopupWindows.biz.drr;
		Files.copy(picture.toPath(), Paths.get(cropped.get(cropped.size() - 1)), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

		// The popup closing is what marks the upload as done.
		waitFor(() -> !popup.isShowing());
		List<ObjectNode> photos = store.rows("gamephotos");
		assertEquals("G004", Store.text(photos.get(photos.size() - 1), "gameID"));
		// The new row has an empty event ID even though EVENTID still held "46", so the old
		// match's event does not carry over to this match.
		assertEquals("", Store.text(photos.get(photos.size() - 1), "eventID"));
		// The window alpha must be back at exactly 1 (a delta of 0) once the popup is gone.
		assertEquals(1f, next.getWindow().getAttributes().alpha, 0f);
	}

	/** The page in the screen's content, once the answers it asked for have come. */
	private Class<?> shown() {
		// The looper is idled first so pending fragment transactions commit; after that the
		// answers to the page's requests are awaited before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.waitForAnswers();
		// Uses the framework fragment manager, not the support one, and reads whatever fragment
		// currently sits in foot_fragment.
		return screen.getFragmentManager().findFragmentById(R.id.foot_fragment).getClass();
	}
}
