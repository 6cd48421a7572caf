/*
 * Robolectric tests of the basketball match screen: its tab pages, the picture tab's list of
 * photos and videos with what tapping each one opens, and a recorded video that is uploaded and
 * then shown with a play mark. openedFromTheEventsTab is static and package-visible, and
 * FootMatchActivityTest uses it too to set the MyApplication globals before a match screen is
 * built. shown() idles the looper and gathers every fragment in the content container that is
 * added and not hidden. It requires exactly one, so a tab switch that leaves two pages visible
 * fails the test.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.basketball.fragment.BmatchChatFragment;
import com.galvovex.aisports.basketball.fragment.BmatchDataFragment;
import com.galvovex.aisports.basketball.fragment.BmatchLiveFragment;
import com.galvovex.aisports.basketball.fragment.BmatchPictureFragment;
import com.galvovex.aisports.basketball.fragment.BmatchScoreFragment;

/** The basketball match screen: its tabs, and the match's photos and videos. */
@RunWith(RobolectricTestRunner.class)
public class MatchMainActivityTest {

	private MatchMainActivity screen;

	@Before
	public void setUp() throws Exception {
		// Only the seeding is needed; no test here reads the store.
		TestSupport.backend();
		TestSupport.signIn("zhangwei");
		openedFromTheEventsTab("G001", "team_tigers", "team_dragons", "猛虎队", "飞龙队");
		screen = Robolectric.buildActivity(MatchMainActivity.class).setup().get();
	}

	/** What the events tab's row tap hands the match screens. */
	static void openedFromTheEventsTab(String game, String home, String away, String homeName, String awayName) {
		MyApplication.GAMEID = game;
		MyApplication.HOMETEAMID = home;
		MyApplication.AWAYTEAMID = away;
		MyApplication.HOMETEAMNAME = homeName;
		MyApplication.AWAYTEAMNAME = awayName;
		// Empty photos, scores of "0" and an empty EVENTID mean no earlier match's event or team
		// images carry over.
		MyApplication.HOMEPHOTO = "";
		MyApplication.AWAYPHOTO = "";
		MyApplication.HOMESCORE = "0";
		MyApplication.AWAYSCORE = "0";
		MyApplication.EVENTID = "";
	}

	@Test
	public void eachTabShowsItsOwnPage() {
		assertEquals(BmatchLiveFragment.class, shown());
		// The live page has no button in this list, so after the four tabs it is reached with
		// changeFragment(0).
		int[] tabs = { R.id.b_mtc_score, R.id.b_mtc_data, R.id.b_mtc_pic, R.id.b_mtc_chat };
		Class<?>[] pages = { BmatchScoreFragment.class, BmatchDataFragment.class, BmatchPictureFragment.class,
				BmatchChatFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			assertEquals(pages[i], shown());
		}
		screen.changeFragment(0);
		assertEquals(BmatchLiveFragment.class, shown());
	}

	@Test
	public void pictureTabShowsTheMatchsPhotosAndVideosAndOpensThem() {
		screen.findViewById(R.id.b_mtc_pic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) screen.mBmtcPicFragment.getView().findViewById(R.id.gridView);
		// The match has seven photos and videos in all.
		waitFor(() -> grid.getAdapter().getCount() == 7);

		// newest first: a video, then a photo
		View video = grid.getAdapter().getView(0, null, grid);
		assertEquals("张伟", ((TextView) video.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2026/12/16 20:25:00", ((TextView) video.findViewById(R.id.tv_time)).getText().toString());
		// The play mark opens the video player with the video's path.
		video.findViewById(R.id.iv_play).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("Comment/zhangwei/half.mp4", play.getStringExtra("path"));

		View photo = grid.getAdapter().getView(1, null, grid);
		// A photo has no play mark, and tapping its picture opens the magnifier with its file
		// path.
		assertEquals(View.GONE, photo.findViewById(R.id.iv_play).getVisibility());
		photo.findViewById(R.id.iv_pic).performClick();
		Intent magnify = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageMagnifyActivity.class.getName(), magnify.getComponent().getClassName());
		assertEquals("Comment/tanaka/three2.png", magnify.getStringExtra("filePath"));
	}

	@Test
	public void aVideoRecordedForTheMatchIsUploadedAndShownWithItsPlayMark() throws Exception {
		screen.findViewById(R.id.b_mtc_pic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) screen.mBmtcPicFragment.getView().findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter().getCount() == 7);

		// External storage is reported as mounted before the video button is clicked, so recording
		// has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.mBmtcPicFragment.getView().findViewById(R.id.iv_camera).performClick();
		PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.bt_video).performClick();
		Intent record = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		// the camera app records a 10 s clip into the file it was given
		String clip = ((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// A few bytes make the file exist at the path the capture intent named.
		Files.write(Paths.get(clip), new byte[] { 0, 0, 0, 24 });
		// Width and height are 320x240, and the duration of 10000 ms is 10 s. The frame is
		// registered at 5000000 µs, which is 5 s, halfway through the clip.
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		ShadowMediaMetadataRetriever.addFrame(clip, 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		// The result carries no data; the screen takes the clip from the EXTRA_OUTPUT path it
		// chose.
		shadowOf(screen).receiveResult(record, Activity.RESULT_OK, new Intent());

		// The grid grows from 7 to 8, and the new video comes first.
		waitFor(() -> grid.getAdapter().getCount() == 8);
		View added = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, added.findViewById(R.id.iv_play).getVisibility());
		assertEquals("张伟", ((TextView) added.findViewById(R.id.tv_name)).getText().toString());
	}

	/** The one page in the screen's content that is added and not hidden. */
	private Class<?> shown() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Class<?>> shown = new ArrayList<Class<?>>();
		for (Fragment page : screen.getFragmentManager().getFragments()) {
			// Only pages in the content container that are added and not hidden count as shown.
			if (page.getId() == R.id.b_mtc_fragment_content && page.isAdded() && !page.isHidden()) {
				shown.add(page.getClass());
			}
		}
		// The message lists the shown pages when the count is not exactly one.
		assertEquals(shown.toString(), 1, shown.size());
		return shown.get(0);
	}
}
