/*
 * Shows, for one game, a side-by-side ranking of the home and away players' best values in eleven
 * stat columns, either for quarter "0" (the all button) or for one period number from 1 to 9.
 * Creating the view reads the game and team ids from MyApplication, sets up the period buttons and
 * posts the first request; each later button change posts the same request with another quarter
 * number. The Volley response is parsed into MatchEntity objects split by team. analysisData then
 * sorts each team per stat, flags each player's rank and tie position, and pairs home and away
 * players that share a flag into rows. Those rows, each stat's block headed by a type row, are
 * flattened into myList and handed to a fresh BrankPlayerAdapter, while the per-stat lists and
 * finalList are fields reset on every request and filled only inside the response handler.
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
import com.galvovex.aisports.adapter.BrankPlayerAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ranking helpers below return nothing and instead read and append to shared fields, so they
 * only give correct results when called in the order the response listener uses them.
 */
public class BplayerRankFragment extends Fragment {

	/**
	 * Log tag used only by the error listener; the other log calls use literal tags.
	 */
	private static final String TAG = "BmtcDataActivity";
	private View view;
	/**
	 * Host activity, captured in onCreateView and passed to each new adapter.
	 */
	private Activity context;
	private BrankPlayerAdapter adapter;
	/**
	 * Game and team ids are copied from MyApplication once in onCreateView; every later request
	 * and the home/away split in the response use these copies, so a later change to the
	 * MyApplication values is not seen.
	 */
	private String gameId;
	private String homeTeamId;
	private String awayTeamId;

	private ListView listView;
	/**
	 * Body of the latest request, rebuilt on every initBmtcData call.
	 */
	private JSONObject bHomeGradeJsonObject;
	/**
	 * The request in flight, kept so the next initBmtcData can cancel it before posting; Volley
	 * does not deliver a cancelled request's response, so an older period cannot overwrite a newer
	 * selection.
	 */
	private JsonRequest<JSONObject> bHomeGradeJsonRequest;

	/**
	 * Dismissed and cleared by hidePDialog; null means there is nothing to close.
	 */
	private ProgressDialog pDialog;

	private RadioGroup b_rank_radio;
	private RadioButton b_rank_all;
	private RadioButton b_rank_one;
	private RadioButton b_rank_two;
	private RadioButton b_rank_three;
	private RadioButton b_rank_four;
	private RadioButton radiobuttonovertimeone,radiobuttonovertimetwo,radiobuttonovertimethree,radiobuttonovertimefour,radiobuttonovertimefive;
	/**
	 * Highest period number taken from MyApplication.MAXQUARTER, or 1 when that string is empty;
	 * it decides which period buttons are shown.
	 */
	private int currentquarter;

	/**
	 * One block per stat type, appended by divTypeFlag in scoreTypeArray order; each block is a
	 * header row followed by the paired rank rows.
	 */
	private ArrayList<ArrayList> finalList;
	/**
	 * Block most recently built by setDataToEntity; divTypeFlag adds it to finalList right after,
	 * so those two calls must stay together.
	 */
	private ArrayList<MatchEntity> resultList;
	/**
	 * finalList flattened into one list for the adapter.
	 */
	private ArrayList<MatchEntity> myList;

	/**
	 * Sorted distinct rank flags per stat, as returned by getAllRankNum; they set the number and
	 * order of rows in that stat's block.
	 */
	private ArrayList<String> teamPTSnum;
	private ArrayList<String> teamPM2num;
	private ArrayList<String> teamPM3num;
	private ArrayList<String> teamFTMnum;
	private ArrayList<String> teamASTnum;
	private ArrayList<String> teamRBDnum;
	private ArrayList<String> teamORBDnum;
	private ArrayList<String> teamDRBDnum;
	private ArrayList<String> teamBSnum;
	private ArrayList<String> teamSTnum;
	private ArrayList<String> teamTOnum;


	/**
	 * The order of this array fixes both the processing order in analysisData and the order of
	 * blocks on screen; each string must match a branch in every if-chain below, or that stat
	 * produces no block.
	 */
	private String[] scoreTypeArray = {"PTS", "PM2", "PM3", "FTM", "AST", "RBD","ORBD", "DRBD", "BS", "ST", "TO"};
	/**
	 * For each stat, topTeamFive holds the flagged players of both teams and topHomeFive and
	 * topAwayFive hold the same players split by team; setTypeflag fills all three and
	 * initBmtcData recreates them.
	 */
	private ArrayList<MatchEntity> topTeamFivePTSlist;
	private ArrayList<MatchEntity> topHomeFivePTSlist;
	private ArrayList<MatchEntity> topAwayFivePTSlist;

	private ArrayList<MatchEntity> topTeamFivePM2list;
	private ArrayList<MatchEntity> topHomeFivePM2list;
	private ArrayList<MatchEntity> topAwayFivePM2list;

	private ArrayList<MatchEntity> topTeamFivePM3list;
	private ArrayList<MatchEntity> topHomeFivePM3list;
	private ArrayList<MatchEntity> topAwayFivePM3list;

	private ArrayList<MatchEntity> topTeamFiveFTMlist;
	private ArrayList<MatchEntity> topHomeFiveFTMlist;
	private ArrayList<MatchEntity> topAwayFiveFTMlist;

	private ArrayList<MatchEntity> topTeamFiveASTlist;
	private ArrayList<MatchEntity> topHomeFiveASTlist;
	private ArrayList<MatchEntity> topAwayFiveASTlist;

	private ArrayList<MatchEntity> topTeamFiveRBDlist;
	private ArrayList<MatchEntity> topHomeFiveRBDlist;
	private ArrayList<MatchEntity> topAwayFiveRBDlist;

	private ArrayList<MatchEntity> topTeamFiveORBDlist;
	private ArrayList<MatchEntity> topHomeFiveORBDlist;
	private ArrayList<MatchEntity> topAwayFiveORBDlist;

	private ArrayList<MatchEntity> topTeamFiveDRBDlist;
	private ArrayList<MatchEntity> topHomeFiveDRBDlist;
	private ArrayList<MatchEntity> topAwayFiveDRBDlist;

	private ArrayList<MatchEntity> topTeamFiveBSlist;
	private ArrayList<MatchEntity> topHomeFiveBSlist;
	private ArrayList<MatchEntity> topAwayFiveBSlist;

	private ArrayList<MatchEntity> topTeamFiveSTlist;
	private ArrayList<MatchEntity> topHomeFiveSTlist;
	private ArrayList<MatchEntity> topAwayFiveSTlist;

	private ArrayList<MatchEntity> topTeamFiveTOlist;
	private ArrayList<MatchEntity> topHomeFiveTOlist;
	private ArrayList<MatchEntity> topAwayFiveTOlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout parameters are not applied to the
		// root view.
		view = inflater.inflate(R.layout.b_rank_player_listview, null);
		context = getActivity();
		gameId = MyApplication.GAMEID;
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;

		// setViews posts the first request itself; setListener only reacts to later button
		// selections.
		setViews();
		setListener();

		return view;
	}

	private void setViews(){

		b_rank_radio = (RadioGroup)view.findViewById(R.id.b_rank_Radio);
		b_rank_all = (RadioButton)view.findViewById(R.id.b_rank_all);
		b_rank_one = (RadioButton)view.findViewById(R.id.b_rank_one);
		b_rank_two = (RadioButton)view.findViewById(R.id.b_rank_two);
		b_rank_three = (RadioButton)view.findViewById(R.id.b_rank_three);
		b_rank_four = (RadioButton)view.findViewById(R.id.b_rank_four);
		radiobuttonovertimeone = (RadioButton)view.findViewById(R.id.b_rank_overtime_one);
		radiobuttonovertimetwo = (RadioButton)view.findViewById(R.id.b_rank_overtime_two);
		radiobuttonovertimethree = (RadioButton)view.findViewById(R.id.b_rank_overtime_three);
		radiobuttonovertimefour = (RadioButton)view.findViewById(R.id.b_rank_overtime_four);
		radiobuttonovertimefive = (RadioButton)view.findViewById(R.id.b_rank_overtime_five);
		// An empty MAXQUARTER counts as period 1; any other value must parse as an int, otherwise
		// parseInt throws NumberFormatException here.
		if (MyApplication.MAXQUARTER.equals("")){
			currentquarter = 1;
		}else {
			currentquarter = Integer.parseInt(MyApplication.MAXQUARTER);
		}
		// Each branch makes the buttons from period 2 up to currentquarter visible and gives that
		// period's button the selector background; for example 6 shows periods 2 to 4 plus the
		// first two overtime buttons and marks the second overtime button. Values below 1 or above
		// 9 change no button.
		if(currentquarter==1)
		{
			b_rank_one.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==2)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_two.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==3)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_three.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==4)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			b_rank_four.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==5)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==6)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==7)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==8)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if(currentquarter==9)
		{
			b_rank_two.setVisibility(View.VISIBLE);
			b_rank_three.setVisibility(View.VISIBLE);
			b_rank_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}

		// A divider height of 0 hides the list's built-in separators between rows.
		listView = (ListView) view.findViewById(R.id.bRankPlayerListView);
		listView.setDividerHeight(0);
		// An empty adapter is installed first so the list has one before any response arrives and
		// replaces it.
		setBrankPlayerAdapter(new ArrayList<MatchEntity>());
		//调接口
		initBmtcData(gameId,"0");
	}

	/**
	 * A new adapter is created each time rather than updating the old one; the adapter field
	 * always points at the one currently on screen.
	 */
	private void setBrankPlayerAdapter(ArrayList<MatchEntity> data) {
		// 设置adapter
		adapter = new BrankPlayerAdapter(context, data);
		listView.setAdapter(adapter);

	}

	/**
	 * Resets finalList and all per-stat top lists before posting, so the next response starts from
	 * empty lists. quarter is sent as a string, "0" for the all button and "1" to "9" for single
	 * periods; the result arrives later in ResponsebHomeGradeListener.
	 */
	public void initBmtcData(String gameID,String quarter) {
		finalList = new ArrayList<ArrayList>();

		topTeamFivePTSlist = new ArrayList<MatchEntity>();
		topHomeFivePTSlist = new ArrayList<MatchEntity>();
		topAwayFivePTSlist = new ArrayList<MatchEntity>();

		topTeamFivePM2list = new ArrayList<MatchEntity>();
		topHomeFivePM2list = new ArrayList<MatchEntity>();
		topAwayFivePM2list = new ArrayList<MatchEntity>();

		topTeamFivePM3list = new ArrayList<MatchEntity>();
		topHomeFivePM3list = new ArrayList<MatchEntity>();
		topAwayFivePM3list = new ArrayList<MatchEntity>();

		topTeamFiveFTMlist = new ArrayList<MatchEntity>();
		topHomeFiveFTMlist = new ArrayList<MatchEntity>();
		topAwayFiveFTMlist = new ArrayList<MatchEntity>();

		topTeamFiveASTlist = new ArrayList<MatchEntity>();
		topHomeFiveASTlist = new ArrayList<MatchEntity>();
		topAwayFiveASTlist = new ArrayList<MatchEntity>();

		topTeamFiveRBDlist = new ArrayList<MatchEntity>();
		topHomeFiveRBDlist = new ArrayList<MatchEntity>();
		topAwayFiveRBDlist = new ArrayList<MatchEntity>();

		topTeamFiveORBDlist = new ArrayList<MatchEntity>();
		topHomeFiveORBDlist = new ArrayList<MatchEntity>();
		topAwayFiveORBDlist = new ArrayList<MatchEntity>();

		topTeamFiveDRBDlist = new ArrayList<MatchEntity>();
		topHomeFiveDRBDlist = new ArrayList<MatchEntity>();
		topAwayFiveDRBDlist = new ArrayList<MatchEntity>();

		topTeamFiveBSlist = new ArrayList<MatchEntity>();
		topHomeFiveBSlist = new ArrayList<MatchEntity>();
		topAwayFiveBSlist = new ArrayList<MatchEntity>();

		topTeamFiveSTlist = new ArrayList<MatchEntity>();
		topHomeFiveSTlist = new ArrayList<MatchEntity>();
		topAwayFiveSTlist = new ArrayList<MatchEntity>();

		topTeamFiveTOlist = new ArrayList<MatchEntity>();
		topHomeFiveTOlist = new ArrayList<MatchEntity>();
		topAwayFiveTOlist = new ArrayList<MatchEntity>();

		bHomeGradeJsonObject = new JSONObject();
		// {"quarter":"abc","gameID":"e"}
		try {
			bHomeGradeJsonObject.put("gameID", gameID);
			bHomeGradeJsonObject.put("quarter", quarter);
		} catch (JSONException e) {
			// On failure the stack trace is only printed and the request is still posted with
			// whatever fields were set.
			e.printStackTrace();
		}
		// Cancelling the previous request means only the latest selection's response reaches the
		// listener, which matters because that listener fills the lists that were just reset
		// above.
		if (bHomeGradeJsonRequest != null) {
			bHomeGradeJsonRequest.cancel();
		}
		// POST to COMMON_URL plus the box score search path; success goes to
		// ResponsebHomeGradeListener and failure to ResponseNewsTitleErrorListener.
		bHomeGradeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "gameboxscoresearch/gameboxscoresearch", bHomeGradeJsonObject,
				new ResponsebHomeGradeListener(),
				new ResponseNewsTitleErrorListener());
		// Adding to the shared queue sends the request asynchronously, so this method returns
		// before any data arrives.
		MyApplication.mRequestQueue.add(bHomeGradeJsonRequest);

	}


	/**
	 * 初步分组和降序排序
	 * @param homeList
	 * @param awayList
	 */
	private void analysisData(ArrayList<MatchEntity> homeList,ArrayList<MatchEntity> awayList) {
		//当前页面有多少种数据需要排序
		int len = scoreTypeArray.length;
		// Both teams must have at least one player; if either list is empty nothing is added to
		// finalList and the list ends up with no rows.
		int homelen = homeList.size();
		int awaylen = awayList.size();
		if (homelen==0||awaylen==0){
			return;
		}
		// Sorting both lists by the current stat before getTopFiveScoreAndNum is required, because
		// rankListToMap counts a repeated value through the previous element, which only holds the
		// same value when equal values are adjacent. Each pass re-sorts the same lists, so after
		// the loop they are ordered by the last stat, TO.
		for (int i = 0; i < len; i++) {
			//对数组按照分值(降序)顺序排序,目的是求出每项的排名位次
			Collections.sort(homeList, new ComparatorScore(scoreTypeArray[i]));
			Collections.sort(awayList, new ComparatorScore(scoreTypeArray[i]));
			getTopFiveScoreAndNum(homeList, awayList, scoreTypeArray[i]);
		}

	}

	//获得前五的分值及人数
	//降序
	private void getTopFiveScoreAndNum(ArrayList<MatchEntity> hList,ArrayList<MatchEntity> aList,String type){
		//统一key排序方式
		Map<Integer, Integer> rankHomeNumMap = new TreeMap<Integer,Integer>();
		Map<Integer, Integer> rankAwayNumMap = new TreeMap<Integer,Integer>();

		// rankListToMap returns null when the team has no non-zero value for this stat; the {0:0}
		// map used then makes setPlayerRankFlag stop on its first entry, so no player of that team
		// is flagged. The map is computed twice, once for the test and once to keep.
		if (rankListToMap(hList, type)==null){
			rankHomeNumMap.put(0, 0);
		}else {
			rankHomeNumMap = rankListToMap(hList, type);
		}
		if (rankListToMap(aList, type)==null){
			rankAwayNumMap.put(0, 0);
		}else {
			rankAwayNumMap = rankListToMap(aList, type);
		}
		//给单个球员前5名排位赋排名
		setPlayerRankFlag(rankHomeNumMap, hList, "HOME", type);
		setPlayerRankFlag(rankAwayNumMap, aList, "AWAY", type);

		// These empty defaults remain when the type matches no branch below, and divTypeFlag then
		// adds nothing for it.
		ArrayList<MatchEntity> homeList = new ArrayList<MatchEntity>();
		ArrayList<MatchEntity> awayList = new ArrayList<MatchEntity>();

		//将前五名数据取出至同一数组
		if (type.equals("PTS")) {
			homeList = topHomeFivePTSlist;
			awayList = topAwayFivePTSlist;
		}else if (type.equals("PM2")) {
			homeList = topHomeFivePM2list;
			awayList = topAwayFivePM2list;
		}else if (type.equals("PM3")) {
			homeList = topHomeFivePM3list;
			awayList = topAwayFivePM3list;
		}else if (type.equals("FTM")) {
			homeList = topHomeFiveFTMlist;
			awayList = topAwayFiveFTMlist;
		}else if (type.equals("AST")) {
			homeList = topHomeFiveASTlist;
			awayList = topAwayFiveASTlist;
		}else if (type.equals("RBD")) {
			homeList = topHomeFiveRBDlist;
			awayList = topAwayFiveRBDlist;
		}else if (type.equals("ORBD")) {
			homeList = topHomeFiveORBDlist;
			awayList = topAwayFiveORBDlist;
		}else if (type.equals("DRBD")) {
			homeList = topHomeFiveDRBDlist;
			awayList = topAwayFiveDRBDlist;
		}else if (type.equals("BS")) {
			homeList = topHomeFiveBSlist;
			awayList = topAwayFiveBSlist;
		}else if (type.equals("ST")) {
			homeList = topHomeFiveSTlist;
			awayList = topAwayFiveSTlist;
		}else if (type.equals("TO")) {
			homeList = topHomeFiveTOlist;
			awayList = topAwayFiveTOlist;
		}

		//homeList存有所有主场前五排名队员对象,主客队员需拿出来统一排名
		divTypeFlag(homeList, awayList, type);


	}

	/**
	 * 再次筛取球队前五的排名
	 * @param topHomeFivelist
	 * @param topAwayFivelist
	 * @param type
	 */
	private void divTypeFlag(ArrayList<MatchEntity> topHomeFivelist,ArrayList<MatchEntity> topAwayFivelist,String type){
		// Flags of both teams are gathered into one list, e.g. home flags 11, 12, 21 and away
		// flags 11, 21 give [11, 12, 21, 11, 21]; getAllRankNum reduces that to the sorted
		// distinct [11, 12, 21], one row per flag.
		ArrayList<String> flagList = new ArrayList<String>();
		for (int a = 0; a < topHomeFivelist.size(); a++) {
			flagList.add(topHomeFivelist.get(a).getB_team_rank_flag());
		}
		for (int b = 0; b < topAwayFivelist.size(); b++) {
			flagList.add(topAwayFivelist.get(b).getB_team_rank_flag());
		}
		// Each branch stores the flags in its own field, builds the block through setDataToEntity,
		// which writes resultList, and then appends that resultList to finalList; the append must
		// follow the build because resultList is replaced on every call.
		if (type.equals("PTS")) {
			teamPTSnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFivePTSlist, teamPTSnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamPTSnum:"+String.valueOf(teamPTSnum.toString()));
		}else if (type.equals("PM2")) {
			teamPM2num = getAllRankNum(flagList);
			setDataToEntity(topTeamFivePM2list, teamPM2num, type);
			finalList.add(resultList);
			Log.i("info23", "teamPM2num:"+String.valueOf(teamPM2num.toString()));
		}else if (type.equals("PM3")) {
			teamPM3num = getAllRankNum(flagList);
			setDataToEntity(topTeamFivePM3list, teamPM3num, type);
			finalList.add(resultList);
			Log.i("info23", "teamPM3num:"+String.valueOf(teamPM3num.toString()));
		}else if (type.equals("FTM")) {
			teamFTMnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveFTMlist, teamFTMnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamFTMnum:"+String.valueOf(teamFTMnum.toString()));

		}else if (type.equals("AST")) {
			teamASTnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveASTlist, teamASTnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamASTnum:"+String.valueOf(teamASTnum.toString()));

		}else if (type.equals("RBD")) {
			teamRBDnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveRBDlist, teamRBDnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamRBDnum:"+String.valueOf(teamRBDnum.toString()));
		}else if (type.equals("ORBD")) {
			teamORBDnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveORBDlist, teamORBDnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamORBDnum:"+String.valueOf(teamORBDnum.toString()));
		}else if (type.equals("DRBD")) {
			teamDRBDnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveDRBDlist, teamDRBDnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamDRBDnum:"+String.valueOf(teamDRBDnum.toString()));
		}else if (type.equals("BS")) {
			teamBSnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveBSlist, teamBSnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamBSnum:"+String.valueOf(teamBSnum.toString()));
		}else if (type.equals("ST")) {
			teamSTnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveSTlist, teamSTnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamSTnum:"+String.valueOf(teamSTnum.toString()));
		}else if (type.equals("TO")) {
			teamTOnum = getAllRankNum(flagList);
			setDataToEntity(topTeamFiveTOlist, teamTOnum, type);
			finalList.add(resultList);
			Log.i("info23", "teamTOnum:"+String.valueOf(teamTOnum.toString()));
		}

	}





	/**
	 * 对单项进行排名位次判断标记(前五)
	 * @param map 前五名分值及人数
	 * @param list 队员数组
	 * @param team 主客队标记
	 * @param type 数据项
	 */
	private void setPlayerRankFlag(Map<Integer,Integer> map, ArrayList<MatchEntity> list, String team, String type){
		//遍历treemap 存储前5名分值 降序
		Iterator<Map.Entry<Integer,Integer>> it = map.entrySet().iterator();
		//设置flag
		for (int i = 0; i < map.size(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			int mKey = (Integer) entry.getKey();
			Integer.parseInt(entry.getValue().toString());
			// A zero key at index 0 is the {0:0} marker from getTopFiveScoreAndNum and means this
			// team has nothing to flag for this stat.
			if (i==0 && mKey==0) {
				break;
			}

			//对当前项进行循环遍历,并标记
			if (type.equals("PTS")) {
				setTypeflag("PTS", list, topTeamFivePTSlist, topHomeFivePTSlist, topAwayFivePTSlist, mKey, team,i);
			}else if (type.equals("PM2")) {
				setTypeflag("PM2", list, topTeamFivePM2list, topHomeFivePM2list, topAwayFivePM2list, mKey, team,i);
			}else if (type.equals("PM3")) {
				setTypeflag("PM3", list, topTeamFivePM3list, topHomeFivePM3list, topAwayFivePM3list, mKey, team,i);
			}else if (type.equals("FTM")) {
				setTypeflag("FTM", list, topTeamFiveFTMlist, topHomeFiveFTMlist, topAwayFiveFTMlist, mKey, team,i);
			}else if (type.equals("AST")) {
				setTypeflag("AST", list, topTeamFiveASTlist, topHomeFiveASTlist, topAwayFiveASTlist, mKey, team,i);
			}else if (type.equals("RBD")) {
				setTypeflag("RBD", list, topTeamFiveRBDlist, topHomeFiveRBDlist, topAwayFiveRBDlist, mKey, team,i);
			}else if (type.equals("ORBD")) {
				setTypeflag("ORBD", list, topTeamFiveORBDlist, topHomeFiveORBDlist, topAwayFiveORBDlist, mKey, team,i);
			}else if (type.equals("DRBD")) {
				setTypeflag("DRBD", list, topTeamFiveDRBDlist, topHomeFiveDRBDlist, topAwayFiveDRBDlist, mKey, team,i);
			}else if (type.equals("BS")) {
				setTypeflag("BS", list, topTeamFiveBSlist, topHomeFiveBSlist, topAwayFiveBSlist, mKey, team,i);
			}else if (type.equals("ST")) {
				setTypeflag("ST", list, topTeamFiveSTlist, topHomeFiveSTlist, topAwayFiveSTlist, mKey, team,i);
			}else if (type.equals("TO")) {
				setTypeflag("TO", list, topTeamFiveTOlist, topHomeFiveTOlist, topAwayFiveTOlist, mKey, team,i);
			}
		}
	}

	//设定各单项各位次Flag
	private void setTypeflag(String type,ArrayList<MatchEntity> list,ArrayList<MatchEntity> topTeamFivelist,ArrayList<MatchEntity> topHomeFivelist,ArrayList<MatchEntity> topAwayFivelist,int mKey,String team,int i){
		// The first pass collects, in list order, every player whose value for this stat equals
		// mKey; Collections.sort is stable, so tied players keep the order they had before the
		// sort.
		ArrayList<MatchEntity> mlist = new ArrayList<MatchEntity>();
		for (int j = 0; j < list.size(); j++) {
			int score = 0;
			if (type.equals("PTS")) {
				score = list.get(j).getB_team_grade_points();
			}else if (type.equals("PM2")) {
				score = list.get(j).getB_team_grade_pm2();
			}else if (type.equals("PM3")) {
				score = list.get(j).getB_team_grade_pm3();
			}else if (type.equals("FTM")) {
				score = list.get(j).getB_team_grade_ftm();
			}else if (type.equals("AST")) {
				score = list.get(j).getB_team_grade_ast();
			}else if (type.equals("RBD")) {
				score = list.get(j).getB_team_grade_rbd();
			}else if (type.equals("ORBD")) {
				score = list.get(j).getB_team_grade_orbd();
			}else if (type.equals("DRBD")) {
				score = list.get(j).getB_team_grade_drbd();
			}else if (type.equals("BS")) {
				score = list.get(j).getB_team_grade_bs();
			}else if (type.equals("ST")) {
				score = list.get(j).getB_team_grade_st();
			}else if (type.equals("TO")) {
				score = list.get(j).getB_team_grade_toc();
			}
			if (score==mKey) {
				mlist.add(list.get(j));
			}
		}

		// num is the 1-based position among the tied players, and the flag is the rank digit
		// followed by it; for example i=0 with two players on 12 gives flags "11" and "12", and
		// i=1 with one player on 8 gives "21".
		int num = 0;
		for (int h = 0; h < mlist.size(); h++) {
			num++;
			mlist.get(h).setB_team_rank_flag(String.valueOf(String.valueOf(i+1))+String.valueOf(num));
			//将数据分别加入到从队员个人取出的前五名主队员中(此集合包括了此项目所有主场前5名队员)
			topTeamFivelist.add(mlist.get(h));
			// A team value other than HOME or AWAY still adds the player to topTeamFivelist but to
			// neither per-team list.
			if (team.equals("HOME")) {
				topHomeFivelist.add(mlist.get(h));
			}else if (team.equals("AWAY")) {
				topAwayFivelist.add(mlist.get(h));
			}
		}



	}

	//整理数据结构至整体结构
	private void setDataToEntity(ArrayList<MatchEntity> topTeamFivelist,ArrayList<String> teamTypeNum,String type){
		// A fresh list on every call; the caller adds it to finalList right after, so no block is
		// shared between stats.
		resultList = new ArrayList<MatchEntity>();
		Log.i("info23", String.valueOf(homeTeamId)+"------"+awayTeamId);
		//按照各项排名位次名称等组织首个数据结构
		for (int i = 0; i < teamTypeNum.size(); i++) {
			MatchEntity finalMatchEntity = new MatchEntity();
			//单项前五所有队员
			int size = topTeamFivelist.size();
			String scoreFlag = teamTypeNum.get(i);
			for (int h = 0; h < size; h++) {
				// The flag is read from the player objects right after this stat's pass set it;
				// the next stat's pass overwrites the same field on the same objects, so this
				// block must be built before the next stat is processed.
				String teamScoreFlag = topTeamFivelist.get(h).getB_team_rank_flag();
				String teamId = topTeamFivelist.get(h).getB_team_grade_teamId();
				if (scoreFlag.equals(teamScoreFlag)) {
					// Players are assigned to a side by comparing their team id with the ids
					// copied in onCreateView; flags are unique within one team for one stat, so
					// each side of a row is filled by at most one player.
					if (teamId.equals(homeTeamId)) {
						if (type.equals("PTS")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_points()));
						}else if (type.equals("PM2")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_pm2()));
						}else if (type.equals("PM3")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_pm3()));
						}else if (type.equals("FTM")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_ftm()));
						}else if (type.equals("AST")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_ast()));
						}else if (type.equals("RBD")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_rbd()));
						}else if (type.equals("ORBD")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_orbd()));
						}else if (type.equals("DRBD")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_drbd()));
						}else if (type.equals("BS")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_bs()));
						}else if (type.equals("ST")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_st()));
						}else if (type.equals("TO")) {
							finalMatchEntity.setB_rank_home_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_toc()));
						}
						finalMatchEntity.setB_rank_home_name(topTeamFivelist.get(h).getB_team_grade_personNameSimple());
						// The row's flag is copied from whichever side matched; both sides carry
						// the flag being searched for, so the value is the same either way.
						finalMatchEntity.setB_team_rank_flag(String.valueOf(topTeamFivelist.get(h).getB_team_rank_flag()));
						String hName = finalMatchEntity.getB_rank_home_name();
						String hScore = finalMatchEntity.getB_rank_home_score();
						Log.i("info23", "homeTeamId:"+homeTeamId+"---"+hName+"---"+hScore);
					}else if (teamId.equals(awayTeamId)) {
						if (type.equals("PTS")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_points()));
						}else if (type.equals("PM2")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_pm2()));
						}else if (type.equals("PM3")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_pm3()));
						}else if (type.equals("FTM")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_ftm()));
						}else if (type.equals("AST")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_ast()));
						}else if (type.equals("RBD")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_rbd()));
						}else if (type.equals("ORBD")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_orbd()));
						}else if (type.equals("DRBD")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_drbd()));
						}else if (type.equals("BS")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_bs()));
						}else if (type.equals("ST")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_st()));
						}else if (type.equals("TO")) {
							finalMatchEntity.setB_rank_away_score(String.valueOf(topTeamFivelist.get(h).getB_team_grade_toc()));
						}
						finalMatchEntity.setB_rank_away_name(topTeamFivelist.get(h).getB_team_grade_personNameSimple());
						finalMatchEntity.setB_team_rank_flag(String.valueOf(topTeamFivelist.get(h).getB_team_rank_flag()));
						String aName = finalMatchEntity.getB_rank_away_name();
						String aScore = finalMatchEntity.getB_rank_away_score();
						Log.i("info23", "awayTeamId:"+awayTeamId+"---"+aName+"---"+aScore);
					}
				}  

			}
			resultList.add(finalMatchEntity);
		}
		//对数据结构大组织，按照项目有序排放
		int length = scoreTypeArray.length;
		// A header entity carrying only the stat type is inserted at index 0, so each block reads
		// header first, then rows in flag order; the array holds distinct strings, so at most one
		// header is added.
		for (int i = 0; i < length; i++) {
			if (type.equals(scoreTypeArray[i])) {
				MatchEntity typeMatchEntity = new MatchEntity();
				typeMatchEntity.setB_team_rank_type(scoreTypeArray[i]);
				resultList.add(0, typeMatchEntity);
			}
		}
		
		int msize = resultList.size();
		String hName;
		String hScore;
		String flag;
		String aName;
		String aScore;
		Log.i("info23","msize:"+String.valueOf(msize));
		
		// This loop only logs every row under info23, writing a fixed string for each null field;
		// it does not change resultList.
		for (int m = 0; m < msize; m++) {
			if (resultList.get(m).getB_rank_home_name()==null) {
				hName = "空";
			}else {
				hName = resultList.get(m).getB_rank_home_name();
			}
			if (resultList.get(m).getB_rank_home_score()==null) {
				hScore = "空";
			}else {
				hScore = resultList.get(m).getB_rank_home_score();
			}
			if (resultList.get(m).getB_team_rank_flag()==null) {
				flag = "空";
			}else {
				flag = resultList.get(m).getB_team_rank_flag();
			}
			if (resultList.get(m).getB_rank_away_name()==null) {
				aName = "空";
			}else {
				aName = resultList.get(m).getB_rank_away_name();
			}
			if (resultList.get(m).getB_rank_away_score()==null) {
				aScore = "空";
			}else {
				aScore = resultList.get(m).getB_rank_away_score();
			}
			Log.i("info23", hName+"---"+hScore+"---"+flag+"---"+aName+"---"+aScore);
		}

	}

	//二次分组数据结构
	private void listToEntity(){
		// Concatenates the blocks of finalList in order into myList; with all eleven stats
		// processed that is the PTS header and rows, then PM2, and so on through TO. When
		// analysisData returned early or retCode was not 0, finalList is empty and so is myList.
		myList = new ArrayList<MatchEntity>();
		for (int i = 0; i < finalList.size(); i++) {

		    int size = finalList.get(i).size();
		    for (int j = 0; j < size; j++) {
		        myList.add((MatchEntity)finalList.get(i).get(j));
		    }
		}
		
	}
	
	/**
	 * 将集合转换成键为分值,值为每个分值对应的人数的Map
	 * @param list
	 * @param type
	 * @return
	 */
	private Map<Integer,Integer> rankListToMap(ArrayList<MatchEntity> list,String type){
		// treeMap counts how many players have each value; resultMap keeps the counts for at most
		// five of those values.
		Map<Integer,Integer> treeMap = new TreeMap<Integer,Integer>();     
		Map<Integer,Integer> resultMap = new TreeMap<Integer,Integer>();    
		// Each branch counts one stat. A repeat is counted by adding one to the count stored for
		// the previous element's value, which equals the current value because analysisData sorted
		// list by this stat; e.g. sorted values [12, 12, 8, 0] give {0=1, 8=1, 12=2}.
		if (type.equals("PTS")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_points())!=null) {
					treeMap.put(list.get(i).getB_team_grade_points(), treeMap.get(list.get(i-1).getB_team_grade_points())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_points(), 1);
				}
			}

		}else if (type.equals("PM2")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_pm2())!=null) {
					treeMap.put(list.get(i).getB_team_grade_pm2(), treeMap.get(list.get(i-1).getB_team_grade_pm2())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_pm2(), 1);
				}
			}

		}else if (type.equals("PM3")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_pm3())!=null) {
					treeMap.put(list.get(i).getB_team_grade_pm3(), treeMap.get(list.get(i-1).getB_team_grade_pm3())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_pm3(), 1);
				}
			}

		}else if (type.equals("FTM")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_ftm())!=null) {
					treeMap.put(list.get(i).getB_team_grade_ftm(), treeMap.get(list.get(i-1).getB_team_grade_ftm())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_ftm(), 1);
				}
			}

		}else if (type.equals("AST")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_ast())!=null) {
					treeMap.put(list.get(i).getB_team_grade_ast(), treeMap.get(list.get(i-1).getB_team_grade_ast())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_ast(), 1);
				}
			}

		}else if (type.equals("RBD")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_rbd())!=null) {
					treeMap.put(list.get(i).getB_team_grade_rbd(), treeMap.get(list.get(i-1).getB_team_grade_rbd())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_rbd(), 1);
				}
			}

		}else if (type.equals("ORBD")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_orbd())!=null) {
					treeMap.put(list.get(i).getB_team_grade_orbd(), treeMap.get(list.get(i-1).getB_team_grade_orbd())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_orbd(), 1);
				}
			}

		}else if (type.equals("DRBD")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_drbd())!=null) {
					treeMap.put(list.get(i).getB_team_grade_drbd(), treeMap.get(list.get(i-1).getB_team_grade_drbd())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_drbd(), 1);
				}
			}

		}else if (type.equals("BS")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_bs())!=null) {
					treeMap.put(list.get(i).getB_team_grade_bs(), treeMap.get(list.get(i-1).getB_team_grade_bs())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_bs(), 1);
				}
			}

		}else if (type.equals("ST")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_st())!=null) {
					treeMap.put(list.get(i).getB_team_grade_st(), treeMap.get(list.get(i-1).getB_team_grade_st())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_st(), 1);
				}
			}

		}else if (type.equals("TO")) {
			for (int i = 0; i < list.size(); i++) {
				if (treeMap.get(list.get(i).getB_team_grade_toc())!=null) {
					treeMap.put(list.get(i).getB_team_grade_toc(), treeMap.get(list.get(i-1).getB_team_grade_toc())+1);
				}else {
					treeMap.put(list.get(i).getB_team_grade_toc(), 1);
				}
			}

		}

		//对map集合按照键降序排列
		treeMap = sortMapByKey(treeMap);
		//遍历treemap 存储前5名分值 降序
		Iterator<Map.Entry<Integer,Integer>> it = treeMap.entrySet().iterator();
		int size;
		// At most five distinct values are kept; e.g. values 20, 18, 15, 12, 10, 9 keep 20 down to
		// 10. Tied players share one value, so more than five players can end up flagged.
		if (treeMap.size()>=5) {
			size = 5;
		}else {
			size = treeMap.size();
		}
		for (int i = 0; i < size; i++) {
			Map.Entry entry = (Map.Entry) it.next();
			int mKey = (Integer) entry.getKey();
			int mValue = Integer.parseInt(entry.getValue().toString());
			// Iteration stops at the first zero value, so zero and anything after it are left out;
			// with the earlier example only {12=2, 8=1} remains.
			if (mKey==0) {
				break;
			}

			resultMap.put(mKey, mValue);
			Log.i("info21", "分值 "+mKey+"---有 "+mValue+"个");
		}
		// resultMap is an ascending TreeMap, so it is sorted descending again; when no value was
		// kept this returns null, which getTopFiveScoreAndNum replaces with its {0:0} marker.
		return sortMapByKey(resultMap);
	}

	//打印排序后结果(list,map)

	private void printAfterRank(ArrayList<MatchEntity> listData,String label,String type){

		// Collects the chosen stat of each entity in list order and logs it under info21 with
		// label, showing the order a sort produced; a type matching no branch adds nothing.
		ArrayList<Integer> newList = new ArrayList<Integer>();
		for (int i = 0; i < listData.size(); i++) {
			if (type.equals("PTS")) {
				newList.add(listData.get(i).getB_team_grade_points());
			}else if (type.equals("PM2")) {
				newList.add(listData.get(i).getB_team_grade_pm2());
			}else if (type.equals("PM3")) {
				newList.add(listData.get(i).getB_team_grade_pm3());
			}else if (type.equals("FTM")) {
				newList.add(listData.get(i).getB_team_grade_ftm());
			}else if (type.equals("AST")) {
				newList.add(listData.get(i).getB_team_grade_ast());
			}else if (type.equals("RBD")) {
				newList.add(listData.get(i).getB_team_grade_rbd());
			}else if (type.equals("ORBD")) {
				newList.add(listData.get(i).getB_team_grade_orbd());
			}else if (type.equals("DRBD")) {
				newList.add(listData.get(i).getB_team_grade_drbd());
			}else if (type.equals("BS")) {
				newList.add(listData.get(i).getB_team_grade_bs());
			}else if (type.equals("ST")) {
				newList.add(listData.get(i).getB_team_grade_st());
			}else if (type.equals("TO")) {
				newList.add(listData.get(i).getB_team_grade_toc());
			}
		}
		Log.i("info21", label+"排序后:"+newList);


	}

	//获得当前全部的flag并以字符串存储
	private ArrayList<String> getAllRankNum(ArrayList<String> list) {
		// The TreeMap orders the flags as strings and drops repeats; only its keys are returned,
		// so the counts stored as values do not affect the result. String order puts "11" before
		// "12" before "21", which follows rank order while both parts are single digits.
		Map<String,Integer> mTreeMap = new TreeMap<String,Integer>();
		for (int i = 0; i < list.size(); i++) {
			if (mTreeMap.get(list.get(i))!=null) {
				mTreeMap.put(list.get(i),mTreeMap.get(list.get(i-1))+1);
			}else {
				mTreeMap.put(list.get(i), 1);
			}
		}
		String key;
		ArrayList<String> mList = new ArrayList<String>();
		Iterator<Map.Entry<String, Integer>> it = mTreeMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			key = entry.getKey().toString();
			mList.add(key);
		}

		Log.i("info23", "mList:"+mList.toString());
		return mList;
	}

	/**
	 * 使用 Map按key进行降序排序
	 * @param map
	 * @return
	 */
	public static Map<Integer, Integer> sortMapByKey(Map<Integer, Integer> map) {
		// Null or empty input returns null rather than an empty map, so callers have to handle
		// null.
		if (map == null || map.isEmpty()) {
			return null;
		}

		// The reversed comparator makes iteration run from the largest key down, e.g. keys 0, 8,
		// 12 iterate as 12, 8, 0; putAll copies the entries into the new map and leaves the
		// argument unchanged.
		Map<Integer, Integer> sortMap = new TreeMap<Integer, Integer>(
				(Comparator<? super Integer>) new Comparator<Integer>() {
					@Override
					public int compare(Integer obj1,
							Integer obj2) {
						return obj2.compareTo(obj1);
					}
				});
		sortMap.putAll(map);
		return sortMap;
	}

	//对象封装按照某项分数大小进行降序排列
	static class ComparatorScore implements Comparator {

		/**
		 * Stat type fixed at construction; compare picks the getter from it.
		 */
		String ScoreType;
		int listIndex;

		public ComparatorScore(String type) {
			this.ScoreType = type;
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			MatchEntity p1 = (MatchEntity) arg0;
			MatchEntity p2 = (MatchEntity) arg1;

			//降序

			if (this.ScoreType.equals("PTS")) {
				// The arguments are compared as p2 against p1, which gives descending order: a
				// player with 12 sorts before one with 8. Boxing to Double supplies compareTo; the
				// int values order the same way.
				listIndex = new Double(p2.getB_team_grade_points()).compareTo(new Double(
						p1.getB_team_grade_points()));
			}else if (this.ScoreType.equals("PM2")) {
				listIndex = new Double(p2.getB_team_grade_pm2()).compareTo(new Double(
						p1.getB_team_grade_pm2()));
			}else if (this.ScoreType.equals("PM3")) {
				listIndex = new Double(p2.getB_team_grade_pm3()).compareTo(new Double(
						p1.getB_team_grade_pm3()));
			}else if (this.ScoreType.equals("FTM")) {
				listIndex = new Double(p2.getB_team_grade_ftm()).compareTo(new Double(
						p1.getB_team_grade_ftm()));
			}else if (this.ScoreType.equals("AST")) {
				listIndex = new Double(p2.getB_team_grade_ast()).compareTo(new Double(
						p1.getB_team_grade_ast()));
			}else if (this.ScoreType.equals("RBD")) {
				listIndex = new Double(p2.getB_team_grade_rbd()).compareTo(new Double(
						p1.getB_team_grade_rbd()));
			}else if (this.ScoreType.equals("ORBD")) {
				listIndex = new Double(p2.getB_team_grade_orbd()).compareTo(new Double(
						p1.getB_team_grade_orbd()));
			}
			else if (this.ScoreType.equals("DRBD")) {
				listIndex = new Double(p2.getB_team_grade_drbd()).compareTo(new Double(
						p1.getB_team_grade_drbd()));
			}else if (this.ScoreType.equals("BS")) {
				listIndex = new Double(p2.getB_team_grade_bs()).compareTo(new Double(
						p1.getB_team_grade_bs()));
			}else if (this.ScoreType.equals("ST")) {
				listIndex = new Double(p2.getB_team_grade_st()).compareTo(new Double(
						p1.getB_team_grade_st()));
			}else if (this.ScoreType.equals("TO")) {
				listIndex = new Double(p2.getB_team_grade_toc()).compareTo(new Double(
						p1.getB_team_grade_toc()));
			}
			return listIndex;

		}
	}

	//球员在上,教练在下
	static class PersonNumComparator implements Comparator {

		@Override
		public int compare(Object item1, Object item2) {
			MatchEntity p1 = (MatchEntity) item1;
			MatchEntity p2 = (MatchEntity) item2;

			// Orders by the sortType string set in onResponse, so "1" (entries with a personNum)
			// comes before "2" (entries with an empty personNum).
			return p1.getB_team_sortType().compareTo(p2.getB_team_sortType());

		}
	}

	private void setListener(){

		// Each button maps to the quarter string sent to the server: the all button is "0",
		// periods one to four are "1" to "4", and the five overtime buttons are "5" to "9".
		b_rank_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.b_rank_all:
						initBmtcData(gameId,"0");
						// notifyDataSetChanged runs on the adapter still on screen, before the
						// response arrives; the new rows appear when onResponse installs a fresh
						// adapter.
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_one:
						initBmtcData(gameId,"1");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_two:
						initBmtcData(gameId,"2");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_three:
						initBmtcData(gameId,"3");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_four:
						initBmtcData(gameId,"4");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_overtime_one:
						initBmtcData(gameId,"5");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_overtime_two:
						initBmtcData(gameId,"6");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_overtime_three:
						initBmtcData(gameId,"7");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_overtime_four:
						initBmtcData(gameId,"8");
						adapter.notifyDataSetChanged();
						break;
					case R.id.b_rank_overtime_five:
						initBmtcData(gameId,"9");
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		});
	}


	/**
	 * Turns the server reply into the rank rows; analysisData, and so the filling of finalList, is
	 * only reached from here, and the handler ends by replacing the adapter.
	 */
	class ResponsebHomeGradeListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			try {
				// getInt throws JSONException if retCode is absent, which the catch below only
				// prints, leaving the previous list on screen.
				int flag = response.getInt("retCode");
				Log.i("retCode", String.valueOf(flag));
				// Fresh lists for every response, so players from earlier replies never mix in.
				ArrayList<MatchEntity> bHomeGradeList = new ArrayList<MatchEntity>();
				ArrayList<MatchEntity> bAwayGradeList = new ArrayList<MatchEntity>();
				bHomeGradeList.clear();
				ArrayList<MatchEntity> bHomeCoachesList = new ArrayList<MatchEntity>();
				bHomeCoachesList.clear();

				// Any retCode other than 0 skips parsing, so finalList stays empty as initBmtcData
				// left it and the list is replaced by an empty one.
				if (flag == 0) {
					Log.i("info12", "bHomeGradeJsonRequest---------"+bHomeGradeJsonRequest.toString());
					final JSONArray bHomeGradeJsonArray = response.getJSONArray("datas");
					Log.i("info38", bHomeGradeJsonArray.toString());
					Log.i("info38", "length-----"+bHomeGradeJsonArray.length());
					// Volley delivers responses on the main thread by default, so this Handler
					// posts there and the dialog is closed one second later.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hidePDialog();
						}
					}, 1000);
					// An empty datas array skips analysisData, leaving finalList empty.
					if (bHomeGradeJsonArray.length() > 0) {
						for (int i = 0; i < bHomeGradeJsonArray.length(); i++) {
							MatchEntity matchEntity= new MatchEntity();
							MatchEntity co_matchEntity= new MatchEntity();
							String teamId = bHomeGradeJsonArray.getJSONObject(i).getString(
									"teamID");
							String personNum = bHomeGradeJsonArray.getJSONObject(i).getString(
									"personNum");
							String personId = bHomeGradeJsonArray.getJSONObject(i).getString(
									"personID");
							// Every field is read with getInt or getString, so an absent key
							// throws JSONException and ends the whole loop; the rows built so far
							// are dropped and the old list stays on screen.
							matchEntity.setB_team_grade_playonSecond(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"playonTime"));
							matchEntity.setB_team_grade_dunk(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"dunk"));
							matchEntity.setB_team_grade_ast(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"ast"));
							matchEntity.setB_team_grade_bs(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"bs"));
							matchEntity.setB_team_grade_drbd(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"drbd"));
							matchEntity.setB_team_grade_orbd(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"orbd"));
							// The RBD value is not read from the reply but computed as orbd plus
							// drbd, e.g. 3 and 5 give 8.
							matchEntity.setB_team_grade_rbd(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"orbd")+bHomeGradeJsonArray.getJSONObject(i).getInt("drbd"));
							matchEntity.setB_team_grade_personId(bHomeGradeJsonArray.getJSONObject(i).getString(
									"personID"));
							matchEntity.setB_team_grade_personName(bHomeGradeJsonArray.getJSONObject(i).getString(
									"personName"));
							matchEntity.setB_team_grade_personNameSimple(bHomeGradeJsonArray.getJSONObject(i).getString(
									"personNameSimple"));
							matchEntity.setB_team_grade_personNum(bHomeGradeJsonArray.getJSONObject(i).getString(
									"personNum"));
							matchEntity.setB_team_grade_pf(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"pf"));
							matchEntity.setB_team_grade_fta(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"fta"));
							matchEntity.setB_team_grade_ftm(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"ftm"));
							matchEntity.setB_team_grade_pa2(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"pa2"));
							matchEntity.setB_team_grade_pm2(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"pm2"));
							matchEntity.setB_team_grade_pa3(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"pa3"));
							matchEntity.setB_team_grade_pm3(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"pm3"));
							matchEntity.setB_team_grade_po(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"po"));
							matchEntity.setB_team_grade_points(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"points"));
							matchEntity.setB_team_grade_st(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"st"));
							matchEntity.setB_team_grade_startNum(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"startNum"));
							matchEntity.setB_team_grade_teamId(bHomeGradeJsonArray.getJSONObject(i).getString(
									"teamID"));
							matchEntity.setB_team_grade_tf(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"tf"));
							matchEntity.setB_team_grade_toc(bHomeGradeJsonArray.getJSONObject(i).getInt(
									"toc"));
							// An empty personNum gives sort type "2" and any other value gives
							// "1"; PersonNumComparator uses this to put the "1" entries first.
							String sortType = null;
							if(personNum.equals("")) {
								sortType = "2";
								co_matchEntity.setB_team_sortType(sortType);
								matchEntity.setB_team_sortType(sortType);
							}else{
								sortType = "1";
								co_matchEntity.setB_team_sortType(sortType);
								matchEntity.setB_team_sortType(sortType);

							}
							// Entries whose teamID matches neither team id, and the team rows
							// (personID "-1", "-2", "-3"), are left out of both lists.
							if (personId.equals("-1") || personId.equals("-2") || personId.equals("-3")) {
								continue;
							}
							if (teamId.equals(homeTeamId)) {
								bHomeGradeList.add(matchEntity);
							}else if (teamId.equals(awayTeamId)) {
								bAwayGradeList.add(matchEntity);
							}
						}
						// Runs the whole ranking pipeline once, after every entry has been split
						// by team.
						analysisData(bHomeGradeList, bAwayGradeList);
					}
				}
				Collections.sort(bHomeGradeList, new PersonNumComparator());

			// listToEntity must come after analysisData because it reads finalList; it also runs
			// for a non-zero retCode, then producing an empty list.
			listToEntity();
            setBrankPlayerAdapter(myList);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class ResponseNewsTitleErrorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed request is only logged; the list keeps whatever it showed before.
			Log.e(TAG, error.getMessage(), error);
		}
	}

	/**
	 * Clearing the field after dismiss makes a second call do nothing, which lets both the delayed
	 * runnable and onDestroy call this.
	 */
	public void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onDestroy()  {
		super.onDestroy();
		// Closes any open dialog so it does not stay attached to the activity after the fragment
		// is destroyed.
		hidePDialog();
	}
}
