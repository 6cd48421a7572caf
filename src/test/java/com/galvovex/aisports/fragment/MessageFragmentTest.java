/*
 * Tests the message tab of the main screen. Signed in, each of the four rows starts its own list
 * screen, and the comment row also resets its badge; signed out, the tab offers login and register
 * instead. Both tests build MainActivity through messageTab, which selects the tab and runs the
 * main looper so the fragment's views exist before they are looked up. After each click, next
 * checks the started screen, so each click must be followed by its own check.
 */
package com.galvovex.aisports.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.AttentionMeActivity;
import com.galvovex.aisports.activity.CommentActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.PraiseActivity;
import com.galvovex.aisports.activity.RegisterActivity;
import com.galvovex.aisports.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@Before
	public void setUp() throws Exception {
		backend();
		MyApplication.isDownLoad = true; // no version check here
	}

	@After
	public void tearDown() {
		// MyApplication.isDownLoad is static and outlives this test, so it is put back to false
		// for the tests that run after it.
		MyApplication.isDownLoad = false;
	}

	@Test
	public void messageTabOpensTheFourListsAndClearsTheirBadges() {
		signIn("zhangwei");
		MainActivity main = messageTab();
		// The static comment badge is set to 3 and shown before the click, so the checks after the
		// click prove that the tap cleared it rather than that it started empty.
		MessageFragment.comment_num.setText("3");
		MessageFragment.comment_num.setVisibility(View.VISIBLE);
		main.findViewById(R.id.message_rl_comment).performClick();
		next(main, CommentActivity.class);
		assertEquals("0", MessageFragment.comment_num.getText().toString());
		assertEquals(View.INVISIBLE, MessageFragment.comment_num.getVisibility());

		main.findViewById(R.id.message_rl_zan).performClick();
		next(main, PraiseActivity.class);
		main.findViewById(R.id.message_rl_share).performClick();
		next(main, ShareActivity.class);
		main.findViewById(R.id.message_rl_attention).performClick();
		next(main, AttentionMeActivity.class);
	}

	@Test
	public void loggedOutMessageTabOffersLoginAndRegister() {
		MainActivity main = messageTab();
		main.findViewById(R.id.button_login).performClick();
		next(main, LoginActivity.class);
		main.findViewById(R.id.button_register).performClick();
		next(main, RegisterActivity.class);
	}

	private MainActivity messageTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.message_button).performClick();
		// Idling runs the fragment transaction started by the tab click; without it, the message
		// rows may not be attached yet.
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	/**
	 * getNextStartedActivity takes the oldest unchecked start off the queue, so each call must
	 * come right after the click it checks.
	 */
	private static void next(MainActivity main, Class<?> type) {
		assertEquals(type.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
