/*
 * Lets the user pick a country and then an area for a team and posts that pair to the server.
 * onCreate requests the country list, and tapping the area tab opens a full-screen popup holding a
 * country list and an area list. Picking a country requests its areas, and picking an area fills
 * areaId; the save tab then sends countryId and areaId with the intent's teamId. The selections
 * live in activity fields that the list listeners and the asynchronous response callbacks both
 * read and replace.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.ChildAdapter;
import com.galvovex.aisports.adapter.GroupAdapter;
import com.galvovex.aisports.entity.TeamHomePageEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamLocationActivity extends Activity implements OnClickListener {
	private LinearLayout areaLayout, wageLayout, classLayout, searchLayout;
	private ImageView areaImg, WageImg;
	private TextView areaText, wageText, classText,save_address;
    /**
     * Filled in onCreate from the display metrics and used as the popup's size. Being static, each
     * new instance overwrites the values.
     */
    public static int screen_width = 0;
	public static int screen_height = 0;
	View showPupWindow = null;
	ListView groupListView = null;
	ListView childListView = null;
	GroupAdapter groupAdapter = null;
	ChildAdapter childAdapter = null;
	ArrayList<TeamHomePageEntity> countryList = null;
	ArrayList<TeamHomePageEntity> areaList = null;
	TranslateAnimation animation = null;
	String countryName = ""; // 当前选中的国家的名字
	String countryId = ""; // 当前选中的国家的id
	String areaName = ""; // 当前选中筛选区域的名字
	String areaId = ""; // 当前选中筛选区域的Id
	String[] city = new String[] {};
	int num = 0;
	PopupWindow mPopupWindow = null;
	/**
	 * Only index 0, the area tab, is read or written here. The popup's dismiss listener sets it
	 * back to false.
	 */
	private boolean[] tabStateArr = new boolean[4]; // tab的展开和未展开状态； true:展开，false:未展开
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_team_location);

		// The country list arrives asynchronously, so countryList stays null until then. Volley
		// delivers the callback on the main thread, so it cannot run before onCreate has returned
		// and initView has looked up the views.
		getAddressData("COUNTRY", "", "");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		initView();
	}

	private void initView() {
		areaLayout = (LinearLayout) findViewById(R.id.area_layout);
		wageLayout = (LinearLayout) findViewById(R.id.wage_layout);
		classLayout = (LinearLayout) findViewById(R.id.class_layout);
		searchLayout=(LinearLayout)findViewById(R.id.save_layout);
		areaImg = (ImageView) findViewById(R.id.area_img);

		areaText = (TextView) findViewById(R.id.area_textView);
		wageText = (TextView) findViewById(R.id.wage_textView);
		classText = (TextView) findViewById(R.id.class_textView);	
		save_address=(TextView) findViewById(R.id.save_address);
		areaLayout.setOnClickListener(this);
		wageLayout.setOnClickListener(this);
		classLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		int[] location = new int[2];
		areaLayout.getLocationOnScreen(location);
		// Slides the popup content from 700 pixels above to the area tab's y position as read here
		// in initView. The same animation object is attached to the popup view on each open.
		animation = new TranslateAnimation(0, 0, -700, location[1]);
		animation.setDuration(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_layout:
			// The flag toggles on each tap: set means open the popup, cleared means close it.
			// Closing the popup any other way also clears the flag through the dismiss listener,
			// so the next tap opens it again.
			tabStateArr[0] = !tabStateArr[0];
			setTabState(areaImg, areaText, tabStateArr[0]);
			if (tabStateArr[0]) {
				showPupupWindow();
			} else {
				mPopupWindow.dismiss();
			}
			break;
		case R.id.save_layout://这是保存地址点击事件里的方法
			Log.i("addressInfoTest", countryId+"---"+areaId);
			// countryId and areaId hold the last picks, or empty strings if nothing was chosen.
			Toast.makeText(getApplicationContext(), countryId+"保存成功"+areaId, Toast.LENGTH_SHORT).show();
			
				// The team comes from the launching intent's teamId extra. Fields this screen does
				// not edit go as empty strings, and the request's own callback reports the
				// server's outcome.
				saveTeamInfo(getIntent().getStringExtra("teamId"),"SAVEADDRESS","","","","","",countryId,areaId,"","CN");
			
		break;

		default:
			break;
		}
	}

	/**
	 * @param img
	 * @param textView
	 * @param state
	 *            : 展开还是伸缩状态
	 */
	private void setTabState(ImageView img, TextView textView, boolean state) {
		// An up arrow and the pressed colour mark the open state; a down arrow and the normal
		// colour mark the closed one.
		if (state) {
			img.setBackgroundResource(R.drawable.up);
			textView.setTextColor(getResources().getColor(
					R.color.tab_text_pressed_color));
		} else {
			img.setBackgroundResource(R.drawable.down);
			textView.setTextColor(getResources().getColor(
					R.color.tab_text_color));
		}
	}

	public void initPopuWindow(View view) {
		// Sized to the full screen from the static metrics, and focusable so the popup takes input
		// while it is shown.
		mPopupWindow = new PopupWindow(view, screen_width, screen_height);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypop_bg));
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Keeps the tab in step with the popup however it closes, so tabStateArr[0] is false
		// whenever the popup is hidden.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tabStateArr[0] = false;
				setTabState(areaImg, areaText, false);
			}
		});
	}

	private void showPupupWindow() {
		// The popup, its lists and the group adapter are built once and reused on later opens. The
		// group adapter is rebuilt when a COUNTRY response replaces countryList.
		if (mPopupWindow == null) {
			showPupWindow = LayoutInflater.from(this).inflate(
					R.layout.bottom_layout, null);
			initPopuWindow(showPupWindow);

			groupListView = (ListView) showPupWindow.findViewById(R.id.listView1);
			childListView = (ListView) showPupWindow.findViewById(R.id.listView2);

			// If the country response has not come yet, countryList is null here. The COUNTRY
			// branch of getAddressData replaces this adapter once groupListView exists.
			groupAdapter = new GroupAdapter(this, countryList);
			groupListView.setAdapter(groupAdapter);
		}
		// Both list listeners are set again on every open, replacing the ones from the previous
		// open.
		groupListView.setOnItemClickListener(new MyItemClick());
		childListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the current areaList, so position indexes the list the child adapter last
				// received.
				classText.setText(areaList.get(position).getAreaName());
				areaId = areaList.get(position).getAreaId();
				Log.i("addressInfo", "areaId=========countryId==========="+countryId+"----"+areaId);
				Toast.makeText(getApplicationContext(), countryId+"-"+countryName+areaList.get(position).getAreaName()+"-"+areaList.get(position).getAreaId(), Toast.LENGTH_SHORT).show();
			}
		});

		showPupWindow.setAnimation(animation);
		showPupWindow.startAnimation(animation);
		mPopupWindow.showAsDropDown(areaLayout, -5, 10);
	}

	/**
	 * Handles a country pick. It marks the row in the group adapter, empties the area list and
	 * clears areaId so that an area of the previous country cannot be saved with the new one. It
	 * then asks the server for the new country's areas.
	 */
	class MyItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			groupAdapter.setSelectedPosition(position);

			// The child adapter is created on the first country pick. The AREA response callback
			// relies on it existing, and only this listener requests AREA data.
			if (childAdapter == null) {
				childAdapter = new ChildAdapter(EditTeamLocationActivity.this);
				childListView.setAdapter(childAdapter);
			}
			num = position;

			// 赋值地区选择项中的子项
			countryId = countryList.get(position).getCountryId();
			areaId = "";
			areaList = new ArrayList<TeamHomePageEntity>();
			childAdapter.setChildData(areaList);
			childAdapter.notifyDataSetChanged();
			// Area data arrives asynchronously. Until it does, areaList and the child list are
			// empty.
			getAddressData("AREA", countryId, "");

			// 赋值当前选中地区选项卡中的项目
			countryName = countryList.get(position).getCountryName();
			wageText.setText(countryList.get(position).getCountryName());
		}
	}

	/***********************************************
	 * @description:获取地区筛选地址信息
	 * @params:dataType COUNTRY 或 AREA
	 * @params:countryId String
	 * @params:areaId String
	 ***********************************************/
	public void getAddressData(String dataType, String countryId, String areaId) {
		// Both request types use the same body. countryId and areaId are sent as given, so they
		// are empty for the COUNTRY request.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("dataType", dataType);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("language", MyApplication.LANGUAGE); 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "searchaddress/searchaddress",
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.i("infoSex", "retCode---"+response.getInt("retCode"));
							// A non-zero retCode leaves the lists and views unchanged and shows no
							// message.
							if (response.getInt("retCode") == 0) {
								if (dataType.equals("COUNTRY")) {
									JSONArray jsonArray = response
											.getJSONArray("countryDatas");
									// A new list replaces the old one. An adapter already built
									// keeps the previous list until it is rebuilt just below.
									countryList = new ArrayList<TeamHomePageEntity>();
									int length = jsonArray.length();
									Log.i("addressInfo", "length---------------"+length);
									for (int i = 0; i < jsonArray.length(); i++) {
										TeamHomePageEntity entity = new TeamHomePageEntity();
										entity.setCountryId(jsonArray.getJSONObject(i)
												.getString("countryId"));
										entity.setCountryName(jsonArray.getJSONObject(i)
												.getString("countryName"));
										Log.i("addressInfo", "countryId---"+ jsonArray.getJSONObject(i)
												.getString("countryId"));
										Log.i("addressInfo", "countryName---"+ jsonArray.getJSONObject(i)
												.getString("countryName"));
										countryList.add(entity);
									}
									// groupListView is null until the popup has first been opened.
									// In that case showPupupWindow builds the adapter from this
									// list later.
									if (groupListView != null) {
										groupAdapter = new GroupAdapter(EditTeamLocationActivity.this, countryList);
										groupListView.setAdapter(groupAdapter);
									}
								} else if (dataType.equals("AREA")) {
									JSONArray jsonArray = response.getJSONArray("areaDatas");
									areaList = new ArrayList<TeamHomePageEntity>();
									for (int i = 0; i < jsonArray.length(); i++) {
										TeamHomePageEntity entity = new TeamHomePageEntity();
										entity.setAreaId(jsonArray.getJSONObject(i)
												.getString("areaId"));
										entity.setAreaName(jsonArray.getJSONObject(i)
												.getString("areaName"));
										Log.i("addressInfo", "areaId---"
												+ jsonArray.getJSONObject(i).getString(
														"areaId"));
										Log.i("addressInfo", "areaName---"
												+ jsonArray.getJSONObject(i).getString(
														"areaName"));
										areaList.add(entity);
									}
									// Shows the first area's name as a default, or clears the text
									// for a country with no areas. areaId stays empty until an
									// area row is tapped.
									if (areaList.size()!=0) {
										classText.setText(areaList.get(0).getAreaName());
									}else {
										classText.setText("");
									}
									childAdapter.setChildData(areaList);
									childAdapter.notifyDataSetChanged();
									groupAdapter.notifyDataSetChanged();
								} 
											}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error only shows a failure toast, and the lists stay
						// as they were.
						Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}
	
	/**
	 * 保存地址
	 * @param teamId
	 * @param dataType
	 * @param countryId
	 * @param areaId
	 * @param language
	 */
	private void saveTeamInfo(String teamId,String dataType, String teamName, String teamLogo,
			String teamBuildTime, String teamGenderId, String teamLevelId, String countryId,
			String areaId, String arenaId, String language) {
		// The body uses the same keys as the name screen's save. teamGender and teamLevel are
		// filled from the *Id parameters.
		JSONObject jsonObject = new JSONObject();
		Log.i("addressInfo", "addressInfo---------teamId:"+teamId+"---dataType:"+dataType+"---teamName:"+teamName+
				"---teamBuildTime:"+teamBuildTime+"---teamGenderId:"+teamGenderId+"---teamLevelId:"+teamLevelId+"---countryId:"+countryId+
				"---areaId:"+areaId+"---arenaId:"+arenaId);
		try {
			jsonObject.put("teamId", teamId );
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime",teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JsonRequest<JSONObject> request = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// retCode is read as text and then parsed, so both a numeric and a
							// string code work. A missing or non-numeric code is only logged and
							// shows no toast.
							if (Integer.parseInt(response.get("retCode")
									.toString()) == 0) {
								// dataType is always SAVEADDRESS here, because onClick is the only
								// caller.
								if (dataType.equals("SAVEADDRESS")) {
									Toast.makeText(getApplicationContext(), countryId+"保存成功"+areaId, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(),
								"保存失败", Toast.LENGTH_SHORT).show();
					}

				});

		MyApplication.mRequestQueue.add(request);
	}
}
