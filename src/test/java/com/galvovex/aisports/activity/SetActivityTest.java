/*
 * Robolectric tests of the settings screen: its version check against the store's versions table,
 * and its terms and logout entries. The version test trims the table between taps and sets the
 * static MyApplication.isDownLoad flag, so it clears the last dialog and restores the flag itself.
 * The logout test seeds the login preferences, then checks the static login fields, the emptied
 * preferences and the move to the main screen.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@Test
	public void versionCheckFromSettingsSendsTheInstalledVersion() throws Exception {
		Store store = backend();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_privacypolicy).performClick();
		// This toast appears at once, before the server answers; the result arrives later as a
		// dialog.
		assertEquals("检测新版本，请稍等", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// version 1 is installed; the newer version 2 only fixes problems
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("部分问题修复建议修复"));

		// once the server has nothing newer than the installed version
		store.rows("versions").removeIf(v -> v.get("versionCode").asInt() > 1);
		// Without this reset, the next waitFor would see the previous dialog and pass before the
		// new check answers.
		ShadowAlertDialog.reset();
		set.findViewById(R.id.set_privacypolicy).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("已是最新版,无需更新!"));

		// While a download is marked running, the check stops at this toast and sends no request.
		MyApplication.isDownLoad = true;
		set.findViewById(R.id.set_privacypolicy).performClick();
		assertEquals("后台已经在下载！", ShadowToast.getTextOfLatestToast());
		// The flag is static and outlives this test, so it is put back for the tests that follow.
		MyApplication.isDownLoad = false;
	}

	@Test
	public void settingsOpenTheTermsAndLogOut() throws Exception {
		backend();
		signIn("zhangwei");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		// The prefs are filled first so the logout can be seen to clear them.
		set.getSharedPreferences("login", 0).edit().putInt("state", 0).putString("userid", "zhangwei").commit();
		set.findViewById(R.id.set_protocol).performClick();
		assertEquals(PrivacyProtectionActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		set.findViewById(R.id.bt_exit).performClick();
		assertEquals(1, MyApplication.LOGIN_STATE);
		assertEquals("", MyApplication.USERID);
		SharedPreferences prefs = set.getSharedPreferences("login", 0);
		// Logout removes every key in the login preferences, not only state and userid.
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(set.isFinishing());
	}
}
