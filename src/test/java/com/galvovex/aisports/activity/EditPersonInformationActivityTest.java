/*
 * Drives the profile editor under Robolectric against the in-process backend, checking that each
 * row shows the stored user fields and that every sub-screen, dialog and the avatar flow writes
 * its value back to the store. setUp signs in a user, builds the activity through its whole
 * lifecycle and waits until the asynchronously filled labels are set, so each test starts from a
 * loaded screen. The open, save and close helpers model the round trip: a row tap yields the
 * started screen, that screen saves and finishes once its answer arrives, its result is handed
 * back, and a pause/resume makes the profile reload. The store, the user node and the controller
 * are shared by every test and helper.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static com.galvovex.aisports.TestSupport.waitForAnswers;
import static com.galvovex.aisports.activity.RegisterActivityTest.next;
import static com.galvovex.aisports.activity.RegisterActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class EditPersonInformationActivityTest {

	private Store store;
	private ObjectNode user;
	private ActivityController<EditPersonInformationActivity> controller;
	private EditPersonInformationActivity profile;

	@Before
	public void setUp() throws Exception {
		store = backend();
		// The user node is fetched before sign-in; later assertions read the saved fields back
		// through this same node.
		user = store.find("users", "userID", "zhangwei");
		signIn("zhangwei");
		controller = Robolectric.buildActivity(EditPersonInformationActivity.class).setup();
		profile = controller.get();
		// Hobbies and gender are filled after setup returns; waiting for both to be non-empty
		// keeps tests from reading or tapping a half-loaded screen.
		waitFor(() -> !text(profile, R.id.tv_hobbies).isEmpty() && !text(profile, R.id.tv_gender).isEmpty());
	}

	@Test
	public void profileShowsTheStoredFields() {
		assertEquals("张伟", text(profile, R.id.textView1));
		assertEquals("男性", text(profile, R.id.tv_gender));
		assertEquals("中国北京", text(profile, R.id.tv_locationl));
		assertEquals("中国上海", text(profile, R.id.tv_birthplace));
		// The birthday label is the raw eight-digit yyyyMMdd value, and the hobbies label joins
		// names with spaces, so trim drops the surrounding whitespace.
		assertEquals("19900315", text(profile, R.id.tv_birthYM));
		assertEquals("篮球 足球", text(profile, R.id.tv_hobbies).trim());
		assertEquals("朝阳区建国路1号", text(profile, R.id.tv_detail));
		assertEquals("zhangwei@example.com", text(profile, R.id.tv_email));
		assertEquals("星光科技", text(profile, R.id.tv_company));
		assertEquals("北京体育大学", text(profile, R.id.tv_school));
		assertEquals("爱打篮球", text(profile, R.id.tv_self));
	}

	@Test
	public void eachTextFieldIsSavedFromItsScreen() {
		EmailActivity email = open(R.id.rl_email, EmailActivity.class);
		((EditText) email.findViewById(R.id.et_name)).setText("zhangwei@");
		email.findViewById(R.id.tv_save).performClick();
		assertEquals("您输入的邮箱有误，请正确输入邮箱号！", ShadowToast.getTextOfLatestToast());
		assertFalse(email.isFinishing());

		save(email, R.id.tv_email, "mailAddress", "wei.zhang@example.com");
		save(open(R.id.rl_namelabel, NameChangeActivity.class), R.id.textView1, "userName", "张大伟");
		// the detail address may equal the company name
		save(open(R.id.rl_detail, DetailActivity.class), R.id.tv_detail, "detailAddress", "星光科技");
		save(open(R.id.rl_self, SelfActivity.class), R.id.tv_self, "markSign", "也踢足球");
		save(open(R.id.rl_company, CompanyActivity.class), R.id.tv_company, "companyName", "月光科技");
		save(open(R.id.rl_school, SchoolActivity.class), R.id.tv_school, "schoolName", "清华大学");
		// each save kept the fields saved before it
		assertEquals("张大伟", Store.text(user, "userName"));
		assertEquals("wei.zhang@example.com", Store.text(user, "mailAddress"));
		// The user name is also mirrored into the login preferences, so the check reads it from
		// there as well as from the store.
		assertEquals("张大伟", profile.getSharedPreferences("login", 0).getString("userName", ""));
	}

	@Test
	public void genderAndBirthdayAreSavedFromTheirDialogs() {
		// the dialog's words come from the server and may be other than 男性
		store.find("master", "value2", "男性").put("value2", "男");
		// Row 1 is the second gender in the dialog; it is shown as 女性 and stored as sex code 2.
		pickGender(1);
		assertEquals("女性", text(profile, R.id.tv_gender));
		waitFor(() -> "2".equals(MyApplication.SEXID)); // the app took the answer
		assertEquals("2", Store.text(user, "sex"));

		// Month and day are zero-padded into yyyyMMdd: 1995, 6, 7 becomes 19950607.
		pickBirthday(1995, 6, 7);
		assertEquals("19950607", text(profile, R.id.tv_birthYM));
		waitFor(() -> "19950607".equals(Store.text(user, "birthday")));
		// Saving the birthday must leave the gender written just before it intact.
		assertEquals("2", Store.text(user, "sex"));

		// both go back to what the profile showed when it opened
		pickGender(0);
		waitFor(() -> "1".equals(Store.text(user, "sex")));
		pickBirthday(1990, 3, 15);
		waitFor(() -> "19900315".equals(Store.text(user, "birthday")));
	}

	@Test
	public void residenceAndBirthplaceAreSavedFromTheLocationScreen() {
		pickPlace(open(R.id.rl_locationlabel, LocationActivity.class), 1, 1); // 日本, 大阪
		// Country index 1 and city index 1 store areaID 5 with countryID 2, and the label
		// concatenates country and city names.
		assertEquals("5", Store.text(user, "areaID"));
		assertEquals("2", Store.text(user, "countryID"));
		assertEquals("日本大阪", text(profile, R.id.tv_locationl));

		pickPlace(open(R.id.rl_birthplace, LocationActivity.class), 0, 2); // 中国, 广州
		assertEquals("3", Store.text(user, "birthAreaID"));
		assertEquals("1", Store.text(user, "birthCountryID"));
		// Setting the birthplace writes only the birth fields; the residence areaID set above is
		// unchanged.
		assertEquals("5", Store.text(user, "areaID"));
		assertEquals("中国广州", text(profile, R.id.tv_birthplace));

		// an unchanged place just closes
		LocationActivity same = open(R.id.rl_birthplace, LocationActivity.class);
		// Save is pressed only after the city spinner has filled, so it sees the loaded selection.
		waitFor(() -> ((Spinner) same.findViewById(R.id.spinner2)).getCount() > 0);
		same.findViewById(R.id.tv_save).performClick();
		assertTrue(same.isFinishing());
	}

	@Test
	public void hobbiesAreSavedFromTheTickedRowsOrAll() {
		HobbyActivity hobbies = open(R.id.rl_hobbies, HobbyActivity.class);
		ListView list = (ListView) hobbies.findViewById(R.id.list_hobby);
		// The four stored hobbies arrive asynchronously; rows exist only once all four are laid
		// out.
		waitFor(() -> list.getChildCount() == 4);
		list.performItemClick(list.getChildAt(0), 0, 0); // 篮球
		list.performItemClick(list.getChildAt(2), 2, 2); // 棒球
		// Each tick toasts the running selection, joined with a comma and a space.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("篮球, 棒球"));
		hobbies.findViewById(R.id.tv_save).performClick();
		close(hobbies);
		// List positions 0 and 2 are stored as IDs 1 and 3, comma-joined, while the label shows
		// their names separated by spaces.
		assertEquals("1,3", Store.text(user, "hobby"));
		assertEquals("篮球 棒球", text(profile, R.id.tv_hobbies).trim());

		hobbies = open(R.id.rl_hobbies, HobbyActivity.class);
		ListView all = (ListView) hobbies.findViewById(R.id.list_hobby);
		waitFor(() -> all.getChildCount() == 4);
		hobbies.findViewById(R.id.checkall).performClick();
		// The select-all tap changes the button caption only after the main looper runs, so it is
		// idled before the caption is checked.
		shadowOf(hobbies.getMainLooper()).idle();
		assertEquals("全不选", ((TextView) hobbies.findViewById(R.id.checkall)).getText().toString());
		hobbies.findViewById(R.id.tv_save).performClick();
		waitFor(() -> "1,2,3,4".equals(Store.text(user, "hobby")));
	}

	@Test
	public void aPastePastTheLimitIsCutAtTheCursor() {
		CompanyActivity company = open(R.id.rl_company, CompanyActivity.class);
		EditText name = (EditText) company.findViewById(R.id.et_name);
		name.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
		// The company field caps input at 32 characters: with 30 already typed, a 5-character
		// paste at position 30 keeps only its first 2, and the cursor lands right after them at
		// 32.
		name.setSelection(30);
		name.getText().insert(30, "甲乙丙丁戊");
		assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十甲乙", name.getText().toString());
		assertEquals(32, name.getSelectionStart());
	}

	@Test
	public void selectAllBeforeTheHobbiesCameDoesNothing() {
		HobbyActivity hobbies;
		synchronized (store) { // the stand-in answers only once the lock is let go
			hobbies = open(R.id.rl_hobbies, HobbyActivity.class);
			hobbies.findViewById(R.id.checkall).performClick();
		}
		ListView list = (ListView) hobbies.findViewById(R.id.list_hobby);
		waitFor(() -> list.getChildCount() == 4);
		// Once the list has loaded the button still reads select-all, showing the tap made before
		// any hobbies arrived changed nothing.
		assertEquals("全选", ((TextView) hobbies.findViewById(R.id.checkall)).getText().toString());
	}

	@Test
	public void hobbyTickedAfterNoneIsSavedAlone() {
		HobbyActivity hobbies = open(R.id.rl_hobbies, HobbyActivity.class);
		ListView list = (ListView) hobbies.findViewById(R.id.list_hobby);
		waitFor(() -> list.getChildCount() == 4);
		// Tick position 3, select all, deselect all, then tick position 2: the saved value is only
		// ID 3, so deselect-all must clear both the earlier tick and the full selection.
		list.performItemClick(list.getChildAt(3), 3, 3); // 网球
		hobbies.findViewById(R.id.checkall).performClick(); // 全选
		hobbies.findViewById(R.id.checkall).performClick(); // 全不选
		shadowOf(hobbies.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(2), 2, 2); // 棒球
		hobbies.findViewById(R.id.tv_save).performClick();
		waitFor(() -> "3".equals(Store.text(user, "hobby")));
	}

	@Test
	public void avatarIsUploadedThenSavedAsThePhotoPath() {
		profile.findViewById(R.id.iv_photopic).performClick();
		// Tapping the photo starts the avatar screen with headerFlag 1; the screen is then built
		// from that exact intent.
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("headerFlag"));
		ChangeAvatarActivity avatar = Robolectric.buildActivity(ChangeAvatarActivity.class, intent).setup().get();
		avatar.findViewById(R.id.selectimage).performClick();
		Intent pick = shadowOf(avatar).getNextStartedActivity();
		// The picker result's image Uri makes the screen request a crop, whose returned bitmap
		// arrives as the data extra.
		shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(avatar).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

		avatar.findViewById(R.id.savephoto).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		String photoPath = Store.text(user, "photoPath");
		// The uploaded file is named under SNSHead/ followed by the user ID and ends in .jpg.
		assertTrue(photoPath, photoPath.startsWith("SNSHead/zhangwei/") && photoPath.endsWith(".jpg"));
		assertNotNull(store.photo(photoPath));
		// The new path is copied to the application-wide static and to the login preferences.
		assertEquals(photoPath, MyApplication.PHOTOPATH);
		assertEquals(photoPath, avatar.getSharedPreferences("login", 0).getString("photoPath", ""));
	}

	/** Taps the profile row, then brings up the screen it starts. */
	private <T extends Activity> T open(int row, Class<T> type) {
		profile.findViewById(row).performClick();
		// next builds whichever screen the profile just started, typed as the caller expects.
		return next(profile, type);
	}

	/** Saves the field from its screen. */
	private void save(Activity screen, int label, String field, String value) {
		((EditText) screen.findViewById(R.id.et_name)).setText(value);
		screen.findViewById(R.id.tv_save).performClick();
		// close runs before the label check because the profile only shows the new value after it
		// reloads.
		close(screen);
		assertEquals(value, text(profile, label));
		assertEquals(value, Store.text(user, field));
	}

	/** The screen closes with the save's answer and hands its result to the profile, which then shows again and reloads. */
	private void close(Activity screen) {
		// The screen must not finish on the tap itself; it finishes only when the save's answer
		// arrives, which the wait then observes.
		assertFalse(screen.isFinishing());
		waitFor(screen::isFinishing);
		// The result code is copied from the finished screen and no data is passed, as the profile
		// only needs to know the screen returned.
		shadowOf(profile).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
		controller.pause().resume();
		// Lets the answers to the reload triggered by resume land before the caller asserts on the
		// labels.
		waitForAnswers();
	}

	/** Picks a row of the gender dialog and confirms it. */
	private void pickGender(int row) {
		profile.findViewById(R.id.rl_genderlabel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView genders = (ListView) dialog.findViewById(R.id.lv_genderdialog);
		// The dialog's two rows load asynchronously; each row's tv_man view is its clickable
		// choice, whichever gender it shows.
		waitFor(() -> genders.getChildCount() == 2);
		genders.getChildAt(row).findViewById(R.id.tv_man).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private void pickBirthday(int year, int month, int day) {
		// The year, month and day pickers take plain numbers, and the confirm button formats them
		// as yyyyMMdd.
		profile.findViewById(R.id.rl_birthYM).performClick();
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wv_birth_year)).setValue(year);
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wv_birth_month)).setValue(month);
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wv_birth_day)).setValue(day);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
	}

	private void pickPlace(LocationActivity location, int country, int city) {
		Spinner countries = (Spinner) location.findViewById(R.id.spinner1);
		Spinner cities = (Spinner) location.findViewById(R.id.spinner2);
		waitFor(() -> countries.getCount() == 2 && cities.getCount() > 0);
		countries.setSelection(country);
		// Idling after the country choice lets the city list refill for that country before a city
		// index is chosen.
		shadowOf(location.getMainLooper()).idle();
		cities.setSelection(city);
		shadowOf(location.getMainLooper()).idle();
		location.findViewById(R.id.tv_save).performClick();
		close(location);
	}
}
