/*
 * Shows shot statistics for one game. On creation, and whenever a period button is checked, it
 * posts the game ID, period code and language to the shot-event search service. It then splits the
 * returned shots into home and away lists by comparing each team ID with MyApplication.HOMETEAMID.
 * Each side is condensed into one row per player with "made/total" counts plus a final team total
 * row, shown in two list views, while the pitch and goal-frame views plot the shots. Tapping a row
 * sets flagID, which both adapters use for highlighting and checkTeamData uses to choose which
 * shots to plot.
 */
package com.galvovex.aisports.football.childfragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.FootballFrameLayout;
import com.galvovex.aisports.view.FootballShootLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShootFragment extends Fragment {
	private View view;
	private TextView homename, awayname;
	private ListView homelistView;
	private ListView awaylistView;
	private shootAdapter homeAdapter;
	private shootAdapter awayAdapter;
	protected String formationType;
	private RadioButton down_half, up_half, up_overtime, down_overtime, pk, mFull;
	private RadioGroup mRadioGroup;
	private ImageLoader imageLoader;
	private NetworkImageView homePhoto, awayPhoto;
	private FootballShootLayout matchfield;
	private FootballFrameLayout matchdoor;
	private ArrayList<FootEntity> checkList;
	private ArrayList<FootEntity> homeShootList;
	private ArrayList<FootEntity> awayShootList;
	private boolean numFlag = true;// 判断点击是否是同一个
	/**
	 * Player ID of the highlighted row; the total rows carry the IDs "home" and "away", so this
	 * default highlights the home total and plots every home shot.
	 */
	protected String flagID = "home";
	private String gameID;
	private ArrayList<FootEntity> homeShootEventList;
	private ArrayList<FootEntity> awayShootEventList;
	private String mHomePhotoUrl;
	private String mAwayPhotoUrl;
	/**
	 * Key of the last tapped row, side plus position such as "home2"; a second tap on the same key
	 * toggles the selection through numFlag instead of reselecting.
	 */
	protected String flagPosition = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shoot_fragment, null);
		// Game context is read from static fields on MyApplication each time the view is created,
		// so they must be filled before this fragment is shown.
		gameID = MyApplication.GAMEID;
		mHomePhotoUrl = MyApplication.HOMEPHOTO;
		mAwayPhotoUrl = MyApplication.AWAYPHOTO;
		setViews();
		setListeners();
		// Initial load uses period code "0", the same code the full-field button sends.
		getShootPoint("0");
		return view;
	}

	private void setViews() {
		imageLoader = MyApplication.getInstance().getImageLoader();
		matchfield = (FootballShootLayout) view.findViewById(R.id.matchfield);
		matchdoor = (FootballFrameLayout) view.findViewById(R.id.matchdoor);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_shoot_Radio);
		homePhoto = (NetworkImageView) view.findViewById(R.id.home_photo);
		awayPhoto = (NetworkImageView) view.findViewById(R.id.away_photo);
		homename = (TextView) view.findViewById(R.id.home_name);
		awayname = (TextView) view.findViewById(R.id.away_name);
		homelistView = (ListView) view.findViewById(R.id.home_listview);
		awaylistView = (ListView) view.findViewById(R.id.away_listview);
		up_half = (RadioButton) view.findViewById(R.id.up_half);
		down_half = (RadioButton) view.findViewById(R.id.down_half);
		mFull = (RadioButton) view.findViewById(R.id.full_field);
		up_overtime = (RadioButton) view.findViewById(R.id.up_overtime);
		down_overtime = (RadioButton) view.findViewById(R.id.down_overtime);
		pk = (RadioButton) view.findViewById(R.id.pk);
		// MAXQUARTER must parse as an int or NumberFormatException is thrown; each higher value
		// reveals one more period button, e.g. 3 shows the second half and first overtime, and
		// values outside 2 to 5 change no visibility.
		switch (Integer.parseInt(MyApplication.MAXQUARTER)) {
		case 2:
			down_half.setVisibility(View.VISIBLE);
			break;
		case 3:
			down_half.setVisibility(View.VISIBLE);
			up_overtime.setVisibility(View.VISIBLE);
			break;
		case 4:
			down_half.setVisibility(View.VISIBLE);
			up_overtime.setVisibility(View.VISIBLE);
			down_overtime.setVisibility(View.VISIBLE);
			break;
		case 5:
			down_half.setVisibility(View.VISIBLE);
			up_overtime.setVisibility(View.VISIBLE);
			down_overtime.setVisibility(View.VISIBLE);
			pk.setVisibility(View.VISIBLE);
			break;
		}
		setNoChagerInfo();
	}

	private void setNoChagerInfo() {
		// Photo URLs are the server photo path with the stored file name appended.
		homePhoto.setImageUrl(WebServiceUrl.PHOTOS_URL + mHomePhotoUrl, imageLoader);
		awayPhoto.setImageUrl(WebServiceUrl.PHOTOS_URL + mAwayPhotoUrl, imageLoader);
		homename.setText(MyApplication.HOMETEAMNAME);
		awayname.setText(MyApplication.AWAYTEAMNAME);
	}

	private void setListeners() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each button maps to period code "0" to "5", sent as gameHalf; clear()
						// runs first so the selection is back on the home total before the new
						// response rebuilds the lists.
						switch (checkedId) {
						case R.id.full_field:
							clear();
							formationType = "0";
							getShootPoint(formationType);
							break;
						case R.id.up_half:
							clear();
							formationType = "1";
							getShootPoint(formationType);
							break;
						case R.id.down_half:
							clear();
							formationType = "2";
							getShootPoint(formationType);
							break;
						case R.id.up_overtime:
							clear();
							formationType = "3";
							getShootPoint(formationType);
							break;
						case R.id.down_overtime:
							clear();
							formationType = "4";
							getShootPoint(formationType);
							break;
						case R.id.pk:
							clear();
							formationType = "5";
							getShootPoint(formationType);
							break;
						}
					}
				});

		homelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same row tapped again: if it is currently selected, flagID is emptied so no row
				// is highlighted; otherwise it is selected again.
				if (flagPosition.equals("home" + position)) {
					if (numFlag) {
						numFlag = false;
						flagID = "";
					} else {
						numFlag = true;
						// Colours the tapped row at once; the notify calls below repaint every row
						// from flagID anyway.
						view.setBackgroundColor(Color.YELLOW);
						flagID = homeShootEventList.get(position)
								.getShootPlayerID();
					}
					// Both lists are refreshed because a selection on one side must remove the
					// highlight on the other.
					homeAdapter.notifyDataSetChanged();
					awayAdapter.notifyDataSetChanged();
				} else {
					// A different row is always selected, whatever numFlag held before.
					flagPosition = "home" + position;
					numFlag = true;
					view.setBackgroundColor(Color.YELLOW);
					flagID = homeShootEventList.get(position).getShootPlayerID();
					homeAdapter.notifyDataSetChanged();
					awayAdapter.notifyDataSetChanged();
				}
				// Plots only the selected player's home shots, or all home shots when the total
				// row, ID "home", is chosen.
				checkTeamData(homeShootList, flagID);
			}
		});
		awaylistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same toggle logic as the home list; the "away" prefix keeps equal positions on
				// the two sides from counting as the same row.
				if (flagPosition.equals("away" + position)) {
					if (numFlag) {
						numFlag = false;
						flagID = "";
					} else {
						numFlag = true;
						view.setBackgroundColor(Color.YELLOW);
						flagID = awayShootEventList.get(position)
								.getShootPlayerID();
					}
					homeAdapter.notifyDataSetChanged();
					awayAdapter.notifyDataSetChanged();
				} else {
					flagPosition = "away" + position;
					numFlag = true;
					view.setBackgroundColor(Color.YELLOW);
					flagID = awayShootEventList.get(position).getShootPlayerID();
					homeAdapter.notifyDataSetChanged();
					awayAdapter.notifyDataSetChanged();
				}
				// Filters the away shots, so a home player ID never matches here.
				checkTeamData(awayShootList, flagID);
			}
		});
	}

	/**
	 * Copies the shots whose player ID equals flagplayerID into checkList and redraws both the
	 * pitch and the goal views with them. The total-row IDs "home" and "away" bypass that filter
	 * and plot the whole side list instead. Needs non-null lists and player IDs, so it only works
	 * after a response has filled them.
	 */
	protected void checkTeamData(ArrayList<FootEntity> teamList,
			String flagplayerID) {
		checkList = new ArrayList<FootEntity>();
		for (int i = 0; i < teamList.size(); i++) {
			String playerID = teamList.get(i).getShootPlayerID();
			if (playerID.equals(flagplayerID)) {
				checkList.add(teamList.get(i));
			}
		}
		if (flagplayerID.equals("home")) {
			matchfield.shootPoint(homeShootList, getActivity());
			matchdoor.shootPoint(homeShootList, getActivity());
		} else if (flagplayerID.equals("away")) {
			matchfield.shootPoint(awayShootList, getActivity());
			matchdoor.shootPoint(awayShootList, getActivity());
		} else {
			matchfield.shootPoint(checkList, getActivity());
			matchdoor.shootPoint(checkList, getActivity());
		}
	}

	/**
	 * Sends the request asynchronously on the shared Volley queue; a successful reply replaces the
	 * shot lists, the row lists and both adapters. Network errors are ignored and leave the views
	 * as they are.
	 */
	protected void getShootPoint(String gameHalf) {
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("gameID", gameID);
			loadJsonObject.put("gameHalf", gameHalf);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonObjectRequest sJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "fbshooteventsearch/fbshooteventsearch", loadJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 已离开射门页时不再绘制
						if (getActivity() == null) {
							return;
						}
						try {
							// Only retCode 0 is handled; a missing or mistyped field throws
							// JSONException, which abandons the whole batch before any view is
							// touched.
							if (response.getInt("retCode") == 0) {
								JSONArray shoot = response
										.getJSONArray("datas");
								ArrayList<FootEntity> shootList = new ArrayList<FootEntity>();
								for (int i = 0; i < shoot.length(); i++) {
									FootEntity entity = new FootEntity();
									entity.setShootGameHalf(shoot
											.getJSONObject(i).getInt(
													"gameHalf"));
									entity.setShootPassedTime(shoot
											.getJSONObject(i).getString(
													"passedTime"));
									entity.setShootTeamID(shoot.getJSONObject(i)
											.getString("teamID"));
									entity.setShootPlayerID(shoot
											.getJSONObject(i).getString(
													"playerID"));
									entity.setShootPlayerName(shoot
											.getJSONObject(i).getString(
													"playerName"));
									entity.setNumberBack(shoot
											.getJSONObject(i).getString(
													"numberBack"));
									entity.setShootIsOK(shoot.getJSONObject(i)
											.getString("isOK"));
									entity.setBallXPos(shoot.getJSONObject(i)
											.getInt("ballXPos"));
									entity.setBallYPos(shoot.getJSONObject(i)
											.getInt("ballYPos"));
									entity.setFrameXPos(shoot.getJSONObject(i)
											.getInt("frameXPos"));
									entity.setFrameYPos(shoot.getJSONObject(i)
											.getInt("frameYPos"));
									shootList.add(entity);
								}
								// judgmentTeam must run first because getHomeAwayTeamShoot reads
								// the homeShootList and awayShootList it creates.
								judgmentTeam(shootList);
								getHomeAwayTeamShoot(homeShootList, "home");
								getHomeAwayTeamShoot(awayShootList, "away");
								homeAdapter = new shootAdapter(
										homeShootEventList);
								awayAdapter = new shootAdapter(
										awayShootEventList);
								// The total row is always last, so this records the home total as
								// the last tapped row, matching flagID "home"; tapping it next
								// deselects it.
								flagPosition = "home"+ (homeShootEventList.size()-1);
								homelistView.setAdapter(homeAdapter);
								awaylistView.setAdapter(awayAdapter);
								// Initial drawing shows every home shot, in line with the default
								// selection.
								matchfield.shootPoint(homeShootList, getActivity());
								matchdoor.shootPoint(homeShootList, getActivity());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.mRequestQueue.add(sJsonRequest);
	}

	/**
	 * Any shot whose team ID differs from the home team's goes to the away list; both lists are
	 * new on every call.
	 */
	protected void judgmentTeam(ArrayList<FootEntity> shootList) {
		homeShootList = new ArrayList<FootEntity>();
		awayShootList = new ArrayList<FootEntity>();
		for (int i = 0; i < shootList.size(); i++) {
			String teamid = shootList.get(i).getShootTeamID();
			if (teamid.equals(MyApplication.HOMETEAMID)) {
				homeShootList.add(shootList.get(i));
			} else {
				awayShootList.add(shootList.get(i));
			}
		}
	}

	class ViewHolder {
		TextView tv_number;
		TextView tv_name;
		TextView tv_count;
	}

	/**
	 * Builds one row per distinct player in order of first appearance, counting made shots (isOK
	 * "1") and total shots with a nested scan over the list. Then it appends a team total row,
	 * even for an empty or null list, giving "0/0". Example: shots A made, B missed, A missed give
	 * rows A "1/2", B "0/1" and total "1/3".
	 */
	public void getHomeAwayTeamShoot(ArrayList<FootEntity> shootList,
			String homeFlag) {
		int okTotalNum = 0, totalNum = 0;
		if (homeFlag.equals("home")) {
			homeShootEventList = new ArrayList<FootEntity>();
		} else {
			awayShootEventList = new ArrayList<FootEntity>();
		}
		if (shootList != null && shootList.size() > 0) {
			FootEntity entity = new FootEntity();
			// Holds the processed player IDs joined as "id#id#".
			String finishPlayerId = "";
			for (int i = 0; i < shootList.size(); i++) {
				entity = shootList.get(i);
				String playerId = entity.getShootPlayerID();
				int totalGoalNum = 0;
				int okGoalNum = 0;
				// Skips players already counted; the test is a substring search in finishPlayerId.
				if (finishPlayerId.indexOf(playerId + "#") < 0) {
					for (int j = 0; j < shootList.size(); j++) {
						if (playerId.equals(shootList.get(j).getShootPlayerID())) {
							totalGoalNum++;
							if (shootList.get(j).getShootIsOK().equals("1")) {
								okGoalNum++;
							}
						}
					}
					// The first shot entity itself becomes the row, so this "#" prefix and the
					// points also change that object inside the team shot list.
					entity.setNumberBack("#" + entity.getNumberBack());
					entity.setPoints(okGoalNum + "/" + totalGoalNum);
					okTotalNum = okTotalNum + okGoalNum;
					totalNum = totalNum + totalGoalNum;
					finishPlayerId += playerId + "#";
					if (homeFlag.equals("home")) {
						homeShootEventList.add(entity);
					} else {
						awayShootEventList.add(entity);
					}
				}
			}
		}

		// The total row's player ID "home" or "away" is what makes checkTeamData plot the whole
		// side.
		FootEntity totalEntity = new FootEntity();
		totalEntity.setPoints(okTotalNum + "/" + totalNum);
		totalEntity.setShootPlayerName("球队");
		totalEntity.setNumberBack("");
		if (homeFlag.equals("home")) {
			totalEntity.setShootPlayerID("home");
			homeShootEventList.add(totalEntity);
		} else {
			totalEntity.setShootPlayerID("away");
			awayShootEventList.add(totalEntity);
		}

	}

	/**
	 * Row adapter over a prepared list; the highlight is worked out from flagID each time a row is
	 * bound, so changing flagID needs only a notify.
	 */
	class shootAdapter extends BaseAdapter {
		ArrayList<FootEntity> shootList;

		public shootAdapter(ArrayList<FootEntity> shootList) {
			this.shootList = shootList;
		}

		@Override
		public int getCount() {
			return shootList.size();
		}

		@Override
		public Object getItem(int position) {
			return shootList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the text views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.football_shoot_count, null);
				holder = new ViewHolder();
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FootEntity entity = shootList.get(position);
			// The selected player's row is yellow; other rows alternate by position, e.g. position
			// 0 light gray, 1 white, 2 light gray.
			if (flagID.equals(entity.getShootPlayerID())) {
				convertView.setBackgroundColor(Color.YELLOW);
			} else {
				convertView
						.setBackgroundColor((position % 2 == 0) ? Color.LTGRAY
								: Color.WHITE);
			}
			holder.tv_number.setText(entity.getNumberBack());
			holder.tv_name.setText(entity.getShootPlayerName());
			holder.tv_count.setText(entity.getPoints());
			return convertView;
		}
	}

	/**
	 * Resets the selection to the home total and empties the lists in place; the adapters keep
	 * pointing at these same lists until a response replaces them.
	 */
	protected void clear() {
		flagID = "home";
		numFlag = true;
		// the lists are only created once a response has arrived
		if (homeShootEventList != null) {
			homeShootEventList.clear();
		}
		if (awayShootEventList != null) {
			awayShootEventList.clear();
		}
		if (homeShootList != null) {
			homeShootList.clear();
		}
		if (awayShootList != null) {
			awayShootList.clear();
		}
	}
}
