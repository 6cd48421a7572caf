/*
 * Robolectric tests drive the registration screen and the terms screens it leads to, with
 * backend() supplying the Store the app reads and writes. The first test checks the minimum-length
 * toast for the account, then registers and reads the new user's row back from the store. The
 * second test follows each launch in turn: next() pops the last started intent, asserts its target
 * and builds that activity from the same intent. UpdateVersionDetailActivityTest reuses the text
 * helper.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.aisports.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void registerRefusesAShortAccountThenRegisters() throws Exception {
		Store store = backend();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// "new1" has four characters, so the first tap must stop at the account-length check.
		field(register, R.id.editText_Account).setText("new1");
		field(register, R.id.editText_Password).setText("pass1234");
		field(register, R.id.editText_AllName).setText("新人");
		field(register, R.id.editText_Email).setText("new@example.com");
		register.findViewById(R.id.bt_register).performClick();
		assertEquals("用户名至少输入6位", ShadowToast.getTextOfLatestToast());

		// Eight characters pass the length check; the other three fields keep their earlier
		// values.
		field(register, R.id.editText_Account).setText("newuser1");
		// each tap checks the first field not yet accepted; when all four are, it registers
		for (int i = 0; i < 5; i++) {
			// Five taps are one more than the four fields, so the last tap reaches registration
			// even if each tap accepts only one field.
			register.findViewById(R.id.bt_register).performClick();
		}
		// Registration completes off the click, so the test polls for the success toast rather
		// than asserting at once.
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// The store keeps the email under mailAddress and the full name under userName, both keyed
		// by the new account's userID.
		assertEquals("new@example.com", Store.text(store.find("users", "userID", "newuser1"), "mailAddress"));
		assertEquals("新人", Store.text(store.find("users", "userID", "newuser1"), "userName"));
	}

	@Test
	public void termsDialogOpensTheTermsAndThePrivacyText() throws Exception {
		// The store itself is unused here, but the screens need the backend running.
		backend();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.tv_explain).performClick();
		RegisterDialogActivity terms = next(register, RegisterDialogActivity.class);

		terms.findViewById(R.id.tv_share_tencent).performClick();
		// the terms link sends no extra "reersion"
		UpdateVersionActivity treaty = next(terms, UpdateVersionActivity.class);
		// With no extra in the intent, the screen shows this forced-upgrade message.
		assertEquals("必须升级版本，否则无法继续使用！", text(treaty, R.id.tv_informations));
		treaty.findViewById(R.id.bt_ensure).performClick();
		assertEquals(UpdateVersionDetailActivity.class.getName(), shadowOf(treaty).getNextStartedActivity().getComponent().getClassName());

		// The terms screen is still the same built instance, so its other links can be tapped
		// after the first hop.
		terms.findViewById(R.id.tv_PrivacyProtection).performClick();
		PrivacyProtectionActivity privacy = next(terms, PrivacyProtectionActivity.class);
		assertTrue(text(privacy, R.id.tv_protection).startsWith("隐私内容就是给你看的...\n隐私内容就是给你看的...\n"));
		privacy.findViewById(R.id.bt_close).performClick();
		assertTrue(privacy.isFinishing());

		terms.findViewById(R.id.tv_share_x).performClick();
		assertTrue(terms.isFinishing());
		// Earlier launches were already popped by next() and getNextStartedActivity(), so null
		// means this close started nothing.
		assertNull(shadowOf(terms).getNextStartedActivity());
	}

	/** The activity the given one started last, brought up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity() removes the intent it returns, so successive calls see
		// successive launches.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the same intent passes its extras on to the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
