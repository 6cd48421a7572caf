/*
 * Shows the home team's box score for one game as a list, for the whole game or for a single
 * quarter or overtime period. onCreateView reads the game and team IDs from static fields on
 * MyApplication. It then calls setViews, which reveals one radio button per period reached and
 * sends the first request for the whole game, and setListener, which maps each button to a period
 * number. initBmtcData posts the game ID and period through the shared Volley queue and cancels
 * any request still pending. ResponsebHomeGradeListener turns the returned rows into MatchEntity
 * objects for the home team, appends a Team/Coaches row and a TOTALS row, sorts and filters them,
 * and installs a fresh adapter.
 */
package com.galvovex.aisports.basketball.childfragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.BhomeGradeAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment for HomeGrade
 * 
 */
public class BhomeGradeFragment extends Fragment{

	/**
	 * Log tag used by the error listener when a request fails.
	 */
	private static final String TAG = "BmtcDataActivity";
	
	private View view;
	/**
	 * Holds the most recent box-score request so initBmtcData can cancel it before sending
	 * another; a cancelled Volley request delivers no response, so only the latest period
	 * selection fills the list.
	 */
	private JsonRequest<JSONObject> bHomeGradeJsonRequest;
	private JSONObject bHomeGradeJsonObject;
	/**
	 * Replaced by a new instance on every successful response, so the listener's
	 * notifyDataSetChanged calls act on whichever adapter is current at that moment.
	 */
	private BhomeGradeAdapter adapter;
	private ListView listView;
	//主客队ID
	private String homeTeamId;
	private String awayTeamId;
	
	private RadioGroup b_data_team_Radio;
	private RadioButton b_homegrade_all,b_homegrade_one,b_homegrade_two,b_homegrade_three,b_homegrade_four;
	private RadioButton radiobuttonovertimeone,radiobuttonovertimetwo,radiobuttonovertimethree,radiobuttonovertimefour,radiobuttonovertimefive;
	private View homeGradeHeaderView;
	private ProgressDialog pDialog;
	private Activity context;
	private String gameID;
	/**
	 * Highest period reached so far, read from MyApplication.MAXQUARTER: 1 to 4 are regular
	 * quarters and 5 to 9 are overtime one to five.
	 */
	private int currentquarter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.b_homegrade_content, null);
		homeGradeHeaderView = inflater.inflate(R.layout.b_homegrade_item_head, null);
		context = getActivity();
		// These static values must already be set when the fragment is created. The first request
		// uses gameID, and a null homeTeamId matches no row in the response, which leaves the list
		// empty.
		gameID = MyApplication.GAMEID;
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;

		// setViews runs first because it looks up the radio group that setListener attaches to; it
		// also sends the initial request.
		setViews();
		setListener();
		
		return view;
	}

	/**
	 * 初始化views
	 */
	private void setViews() {
		b_data_team_Radio = (RadioGroup) view.findViewById(R.id.b_homegrade_team_Radio);
		b_homegrade_all = (RadioButton) view.findViewById(R.id.b_homegrade_all);
		b_homegrade_one = (RadioButton) view.findViewById(R.id.b_homegrade_one);
		b_homegrade_two = (RadioButton) view.findViewById(R.id.b_homegrade_two);
		b_homegrade_three = (RadioButton) view.findViewById(R.id.b_homegrade_three);
		b_homegrade_four = (RadioButton) view.findViewById(R.id.b_homegrade_four);
		radiobuttonovertimeone = (RadioButton) view.findViewById(R.id.b_homegrade_overtime_one);
		radiobuttonovertimetwo = (RadioButton) view.findViewById(R.id.b_homegrade_overtime_two);
		radiobuttonovertimethree = (RadioButton) view.findViewById(R.id.b_homegrade_overtime_three);
		radiobuttonovertimefour = (RadioButton) view.findViewById(R.id.b_homegrade_overtime_four);
		radiobuttonovertimefive = (RadioButton) view.findViewById(R.id.b_homegrade_overtime_five);
		//设置节次显示
		if(MyApplication.MAXQUARTER.equals("")){
			currentquarter = 1;
		}else{
			currentquarter = Integer.parseInt(MyApplication.MAXQUARTER);
		}
		//第一节
		if(currentquarter == 1){
			b_homegrade_one.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//第二节
		if(currentquarter == 2){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_two.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//第三节
		if(currentquarter == 3){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_three.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//第四节
		if(currentquarter == 4){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			b_homegrade_four.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//加时赛一节
		if(currentquarter == 5){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//加时赛二节
		if(currentquarter == 6){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//加时赛三节
		if(currentquarter == 7){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//加时赛四节
		if(currentquarter == 8){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		//加时赛五节
		if(currentquarter == 9){
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		listView = (ListView) view.findViewById(R.id.bHomeGradeListView);
		// The header is added before the first setAdapter call, which older Android versions
		// require for ListView headers.
		listView.addHeaderView(homeGradeHeaderView);
		// An empty adapter lets the header show while the first request is in flight.
		setBhomeGradeAdapter(new ArrayList<MatchEntity>());
		// Period "0" requests the whole game, the same value the "all" button sends.
		initBmtcData(gameID, "0");
	}
	
	/**
	 * 定义BhomeGradeAdapter数据适配器
	 * @param data
	 */
	private void setBhomeGradeAdapter(ArrayList<MatchEntity> data) {
		adapter = new BhomeGradeAdapter(context, data);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 向服务器请求数据
	 */
    public void initBmtcData(String gameId, String quarter) {
    	//上传服务器解析对象
       	bHomeGradeJsonObject = new JSONObject();
    	try {
			// The request body carries two fields: the game ID and the period as a string, "0" for
			// the whole game and "1" to "9" for a single period.
			bHomeGradeJsonObject.put("gameID", gameId);
			bHomeGradeJsonObject.put("quarter", quarter);
		} catch (JSONException e) { 
			e.printStackTrace();
		}
    	//请求网络服务
    	if (bHomeGradeJsonRequest != null) {
    		// Cancelling first stops a slow response for an earlier period selection from
    		// replacing the rows for the one just chosen.
    		bHomeGradeJsonRequest.cancel();
    	}
    	// Volley delivers the success and error callbacks on the main thread, which is why the
    	// response listener can touch views and create a Handler directly.
    	bHomeGradeJsonRequest = new JsonObjectRequest(Request.Method.POST,
			WebServiceUrl.COMMON_URL + "gameboxscoresearch/gameboxscoresearch", 
			bHomeGradeJsonObject, new ResponsebHomeGradeListener(),
			new ResponseNewsTitleErrorListener());
    	MyApplication.mRequestQueue.add(bHomeGradeJsonRequest);
    }
    
    /**
	 *根据personId去除-2、-3的数据
	 */
    private void filterData(ArrayList<MatchEntity> list){
    	// Copies the rows to keep into a new list, then clears and refills the caller's list. The
    	// filtering therefore happens in place, and the reference passed in sees the result. Rows
    	// with personId "TOTALS" are kept.
    	int size = list.size();
		ArrayList<MatchEntity> strList = new ArrayList<MatchEntity>();
		for(int i = 0; i < size; i++){
			String personId = list.get(i).getB_team_grade_personId();
			if(!personId.equals("-2") && ! personId.equals("-3")){
				strList.add(list.get(i));
			}
		}
		list.clear();
		list.addAll(strList);
    }
    
	/**
	 * 时间格式化
	 * @param time:待转换的秒数
	 */
    private String second2minute(int time)
    {
        // The variable names are swapped. "second" holds whole minutes and "minute" the leftover
        // seconds, so the output reads minutes:seconds; for example, 125 gives "2" and "5", padded
        // to "02:05".
        String second = String.valueOf(time / 60);
        String minute = String.valueOf(time % 60);
        if(second == "0"){
        	second = "00";
        }
        if(minute == "0"){
        	minute = "00";
        }
        // Only one-digit parts get a leading zero. Minutes are never folded into hours, so 3725
        // seconds becomes "62:05".
        if(second.length() < 2){
        	second = "0" + second;
        }
        if(minute.length() < 2){
        	minute = "0" + minute;
        }
        String totalTime = second + ":" + minute;
        return totalTime;
    }
	
	/**
	 * 关闭progressbar
	 */
	public void hidePDialog() {
		// Sets the field to null after dismissing, so a second call does nothing more.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		pDialog = null;
	}
	
	/**
	 * 当程序结束后
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses any open progress dialog so it does not outlive the fragment's activity.
		hidePDialog();
	}
	
	private void setListener(){
		b_data_team_Radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Each button maps to the period string the server expects: "all" is 0, quarters
				// are 1 to 4 and overtime periods are 5 to 9. initBmtcData only queues the
				// request, so notifyDataSetChanged here redraws the old rows; the new rows appear
				// when the response listener installs a new adapter.
				switch (checkedId) {
				case R.id.b_homegrade_all:
					initBmtcData(gameID, "0");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_one:
					initBmtcData(gameID, "1");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_two:
					initBmtcData(gameID, "2");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_three:
					initBmtcData(gameID, "3");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_four:
					initBmtcData(gameID, "4");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_overtime_one:
					initBmtcData(gameID, "5");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_overtime_two:
					initBmtcData(gameID, "6");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_overtime_three:
					initBmtcData(gameID, "7");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_overtime_four:
					initBmtcData(gameID, "8");
					adapter.notifyDataSetChanged();
					break;
				case R.id.b_homegrade_overtime_five:
					initBmtcData(gameID, "9");
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
			
		});
	}

	class ResponseNewsTitleErrorListener implements com.android.volley.Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Failures are only logged; the list keeps showing whatever it held before.
			Log.e(TAG, error.getMessage(), error);
		}

	}

	class ResponsebHomeGradeListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			try {
				// A retCode of 0 means the "datas" array is present. Any other value leaves
				// bHomeGradeList null, and the method returns early without hiding the progress
				// dialog or changing the list.
				int flag = response.getInt("retCode");
				Log.i("retCode", String.valueOf(flag));
				ArrayList<MatchEntity> bHomeGradeList = null;
				if (flag == 0) 
				{
					//初始化list<matchEntity>
					bHomeGradeList = new ArrayList<MatchEntity>();
					ArrayList<MatchEntity> bHomeCoachesList = new ArrayList<MatchEntity>();
					bHomeGradeList.clear();
					bHomeCoachesList.clear();
					Log.i("info12","bHomeGradeJsonRequest-------：--"+ bHomeGradeJsonRequest.toString());
					//取出返回值字段
					JSONArray bHomeGradeJsonArray = response.getJSONArray("datas");
					
					//延时1s使progressBar消失
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hidePDialog();
						}
					}, 1000);
					//遍历数组，添加到list中
					for (int i = 0; i < bHomeGradeJsonArray.length(); i++) {
						
						// Two entities are built per row: matchEntity becomes a visible row, and
						// co_matchEntity feeds the Team/Coaches sum.
						MatchEntity matchEntity = new MatchEntity();
						MatchEntity co_matchEntity = new MatchEntity();
						// 获得当前分类条目
						String teamId = bHomeGradeJsonArray.getJSONObject(i).getString("teamID");
						//取到号码
						String personNum = bHomeGradeJsonArray.getJSONObject(i).getString("personNum");
						//取到人员ID
						String personId = bHomeGradeJsonArray.getJSONObject(i).getString("personID");
						//对于Treams/Coaches TOTALS需要单独包装到CoMntchEntity中
						if(personId.equals("-1") || personId.equals("-2") || personId.equals("-3")){
							co_matchEntity.setB_team_grade_dunk(bHomeGradeJsonArray.getJSONObject(i).getInt("dunk"));
							co_matchEntity.setB_team_grade_ast(bHomeGradeJsonArray.getJSONObject(i).getInt("ast"));
							co_matchEntity.setB_team_grade_bs(bHomeGradeJsonArray.getJSONObject(i).getInt("bs"));
							co_matchEntity.setB_team_grade_drbd(bHomeGradeJsonArray.getJSONObject(i).getInt("drbd"));
							co_matchEntity.setB_team_grade_orbd(bHomeGradeJsonArray.getJSONObject(i).getInt("orbd"));
							co_matchEntity.setB_team_grade_personId(bHomeGradeJsonArray.getJSONObject(i).getString("personID"));
							co_matchEntity.setB_team_grade_personName(bHomeGradeJsonArray.getJSONObject(i).getString("personName"));
							co_matchEntity.setB_team_grade_personNameSimple(bHomeGradeJsonArray.getJSONObject(i).getString("personNameSimple"));
							co_matchEntity.setB_team_grade_personNum(bHomeGradeJsonArray.getJSONObject(i).getString("personNum"));
							co_matchEntity.setB_team_grade_pf(bHomeGradeJsonArray.getJSONObject(i).getInt("pf"));
							co_matchEntity.setB_team_grade_playonSecond(bHomeGradeJsonArray.getJSONObject(i).getInt("playonTime"));
							String time = second2minute(bHomeGradeJsonArray.getJSONObject(i).getInt("playonTime"));
							co_matchEntity.setB_team_grade_playonTime(String.valueOf(time));
							co_matchEntity.setB_team_grade_fta(bHomeGradeJsonArray.getJSONObject(i).getInt("fta"));
							co_matchEntity.setB_team_grade_ftm(bHomeGradeJsonArray.getJSONObject(i).getInt("ftm"));
							co_matchEntity.setB_team_grade_pa2(bHomeGradeJsonArray.getJSONObject(i).getInt("pa2"));
							co_matchEntity.setB_team_grade_pm2(bHomeGradeJsonArray.getJSONObject(i).getInt("pm2"));
							co_matchEntity.setB_team_grade_pa3(bHomeGradeJsonArray.getJSONObject(i).getInt("pa3"));
							co_matchEntity.setB_team_grade_pm3(bHomeGradeJsonArray.getJSONObject(i).getInt("pm3"));
							co_matchEntity.setB_team_grade_po(bHomeGradeJsonArray.getJSONObject(i).getInt("po"));
							co_matchEntity.setB_team_grade_points(bHomeGradeJsonArray.getJSONObject(i).getInt("points"));
							co_matchEntity.setB_team_grade_st(bHomeGradeJsonArray.getJSONObject(i).getInt("st"));
							co_matchEntity.setB_team_grade_startNum(bHomeGradeJsonArray.getJSONObject(i).getInt("startNum"));
							co_matchEntity.setB_team_grade_teamId(bHomeGradeJsonArray.getJSONObject(i).getString("teamID"));
							co_matchEntity.setB_team_grade_tf(bHomeGradeJsonArray.getJSONObject(i).getInt("tf"));
							co_matchEntity.setB_team_grade_toc(bHomeGradeJsonArray.getJSONObject(i).getInt("toc"));
						}
						
						matchEntity.setB_team_grade_dunk(bHomeGradeJsonArray.getJSONObject(i).getInt("dunk"));
						matchEntity.setB_team_grade_ast(bHomeGradeJsonArray.getJSONObject(i).getInt("ast"));
						matchEntity.setB_team_grade_bs(bHomeGradeJsonArray.getJSONObject(i).getInt("bs"));
						matchEntity.setB_team_grade_drbd(bHomeGradeJsonArray.getJSONObject(i).getInt("drbd"));
						matchEntity.setB_team_grade_orbd(bHomeGradeJsonArray.getJSONObject(i).getInt("orbd"));
						matchEntity.setB_team_grade_personId(bHomeGradeJsonArray.getJSONObject(i).getString("personID"));
						matchEntity.setB_team_grade_personName(bHomeGradeJsonArray.getJSONObject(i).getString("personName"));
						matchEntity.setB_team_grade_personNameSimple(bHomeGradeJsonArray.getJSONObject(i).getString("personNameSimple"));
						matchEntity.setB_team_grade_personNum(bHomeGradeJsonArray.getJSONObject(i).getString("personNum"));
						matchEntity.setB_team_grade_pf(bHomeGradeJsonArray.getJSONObject(i).getInt("pf"));
						matchEntity.setB_team_grade_playonSecond(bHomeGradeJsonArray.getJSONObject(i).getInt("playonTime"));
						String time = second2minute(bHomeGradeJsonArray.getJSONObject(i).getInt("playonTime"));
						matchEntity.setB_team_grade_playonTime(String.valueOf(time));
						matchEntity.setB_team_grade_fta(bHomeGradeJsonArray.getJSONObject(i).getInt("fta"));
						matchEntity.setB_team_grade_ftm(bHomeGradeJsonArray.getJSONObject(i).getInt("ftm"));
						matchEntity.setB_team_grade_pa2(bHomeGradeJsonArray.getJSONObject(i).getInt("pa2"));
						matchEntity.setB_team_grade_pm2(bHomeGradeJsonArray.getJSONObject(i).getInt("pm2"));
						matchEntity.setB_team_grade_pa3(bHomeGradeJsonArray.getJSONObject(i).getInt("pa3"));
						matchEntity.setB_team_grade_pm3(bHomeGradeJsonArray.getJSONObject(i).getInt("pm3"));
						matchEntity.setB_team_grade_po(bHomeGradeJsonArray.getJSONObject(i).getInt("po"));
						matchEntity.setB_team_grade_points(bHomeGradeJsonArray.getJSONObject(i).getInt("points"));
						matchEntity.setB_team_grade_st(bHomeGradeJsonArray.getJSONObject(i).getInt("st"));
						matchEntity.setB_team_grade_startNum(bHomeGradeJsonArray.getJSONObject(i).getInt("startNum"));
						matchEntity.setB_team_grade_teamId(bHomeGradeJsonArray.getJSONObject(i).getString("teamID"));
						matchEntity.setB_team_grade_tf(bHomeGradeJsonArray.getJSONObject(i).getInt("tf"));
						matchEntity.setB_team_grade_toc(bHomeGradeJsonArray.getJSONObject(i).getInt("toc"));
						//有号码的排在没有号码的前面
						if(personNum.equals("")){
							co_matchEntity.setB_team_sortType("2");
							matchEntity.setB_team_sortType("2");
						}else{
							co_matchEntity.setB_team_sortType("1");
							matchEntity.setB_team_sortType("1");
						}
						//主队的数据,添加到list中
						if (teamId.equals(homeTeamId)) {
							//对于Treams/Coaches TOTALS需要单独处理到CoMntchEntity中,这里收集Treams/Coaches和TOTALS的数据
							bHomeCoachesList.add(co_matchEntity);
							//收集起来player的数据放在list中
							bHomeGradeList.add(matchEntity);
						}
					}
					//对于Treams/Coaches 计算各项统计数据
					int co_min = 0,co_pts = 0,co_pm3 = 0,co_pa3 = 0,co_pm2 = 0,co_pa2 = 0;
					int co_dk = 0,co_ftm = 0,co_fta = 0;
					int co_or = 0,co_dr = 0,co_ast = 0,co_st = 0,co_bs = 0,co_to = 0;
					int co_pf = 0,co_tf = 0,co_dq = 0;
					Log.i("info42","+++++++++++++++++++++++"+ bHomeCoachesList.size());
					// Sums every statistic over the collected co_matchEntity objects. Play time is
					// summed in seconds and formatted once at the end.
					for(int j = 0;j < bHomeCoachesList.size();j++){
						Log.i("info42","进入循环来了");
						co_min = co_min + bHomeCoachesList.get(j).getB_team_grade_playonSecond();
						co_pts = co_pts + bHomeCoachesList.get(j).getB_team_grade_points();
						co_pm3 = co_pm3 + bHomeCoachesList.get(j).getB_team_grade_pm3();
						co_pa3 = co_pa3 + bHomeCoachesList.get(j).getB_team_grade_pa3();
						co_pm2 = co_pm2 + bHomeCoachesList.get(j).getB_team_grade_pm2();
						co_pa2 = co_pa2 + bHomeCoachesList.get(j).getB_team_grade_pa2();
						co_dk = co_dk + bHomeCoachesList.get(j).getB_team_grade_dunk();
						co_ftm = co_ftm + bHomeCoachesList.get(j).getB_team_grade_ftm();
						co_fta = co_fta + bHomeCoachesList.get(j).getB_team_grade_fta();
						co_or = co_or + bHomeCoachesList.get(j).getB_team_grade_orbd();
						co_dr = co_dr + bHomeCoachesList.get(j).getB_team_grade_drbd();
						co_ast = co_ast + bHomeCoachesList.get(j).getB_team_grade_ast();
						co_st = co_st + bHomeCoachesList.get(j).getB_team_grade_st();
						co_bs = co_bs + bHomeCoachesList.get(j).getB_team_grade_bs();
						co_to = co_to + bHomeCoachesList.get(j).getB_team_grade_toc();
						co_pf = co_pf + bHomeCoachesList.get(j).getB_team_grade_pf();
						co_tf = co_tf + bHomeCoachesList.get(j).getB_team_grade_tf();
						co_dq = co_dq + bHomeCoachesList.get(j).getB_team_grade_po();
					}
					//添加到list中
					MatchEntity coaches_matchEntity = new MatchEntity();
					coaches_matchEntity.setB_team_grade_dunk(co_dk);
					coaches_matchEntity.setB_team_grade_ast(co_ast);
					coaches_matchEntity.setB_team_grade_bs(co_bs);
					coaches_matchEntity.setB_team_grade_drbd(co_dr);
					coaches_matchEntity.setB_team_grade_orbd(co_or);
					coaches_matchEntity.setB_team_grade_personName("Team/Coaches");
					coaches_matchEntity.setB_team_grade_pf(co_pf);
					coaches_matchEntity.setB_team_grade_playonSecond(co_min);
					String time = second2minute(co_min);
					coaches_matchEntity.setB_team_grade_playonTime(String.valueOf(time));
					coaches_matchEntity.setB_team_grade_fta(co_fta);
					coaches_matchEntity.setB_team_grade_ftm(co_ftm);
					coaches_matchEntity.setB_team_grade_pa2(co_pa2);
					coaches_matchEntity.setB_team_grade_pm2(co_pm2);
					coaches_matchEntity.setB_team_grade_pa3(co_pa3);
					coaches_matchEntity.setB_team_grade_pm3(co_pm3);
					coaches_matchEntity.setB_team_grade_po(co_dq);
					coaches_matchEntity.setB_team_grade_points(co_pts);
					coaches_matchEntity.setB_team_grade_st(co_st);
					coaches_matchEntity.setB_team_grade_tf(co_tf);
					coaches_matchEntity.setB_team_grade_toc(co_to);
					coaches_matchEntity.setB_team_sortType("3");
					coaches_matchEntity.setB_team_grade_personId("TOTALS");
					bHomeGradeList.add(coaches_matchEntity);
					//对于TOTALS从0起累加每一行（球员与Team行）各一次，不含刚加入的Team/Coaches行
					co_min = 0;co_pts = 0;co_pm3 = 0;co_pa3 = 0;co_pm2 = 0;co_pa2 = 0;
					co_dk = 0;co_ftm = 0;co_fta = 0;
					co_or = 0;co_dr = 0;co_ast = 0;co_st = 0;co_bs = 0;co_to = 0;
					co_pf = 0;co_tf = 0;co_dq = 0;
					// The -2 and -3 rows are still in the list at this point, so they count toward
					// TOTALS even though filterData removes them from the display afterwards.
					for(int j = 0;j < bHomeGradeList.size() - 1;j++){
						co_min = co_min + bHomeGradeList.get(j).getB_team_grade_playonSecond();
						co_pts = co_pts + bHomeGradeList.get(j).getB_team_grade_points();
						co_pm3 = co_pm3 + bHomeGradeList.get(j).getB_team_grade_pm3();
						co_pa3 = co_pa3 + bHomeGradeList.get(j).getB_team_grade_pa3();
						co_pm2 = co_pm2 + bHomeGradeList.get(j).getB_team_grade_pm2();
						co_pa2 = co_pa2 + bHomeGradeList.get(j).getB_team_grade_pa2();
						co_dk = co_dk + bHomeGradeList.get(j).getB_team_grade_dunk();
						co_ftm = co_ftm + bHomeGradeList.get(j).getB_team_grade_ftm();
						co_fta = co_fta + bHomeGradeList.get(j).getB_team_grade_fta();
						co_or = co_or + bHomeGradeList.get(j).getB_team_grade_orbd();
						co_dr = co_dr + bHomeGradeList.get(j).getB_team_grade_drbd();
						co_ast = co_ast + bHomeGradeList.get(j).getB_team_grade_ast();
						co_st = co_st + bHomeGradeList.get(j).getB_team_grade_st();
						co_bs = co_bs + bHomeGradeList.get(j).getB_team_grade_bs();
						co_to = co_to + bHomeGradeList.get(j).getB_team_grade_toc();
						co_pf = co_pf + bHomeGradeList.get(j).getB_team_grade_pf();
						co_tf = co_tf + bHomeGradeList.get(j).getB_team_grade_tf();
						co_dq = co_dq + bHomeGradeList.get(j).getB_team_grade_po();
					}
					//添加到list中
					MatchEntity total_matchEntity = new MatchEntity();
					total_matchEntity.setB_team_grade_dunk(co_dk);
					total_matchEntity.setB_team_grade_ast(co_ast);
					total_matchEntity.setB_team_grade_bs(co_bs);
					total_matchEntity.setB_team_grade_drbd(co_dr);
					total_matchEntity.setB_team_grade_orbd(co_or);
					total_matchEntity.setB_team_grade_personName("TOTALS");
					total_matchEntity.setB_team_grade_pf(co_pf);
					total_matchEntity.setB_team_grade_playonSecond(co_min);
					String time_total = second2minute(co_min);
					total_matchEntity.setB_team_grade_playonTime(String.valueOf(time_total));
					total_matchEntity.setB_team_grade_fta(co_fta);
					total_matchEntity.setB_team_grade_ftm(co_ftm);
					total_matchEntity.setB_team_grade_pa2(co_pa2);
					total_matchEntity.setB_team_grade_pm2(co_pm2);
					total_matchEntity.setB_team_grade_pa3(co_pa3);
					total_matchEntity.setB_team_grade_pm3(co_pm3);
					total_matchEntity.setB_team_grade_po(co_dq);
					total_matchEntity.setB_team_grade_points(co_pts);
					total_matchEntity.setB_team_grade_st(co_st);
					total_matchEntity.setB_team_grade_tf(co_tf);
					total_matchEntity.setB_team_grade_toc(co_to);
					total_matchEntity.setB_team_sortType("3");
					total_matchEntity.setB_team_grade_personId("TOTALS");
					bHomeGradeList.add(total_matchEntity);
				}
				//retCode不为0时没有数据
				if (bHomeGradeList == null) {
					return;
				}
				//标号排序
				Collections.sort(bHomeGradeList, new PersonNumComparator());
				//去除personId为-2、-3的数据
				filterData(bHomeGradeList);
				//for test
				for(int m = 0; m < bHomeGradeList.size(); m++){
					Log.i("info44","bHomeGradeList------:" + bHomeGradeList.get(m).getB_team_dataType());
				}
				// The list now holds numbered home rows, then unnumbered ones, then Team/Coaches
				// and TOTALS, with -2 and -3 rows removed. A new adapter replaces the old one
				// instead of updating it.
				setBhomeGradeAdapter(bHomeGradeList);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				// A missing key or a wrongly typed field in any row aborts the whole response, and
				// the list keeps its previous contents.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 按sortType排序的比较器
	 *
	 */
	static class PersonNumComparator implements Comparator {
		
		@Override
		public int compare(Object obj1,Object obj2){
			// Casts without a check, so only MatchEntity objects may be sorted with this
			// comparator. Comparing the sortType strings orders "1" before "2" before "3". Every
			// row built in onResponse has its sortType set, so none is null.
			MatchEntity p1 = (MatchEntity)obj1;
			MatchEntity p2 = (MatchEntity)obj2;
			return p1.getB_team_sortType().compareTo(p2.getB_team_sortType());
		}
	}
}
