/*
 * Shows one day's sports schedule, fetched with a Volley POST that sends the user ID, sport type,
 * language and a play date, and lets the user open a game. The day lives in four linked places:
 * the Calendar c, the date label text, the year string and the static playDate. The arrows, a tap
 * on the label, the radio buttons and a return from the calendar screen each rebuild playDate and
 * then call getMatchList, which replaces matchList and the adapter when retCode is 0. A row tap
 * copies the game's fields into a Bundle and into static MyApplication fields, then starts a
 * basketball or football activity. A second set of methods (setChangeViews, getChangeMatchList,
 * getBasketballList, setChangeListener) drives a pull-to-refresh list whose rows come from either
 * matchList or changeList, chosen by MyApplication.TYPE.
 */
package com.galvovex.aisports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.CalendarActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.adapter.ChangeBasketballAdapter;
import com.galvovex.aisports.adapter.ChangeMatchAdapter;
import com.galvovex.aisports.adapter.MatchAdapter;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.entity.TeamEntity;
import com.galvovex.aisports.utils.LogUtil;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.RefreshListView;
import com.galvovex.aisports.view.RefreshListView.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * playDate, sportsType, resultC and handler are static, so a value the Handler delivers outlives
 * any one instance. getPlayDate reads it again in the next onCreateView.
 */
public class EventsFragment extends Fragment{
	@SuppressWarnings("unused")
	private static final String TAG = "matchActivity";
	/**
	 * Root inflated in onCreateView. Every findViewById here searches through it, so all view
	 * setup must run after inflation.
	 */
	private View view;
	
	private RadioGroup rgEvent;
	private RadioButton rbMatch,rbBasketball,rbFootball;
	private ImageView ivCalendar, ivLeft,ivRight;
	private TextView tvDate;
	private TextView noMatch;
	private ListView listView;
	private String year;
	private MatchAdapter adapter;
	/**
	 * Rows of the daily schedule. A successful reply assigns a new list to this field instead of
	 * adding to the old one, and a new adapter is built around it.
	 */
	private ArrayList<MatchEntity> matchList=new ArrayList<MatchEntity>();
	/**
	 * Rows from the paged team-game search in getBasketballList. onLoadingMore reads the
	 * playDateStr of its last element as the cursor for the next page.
	 */
	private ArrayList<TeamEntity> changeList=new ArrayList<TeamEntity>();//篮球切换
	protected ChangeMatchAdapter adapter1;
	protected ChangeBasketballAdapter adapter2;
	

	private TextView noRecommendMatch;
	/**
	 * Copy of MyApplication.LOGIN_STATE taken in setViews. It decides only whether the calendar
	 * icon is shown.
	 */
	private int state;
	/**
	 * Today from DateBiz.getCurrentDate. It becomes playDate when none is stored, so it must start
	 * with the four-digit year that getYear cuts off.
	 */
	private String currentdate;
	
	/**
	 * Calendar of the shown day. The arrow handlers replace it with the result of
	 * biz.before/after, and getChangeCalendar moves it in place.
	 */
	private Calendar c;
	private DateBiz biz;
	

	private RefreshListView listView1;
	/**
	 * Reused by every request method. The response callbacks log this field, so they print
	 * whichever request was built last, not necessarily their own.
	 */
	private JsonRequest<JSONObject> matchJsonRequest;
	private JSONObject matchJsonObject;
	
	private Intent intent;
	/**
	 * Set to 200 when the calendar icon opens CalendarActivity. onActivityResult tests this field
	 * rather than its requestCode argument.
	 */
	private int requestC;

	private Calendar currentCalendar;
	private String homePhoto;
	private String awayPhoto;
	
	/**
	 * Date sent as playDate. It is read as yyyyMMdd: getChangeCalendar parses it with that pattern
	 * and getYear takes its first four characters.
	 */
	protected static String playDate;
	/**
	 * Type chosen on the calendar screen. refreshMatchInfors acts on "", "B" and "F"; any other
	 * value changes only the date label.
	 */
	private static String sportsType;
	/**
	 * Code stored by the Handler from the message's requestCode key. A reload on return happens
	 * only when it equals 400.
	 */
	protected static int resultC;
	/**
	 * The order of steps matters. c and biz must exist before getPlayDate and setViews use them,
	 * and getPlayDate must fix playDate and year before the first getMatchList. setViews must bind
	 * the views before setListener attaches to them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_events, null);
		
		// The created object is not stored, so the constructor call with the static handler is the
		// only effect of this line.
		new CalendarActivity(handler);//日历创建
		
		//获取时间，并改变数据格式
		c = Calendar.getInstance();
		biz = new DateBiz();   
		currentdate = biz.getCurrentDate(c);
		getPlayDate();
		
		// Reset to "" so the first load asks for every sport, whatever type an earlier screen left
		// in the static field.
		MyApplication.TYPE = "";
		setViews();
		getMatchList(MyApplication.TYPE);
		setListener();	
		return view;
	}
	
	@Override
	public void onResume() {
		// Only logs when correntTab is 3. Nothing is reloaded here, so coming back to the fragment
		// shows whatever was loaded last.
		super.onResume();
		if(MyApplication.correntTab==3){
			LogUtil.e("matchActivity", "MyApplication.correntTab====3");
		} 
			
	}
	
	
	//切换依赖于服务器返回值
	private void setChangeViews(){
		// Binds the widgets of the pull-to-refresh path. Here mct_listView is cast to
		// RefreshListView, and tv_recommendmatch is also found, which setViews does not bind.
		rgEvent = (RadioGroup)view.findViewById(R.id.rg_event);
		rbMatch = (RadioButton)view.findViewById(R.id.rb_event_match); 
		rbBasketball = (RadioButton)view.findViewById(R.id.rb_event_basketball);
		noMatch = (TextView)view.findViewById(R.id.tv_state);
		noRecommendMatch = (TextView)view.findViewById(R.id.tv_recommendmatch);
		listView1 = (RefreshListView)view.findViewById(R.id.mct_listView);
	}
	
	
	//切换依赖于服务器返回值
	private void getChangeMatchList(String tYPE) {
		// Posts to the same schedule endpoint as getMatchList, but with an empty playDate, and
		// fills listView1 through a ChangeMatchAdapter. If retCode is not 0 or parsing fails, the
		// list and views stay as they were; network errors are only logged.
		matchJsonObject = new JSONObject();
		try {
			matchJsonObject.put("userID",MyApplication.USERID);
			matchJsonObject.put("sportsType", tYPE);
			matchJsonObject.put("language", MyApplication.LANGUAGE);
			matchJsonObject.put("playDate", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		matchJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "gameschedulesearch/gameschedulesearch", matchJsonObject, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int flag =response.getInt("retCode");
							Log.i("retCode",String.valueOf(flag));
							
							// Any retCode other than 0 is dropped without touching the views.
							if (flag == 0) {
								ArrayList<MatchEntity> list=new ArrayList<MatchEntity>();
								Log.i("infomatch", matchJsonRequest.toString());
								// Each entry is read with getString, so one missing key throws
								// JSONException partway through the loop. matchList is then never
								// reassigned and keeps its old contents.
								JSONArray matchJsonArray = response.getJSONArray("datas");
								Log.i("match", matchJsonArray.toString());
								int length = matchJsonArray.length();
								for (int i = 0; i < length; i++) {
									MatchEntity matchEntity = new MatchEntity();
									matchEntity.setArenaID(
											matchJsonArray.getJSONObject(i).getString("arenaID"));
									matchEntity.setArenaName(
											matchJsonArray.getJSONObject(i).getString("arenaName"));
									matchEntity.setAwayAreaName(
											matchJsonArray.getJSONObject(i).getString("awayAreaName"));
									matchEntity.setAwayLogoPath(
											matchJsonArray.getJSONObject(i).getString("awayLogoPath"));
									matchEntity.setAwayScore(
											matchJsonArray.getJSONObject(i).getString("awayScore"));
									matchEntity.setAwayTeamID(
											matchJsonArray.getJSONObject(i).getString("awayTeamID"));
									matchEntity.setAwayTeamName(
											matchJsonArray.getJSONObject(i).getString("awayTeamName"));
									matchEntity.setAwayTeamUserID(
											matchJsonArray.getJSONObject(i).getString("awayTeamUserID"));
									matchEntity.setCupID(
											matchJsonArray.getJSONObject(i).getString("cupID"));
									matchEntity.setCupName(
											matchJsonArray.getJSONObject(i).getString("cupName"));
									matchEntity.setGameID(
											matchJsonArray.getJSONObject(i).getString("gameID"));
									matchEntity.setGameStatus(
											matchJsonArray.getJSONObject(i).getString("gameStatus"));
									matchEntity.setGameTitle(
											matchJsonArray.getJSONObject(i).getString("gameTitle"));
									matchEntity.setHomeAreaName(
											matchJsonArray.getJSONObject(i).getString("homeAreaName"));
									matchEntity.setHomeLogoPath(
											matchJsonArray.getJSONObject(i).getString("homeLogoPath"));
									matchEntity.setHomeScore(
											matchJsonArray.getJSONObject(i).getString("homeScore"));
									matchEntity.setHomeTeamID(
											matchJsonArray.getJSONObject(i).getString("homeTeamID"));
									matchEntity.setHomeTeamName(
											matchJsonArray.getJSONObject(i).getString("homeTeamName"));
									matchEntity.setHomeTeamUserID(
											matchJsonArray.getJSONObject(i).getString("homeTeamUserID"));
									matchEntity.setPlayDate(
											matchJsonArray.getJSONObject(i).getString("playDate"));
									matchEntity.setPlayTime(
											matchJsonArray.getJSONObject(i).getString("playTime"));
									matchEntity.setSportsType(
											matchJsonArray.getJSONObject(i).getString("sportsType"));
								
									list.add(matchEntity);
								}
								matchList=list;
								Log.i("info", "list="+String.valueOf(matchList));
								
								// onRefreshComplete and hideFooterView are called only in this
								// branch. An empty reply just swaps which views are visible.
								if (matchList.size()!=0) {
									listView1.setVisibility(View.VISIBLE);
									noMatch.setVisibility(View.VISIBLE);
									noRecommendMatch.setVisibility(View.GONE);
									
									adapter1 = new ChangeMatchAdapter(getActivity(), matchList);
									listView1.setAdapter(adapter1);
									listView1.onRefreshComplete();
									listView1.hideFooterView();
								} else {
									listView1.setVisibility(View.GONE);
									noRecommendMatch.setVisibility(View.VISIBLE);
									noMatch.setVisibility(View.GONE);
								}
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
						Log.e("matchActivity", error.getMessage(), error);
					}
				});
		MyApplication.mRequestQueue.add(matchJsonRequest);
	}


	//切换依赖于服务器返回值
	private void setChangeListener() {
//点击切换
		rgEvent.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.rb_event_match:
					MyApplication.TYPE = "";
					matchList.clear();
					getChangeMatchList(MyApplication.TYPE);
					break;
				case R.id.rb_event_basketball:
					MyApplication.TYPE = "B";
					matchList.clear();
					changeList.clear();
					// An empty cursor asks getBasketballList for the first page.
					getBasketballList(MyApplication.TYPE,"");
					break;
				default:
					break;
				}
			}
		});
//点击进入赛事页面
		listView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle(); 
				
				// This branch reads MatchEntity getters. The "B" branch below reads TeamEntity
				// getters with differently named photo and type fields.
				if (MyApplication.TYPE=="") {//此处只是赛程
					Log.i("info", MyApplication.TYPE+"##");
					String gameId = matchList.get(position).getGameID();
					//动态传值到主页中
					String homePhotoStr=matchList.get(position).getHomeLogoPath();
					String awayPhotoStr=matchList.get(position).getAwayLogoPath();
					
					//获取球类型，根据球类型转换Activity;
					if(matchList.get(position).getSportsType().equals("B")){
						
						// Sport type "B" opens MatchMainActivity and "F" opens FootMatchActivity.
						intent = new Intent(getActivity(), MatchMainActivity.class);
					}else if(matchList.get(position).getSportsType().equals("F")){
						intent = new Intent(getActivity(), FootMatchActivity.class);
					}
					bundle.putString("gameId", gameId);
					bundle.putString("sportsType", matchList.get(position).getSportsType());
					bundle.putString("homeScore", matchList.get(position).getHomeScore());
					bundle.putString("awayScore", matchList.get(position).getAwayScore());
					bundle.putString("homeTeamName", matchList.get(position).getHomeTeamName());
					bundle.putString("awayTeamName", matchList.get(position).getAwayTeamName());
					//碎片传值
					MyApplication.SPORTSTYPE=matchList.get(position).getSportsType();
					MyApplication.GAMEID=matchList.get(position).getGameID();
					MyApplication.CUPID=matchList.get(position).getCupID();
					MyApplication.CUPNAME=matchList.get(position).getCupName();
					
					MyApplication.HOMEPHOTO=homePhotoStr;
					MyApplication.AWAYPHOTO=awayPhotoStr;
					MyApplication.HOMETEAMID=matchList.get(position).getHomeTeamID();
					MyApplication.AWAYTEAMID=matchList.get(position).getAwayTeamID();
					MyApplication.HOMESCORE=matchList.get(position).getHomeScore();
					MyApplication.AWAYSCORE=matchList.get(position).getAwayScore();
					MyApplication.HOMETEAMNAME=matchList.get(position).getHomeTeamName();
					MyApplication.AWAYTEAMNAME=matchList.get(position).getAwayTeamName();
					
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
				if (MyApplication.TYPE.equals("B")) {
					Log.i("info", MyApplication.TYPE+"##");
					
					// Unlike jumpUI, this path sets no CUPUSERID or team user IDs in
					// MyApplication, so those keep whatever values were last written.
					String gameId = changeList.get(position).getGameID();
					String homePhotoStr=changeList.get(position).getHomePhotoPath();
					String awayPhotoStr=changeList.get(position).getAwayPhotoPath();
					
					if(changeList.get(position).getTeamSportsType().equals("B")){
						
						intent = new Intent(getActivity(), MatchMainActivity.class);
					}else if(changeList.get(position).getTeamSportsType().equals("F")){
						intent = new Intent(getActivity(), FootMatchActivity.class);
					}
					bundle.putString("gameId", gameId);
					bundle.putString("homeScore", changeList.get(position).getHomeScore());
					bundle.putString("awayScore", changeList.get(position).getAwayScore());
					bundle.putString("homeTeamName", changeList.get(position).getHomeTeamName());
					bundle.putString("awayTeamName", changeList.get(position).getAwayTeamName());
					bundle.putString("sportsType", changeList.get(position).getTeamSportsType());
					
					//碎片的传值
					MyApplication.SPORTSTYPE=changeList.get(position).getTeamSportsType();
					MyApplication.GAMEID=	changeList.get(position).getGameID();
					MyApplication.CUPID= changeList.get(position).getCupID();
					MyApplication.CUPNAME= changeList.get(position).getCupName();
					
					MyApplication.HOMEPHOTO=homePhotoStr;
					MyApplication.AWAYPHOTO=awayPhotoStr;
					MyApplication.HOMETEAMID= changeList.get(position).getHomeTeamID();
					MyApplication.AWAYTEAMID= changeList.get(position).getAwayTeamID();
					MyApplication.HOMESCORE= changeList.get(position).getHomeScore();
					MyApplication.AWAYSCORE= changeList.get(position).getAwayScore();
					MyApplication.HOMETEAMNAME= changeList.get(position).getHomeTeamName();
					MyApplication.AWAYTEAMNAME= changeList.get(position).getAwayTeamName();
					MyApplication.SPORTSTYPE= changeList.get(position).getTeamSportsType();
					
					intent.putExtras(bundle);
					startActivity(intent);
					
				}

			}
		});
//刷新	
		listView1.setOnRefreshListener(new OnRefreshListener() {
			/**
			 * 刷新
			 */
			@Override
			public void onRefresh() {

				// Refresh always clears the current list and reloads the first page. Schedule mode
				// sends an empty playDate, and type mode sends an empty cursor.
				if (MyApplication.TYPE=="") {
					matchList.clear();
					getChangeMatchList(MyApplication.TYPE);
				}else{
					changeList.clear();
					getBasketballList(MyApplication.TYPE,"");
				}
				

			}
			/**
			 * 加载更多
			 */
			@Override
			public void onLoadingMore() {
				// Schedule mode has no paging, so load-more only hides the footer.
				if (MyApplication.TYPE=="") {
					listView1.hideFooterView();
				}else{
					// Worked case: with 15 rows loaded, row index 14 supplies lastGamePlayDateStr.
					// With no rows there is no cursor, and the footer is hidden instead.
					int length=changeList.size();
					if(length !=0){
						String lastGamePlayDateStr=changeList.get(length-1).getPlayDateStr();
						
						getBasketballList(MyApplication.TYPE,lastGamePlayDateStr);
					}else{
						listView1.hideFooterView();
					}
				}

			}

		});
	}
	
	/**
	 * Posts to the team-game search with mNumber "15" and lastGamePlayDateStr as the cursor (""
	 * for the first page). The reply uses different key spellings from the schedule endpoint
	 * (gameId, homeTeamId, cupId, arenaId), and each entry becomes a TeamEntity.
	 */
	private void getBasketballList(String tYPE,String lastGamePlayDateStr) {
		matchJsonObject = new JSONObject();
		try {
			matchJsonObject.put("userID",MyApplication.USERID);
			matchJsonObject.put("sportsType", tYPE);
			matchJsonObject.put("language", MyApplication.LANGUAGE);
			matchJsonObject.put("mNumber", "15");
			matchJsonObject.put("lastGamePlayDateStr", lastGamePlayDateStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
				matchJsonRequest = new JsonObjectRequest(Method.POST,
						WebServiceUrl.COMMON_URL + "snsallteamgamesearch/snsallteamgamesearch",
						matchJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int flag =response.getInt("retCode");
							Log.i("retCode",String.valueOf(flag));
							
							if (flag == 0) {
								ArrayList<TeamEntity> list=new ArrayList<TeamEntity>();
								Log.i("infomatch", matchJsonRequest.toString());
								JSONArray matchJsonArray = response.getJSONArray("datas");
								Log.i("match", matchJsonArray.toString());
								int length = matchJsonArray.length();
								for (int i = 0; i < length; i++) {
									TeamEntity matchEntity = new TeamEntity();
									matchEntity.setPlayDateStr(
											matchJsonArray.getJSONObject(i).getString("playDateStr"));
									matchEntity.setCupName(
											matchJsonArray.getJSONObject(i).getString("cupName"));
									matchEntity.setHomeScore(
											matchJsonArray.getJSONObject(i).getString("homeScore"));
									matchEntity.setGameID(
											matchJsonArray.getJSONObject(i).getString("gameId"));
									matchEntity.setTeamSportsType(
											matchJsonArray.getJSONObject(i).getString("sportsType"));
									matchEntity.setGameStatus(
											matchJsonArray.getJSONObject(i).getString("gameStatus"));
									matchEntity.setGameTitle(
											matchJsonArray.getJSONObject(i).getString("gameTitle"));
									matchEntity.setHomePhotoPath(
											matchJsonArray.getJSONObject(i).getString("homePhotoPath"));
									matchEntity.setPlayDate(
											matchJsonArray.getJSONObject(i).getString("playDate"));
									matchEntity.setPlayTime(
											matchJsonArray.getJSONObject(i).getString("playTime"));
									matchEntity.setArenaName(
											matchJsonArray.getJSONObject(i).getString("arenaName"));
									matchEntity.setAwayTeamID(
											matchJsonArray.getJSONObject(i).getString("awayTeamId"));
									matchEntity.setHomeTeamID(
											matchJsonArray.getJSONObject(i).getString("homeTeamId"));
									matchEntity.setArenaID(
											matchJsonArray.getJSONObject(i).getString("arenaId"));
									matchEntity.setAwayTeamName(
											matchJsonArray.getJSONObject(i).getString("awayTeamName"));
									matchEntity.setAwayPhotoPath(
											matchJsonArray.getJSONObject(i).getString("awayPhotoPath"));
									matchEntity.setCupID(
											matchJsonArray.getJSONObject(i).getString("cupId"));
									matchEntity.setHomeTeamName(
											matchJsonArray.getJSONObject(i).getString("homeTeamName"));
									matchEntity.setAwayScore(
											matchJsonArray.getJSONObject(i).getString("awayScore"));
									list.add(matchEntity);
								}
								// On success the new list replaces changeList and a new
								// ChangeBasketballAdapter is set. An empty reply hides the list
								// and shows noRecommendMatch with its text replaced.
								changeList=list;
								Log.i("info", "list="+String.valueOf(changeList));
								if (changeList.size()!=0) {
									listView1.setVisibility(View.VISIBLE);
									noMatch.setVisibility(View.GONE);
									noRecommendMatch.setVisibility(View.GONE);
									adapter2 = new ChangeBasketballAdapter(getActivity(), changeList);
									listView1.setAdapter(adapter2);
									listView1.onRefreshComplete();
									listView1.hideFooterView();
								} else {
									listView1.setVisibility(View.GONE);
									noRecommendMatch.setVisibility(View.VISIBLE);
									noMatch.setVisibility(View.GONE);
									noRecommendMatch.setText("没有赛事");
								}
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
						Log.e("matchActivity", error.getMessage(), error);
					}
				});
		MyApplication.mRequestQueue.add(matchJsonRequest);
	}

	/**
	 * Binds the daily-view widgets and sets the label from c, which getPlayDate has already moved
	 * to a stored playDate if there was one.
	 */
	private void setViews() {
		//radioGroup 的话切换是一样的
		rgEvent = (RadioGroup)view.findViewById(R.id.rg_event);
		rbMatch = (RadioButton)view.findViewById(R.id.rb_event_match); 
		rbBasketball = (RadioButton)view.findViewById(R.id.rb_event_basketball);
		
		ivCalendar = (ImageView)view.findViewById(R.id.iv_calendar);
				
		tvDate = (TextView)view.findViewById(R.id.tv_date);
		tvDate.setText(biz.getDate(c));
		
		noMatch = (TextView)view.findViewById(R.id.tv_state);
		
		ivLeft = (ImageView)view.findViewById(R.id.iv_left);
		ivRight = (ImageView)view.findViewById(R.id.iv_right);
			
		// The same mct_listView id that setChangeViews binds as a RefreshListView is held here as
		// a plain ListView.
		listView = (ListView)view.findViewById(R.id.mct_listView);

		// The calendar icon is VISIBLE only when the state is 0. Otherwise it is INVISIBLE, so it
		// keeps its space in the layout.
		state=MyApplication.LOGIN_STATE;
		//根据登录状态，判断日历图标是否显示
		if(state==0){
			ivCalendar.setVisibility(View.VISIBLE);
		}else{
			ivCalendar.setVisibility(View.INVISIBLE);
		}

	}

/*
 * 从日历的Activity返回
 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		int requestC2=requestC;
		int resultC2=resultC;
		if(requestC2==200&&resultC2==400){
			
			refreshMatchInfors();
		}
	}
//根据日历传回的参数，重新设定本Fragment加载的数据
	private void refreshMatchInfors() {
		// The year and the label come from playDate as the Handler stored it. getChangeCalendar
		// also moves c to that day, so the arrows then step from the chosen date.
		year=getYear(playDate);
		
		tvDate.setText(biz.getDate(getChangeCalendar(playDate)));
		if (sportsType.equals("")) {
			MyApplication.TYPE = sportsType;
			// If this changes the checked button, setListener's radio listener fires too and calls
			// getMatchList with playDate rebuilt from the label.
			rbMatch.setChecked(true);
			matchList.clear();
			getMatchList(MyApplication.TYPE);
		}else if(sportsType.equals("B")){
			MyApplication.TYPE = sportsType;
			rbBasketball.setChecked(true);
			matchList.clear();
			getMatchList(MyApplication.TYPE);
		}else if(sportsType.equals("F")){
			MyApplication.TYPE = sportsType;
			//足球没有按钮：取消选中，且不触发切换监听
			rgEvent.setOnCheckedChangeListener(null);
			rgEvent.clearCheck();
			// setListener registers every listener again, including row, calendar, label and arrow
			// clicks, and each replaces the earlier one on its view.
			setListener();
			matchList.clear();
			getMatchList(MyApplication.TYPE);
		}
	}


//把String类型的日期转换为Calendar类型
	private Calendar getChangeCalendar(String playD) {
		// Parses playD as yyyyMMdd and moves the shared c to that day. It returns the same object,
		// so the caller and the arrow handlers all work on one Calendar.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = sdf.parse(playD);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		return c;
	}

	

	private void getPlayDate() {
		// playDate is static, so it is null only before any date has been set. Later instances
		// take the last stored date instead of today.
		if (playDate==null) {
			playDate=currentdate;
			year=c.get(Calendar.YEAR) +"";
		} else {
			year=getYear(playDate);
			getChangeCalendar(playDate);
		}

	}

	
	
	/*
	 * 填充方法
	 * 比赛监听
	 */
	private void setListener() {
		// Both buttons rebuild playDate from year plus the label's month and day, so the request
		// matches the day on screen. Worked case: year "2xxx" plus "0305" from the label gives
		// "2xxx0305".
		rgEvent.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.id.rb_event_match:
						MyApplication.TYPE = "";
						matchList.clear();
						playDate=year+getMonthAndDay(tvDate.getText().toString().trim());
						getMatchList(MyApplication.TYPE);
							break;
					case R.id.rb_event_basketball:
							MyApplication.TYPE = "B";
							matchList.clear();
							playDate=year+getMonthAndDay(tvDate.getText().toString().trim());
							getMatchList(MyApplication.TYPE);
							break;
				}
			}
			});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the row's own match: MatchAdapter orders the rows itself, and matchList is emptied while a day reloads
				MatchEntity match = (MatchEntity) parent.getItemAtPosition(position);
				String gameId=match.getGameID();
				
				String homePhotoStr=match.getHomeLogoPath();
				String awayPhotoStr=match.getAwayLogoPath();
				
				// homePhoto and awayPhoto keep only the last non-empty logo paths. jumpUI is
				// passed the row's own strings, empty or not.
				if (!homePhotoStr.equals("")&&homePhotoStr!=null) {
					homePhoto=homePhotoStr;
				}
				if (!awayPhotoStr.equals("")&&awayPhotoStr!=null) {
					awayPhoto=awayPhotoStr;
				}
				
				String homeScore=match.getHomeScore();
				String awayScore=match.getAwayScore();
				String homeTeamId=match.getHomeTeamID();
				String awayTeamId=match.getAwayTeamID();
				String homeTeamName=match.getHomeTeamName();
				String awayTeamName=match.getAwayTeamName();
				String sportsTyper=match.getSportsType();
				
				String cupUserID=match.getCupUserID();
				String cupID=match.getCupID();
				String cupName=match.getCupName();
				
				String homeTeamUserID=match.getHomeTeamUserID();
				String awayTeamUserID=match.getAwayTeamUserID();
				
				jumpUI(gameId,homePhotoStr,awayPhotoStr,homeScore,awayScore,homeTeamId,awayTeamId,homeTeamName,awayTeamName,cupUserID,cupID,cupName,homeTeamUserID,awayTeamUserID,sportsTyper);
			}
		});
		//正式从这儿跳入了日历的Activity
		ivCalendar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// requestC must be 200 for onActivityResult to act on the return. The current TYPE
				// goes with the intent as sportsType.
				Intent intent=new Intent(getActivity(), CalendarActivity.class);
				requestC=200;
				intent.putExtra("sportsType", MyApplication.TYPE);
				startActivityForResult(intent,requestC);
			}
		});
		tvDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the day already shown, rebuilding playDate from the label and year.
				playDate= year+getMonthAndDay(tvDate.getText().toString().trim());
				matchList.clear();
				getMatchList(MyApplication.TYPE);

			}
		});
		//左右两边的图标控件添加事件，给出切换日期的事件
		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// before(c) becomes the new c. playDate comes from getCurrentDate, and year is
				// taken from playDate again, so later label-based rebuilds use the right year
				// after stepping back across a new year.
				currentCalendar = biz.before(c);
				c=currentCalendar;
				tvDate.setText(biz.getDate(currentCalendar));
				playDate = biz.getCurrentDate(currentCalendar);
				year=getYear(playDate);
				matchList.clear();
				getMatchList(MyApplication.TYPE);
			}
		});
		
		ivRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the left arrow, forward one step, except that matchList is not
				// cleared first; a successful reply replaces it.
				currentCalendar = biz.after(c);
				c=currentCalendar;
				tvDate.setText(biz.getDate(currentCalendar));
				playDate = biz.getCurrentDate(currentCalendar);
				year=getYear(playDate);
				getMatchList(MyApplication.TYPE);
			}
		});

	}
	
	/**
	 * Picks MatchMainActivity for "B" or FootMatchActivity for "F". Six values go into the Bundle,
	 * and a larger set, including cup and team user IDs, goes into static MyApplication fields for
	 * the opened screens to read.
	 */
	private void jumpUI(String gameId, String homePhotoStr,String awayPhotoStr,String homeScore,String awayScore,String homeTeamId,String awayTeamId,String homeTeamName,String awayTeamName,String cupUserID,String cupID,String cupName,String homeTeamUserID,String awayTeamUserID,String sportsTyper) {
		if(sportsTyper.equals("B")){
			
			intent = new Intent(getActivity(), MatchMainActivity.class);
		}else if(sportsTyper.equals("F")){
			intent = new Intent(getActivity(), FootMatchActivity.class);
		}
		Bundle bundle = new Bundle();
		
		bundle.putString("gameId", gameId);
		bundle.putString("sportsType", sportsTyper);
		bundle.putString("homeScore", homeScore);
		bundle.putString("awayScore", awayScore);
		bundle.putString("homeTeamName", homeTeamName);
		bundle.putString("awayTeamName", awayTeamName);
		//碎片的传值
		 //类型
		MyApplication.SPORTSTYPE=sportsTyper;
		
		//主键
		MyApplication.GAMEID=gameId;
		
		//CUPid
		MyApplication.CUPID=cupID;
		//CUPname
		MyApplication.CUPNAME=cupName;
		
		//用户id
		MyApplication.CUPUSERID=cupUserID;
		MyApplication.HOMETEAMUSERID=homeTeamUserID;
		MyApplication.AWAYTEAMUSERID=awayTeamUserID;
				
		//logo
		MyApplication.HOMEPHOTO=homePhotoStr;
		MyApplication.AWAYPHOTO=awayPhotoStr;		
		//球队id
		MyApplication.HOMETEAMID=homeTeamId;
		MyApplication.AWAYTEAMID=awayTeamId;		
		//比分
		MyApplication.HOMESCORE=homeScore;
		MyApplication.AWAYSCORE=awayScore;
		//队名
		MyApplication.HOMETEAMNAME=homeTeamName;
		MyApplication.AWAYTEAMNAME=awayTeamName;
		
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//根据日期和赛事类型(总或分类)，获取赛事列表的服务器请求方法
	public void getMatchList(String matchType) {
		// Sends the static playDate as it stands, so every caller must set it first. The reply is
		// parsed into a new list that replaces matchList.
		Log.i("Type", "matchType="+matchType);
		Log.i("TypeDay","playDate="+playDate);
		matchJsonObject = new JSONObject();
		try {
			matchJsonObject.put("userID",MyApplication.USERID);
			matchJsonObject.put("sportsType", matchType);
			matchJsonObject.put("language", MyApplication.LANGUAGE);
			matchJsonObject.put("playDate", playDate);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		matchJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "gameschedulesearch/gameschedulesearch",
				matchJsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("match", "response -> "+response.toString());
				try {
					//解析服务器返回的retCode
					int flag =response.getInt("retCode");
					Log.i("retCode",String.valueOf(flag));
					
					
					// Only retCode 0 changes the views. Any other code leaves the previous list on
					// screen.
					if (flag == 0) {
						ArrayList<MatchEntity> list=new ArrayList<MatchEntity>();
						Log.i("infomatch", matchJsonRequest.toString());

						
						//赛事数据在datas中
						JSONArray matchJsonArray = response.getJSONArray("datas");
						Log.i("match", matchJsonArray.toString());
						int length = matchJsonArray.length();
						for (int i = 0; i < length; i++) {
							//获取到需要解析的Json对象
							MatchEntity matchEntity = new MatchEntity();
							matchEntity.setArenaID(
									matchJsonArray.getJSONObject(i).getString("arenaID"));
							matchEntity.setArenaName(
									matchJsonArray.getJSONObject(i).getString("arenaName"));
							matchEntity.setAwayAreaName(
									matchJsonArray.getJSONObject(i).getString("awayAreaName"));
							matchEntity.setAwayLogoPath(
									matchJsonArray.getJSONObject(i).getString("awayLogoPath"));
							matchEntity.setAwayScore(
									matchJsonArray.getJSONObject(i).getString("awayScore"));
							matchEntity.setAwayTeamID(
									matchJsonArray.getJSONObject(i).getString("awayTeamID"));
							matchEntity.setAwayTeamName(
									matchJsonArray.getJSONObject(i).getString("awayTeamName"));
							matchEntity.setAwayTeamUserID(
									matchJsonArray.getJSONObject(i).getString("awayTeamUserID"));
							matchEntity.setCupID(
									matchJsonArray.getJSONObject(i).getString("cupID"));
							matchEntity.setCupName(
									matchJsonArray.getJSONObject(i).getString("cupName"));
							matchEntity.setGameID(
									matchJsonArray.getJSONObject(i).getString("gameID"));
							matchEntity.setGameStatus(
									matchJsonArray.getJSONObject(i).getString("gameStatus"));
							matchEntity.setGameTitle(
									matchJsonArray.getJSONObject(i).getString("gameTitle"));
							matchEntity.setHomeAreaName(
									matchJsonArray.getJSONObject(i).getString("homeAreaName"));
							matchEntity.setHomeLogoPath(
									matchJsonArray.getJSONObject(i).getString("homeLogoPath"));
							matchEntity.setHomeScore(
									matchJsonArray.getJSONObject(i).getString("homeScore"));
							matchEntity.setHomeTeamID(
									matchJsonArray.getJSONObject(i).getString("homeTeamID"));
							matchEntity.setHomeTeamName(
									matchJsonArray.getJSONObject(i).getString("homeTeamName"));
							matchEntity.setHomeTeamUserID(
									matchJsonArray.getJSONObject(i).getString("homeTeamUserID"));
							matchEntity.setPlayDate(
									matchJsonArray.getJSONObject(i).getString("playDate"));
							matchEntity.setPlayTime(
									matchJsonArray.getJSONObject(i).getString("playTime"));
							matchEntity.setSportsType(
									matchJsonArray.getJSONObject(i).getString("sportsType"));
							list.add(matchEntity);
						}
						// A new MatchAdapter is built on every success and receives TYPE as it was
						// when the reply arrived, not when the request was sent.
						matchList=list;
						Log.i("info", "list="+String.valueOf(matchList));
						if (matchList.size()!=0) {
							listView.setVisibility(View.VISIBLE);
							noMatch.setVisibility(View.GONE);
							adapter = new MatchAdapter(getActivity(), matchList,MyApplication.TYPE);
							
							listView.setAdapter(adapter);
						} else {
							// An empty day hides the list and shows noMatch.
							listView.setVisibility(View.GONE);
							noMatch.setVisibility(View.VISIBLE);
						}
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
				Log.e("matchActivity", error.getMessage(), error);
			}
		});
		MyApplication.mRequestQueue.add(matchJsonRequest);

	}
	//从日期字符串中截取年份
	public String getYear(String str){
		// Takes the first four characters. A string shorter than four throws
		// StringIndexOutOfBoundsException.
		String year=str.substring(0,4);
		return year;	
	}
	//从字符串中，截取月日的具体值。
	public String getMonthAndDay(String str){
		String date=null;
		// j and k stay -1 until 月 and 日 are found. Without both, the method returns null.
		int j=-1,k=-1;
		
		// The loop stops before the last character, so 日 is found only when something follows it.
		// The text before 月 must be the month digits alone.
		for(int i=0;i< str.length()-1;i++){
			String index=str.substring(i, i+1);
			if (index.equals("月")) {
				j=i;
			} else if (index.equals("日")) {
				k=i;
				break;
			}
		}
		
		// Worked case: month text "3" and day text "5" become "03" and "05", giving "0305".
		if (j>= 0&&k>0) {
			String str1=str.substring(0,j);
			String str2=getChangeString(str1);
			String str3=str.substring(j+1,k);
			String str4=getChangeString(str3);
			date=str2+str4;
		}
		
		return date;
	}
	//一位数补零为两位
	public String getChangeString(String str){
		// parseInt throws NumberFormatException for non-digits. Only 1 to 9 get padded, so "12"
		// and "0" come back unchanged, and "07" parses to 7 and becomes "07".
		int number=Integer.parseInt(str);
		if(number>0&&number<10){
			String m="0"+number;
			str=m;
		}
		
		return str;
	}

	
	public static EventsFragment newInstance() {
		// No arguments Bundle is set; all carried-over state comes from the static fields.
		EventsFragment eventsFragment = new EventsFragment();
		return eventsFragment;
	}
	
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * initialises the class. Only messages whose what is 1 are read: they carry "playdate", "type"
	 * and "requestCode", which are kept for onActivityResult and refreshMatchInfors.
	 */
	public static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				playDate = msg.getData().getString("playdate");
				sportsType=msg.getData().getString("type");
				resultC=msg.getData().getInt("requestCode");
				Log.i("holder","传回为："+playDate+"###"+sportsType);
				
			}
		}
	};
	


}
