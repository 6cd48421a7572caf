package com.galvovex.aisports.service;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.MainActivity;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RefreshServiceTest {

	@Test
	public void pollingPutsTheNewPostCountOnTheHomeTab() throws Exception {
		Store store = backend();
		signIn("zhangwei");
		MyApplication.isDownLoad = true; // no version check here
		MyApplication.FLAG = true; // as at a fresh start: the home feed loads and keeps its search time
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyApplication.isDownLoad = false;
		waitFor(() -> !MyApplication.SEARCHTIME.isEmpty());
		View badge = main.findViewById(R.id.rl_num);
		assertEquals(View.GONE, badge.getVisibility());
		// then another user posts
		ObjectNode post = store.rows("comments").get(0).deepCopy();
		post.put("userID", "lina88");
		post.put("seq", store.nextId("comments", "seq"));
		post.put("createTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
		store.rows("comments").add(post);

		RefreshService service = Robolectric.buildService(RefreshService.class).create().startCommand(0, 1).get();
		try {
			// the first poll runs 10 s after the start
			long end = System.currentTimeMillis() + 20000;
			while (badge.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
		} finally {
			service.timer.cancel();
		}
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_num)).getText().toString());
	}
}
