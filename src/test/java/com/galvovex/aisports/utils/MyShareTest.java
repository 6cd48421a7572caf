package com.galvovex.aisports.utils;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MyShareTest {

	@Test
	public void shareSheetFromAPostSharesToQQ() throws Exception {
		backend();
		signIn("zhangwei");
		MyApplication.isDownLoad = true; // no version check here
		MyApplication.FLAG = true; // the home feed loads
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyApplication.isDownLoad = false;
		ListView feed = (ListView) main.findViewById(R.id.lv);
		waitFor(() -> firstPoint(feed) != null);

		firstPoint(feed).performClick(); // the post's "more" button
		latestPopup().getContentView().findViewById(R.id.bt_other).performClick();
		PopupWindow share = latestPopup();
		assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0.001);
		share.getContentView().findViewById(R.id.rl_qq).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(share.isShowing());
		assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001);
	}

	private static View firstPoint(ListView feed) {
		for (int i = 0; i < feed.getChildCount(); i++) {
			View point = feed.getChildAt(i).findViewById(R.id.iv_point);
			if (point != null) {
				return point;
			}
		}
		return null;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
