/*
 * A Robolectric test of the download screen, which shows the latest version, fetches the APK on a
 * background thread and starts the installer with the file. The test compares the saved file with
 * the store's APK and checks that the progress bar ends at its byte count. Then it checks pause,
 * start and cancel. It joins downLoadThread between rounds so that each start begins a new
 * download, and it idles the main looper before asserting that nothing was launched.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.galvovex.aisports.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionDetailActivityTest {

	@Test
	public void downloadScreenFetchesTheApkAndOpensTheInstaller() throws Exception {
		Store store = backend();
		UpdateVersionDetailActivity screen = Robolectric.buildActivity(UpdateVersionDetailActivity.class).setup().get();
		// The screen shows version 2.0 from the store's versions table.
		assertEquals("aiSports最新版本为2.0", RegisterActivityTest.text(screen, R.id.last_version));

		screen.findViewById(R.id.btn_download_start).performClick();
		// peek leaves the intent queued, so the following get can read and remove it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(store.photo("aiSports/aiSports_develop.apk").toPath());
		// The installer is pointed at a local file whose content must equal the store's APK.
		assertEquals(new String(apk), new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progressBar_version);
		// Max and progress both end at the byte count, so progress is counted in bytes.
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());

		// once that download has ended, the start button fetches it again; pause holds it until start
		screen.downLoadThread.join(5000);
		screen.findViewById(R.id.btn_download_start).performClick();
		screen.findViewById(R.id.btn_download_pause).performClick();
		// The sleep gives a held download time to finish if pause failed, and idle runs anything
		// it posted to the main thread.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).peekNextStartedActivity());
		screen.findViewById(R.id.btn_download_start).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		// cancel ends a held download, and nothing is installed
		shadowOf(screen).getNextStartedActivity();
		// The earlier intent is popped and its thread joined, so a later launch could only come
		// from the new download.
		screen.downLoadThread.join(5000);
		screen.findViewById(R.id.btn_download_start).performClick();
		screen.findViewById(R.id.btn_download_pause).performClick();
		screen.findViewById(R.id.btn_download_cancel).performClick();
		screen.downLoadThread.join(5000);
		// Cancel must end the thread even while it is held by pause.
		assertFalse(screen.downLoadThread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).peekNextStartedActivity());
	}
}
