/*
 * Lets the user pick a country and a city for either the residence or the birthplace of the cached
 * profile, chosen by the "location" intent extra ("0" or "1"). onCreate sends two independent POST
 * requests to the mastersearch endpoint. The country reply fills the first spinner and the city
 * reply fills the second, and each then preselects the stored value. Choosing a country narrows
 * the city spinner to cities whose value3 matches that country's value1. Save compares the picked
 * IDs with the stored ones and, on a change, posts the whole profile back, updates the
 * MyApplication globals and returns result code 8 or 9.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.LocationAdapter;
import com.galvovex.aisports.entity.PersonEntity;
import com.galvovex.aisports.entity.UserAccountInfo;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * select the country and city of user location
 * 
 */
public class LocationActivity extends Activity {

	/**
	 * Every country row from the last reply; value1 is the ID and value2 the display name, as the
	 * spinner listener reads them.
	 */
	private ArrayList<UserAccountInfo> countryList;
	/**
	 * The full, unfiltered city rows; value3 links a city to its country's value1. The first
	 * spinner's listener filters from this list on each pick, so it has to keep every city.
	 */
	private ArrayList<UserAccountInfo> cityList;
	private Spinner spinner1, spinner2;
	private LocationAdapter adapter1;
	private LocationAdapter adapter2;
	private ImageView mBack;
	private TextView mSave;
	private PersonEntity entity;
	/**
	 * "0" edits the residence location and "1" the birthplace; any other value makes Save do
	 * nothing.
	 */
	private String labelID;
	/**
	 * These four hold the current pick and are read by Save and by the save reply; they stay null
	 * until a spinner reports a selection.
	 */
	protected String country;
	protected String city;
	protected String countryID;
	protected String cityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		MyApplication.getInstance().addActivity(this);
		labelID = getIntent().getStringExtra("location");
		setViews();
		// Both requests are queued at once, and their replies may arrive in either order; each
		// reply refreshes only its own adapter and preselects only its own spinner.
		getCountry("M_COUNTRY", "");
		getCity("M_AREA", "");
		setListeners();
	}

	private void setViews() {
		countryList = new ArrayList<UserAccountInfo>();
		cityList = new ArrayList<UserAccountInfo>();
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		mBack = (ImageView) findViewById(R.id.iv_message_logon);
		mSave = (TextView) findViewById(R.id.tv_save);
		// The first cached profile entry supplies the stored IDs used to preselect both spinners,
		// so the cached list must not be empty when this screen opens.
		entity = MyApplication.PersonalInforDATA.get(0);
		adapter1 = new LocationAdapter(LocationActivity.this, countryList);
		spinner1.setAdapter(adapter1);
		adapter2 = new LocationAdapter(LocationActivity.this, cityList);
		spinner2.setAdapter(adapter2);
	}

	private void setListeners() {
		// set the onItemSelectedListener of spinner1
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Runs on user picks and also on the programmatic selection made by
				// setCountryDefault.
				UserAccountInfo countryInfo = (UserAccountInfo) spinner1
						.getSelectedItem();
				country = countryInfo.getValue2();
				countryID = countryInfo.getValue1();
				// Builds a fresh list of copies, holding only value1 to value3, of each city whose
				// value3 equals the chosen country ID; for example, country "2" keeps only the
				// cities whose value3 is "2".
				ArrayList<UserAccountInfo> newList = new ArrayList<UserAccountInfo>();
				for (int i = 0; i < cityList.size(); i++) {
					UserAccountInfo entity = new UserAccountInfo();
					if (countryID.equals(cityList.get(i).getValue3())) {
						entity.setValue1(cityList.get(i).getValue1());
						entity.setValue2(cityList.get(i).getValue2());
						entity.setValue3(cityList.get(i).getValue3());
						newList.add(entity);
					}
				}
				// With no matching city the second spinner has nothing to select, so the previous
				// city pick is cleared to keep it from being saved under the new country.
				if (newList.size() == 0) {
					city = "";
					cityID = "";
				}
				adapter2.refresh(newList);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// set the onItemSelectedListener of spinner2
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				UserAccountInfo countryInfo = (UserAccountInfo) spinner2
						.getSelectedItem();
				city = countryInfo.getValue2();
				cityID = countryInfo.getValue1();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// set the save button of addressView
		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the two IDs into one string for the change check; country "1" and city
				// "12" give "112", and a null ID is joined as the text "null".
				String changeID = countryID + cityID;
				if (labelID.equals("0")) {
					// Residence case: only the country and area arguments come from this screen,
					// and every other field is resent from the globals so the update carries the
					// full profile.
					String ID = MyApplication.PersonalInforDATA.get(0)
							.getCountryID()
							+ MyApplication.PersonalInforDATA.get(0)
									.getAreaID();
					if (!ID.equals(changeID)) {
						getSaveInformation(MyApplication.SEXID,
								MyApplication.MAILADDRESS,
								MyApplication.PHOTOPATH, countryID, cityID,
								MyApplication.DETAILADDRESS,
								MyApplication.BirthDay,
								MyApplication.SCHOOLNAME,
								MyApplication.BirthCountryID,
								MyApplication.BirthAreaID, MyApplication.HOBBY,
								MyApplication.COMPANYNAME,
								MyApplication.SELFINFO,
								EditPersonInformationActivity.isUserNameChange());
					} else {
						// Nothing changed, so no request is sent.
						finish();
					}
				} else if (labelID.equals("1")) {
					// Birthplace case: the pick goes into the birthCountryID and birthAreaID
					// slots, while the residence slots keep their global values.
					String ID = MyApplication.PersonalInforDATA.get(0)
							.getBirthCountryID()
							+ MyApplication.PersonalInforDATA.get(0)
									.getBirthAreaID();
					if (!ID.equals(changeID)) {
						getSaveInformation(MyApplication.SEXID,
								MyApplication.MAILADDRESS,
								MyApplication.PHOTOPATH,
								MyApplication.CountryID,
								MyApplication.AreaID,
								MyApplication.DETAILADDRESS,
								MyApplication.BirthDay,
								MyApplication.SCHOOLNAME, countryID, cityID,
								MyApplication.HOBBY, MyApplication.COMPANYNAME,
								MyApplication.SELFINFO,
								EditPersonInformationActivity.isUserNameChange());
					} else {
						finish();
					}
				}
			}
		});
		// set the back button of addressView
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Maps a stored ID to a spinner position as ID minus one, so ID "3" selects position 2, and an
	 * empty ID selects position 0. This relies on the country list being ordered by consecutive
	 * IDs starting at 1, and a non-numeric ID throws NumberFormatException. A changed selection
	 * reaches spinner1's listener, which filters the cities.
	 */
	protected void setCountryDefault() {
		if (labelID.equals("0")) {
			if (entity.getCountryID().length() != 0) {
				spinner1.setSelection(
						Integer.parseInt(entity.getCountryID()) - 1, true);
			} else {
				spinner1.setSelection(0, true);
			}
		} else {
			if (entity.getBirthCountryID().length() != 0) {
				spinner1.setSelection(
						Integer.parseInt(entity.getBirthCountryID()) - 1, true);
			} else {
				spinner1.setSelection(0, true);
			}
		}
	}

	/**
	 * Uses the same ID-minus-one mapping for the city spinner from the area or birth area ID, so
	 * area ID "5" selects position 4. The position counts into whichever list the second adapter
	 * holds at that moment.
	 */
	protected void setCityDefault() {
		if (labelID.equals("0")) {
			if (entity.getAreaID().length() != 0) {
				spinner2.setSelection(Integer.parseInt(entity.getAreaID()) - 1,
						true);
			} else {
				spinner2.setSelection(0, true);
			}
		} else {
			if (entity.getBirthAreaID().length() != 0) {
				spinner2.setSelection(
						Integer.parseInt(entity.getBirthAreaID()) - 1, true);
			} else {
				spinner2.setSelection(0, true);
			}
		}
	}

	// get the countryList from server
	public void getCountry(String tableName, String dataType) {
		// The request body carries the master table name, a data type (empty in both calls from
		// onCreate) and the app language.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tableName", tableName);
			jsonObject.put("dataType", dataType);
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "mastersearch/mastersearch",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only retCode 0 is handled; any other code leaves the spinner as it
							// was.
							if (response.getInt("retCode") == 0) {
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("countryList", jsonArray.toString());
								ArrayList<UserAccountInfo> list = new ArrayList<UserAccountInfo>();
								// Each row must carry all ten keys from value1 to value10, because
								// getString throws on a missing key and the JSONException abandons
								// the whole list.
								for (int i = 0; i < jsonArray.length(); i++) {
									UserAccountInfo entity = new UserAccountInfo();
									entity.setValue1(jsonArray.getJSONObject(i)
											.getString("value1"));
									entity.setValue2(jsonArray.getJSONObject(i)
											.getString("value2"));
									entity.setValue3(jsonArray.getJSONObject(i)
											.getString("value3"));
									entity.setValue4(jsonArray.getJSONObject(i)
											.getString("value4"));
									entity.setValue5(jsonArray.getJSONObject(i)
											.getString("value5"));
									entity.setValue6(jsonArray.getJSONObject(i)
											.getString("value6"));
									entity.setValue7(jsonArray.getJSONObject(i)
											.getString("value7"));
									entity.setValue8(jsonArray.getJSONObject(i)
											.getString("value8"));
									entity.setValue9(jsonArray.getJSONObject(i)
											.getString("value9"));
									entity.setValue10(jsonArray
											.getJSONObject(i)
											.getString("value10"));
									list.add(entity);
								}
								// Empties the list adapter1 was built on, then points the field at
								// the new list; adapter1 receives the new list through refresh
								// before the default is selected.
								countryList.clear();
								countryList = list;
								Log.i("infoCountry",
										"国家数据长度为：" + countryList.size());
								adapter1.refresh(countryList);
								setCountryDefault();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// A network error leaves the country spinner as it was, with no message.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}

	// obtain cityList from server
	public void getCity(String tableName, String dataType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tableName", tableName);
			jsonObject.put("dataType", dataType);
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "mastersearch/mastersearch",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getInt("retCode") == 0) {
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("cityList", jsonArray.toString());
								ArrayList<UserAccountInfo> cityDatas = new ArrayList<UserAccountInfo>();
								for (int i = 0; i < jsonArray.length(); i++) {
									UserAccountInfo entity = new UserAccountInfo();
									entity.setValue1(jsonArray.getJSONObject(i)
											.getString("value1"));
									entity.setValue2(jsonArray.getJSONObject(i)
											.getString("value2"));
									entity.setValue3(jsonArray.getJSONObject(i)
											.getString("value3"));
									entity.setValue4(jsonArray.getJSONObject(i)
											.getString("value4"));
									entity.setValue5(jsonArray.getJSONObject(i)
											.getString("value5"));
									entity.setValue6(jsonArray.getJSONObject(i)
											.getString("value6"));
									entity.setValue7(jsonArray.getJSONObject(i)
											.getString("value7"));
									entity.setValue8(jsonArray.getJSONObject(i)
											.getString("value8"));
									entity.setValue9(jsonArray.getJSONObject(i)
											.getString("value9"));
									entity.setValue10(jsonArray
											.getJSONObject(i)
											.getString("value10"));
									cityDatas.add(entity);
								}
								// This is the same hand-off as for countries; cityList now holds
								// the full set that the country listener filters from.
								cityList.clear();
								cityList = cityDatas;
								Log.i("infoCity", "城市数据长度为：" + cityList.size());
								adapter2.refresh(cityList);
								setCityDefault();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}

	// save the edited information to server
	private void getSaveInformation(String sexID, String mailAddress,
			String photoPath, String countryID, String areaID,
			String detailAddress, String birthday, String schoolName,
			String birthCountryID, String birthAreaID, String hobby,
			String companyName, String markSign, String userName) {
		// Posts the whole profile with operType "U" to the register endpoint; the caller decides
		// which location pair comes from the picker.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", MyApplication.USERID);
			jsonObject.put("password", MyApplication.PASSWORD);
			jsonObject.put("language", MyApplication.LANGUAGE);
			jsonObject.put("operType", "U");
			jsonObject.put("sex", sexID);
			jsonObject.put("mailAddress", mailAddress);
			jsonObject.put("photoPath", photoPath);
			jsonObject.put("countryID", countryID);
			jsonObject.put("areaID", areaID);
			jsonObject.put("detailAddress", detailAddress);
			jsonObject.put("birthday", birthday);
			jsonObject.put("companyName", companyName);
			jsonObject.put("schoolName", schoolName);
			jsonObject.put("birthCountryID", birthCountryID);
			jsonObject.put("birthAreaID", birthAreaID);
			jsonObject.put("hobby", hobby);
			jsonObject.put("markSign", markSign);
			jsonObject.put("userName", userName);
			jsonObject.put("userKind", "N");
			jsonObject.put("clientType", "A");
			jsonObject.put("clientVersion", 1.0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsregister/snsregister",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Starts at 1, so a reply with a missing or non-numeric retCode counts as
						// a failure.
						int result = 1;
						try {
							result = Integer.parseInt(response.get("retCode")
									.toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (result == 0) {
							if (labelID.equals("0")) {
								Toast.makeText(LocationActivity.this, "保存成功", Toast.LENGTH_SHORT)
										.show();
								// Here countryID is the method parameter, which in this branch
								// equals the picked country.
								MyApplication.CountryID = countryID;
								MyApplication.CountryName = country;
								MyApplication.AreaID = cityID;
								MyApplication.AreaName = city;
								// Result code 8 marks a residence change for the calling screen,
								// and 9 below marks a birthplace change.
								MyApplication.QesultCode = 8;
								setResult(MyApplication.QesultCode);
							}
							if (labelID.equals("1")) {
								Toast.makeText(LocationActivity.this, "保存成功", Toast.LENGTH_SHORT)
										.show();
								// In this branch the parameter countryID holds the unchanged
								// residence ID, so the picked country is read from the field
								// through LocationActivity.this.
								MyApplication.BirthCountryID = LocationActivity.this.countryID;
								MyApplication.BirthCountryName = country;
								MyApplication.BirthAreaID = cityID;
								MyApplication.BirthAreaName = city;
								MyApplication.QesultCode = 9;
								setResult(MyApplication.QesultCode);
							}
							finish();
						} else {
							// A non-zero retCode keeps the screen open, so the user can save
							// again.
							Toast.makeText(LocationActivity.this, "保存失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LocationActivity.this, "保存失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
		MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
}
