/*
 * Shows one football match's line-up and substitution events. onCreateView reads the game ID, team
 * names and photo paths from MyApplication statics, fills the header and requests formation "N".
 * The radio group re-requests with "S" or "N". Each successful response parses events (datas3),
 * away players (datas2) and home players (datas1). Players whose inGameFlag is "Y" go with the
 * events to the FootballLayout; the rest fill one bench list per team, which MyAdapter shows with
 * a time taken from any event naming them as playerID2. The four lists are fields shared by clear,
 * the response handler and both adapters.
 */
package com.galvovex.aisports.football.childfragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.FootballLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShootBattleFragment extends Fragment {

	/**
	 * Root layout from onCreateView; setViews looks up every child view through it.
	 */
	private View view;
	private ListView homelistView,awaylistView;
	/**
	 * Events parsed from datas3, handed to matchfield and used to stamp bench players with a
	 * passed time.
	 */
	private ArrayList<FootEntity> changeEventList;
	/**
	 * Home players whose inGameFlag is not "Y"; the home adapter wraps this same list object.
	 */
	private ArrayList<FootEntity> homeList;
	private ArrayList<FootEntity> awayList;
	/**
	 * In-game players of both teams, home first then away, as drawn by matchfield.
	 */
	private ArrayList<FootEntity> allTeamList;
	/**
	 * Created only by a successful response, so both adapters are null before the first one, which
	 * is why clear null-checks them.
	 */
	protected MyAdapter homeAdapter;
	protected MyAdapter awayAdapter;
	/**
	 * Copied once when the view is created, so a later change to MyApplication.GAMEID is not
	 * picked up by this fragment.
	 */
	private String gameID;
	private FootballLayout matchfield;
	private RadioGroup mRadioGroup;
	private RadioButton mFirst,mCurrent;
	private NetworkImageView homePhoto,awayPhoto;
	private TextView homename,awayname;
	private String mHomePhotoUrl,mAwayPhotoUrl;
	private ImageLoader imageLoader;
	/**
	 * Set by the radio listener and passed to getBattle; the first load passes the literal "N"
	 * instead of this field.
	 */
	private String formationType;
	/**
	 * The request in flight, kept so the next getBattle call can cancel it; Volley does not
	 * deliver a response for a cancelled request.
	 */
	private JsonRequest<JSONObject> loadJsonRequest;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters of the XML root are not resolved
		// against the container.
		view = inflater.inflate(
				R.layout.shoot_battle_fragment,
				null);
		gameID = MyApplication.GAMEID;
		// Photo paths must be read before setViews, because setViews calls setNoChagerInfo, which
		// builds the header image URLs from them.
		mHomePhotoUrl = MyApplication.HOMEPHOTO;
		mAwayPhotoUrl = MyApplication.AWAYPHOTO;
		// The lists must exist before setViews and getBattle, since clear and the response handler
		// write into them.
		changeEventList = new ArrayList<FootEntity>();
		homeList = new ArrayList<FootEntity>();
		awayList = new ArrayList<FootEntity>();
		allTeamList = new ArrayList<FootEntity>();
		setViews();
		setListeners();
		getBattle("N");
		return view;
	}
	/**
	 * Must run after the inflate; the image loader is fetched first because setNoChagerInfo needs
	 * it for the two photos.
	 */
	private void setViews() {
		imageLoader = MyApplication.getInstance().getImageLoader();
		mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_shoot_Radio);
		mFirst = (RadioButton) view.findViewById(R.id.firstformation);
		mCurrent = (RadioButton) view.findViewById(R.id.currentformation);
		homePhoto = (NetworkImageView) view.findViewById(R.id.home_photo);
		awayPhoto = (NetworkImageView) view.findViewById(R.id.away_photo);
		homename = (TextView) view.findViewById(R.id.home_name);
		awayname = (TextView) view.findViewById(R.id.away_name);
		homelistView = (ListView) view.findViewById(R.id.home_listview);
		awaylistView = (ListView) view.findViewById(R.id.away_listview);
		matchfield = (FootballLayout) view.findViewById(R.id.matchfield);
		setNoChagerInfo();
	}
	/**
	 * Header data comes only from the statics and the photo base URL, so it is set once and not
	 * changed when the formation switches.
	 */
	private void setNoChagerInfo() {
		homePhoto.setImageUrl(WebServiceUrl.PHOTOS_URL + mHomePhotoUrl, imageLoader);
		awayPhoto.setImageUrl(WebServiceUrl.PHOTOS_URL + mAwayPhotoUrl, imageLoader);
		homename.setText(MyApplication.HOMETEAMNAME);
		awayname.setText(MyApplication.AWAYTEAMNAME);
	}
	private void setListeners() {
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked ID is ignored and no request is sent.
				switch (checkedId) {
				case R.id.firstformation:
					// The old formation's rows are emptied at once. getBattle cancels the earlier
					// request, and the response handler empties the lists again before it appends,
					// so switching formations does not stack duplicate players and events.
					clear();
					formationType = "S";
					getBattle(formationType);
					break;
				case R.id.currentformation:
					clear();
					formationType = "N";
					getBattle(formationType);
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Both adapters hold these same list objects, so notifying them redraws the bench rows empty;
	 * matchfield is not told and keeps its old drawing until the next successful response.
	 */
	protected void clear() {
		changeEventList.clear();
		homeList.clear();
		awayList.clear();
		allTeamList.clear();
		if (homeAdapter != null) {
			homeAdapter.notifyDataSetChanged();
		}
		if (awayAdapter != null) {
			awayAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 射门/战况
	 */
	public void getBattle(final String type) {
		// A failed put is only logged and the request is still sent with the fields that were
		// added.
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("gameID", gameID);
			loadJsonObject.put("formationType", type);
			loadJsonObject.put("language", MyApplication.LANGUAGE); 
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String loadUrl = WebServiceUrl.COMMON_URL
				+ "fbformationsearch/fbformationsearch";
		if (loadJsonRequest != null) {
			loadJsonRequest.cancel();
		}
		// 新建一个请求
		loadJsonRequest = new JsonObjectRequest(
				Method.POST, loadUrl, loadJsonObject,
				new Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						// 已离开射门页时不再绘制
						if (getActivity() == null) {
							return;
						}
						Log.i("responseqqq", response.toString());
						try {
							// A retCode other than 0 leaves every view as it was, for example
							// bench rows already emptied by a formation switch.
							int retCode = response.getInt("retCode");
							if (retCode == 0) {
								// 仅校验字段存在，缺失时抛出JSONException
								response.getString("homeFormation");
								response.getString("awayFormation");
								// All three arrays are fetched before clear(), so a response
								// missing one throws before the current data is dropped.
								JSONArray changeEvent = response.getJSONArray("datas3");
								Log.i("changeEvent", changeEvent.toString());
								int changeEventCount = changeEvent.length();
								JSONArray awayTeam = response.getJSONArray("datas2");
								Log.i("awayTeam", awayTeam.toString());
								int awayCount = awayTeam.length();
								JSONArray homeTeam = response.getJSONArray("datas1");
								Log.i("homeTeam", homeTeam.toString());
								int homeCount = homeTeam.length();
								ArrayList<FootEntity> homeTeamList = new ArrayList<FootEntity>();
								ArrayList<FootEntity> awayTeamList = new ArrayList<FootEntity>();
								clear();
								// Every listed key is required; a missing one throws partway
								// through, leaving changeEventList partly filled and neither
								// matchfield nor the adapters updated.
								for (int i = 0; i < changeEventCount; i++) {
									FootEntity fEntity = new FootEntity();
									fEntity.setEventID(changeEvent.getJSONObject(i).getInt("eventID"));
									fEntity.setSetID(changeEvent.getJSONObject(i).getInt("setID"));
									fEntity.setSeq(changeEvent.getJSONObject(i).getInt("seq"));
									fEntity.setGameHalf(changeEvent.getJSONObject(i).getInt("gameHalf"));
									fEntity.setPassedTime(changeEvent.getJSONObject(i).getString("passedTime"));
									fEntity.setHalfTime(changeEvent.getJSONObject(i).getString("halfTime"));
									fEntity.setPlayID(changeEvent.getJSONObject(i).getString("playID"));
									fEntity.setTeamID(changeEvent.getJSONObject(i).getString("teamID"));
									fEntity.setEventName(changeEvent.getJSONObject(i).getString("eventName"));
									fEntity.setPlayerID1(changeEvent.getJSONObject(i).getString("playerID1"));
									fEntity.setPlayerName1(changeEvent.getJSONObject(i).getString("playerName1"));
									fEntity.setPlayerID2(changeEvent.getJSONObject(i).getString("playerID2"));
									fEntity.setPlayerName2(changeEvent.getJSONObject(i).getString("playerName2"));
									changeEventList.add(fEntity);
								}
								// Each player is tagged with its side and given an empty
								// passedTime, which makes the adapter hide the time unless an
								// event stamps one below.
								for (int i = 0; i < awayCount; i++) {
									FootEntity awayFentity = new FootEntity();
									awayFentity.setPlayerID(awayTeam.getJSONObject(i).getString("playerID"));
									awayFentity.setPlayerName(awayTeam.getJSONObject(i).getString("playerName"));
									awayFentity.setStuffkind(awayTeam.getJSONObject(i).getString("stuffkind"));
									awayFentity.setNumberBack(awayTeam.getJSONObject(i).getString("numberBack"));
									awayFentity.setPositionID(awayTeam.getJSONObject(i).getString("positionID"));
									awayFentity.setPositionName(awayTeam.getJSONObject(i).getString("positionName"));
									awayFentity.setOnFlag(awayTeam.getJSONObject(i).getString("onFlag"));
									awayFentity.setxPos(awayTeam.getJSONObject(i).getInt("xpos"));
									awayFentity.setyPos(awayTeam.getJSONObject(i).getInt("ypos"));
									awayFentity.setInGameFlag(awayTeam.getJSONObject(i).getString("inGameFlag"));
									awayFentity.setYellowN(awayTeam.getJSONObject(i).getInt("yellowN"));
									awayFentity.setRedN(awayTeam.getJSONObject(i).getInt("redN"));
									awayFentity.setTeam("away");
									awayFentity.setPassedTime("");
									awayTeamList.add(awayFentity);
								}
								for (int i = 0; i < homeCount; i++) {
									FootEntity homeFentity = new FootEntity();
									homeFentity.setPlayerID(homeTeam.getJSONObject(i).getString("playerID"));
									homeFentity.setPlayerName(homeTeam.getJSONObject(i).getString("playerName"));
									homeFentity.setStuffkind(homeTeam.getJSONObject(i).getString("stuffkind"));
									homeFentity.setNumberBack(homeTeam.getJSONObject(i).getString("numberBack"));
									homeFentity.setPositionID(homeTeam.getJSONObject(i).getString("positionID"));
									homeFentity.setPositionName(homeTeam.getJSONObject(i).getString("positionName"));
									homeFentity.setOnFlag(homeTeam.getJSONObject(i).getString("onFlag"));
									homeFentity.setxPos(homeTeam.getJSONObject(i).getInt("xpos"));
									homeFentity.setyPos(homeTeam.getJSONObject(i).getInt("ypos"));
									homeFentity.setInGameFlag(homeTeam.getJSONObject(i).getString("inGameFlag"));
									homeFentity.setYellowN(homeTeam.getJSONObject(i).getInt("yellowN"));
									homeFentity.setRedN(homeTeam.getJSONObject(i).getInt("redN"));
									homeFentity.setTeam("home");
									homeFentity.setPassedTime("");
									homeTeamList.add(homeFentity);
								}
								// Split rule: inGameFlag exactly "Y" sends a player to the field
								// list, any other value to the team's bench list.
								for (int i = 0; i < homeTeamList.size(); i++) {
									if (homeTeamList.get(i).getInGameFlag().equals("Y")) {
										allTeamList.add(homeTeamList.get(i));
									}else{
										homeList.add(homeTeamList.get(i));
									}
								}
								for (int i = 0; i < awayTeamList.size(); i++) {
									if (awayTeamList.get(i).getInGameFlag().equals("Y")) {
										allTeamList.add(awayTeamList.get(i));
									}else{
										awayList.add(awayTeamList.get(i));
									}
								}
								// For each event, every bench player whose playerID equals the
								// event's playerID2 takes the event's passedTime, whatever the
								// event kind. Events are applied in datas3 order, so with events
								// at "30'" and then "70'" naming the same player the row shows
								// "70'". In-game players are not searched and never get a time.
								for (int i = 0; i < changeEventList.size(); i++) {
									String playerID2 = changeEventList.get(i).getPlayerID2();
									for (int j = 0; j < homeList.size(); j++) {
										String homeID = homeList.get(j).getPlayerID();
										if (playerID2.equals(homeID)) {
											homeList.get(j).setPassedTime(changeEventList.get(i).getPassedTime());
										}
									}
									for (int j = 0; j < awayList.size(); j++) {
										String awayID = awayList.get(j).getPlayerID();
										if (playerID2.equals(awayID)) {
											awayList.get(j).setPassedTime(changeEventList.get(i).getPassedTime());
										}
									}
								}
								// matchfield receives the in-game players and all events; the
								// activity was checked to be non-null at the top of the handler.
								matchfield.setData(allTeamList,changeEventList,getActivity());
								// Fresh adapters on each response, wrapping the field lists that
								// clear() later empties in place.
								homeAdapter = new MyAdapter(homeList);
								awayAdapter = new MyAdapter(awayList);
								homelistView.setAdapter(homeAdapter);
								awaylistView.setAdapter(awayAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					// Network and server errors are ignored, so the screen keeps whatever it last
					// showed.
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		// 将新建的请求放入到请求队列当中
		MyApplication.mRequestQueue.add(loadJsonRequest);
	}
	/**
	 * Adapter over a caller-owned list: it reads the list on each call and never copies it, so
	 * changes to that list show after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{
		ArrayList<FootEntity> teamList;
		public MyAdapter(ArrayList<FootEntity> teamList){
			this.teamList = teamList;
		}
		@Override
		public int getCount() {
			return teamList.size();
		}
		@Override
		public Object getItem(int position) {
			return teamList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The ID is just the position; it is not tied to the player.
			return position;
		}
		class ViewHolder{
			TextView tv_number;
			TextView tv_name;
			TextView tv_time;
			ImageView iv_pic;
		}
		//返回每个Item显示的View,convertView是每个Item展示样式,parent是父容器
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The first inflate of a row stores its child views in a ViewHolder tag, and recycled
			// rows reuse it without more findViewById calls.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.f_shoot_item, null);
				holder = new ViewHolder();
				holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			//设置listview背景隔行变色
			int colorPos = position % 2;
			if (colorPos == 0) {
				convertView.setBackgroundColor(Color.WHITE);
			}else {
				convertView.setBackgroundColor(Color.LTGRAY);
			}
			FootEntity fentity = teamList.get(position);
			//控件赋值
			if(!fentity.getPassedTime().equals("")){
				holder.iv_pic.setVisibility(View.VISIBLE);
				holder.tv_time.setVisibility(View.VISIBLE);
				holder.tv_time.setText(fentity.getPassedTime());
			}else {
				holder.iv_pic.setVisibility(View.INVISIBLE);
				holder.tv_time.setVisibility(View.INVISIBLE);
			}
			// Shirt number with a "#" prefix, e.g. numberBack "10" displays as "#10".
			holder.tv_number.setText("#"+fentity.getNumberBack());
			holder.tv_name.setText(fentity.getPlayerName());
			return convertView;
		}
	}
}
