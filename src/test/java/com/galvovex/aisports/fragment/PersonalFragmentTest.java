package com.galvovex.aisports.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FansActivity;
import com.galvovex.aisports.activity.FollowedActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.SetActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = backend();
		MyApplication.isDownLoad = true; // no version check here
	}

	@After
	public void tearDown() {
		MyApplication.isDownLoad = false;
	}

	@Test
	public void personalTabShowsTheCountsAndLeadsToFollowsFansProfileAndSettings() {
		signIn("zhangwei");
		MainActivity main = personalTab();
		long follows = count("userID"), fans = count("otherID");
		TextView followNum = (TextView) main.findViewById(R.id.personal_follow_num);
		waitFor(() -> String.valueOf(follows).equals(followNum.getText().toString()));
		assertEquals(String.valueOf(fans), ((TextView) main.findViewById(R.id.personal_fans_num)).getText().toString());
		assertEquals((int) fans, main.getSharedPreferences("login", 0).getInt("fansNum", -1));

		main.findViewById(R.id.personal_rl_follow).performClick();
		Intent follow = next(main, FollowedActivity.class);
		assertEquals(1, follow.getIntExtra("type", 0));
		assertEquals("zhangwei", follow.getStringExtra("searchUserID"));
		main.findViewById(R.id.personal_teamleague).performClick();
		assertEquals(3, next(main, FollowedActivity.class).getIntExtra("type", 0));
		main.findViewById(R.id.personal_myfans).performClick();
		assertEquals("zhangwei", next(main, FansActivity.class).getStringExtra("userID"));
		main.findViewById(R.id.personal_ll_userpicture).performClick();
		assertEquals("zhangwei", next(main, PersonalActivity.class).getStringExtra("userID"));
		main.findViewById(R.id.personal_set).performClick();
		next(main, SetActivity.class);
	}

	@Test
	public void loggedOutPersonalTabLeadsToLogin() {
		MainActivity main = personalTab();
		main.findViewById(R.id.personal_myattention).performClick();
		next(main, LoginActivity.class);
		main.findViewById(R.id.personal_set).performClick();
		next(main, LoginActivity.class);
	}

	private MainActivity personalTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.personal_button).performClick();
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	/** zhangwei's follow rows, by the side he stands on */
	private long count(String side) {
		return store.rows("relations").stream()
				.filter(r -> "F".equals(Store.text(r, "relation")) && "zhangwei".equals(Store.text(r, side))).count();
	}

	private static Intent next(MainActivity main, Class<?> type) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
