/*
 * A login test that takes the form through each refusal in turn: an empty account, an empty
 * password, a wrong password rejected by the backend, and then the right password. A failure
 * leaves MyApplication.LOGIN_STATE at 2, and a success sets it to 0, finishes the screen, starts
 * MainActivity and saves the session in the "login" preferences.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordThenSignsIn() throws Exception {
		// The returned store is not needed here; the call only seeds the backend that the login
		// requests go to.
		backend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = (EditText) login.findViewById(R.id.editText_Account);
		EditText password = (EditText) login.findViewById(R.id.editText_Password);

		login.findViewById(R.id.bt_login).performClick();
		assertEquals(login.getString(R.string.login_name_is_required), ShadowToast.getTextOfLatestToast());
		account.setText("zhangwei");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals(login.getString(R.string.password_is_required), ShadowToast.getTextOfLatestToast());

		password.setText("wrong1");
		login.findViewById(R.id.bt_login).performClick();
		// The wrong-password toast comes after a round trip to the backend, so it is polled for
		// instead of checked at once.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, MyApplication.LOGIN_STATE);

		password.setText("abc123");
		login.findViewById(R.id.bt_login).performClick();
		// The screen finishing shows that the successful login has completed.
		waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, MyApplication.LOGIN_STATE);
		assertEquals("张伟", MyApplication.USERNAME);
		SharedPreferences prefs = login.getSharedPreferences("login", 0);
		// A default of -1 tells a missing key apart from a stored state of 0.
		assertEquals(0, prefs.getInt("state", -1));
		assertEquals("zhangwei", prefs.getString("userid", ""));
		// The follower count comes back from the backend with the login and is saved with the
		// session.
		assertTrue(prefs.getInt("fansNum", 0) > 0);
	}
}
