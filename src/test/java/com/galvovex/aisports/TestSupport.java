package com.galvovex.aisports;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.utils.FileUtils;

import backend.BackendServer;
import backend.Store;

/** What the tests share: the backend stand-in, waiting for its answers, a signed-in user. */
public final class TestSupport {

	private static BackendServer server;
	/** Requests the app has queued since the test began that have not had their answer yet. */
	private static final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
	private static final RequestQueue.RequestEventListener counter = (request, event) -> {
		if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
			unanswered.add(request);
		} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
			unanswered.remove(request);
		}
	};

	private TestSupport() {
	}

	/**
	 * Starts the backend stand-in once, on the port the build reserved (the app's setting "aisports.server"
	 * points there), and gives each test the data of stubs/server/data afresh.
	 */
	public static Store backend() throws IOException {
		if (server == null) {
			server = new BackendServer(Store.load());
			int port = server.start(Integer.getInteger("backend.port", 0));
			if (System.getProperty("aisports.server") == null) {
				System.setProperty("aisports.server", "http://127.0.0.1:" + port);
			}
		} else {
			server.store.reload();
		}
		// MyApplication.getInstance() keeps its first instance, and with it an image loader on an earlier
		// test's request queue, whose answers never come: each test starts as a new process would
		try {
			Field instance = MyApplication.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		unanswered.clear();
		MyApplication.mRequestQueue.removeRequestEventListener(counter);
		MyApplication.mRequestQueue.addRequestEventListener(counter);
		return server.store;
	}

	/** Runs the main looper until every request the app has queued has had its answer. */
	public static void waitForAnswers() {
		waitFor(unanswered::isEmpty);
	}

	/** Runs the main looper, where Volley delivers its answers, until the condition holds (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// the stand-in writes its store under this lock, and a condition may read the store
			synchronized (server == null ? TestSupport.class : server.store) {
				if (condition.getAsBoolean()) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Answers the screen's album pick with a picture, then its crop with the picture the crop screen writes into the file it names. */
	public static void pickAndCropPicture(Activity screen) throws IOException {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		Uri picked = Uri.fromFile(jpeg(new File(screen.getCacheDir(), "picked.jpg")));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(FileUtils.SDPATH, output.getLastPathSegment()));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	private static File jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** A finger drag over a view from one height to another (a pull-down or pull-up). */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** Sets the session as a successful login does (LoginActivity), for a user of the stand-in's data. */
	public static void signIn(String userID) {
		ObjectNode user = server.store.find("users", "userID", userID);
		MyApplication.USERID = userID;
		MyApplication.PASSWORD = Store.text(user, "password");
		MyApplication.USERNAME = Store.text(user, "userName");
		MyApplication.PHOTOPATH = Store.text(user, "photoPath");
		MyApplication.COMMENTTYPE = "O";
		MyApplication.LOGIN_STATE = 0;
	}
}
