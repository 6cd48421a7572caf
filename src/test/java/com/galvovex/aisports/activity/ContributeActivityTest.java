/*
 * Drives ContributeActivity, the screen that writes posts, replies and shares, against the test
 * backend with zhangwei signed in before each test. write() builds the screen from the title, User
 * and Seq extras. publish() types the text, taps publish, waits for the screen to finish, then
 * finds the saved row in the store's comments by that text. Album, crop and camera results are fed
 * back through Robolectric's shadow activity, with files written where the launched intents point.
 * The tests then check the post's commentType, its commentphotos rows, the uploaded files and the
 * screen started next.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.utils.FileUtils;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ContributeActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
	}

	/**
	 * The cases below show the outcome. Replies and shares with a user and seq point at that
	 * user's post, and the other titles give a plain post.
	 */
	private static ContributeActivity write(String title, String user, int seq) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributeActivity.class);
		intent.putExtra("tittle", title).putExtra("User", user).putExtra("Seq", seq);
		return Robolectric.buildActivity(ContributeActivity.class, intent).setup().get();
	}

	/** Types the text and taps publish; waits until the screen has saved and closed, returns the post. */
	private ObjectNode publish(ContributeActivity write, String text) {
		((TextView) write.findViewById(R.id.et_content)).setText(text);
		write.findViewById(R.id.tv_publish).performClick();
		// Finishing is the sign that saving is done. The row is then matched by its exact text,
		// and get() throws if none matches, so each published text must be unique.
		waitFor(() -> write.isFinishing());
		return store.rows("comments").stream().filter(p -> Store.text(p, "comment").equals(text)).findFirst().get();
	}

	/**
	 * Read from the application's shadow, since the screen starts the next screen from the
	 * application context. Each call takes one intent off the queue and gives null when none is
	 * left.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void writeAPostWithAPictureFromTheAlbum() throws Exception {
		ContributeActivity write = write("文章", null, 0);
		ShadowActivity shadow = shadowOf(write);
		// the album hands back a picture, the crop screen writes its cut to the path the app gave it
		write.findViewById(R.id.iv_photo).performClick();
		// The photo tap first starts an ACTION_PICK for a result; the crop is only started after
		// the pick's result is delivered.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The path is relative to the working directory of the test run.
		File picture = new File("stubs/server/photos/Comment/zhangwei/p01.png");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Only the last path segment of the crop's output is kept and placed under
		// FileUtils.SDPATH, where the cut is expected.
		File cut = new File(FileUtils.SDPATH, ((Uri) crop.getParcelableExtra("output")).getLastPathSegment());
		Files.copy(picture.toPath(), cut.toPath());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
		// the strip shows the picture and the "+" cell
		assertEquals(2, ((GridView) write.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

		ObjectNode post = publish(write, "今天的比赛照片");
		// A post whose title is neither a reply nor a share is stored as N; its seq is the key its
		// commentphotos row refers to.
		assertEquals("N", Store.text(post, "commentType"));
		String seq = Store.text(post, "seq");
		ObjectNode photo = store.rows("commentphotos").stream()
				.filter(p -> Store.text(p, "commentSeq").equals(seq)).findFirst().get();
		// Pictures are stored as fileType P under the user's Comment folder, and store.photo finds
		// the uploaded file by that same path.
		assertEquals("P", Store.text(photo, "fileType"));
		assertTrue(Store.text(photo, "filePath").startsWith("Comment/zhangwei/"));
		assertTrue(store.photo(Store.text(photo, "filePath")) != null);
		// After saving, the home screen is started and CONTRIBUTEREFRESH is set to 1.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, MyApplication.CONTRIBUTEREFRESH);
	}

	/** A picture the server fails to take: the post is kept without it, and the screen says so and moves on. */
	@Test
	public void aPictureThatFailsToUploadLeavesThePostAndMovesOn() throws Exception {
		ContributeActivity write = write("文章", null, 0);
		write.findViewById(R.id.iv_photo).performClick();
		TestSupport.pickAndCropPicture(write);
		// a plain file stands where the stand-in keeps this user's uploads
		File folder = new File(System.getProperty("backend.files", "target/stub-files"), "Comment/zhangwei");
		for (File f : folder.listFiles()) {
			f.delete();
		}
		folder.delete();
		// With the folder replaced by a file, the upload cannot be stored under it, yet publish
		// still finds the post row, so the text is saved without the picture.
		folder.createNewFile();
		try {
			publish(write, "照片没传上");
			assertEquals("上传失败，请重试！", ShadowToast.getTextOfLatestToast());
			assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		} finally {
			folder.delete();
		}
	}

	@Test
	public void writeAPostWithAVideo() throws Exception {
		ContributeActivity write = write("文章", null, 0);
		ShadowActivity shadow = shadowOf(write);
		// with a memory card in, the camera records a 10 s clip of 320x240 to the file the app gave it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		write.findViewById(R.id.iv_video).performClick();
		Intent record = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		String clip = ((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// These eight bytes only make the clip file exist. The width, height, duration and frame
		// come from ShadowMediaMetadataRetriever, keyed by the clip path. The frame is registered
		// at 5000000 microseconds, which is 5 s, the middle of the 10000 ms clip.
		Files.write(new File(clip).toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		ShadowMediaMetadataRetriever.addFrame(clip, 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(record, Activity.RESULT_OK, new Intent());
		// After a video the strip holds one cell, against two after a picture.
		assertEquals(1, ((GridView) write.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

		// publish returns as soon as the screen finishes, so the uploads that are answered after
		// that are counted from the URLs of finished requests.
		List<String> answered = new ArrayList<>();
		MyApplication.mRequestQueue.addRequestFinishedListener(r -> answered.add(r.getUrl()));
		// Dropping earlier starts leaves only what publish and the uploads trigger, so the
		// home-screen start can be counted.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		String seq = Store.text(publish(write, "投篮视频"), "seq");
		// the clip's upload, its media row and its cover's upload are answered: the home screen opened once
		waitFor(() -> answered.stream().filter(u -> u.matches(".*(uploadFile|snscommentphotosave)")).count() == 3);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// A second read giving null shows the home screen was started only once across all three
		// answers.
		assertNull(nextStarted());
		ObjectNode video = store.rows("commentphotos").stream()
				.filter(p -> Store.text(p, "commentSeq").equals(seq)).findFirst().get();
		assertEquals("M", Store.text(video, "fileType"));
		String path = Store.text(video, "filePath");
		// The video keeps the recorded file's name under the user's Comment folder and is stored
		// as fileType M.
		assertEquals("Comment/zhangwei/" + new File(clip).getName(), path);
		// the clip and its cover picture are on the server
		assertTrue(store.photo(path) != null);
		// The cover's path drops the clip path's last four characters, a dot and three-letter
		// extension, and adds .jpg, so a name ending .abc becomes .jpg.
		assertTrue(store.photo(path.substring(0, path.length() - 4) + ".jpg") != null);
	}

	@Test
	public void aCommentOpensThePostItAnswersAndEachTitlePublishesItsKind() {
		// A reply to lina88's post 11 is stored as R with mainUser and mainSeq set to that post.
		// It then opens that post's detail with commentUser and seq.
		ObjectNode reply = publish(write("评论", "lina88", 11), "我也想看");
		assertEquals("R", Store.text(reply, "commentType"));
		assertEquals("lina88", Store.text(reply, "mainUser"));
		assertEquals("11", Store.text(reply, "mainSeq"));
		Intent post = nextStarted();
		assertEquals(ContributeDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("lina88", post.getStringExtra("commentUser"));
		assertEquals(11, post.getIntExtra("seq", 0));
		// Each call builds a new screen: the share title with the same target gives S, and another
		// title with no target gives N.
		assertEquals("S", Store.text(publish(write("分享", "lina88", 11), "分享一下"), "commentType"));
		assertEquals("N", Store.text(publish(write("其他", null, 0), "其他一下"), "commentType"));
	}
}
