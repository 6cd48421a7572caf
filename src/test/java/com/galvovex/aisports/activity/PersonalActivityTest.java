/*
 * Robolectric tests of the personal page for the signed-in user and for another user: the counts
 * on the post and album tabs, switching tabs, the album, a video cover, the pull-down after the
 * follows list, and following someone from the page menu. open starts the page with a userID
 * extra. posts subtracts the load-more footer from the list's count. setUp sets PersionFlag to 1
 * before each test.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		// no profile edit pending (one makes the page load its posts again on resume)
		MyApplication.PersionFlag = 1;
	}

	private static PersonalActivity open(String userID) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("userID", userID);
		return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The posts the list shows (it counts its load-more footer too). */
	private static int posts(PersonalActivity a) {
		// The footer is one of the list's items, so one is taken off.
		return ((ListView) a.findViewById(R.id.pl_listview)).getCount() - 1;
	}

	@Test
	public void myPageShowsMyPostsSharesRepliesAndAlbum() {
		PersonalActivity a = open("zhangwei");
		View page = a.getWindow().getDecorView();
		assertEquals("张伟", text(page, R.id.tv_name));
		waitFor(() -> posts(a) == 15);
		// The tab labels show 16 while the list and the album hold 15; the test pins both numbers.
		assertEquals("投稿(16)", text(page, R.id.rb_contribute));
		assertEquals("相册(16)", text(page, R.id.rb_photo));

		a.findViewById(R.id.rb_transmit).performClick();
		waitFor(() -> posts(a) == 1);
		a.findViewById(R.id.rb_comment).performClick();
		waitFor(() -> posts(a) == 2);

		a.findViewById(R.id.rb_photo).performClick();
		GridView album = (GridView) a.findViewById(R.id.pl_gridview);
		waitFor(() -> album.getAdapter().getCount() == 15);
		// On the album tab the grid replaces the post list, which is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.pl_listview).getVisibility());
		album.getAdapter().getView(0, null, album).findViewById(R.id.iv_pic).performClick();
		Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The first album item is the newest picture.
		assertEquals("Comment/zhangwei/p16.png", big.getStringExtra("filePath"));
		ImageMagnifyActivity magnify = Robolectric.buildActivity(ImageMagnifyActivity.class, big).setup().get();
		// Tapping the enlarged picture closes the magnifier.
		magnify.findViewById(R.id.iv_bigpic).performClick();
		assertTrue(magnify.isFinishing());
	}

	@Test
	public void aTabPickedBeforeTheOtherTabsPostsCameShowsOnlyItsOwn() {
		PersonalActivity a = open("zhangwei");
		waitFor(() -> posts(a) == 15);
		synchronized (store) { // the stand-in answers only once the lock is let go
			a.findViewById(R.id.rb_transmit).performClick();
			// Both tab requests are made while the store's monitor is held, so they are pending
			// together. After release the answers can come back in either order, and the list must
			// show the last picked tab's 2 posts, not the other tab's 1.
			a.findViewById(R.id.rb_comment).performClick();
		}
		TestSupport.waitForAnswers();
		assertEquals(2, posts(a));
	}

	@Test
	public void myPostsTabKeepsItsKindAfterMyFollowsList() {
		PersonalActivity a = open("zhangwei");
		waitFor(() -> posts(a) == 15);
		// my page -> my follows -> back -> pull the posts down
		a.findViewById(R.id.ll_attentionand).performClick();
		// The follows list is started for a result, and its intent is read from that record.
		Intent follows = shadowOf(a).getNextStartedActivityForResult().intent;
		// The follows screen's back button closes it.
		Robolectric.buildActivity(FollowedActivity.class, follows).setup().get().findViewById(R.id.iv_followed_back).performClick();
		TestSupport.drag(a.findViewById(R.id.pl_listview), 5, 800);
		// The pull-down reloads the 15 posts of the posts tab and not a list of another kind.
		waitFor(() -> posts(a) == 15);
	}

	@Test
	public void anAlbumVideoShowsItsCoverPicture() {
		PersonalActivity a = open("lina88");
		// The page's posts are loaded before the album tab is picked.
		waitFor(() -> posts(a) > 0);
		a.findViewById(R.id.rb_photo).performClick();
		GridView album = (GridView) a.findViewById(R.id.pl_gridview);
		waitFor(() -> album.getAdapter().getCount() == 3);
		// the newest is a video: the album shows its cover (the image loader hands answers over after 100 ms)
		waitFor(() -> {
			// Each poll moves the looper clock forward 100 ms so delayed posts run, and it waits
			// for all three cells to be laid out.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return album.getChildCount() == 3 && cover(album).getDrawable() != null;
		});
		assertEquals(View.VISIBLE, album.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
		// The cover must be a real image and not the noimage placeholder.
		assertNotEquals(R.drawable.noimage, shadowOf(cover(album).getDrawable()).getCreatedFromResId());
	}

	private static ImageView cover(GridView album) {
		// The first grid cell, which holds the newest item.
		return (ImageView) album.getChildAt(0).findViewById(R.id.iv_pic);
	}

	@Test
	public void anothersPageAndFollowingThemFromItsMenu() {
		PersonalActivity a = open("tanaka");
		View page = a.getWindow().getDecorView();
		// The name and the posts come back separately, so both are waited for.
		waitFor(() -> text(page, R.id.tv_name).equals("田中") && posts(a) == 1);
		// The other user follows 3 and has 0 fans, and the edit area is hidden on someone else's
		// page.
		assertEquals("3", text(page, R.id.tv_concern_number));
		assertEquals("0", text(page, R.id.tv_loyal_fans));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_editlayout).getVisibility());

		// tanaka follows me, I do not follow him: the menu offers follow and blacklist
		a.findViewById(R.id.user_button).performClick();
		// The menu is polled for instead of being read at once.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_attention).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.tv_cancel_attention).getVisibility());
		menu.findViewById(R.id.tv_attention).performClick();
		// Following from the menu writes an "F" relation row from the signed-in user to the other
		// user.
		waitFor(() -> store.rows("relations").stream().anyMatch(r -> Store.text(r, "userID").equals("zhangwei")
				&& Store.text(r, "otherID").equals("tanaka") && Store.text(r, "relation").equals("F")));
	}
}
