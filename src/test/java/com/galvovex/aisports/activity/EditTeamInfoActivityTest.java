/*
 * Exercises the team editor as opened from the team home page, checking the values it shows and
 * that each row's screen or dialog writes back to the store. setUp signs in as the team account,
 * opens its page, taps the edit area, builds the editor from the intent that tap started, then
 * drains pending backend answers. Some fields live on the team's row in teams and others on its
 * row in users, so team and teamUser read each. open checks a tapped row started the expected
 * class before building that screen, and save reuses it to type and submit a value.
 */
package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.signIn;
import static com.galvovex.aisports.TestSupport.waitFor;
import static com.galvovex.aisports.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The team editor as the team page opens it, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class EditTeamInfoActivityTest {

	private Store store;
	private EditTeamInfoActivity editor;

	@Before
	public void setUp() throws Exception {
		store = backend();
		signIn("team_tigers");
		TeamHomePageActivity page = TeamHomePageActivityTest.openTeamPage("team_tigers");
		page.findViewById(R.id.ll_editlayout).performClick();
		editor = Robolectric.buildActivity(EditTeamInfoActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		// both loads of the team (onCreate and onResume ask for it), lest the later one undo a save
		waitForAnswers();
	}

	private String label(int id) {
		return ((TextView) editor.findViewById(id)).getText().toString();
	}

	private String team(String field) {
		// Reads from the teams table, which holds the founding date, gender, level and arena.
		return Store.text(store.find("teams", "teamID", "team_tigers"), field);
	}

	private String teamUser(String field) {
		// Reads from the users row that shares the team's ID, which holds the name, area, country
		// and logo path.
		return Store.text(store.find("users", "userID", "team_tigers"), field);
	}

	/** The screen a row of the editor starts, started as the system would. */
	private <T extends Activity> T open(int row, Class<T> screen) {
		editor.findViewById(row).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		// Comparing the component's class name catches a row that starts the wrong screen before
		// that screen is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void editorShowsTheTeamAndSavesItsNameAndFoundingDate() {
		assertEquals("猛虎队", label(R.id.team_name_label));
		assertEquals("20120508", label(R.id.team_buildYM_label));
		assertEquals("男子", label(R.id.team_gender_label));
		assertEquals("业余", label(R.id.team_level_label));
		assertEquals("北京工体篮球馆", label(R.id.team_arean_label));

		EditTeamNameActivity name = open(R.id.team_namelabel, EditTeamNameActivity.class);
		assertEquals("猛虎队", ((EditText) name.findViewById(R.id.et_team_name)).getText().toString());
		((EditText) name.findViewById(R.id.et_team_name)).setText("东城猛虎");
		name.findViewById(R.id.tv_save).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new name lands on the team's users row, not on its teams row.
		assertEquals("东城猛虎", teamUser("userName"));

		editor.findViewById(R.id.team_buildYMlabel).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		((NumberPicker) date.findViewById(R.id.wv_birth_year)).setValue(2011);
		((NumberPicker) date.findViewById(R.id.wv_birth_month)).setValue(3);
		((NumberPicker) date.findViewById(R.id.wv_birth_day)).setValue(9);
		date.findViewById(R.id.btn_myinfo_sure).performClick();
		// The founding date is stored in beginData as yyyyMMdd: 2011, 3, 9 becomes 20110309.
		waitFor(() -> team("beginData").equals("20110309"));
		assertEquals("20110309", label(R.id.team_buildYM_label));
	}

	/** Picks row position of the gender or level dialog and confirms it. */
	private void choose(int row, int position, final String saved) {
		editor.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		final ListView list = (ListView) dialog.findViewById(R.id.lv_genderdialog);
		waitFor(() -> list.getAdapter() != null);
		// getView builds the row at position directly from the adapter, so the choice does not
		// depend on which children are laid out.
		list.getAdapter().getView(position, null, list).findViewById(R.id.tv_man).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Each save toasts a caption naming the field, which tells which dialog finished.
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void genderAndLevelAreChosenFromTheirListsAndSaved() {
		// Gender position 2 stores teamGender 3 and shows 混合; level position 0 stores teamLevel 1
		// and shows 职业.
		choose(R.id.team_genderlabel, 2, "性别---保存成功");
		assertEquals("3", team("teamGender"));
		assertEquals("混合", label(R.id.team_gender_label));
		choose(R.id.team_levellabel, 0, "级别---保存成功");
		assertEquals("1", team("teamLevel"));
		assertEquals("职业", label(R.id.team_level_label));
	}

	@Test
	public void addressIsPickedFromCountryAndAreaLists() {
		final EditTeamLocationActivity location = open(R.id.team_addresslabel, EditTeamLocationActivity.class);
		// A non-null country list means the countries have loaded and the area picker can be
		// opened.
		waitFor(() -> location.countryList != null);
		location.findViewById(R.id.area_layout).performClick();
		// Picking the second country fills the area list with two entries and shows 东京 in the
		// header.
		location.groupListView.performItemClick(null, 1, 1);
		waitFor(() -> location.childAdapter.getCount() == 2);
		assertEquals("东京", ((TextView) location.findViewById(R.id.class_textView)).getText().toString());
		location.childListView.performItemClick(null, 1, 1);
		location.findViewById(R.id.save_layout).performClick();
		// Area position 1 under that country saves areaID 5 and countryID 2 on the team's users
		// row.
		waitFor(() -> teamUser("areaID").equals("5"));
		assertEquals("2", teamUser("countryID"));
	}

	@Test
	public void homeArenaIsChosenAndShownInTheEditor() {
		final EditTeamAreanActivity arena = open(R.id.team_areanlabel, EditTeamAreanActivity.class);
		final ListView list = (ListView) arena.findViewById(R.id.arean_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		// Of the four arenas, position 2's radio button selects arenaID A03, whose name is then
		// mirrored into the application-wide static.
		list.getAdapter().getView(2, null, list).findViewById(R.id.arean_radioBtn).performClick();
		arena.findViewById(R.id.tv_save).performClick();
		waitFor(() -> team("arenaID").equals("A03"));
		assertEquals("广州天河体育馆", MyApplication.TEAMAREANNAME);
	}

	@Test
	public void logoIsCroppedUploadedAndSaved() {
		EditTeamPhotoActivity photo = open(R.id.team_photopiclabel, EditTeamPhotoActivity.class);
		photo.findViewById(R.id.selectimage).performClick();
		Intent pick = shadowOf(photo).getNextStartedActivity();
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(photo).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		photo.findViewById(R.id.savephoto).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		String logo = teamUser("photoPath");
		// The logo path is built under TeamLogo/ followed by the team ID, is copied to the static
		// field and has its uploaded bytes in the store.
		assertTrue(logo, logo.startsWith("TeamLogo/team_tigers/"));
		assertEquals(logo, MyApplication.TEAMPHOTOPATH);
		assertTrue(store.photo(logo) != null);
	}

	/** Types a value into the screen a row opens and saves it. */
	private Activity save(int row, Class<? extends Activity> screen, int field, String value) {
		// The opened screen is returned without waiting, so callers can check its state right
		// after the tap.
		Activity opened = open(row, screen);
		((EditText) opened.findViewById(field)).setText(value);
		opened.findViewById(R.id.tv_save).performClick();
		return opened;
	}

	@Test
	public void playerCountRecruitmentAndWinsSaveOnlyClosesTheirScreens() {
		// a fresh session: the profile editor was never opened
		MyApplication.PersonalInforDATA = null;
		// Each screen is finishing right after the tap, with no wait for an answer, even with no
		// profile data cached.
		assertTrue(save(R.id.team_playerlabel, EditTeamPlayerActivity.class, R.id.et_team_player, "15").isFinishing());
		assertTrue(save(R.id.team_recruitlabel, EditTeamRecruitActivity.class, R.id.et_team_recruit, "招后卫两名").isFinishing());
		assertTrue(save(R.id.team_winlabel, EditTeamWinActivity.class, R.id.et_team_win, "21").isFinishing());
	}
}
