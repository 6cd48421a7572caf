package com.galvovex.aisports.football.fragment;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.FileUtils;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FootPictureFragmentTest {

	/**
	 * Picture tab: the match's photos and videos; picking an event shows its own (none for the final whistle),
	 * picking it again all; the camera offers an upload. The timeline keeps the events of an attack that
	 * ends its first page before a single event.
	 */
	@Test
	public void mediaGridFollowsThePickedEventAndTheCameraOffersAnUpload() throws Exception {
		Store store = backend();
		FootMatchScreen.endPagesWithAnAttack(store);
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		waitFor(() -> events.getCount() > 0 && grid.getCount() == 4);
		MatchEntity attack = (MatchEntity) events.getAdapter().getItem(events.getCount() - 2);
		assertEquals("28", attack.getB_live_eventID());
		assertEquals(2, attack.getSubList().size());
		FootMatchScreen.pullUp(events, activity.findViewById(R.id.refresh_match));
		waitFor(() -> FootMatchScreen.shown(events) == 40);

		View row = FootMatchScreen.tapRow(events, 0);
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.b_item_eventsname)).getCurrentTextColor());
		assertEquals("46", MyApplication.EVENTID);
		waitFor(() -> grid.getCount() == 0);
		FootMatchScreen.tapRow(events, 0);
		assertEquals("", MyApplication.EVENTID);
		waitFor(() -> grid.getCount() == 4);

		FootMatchScreen.tap(activity, R.id.iv_camera);
		PopupWindow upload = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(upload.isShowing());
		assertTrue(upload.getContentView().findViewById(R.id.bt_photo) != null);
	}

	/** Upload: a photo picked from the album and cropped lands in the match's media, and the grid shows it. */
	@Test
	public void aPickedPhotoIsUploadedAndShown() throws Exception {
		Store store = backend();
		signIn("zhangwei");
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		waitFor(() -> grid.getCount() == 4);

		FootMatchScreen.tap(activity, R.id.iv_camera);
		PopupWindow upload = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		FootMatchScreen.tap(upload.getContentView().findViewById(R.id.bt_photo));
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity shadow = shadowOf(activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// the crop screen writes the cropped photo where it was asked to
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File cropped = new File(FileUtils.SDPATH, output.getLastPathSegment());
		cropped.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

		waitFor(() -> grid.getCount() == 5);
		ObjectNode added = store.rows("gamephotos").get(store.rows("gamephotos").size() - 1);
		assertEquals("G002", Store.text(added, "gameID"));
		assertEquals("P", Store.text(added, "fileType"));
		assertTrue(store.photo(Store.text(added, "filePath")) != null);
	}

	@Test
	public void theSetThatEndsAPageIsOneRowOnEachPage() throws Exception {
		FootMatchScreen.endFirstPageWithTwoOfASet(backend());
		FootMatchActivity activity = FootMatchScreen.open();
		FootMatchScreen.tap(activity, R.id.rb_picture);
		ListView events = (ListView) activity.findViewById(R.id.lv_match);
		waitFor(() -> events.getCount() > 0);
		MatchEntity first = (MatchEntity) events.getAdapter().getItem(events.getCount() - 1);
		assertEquals("27", first.getB_live_eventID());
		assertEquals(1, first.getSubList().size());
		FootMatchScreen.pullUp(events, activity.findViewById(R.id.refresh_match));
		waitFor(() -> FootMatchScreen.shown(events) == 42);
		MatchEntity second = (MatchEntity) events.getAdapter().getItem(events.getCount() - 1);
		assertEquals("5", second.getB_live_eventID());
		assertEquals(2, second.getSubList().size());
	}
}
