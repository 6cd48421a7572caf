/*
 * Robolectric tests of the main screen: restoring the session at process start and switching tabs,
 * leaving the app with two back presses, the version check and APK download, and push broadcasts
 * that send the client ID and move the message badges. setUp sets the static isDownLoad to true so
 * that no version check runs, and tearDown puts it back to false. The one test that needs the
 * check turns it off again itself. The push helper sends the broadcast the push SDK would deliver
 * and then idles the looper, so the receivers have run before each assertion.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.fragment.HomepageFragment;
import com.galvovex.aisports.fragment.MessageFragment;
import com.galvovex.aisports.fragment.PersonalFragment;
import com.igexin.sdk.PushManager;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Store store;
	/**
	 * The Robolectric application, used for preferences, the registered receivers, started
	 * activities and broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		store = backend();
		MyApplication.isDownLoad = true; // no version check unless a test asks for it
	}

	@After
	public void tearDown() {
		// Reset here so the value set in setUp does not stay on the static field after the test.
		MyApplication.isDownLoad = false;
	}

	@Test
	public void startRestoresTheSessionAndSwitchesTabs() {
		// commit() writes the preferences at once, so the onCreate that follows sees the session.
		app.getSharedPreferences("login", 0).edit().putInt("state", 0).putString("userid", "zhangwei")
				.putString("passwd", "abc123").putString("userName", "张伟").commit();
		app.onCreate(); // the process start reads the session
		assertEquals(0, MyApplication.LOGIN_STATE);
		assertEquals("zhangwei", MyApplication.USERID);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home page is the first fragment in the support manager when the screen starts.
		assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomepageFragment);
		main.findViewById(R.id.personal_button).performClick();
		// Idling commits the tab's fragment transaction before visibility is checked.
		shadowOf(main.getMainLooper()).idle();
		PersonalFragment personal = fragment(main, PersonalFragment.class);
		assertTrue(personal.isVisible());
		assertEquals("张伟", ((TextView) main.findViewById(R.id.personal_username)).getText().toString());
		// The personal tab records 4 as the current tab.
		assertEquals(4, MyApplication.correntTab);

		main.findViewById(R.id.message_button).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(fragment(main, MessageFragment.class).isVisible());
		assertFalse(personal.isVisible());

		// a closed main screen leaves no receiver behind
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void twoBackPressesLeaveTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same ACTION_DOWN event is used for both presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first press only shows the exit toast and leaves the screen open.
		assertEquals(main.getString(R.string.exitapp), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// checkPermission allows everything, so installing this manager and normal test work are
		// not blocked. checkExit throws, so the System.exit on the second press becomes an
		// exception the test can catch instead of stopping the JVM.
		SecurityManager none = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(none);
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second press did not call System.exit.
			fail("the second press exits");
		} catch (SecurityException e) {
			// The message carries the exit status, which must be 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// In finally, so the manager is removed even when an assertion fails.
			System.setSecurityManager(null);
		}
		// Since exit threw, finish must already have been called before System.exit.
		assertTrue(main.isFinishing());
	}

	@Test
	public void startChecksTheInstalledVersionAndDownloadsTheUpdate() throws Exception {
		// Set back to false so this test runs the version check that setUp turned off.
		MyApplication.isDownLoad = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog appears only after the version answer arrives, so it is polled for.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// version 1 is installed; the server's only newer version (2) fixes problems
		assertTrue(shadowOf(dialog).getMessage().toString().contains("部分问题修复建议更新"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming starts a download; the install intent is started from the application once
		// the file is written.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		// The APK MIME type, which the package installer handles.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match the APK stored on the backend byte for byte, so the whole
		// file was written.
		assertEquals(new String(Files.readAllBytes(store.photo("apk/aiSports.apk").toPath())),
				new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void pushSendsTheClientIdAndItsPayloadsMoveBadgesAndOpenLists() {
		signIn("zhangwei");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The client ID the push SDK gives; the screen must store it on the user's row in the
		// backend.
		String cid = PushManager.getInstance().getClientid(main);
		ObjectNode user = store.find("users", "userID", "zhangwei");
		waitFor(() -> cid.equals(Store.text(user, "pushClientId")));

		main.findViewById(R.id.message_button).performClick();
		shadowOf(main.getMainLooper()).idle();
		// Two NEWGOOD pushes and one CANCLEGOOD give 2 - 1 = 1, shown on a visible badge; the
		// second cancel brings it to 0 and hides the badge.
		push("NEWGOOD");
		push("NEWGOOD");
		push("CANCLEGOOD");
		assertEquals("1", MessageFragment.good_num.getText().toString());
		assertEquals(View.VISIBLE, MessageFragment.good_num.getVisibility());
		push("CANCLEGOOD");
		assertEquals(View.INVISIBLE, MessageFragment.good_num.getVisibility());

		push("OPENCOMMENT");
		// An OPENCOMMENT payload starts CommentActivity from the application context.
		assertEquals(CommentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badgePushesBeforeTheMessageTabWasOpenedAreDropped() {
		// a new process: no message tab has made the badges yet
		MessageFragment.good_num = MessageFragment.comment_num = MessageFragment.share_num = MessageFragment.attention_num = null;
		signIn("zhangwei");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the badge views null, each of these payloads must be dropped without a crash.
		for (String payload : new String[] { "NEWGOOD", "CANCLEGOOD", "NEWSHARE", "NEWCOMMENT", "NEWATTENTION", "CANCLEATTENTION" }) {
			push(payload);
		}

		main.findViewById(R.id.message_button).performClick();
		shadowOf(main.getMainLooper()).idle();
		// After the message tab has built the badges, one NEWCOMMENT gives a count of 1, so the
		// NEWCOMMENT sent earlier was not counted.
		push("NEWCOMMENT");
		assertEquals("1", MessageFragment.comment_num.getText().toString());
		assertEquals(View.VISIBLE, MessageFragment.comment_num.getVisibility());
	}

	/**
	 * Sends a push payload as a broadcast on the push SDK's action, with the payload bytes and
	 * action code 10001, then idles so the receiver has run.
	 */
	private void push(String payload) {
		Intent intent = new Intent("com.igexin.sdk.action.aisports");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes());
		app.sendBroadcast(intent);
		shadowOf(app.getMainLooper()).idle();
	}

	/**
	 * Returns the first fragment of the given type in the support manager, and fails the test if
	 * none is there.
	 */
	private static <T> T fragment(MainActivity main, Class<T> type) {
		for (Object f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
