/*
 * Loads the staff of one team from "snsteamplayersearch" and shows coaches and players in two
 * ListViews. onCreate binds views, which creates playerList, before starting the request, because
 * both reply callbacks read playerList. A successful reply appends entries to playerList.
 * changeDatas then splits them by stuffkind into coachLists and newPlayerDatas, and each non-empty
 * group gets its own adapter and header. An empty result or a failed request shows a red "no
 * players" text in playerMark. upData later edits the follow code of a playerList entry and
 * redraws both lists.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.TeamPlayerAdapter;
import com.galvovex.aisports.entity.TeamPlayerEntity;
import com.galvovex.aisports.utils.ListViewUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayerActivity extends Activity {
	private ImageView mBack;
	private ListView mTeamListView,mTeamCListView;
	/**
	 * Read from the "searchUserID" extra and sent as searchUserID, while userID comes from
	 * MyApplication.USERID.
	 */
	private String mCurrentTeamID;
	/**
	 * Filled by the reply. The two group lists hold the same entity objects, so a change made
	 * through playerList shows in both adapters.
	 */
	public ArrayList<TeamPlayerEntity> playerList;
	private ArrayList<TeamPlayerEntity> coachLists=new ArrayList<TeamPlayerEntity>();
	private ArrayList<TeamPlayerEntity> newPlayerDatas=new ArrayList<TeamPlayerEntity>();
	/**
	 * Reassigned for each group; after a reply with both groups it refers only to the players
	 * adapter.
	 */
	protected TeamPlayerAdapter adapter;
	private ListViewUtils listViewUtils;
	
	private TextView playerCoach,playerMark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_player);
		MyApplication.getInstance().addActivity(this);
		
		mCurrentTeamID=getIntent().getStringExtra("searchUserID");
		
		setViews();
		// 获取所选择球队的球员信息
		getTeamPlayerDatas(mCurrentTeamID);
		setListeners();
	}

	private void setViews() {
		// Must exist before the reply arrives, which is why setViews runs before the request is
		// started.
		playerList=new ArrayList<TeamPlayerEntity>();
		mBack = (ImageView) findViewById(R.id.iv_teamback);
		mTeamListView = (ListView) findViewById(R.id.teamP_listview);
		mTeamCListView = (ListView) findViewById(R.id.teamC_listview);
		
		playerCoach=(TextView) findViewById(R.id.playerCoach);
		playerMark=(TextView) findViewById(R.id.playerMark);
		listViewUtils=new ListViewUtils();
	}

	private void setListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取球队球员信息
	 */
	public void getTeamPlayerDatas(String searchUserID) {
		Log.i("infoSearchTeamID", "searchUserID="+searchUserID);
		JSONObject UserCommentJsonObject = new JSONObject();
		try {
			UserCommentJsonObject.put("userID", MyApplication.USERID);
			UserCommentJsonObject.put("searchUserID", searchUserID);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "snsteamplayersearch/snsteamplayersearch",
				UserCommentJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TeamPlayerActivity", "response-Player"
								+ response.toString());
						try {
							int flag = response.getInt("retCode");
							// A retCode other than 0 skips parsing but still reaches the size
							// check below, which then shows the empty message.
							if (flag == 0) {
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("Arrayinfo", "jsonArray="
										+ jsonArray.toString());
								for (int i = 0; i < jsonArray.length(); i++) {
									TeamPlayerEntity item = new TeamPlayerEntity();
									item.setBothFollow(jsonArray
											.getJSONObject(i).getString(
													"bothFollow"));
									item.setPlayerSampleName(jsonArray
											.getJSONObject(i).getString(
													"playerSampleName"));
									item.setPlayerID(jsonArray
											.getJSONObject(i).getString(
													"playerID"));
									item.setPlayerName(jsonArray
											.getJSONObject(i).getString(
													"playerName"));
									item.setPlayerPhotoPath(jsonArray
											.getJSONObject(i).getString(
													"playerPhotoPath"));
									item.setStuffkind(jsonArray
											.getJSONObject(i).getString(
													"stuffkind"));
									// Entries are appended and never cleared, so playerList only
									// grows with each reply.
									playerList.add(item);
								}
							}
							Log.i("infoTeam", "球员数据长度为"+ playerList.size());
							if(playerList.size()!=0){
								// Example: five entries, one of them with stuffkind "3", give one
								// coach and four players, so both headers and both lists become
								// visible.
								changeDatas(playerList);
								if (coachLists.size()!=0) {
									playerCoach.setVisibility(View.VISIBLE);
									mTeamCListView.setVisibility(View.VISIBLE);
									adapter = new TeamPlayerAdapter(TeamPlayerActivity.this, coachLists);
								    mTeamCListView.setAdapter(adapter);
								    listViewUtils.setListViewHeightBasedOnChildren(mTeamCListView);
								}else{
									// With no coaches, the coach header and list are GONE and take
									// no space.
									playerCoach.setVisibility(View.GONE);
									mTeamCListView.setVisibility(View.GONE);
								}
								if (newPlayerDatas.size()!=0) {
									playerMark.setVisibility(View.VISIBLE);
									mTeamListView.setVisibility(View.VISIBLE);
									adapter = new TeamPlayerAdapter(TeamPlayerActivity.this, newPlayerDatas);
								    mTeamListView.setAdapter(adapter);
								    listViewUtils.setListViewHeightBasedOnChildren(mTeamListView);
								}else{
									playerMark.setVisibility(View.GONE);
									mTeamListView.setVisibility(View.GONE);
								}
							}else{
								// Only playerMark changes here; the players header view is reused
								// to carry the message.
								playerMark.setVisibility(View.VISIBLE);
								playerMark.setTextColor(getResources().getColor(R.color.text_color_red));
								playerMark.setText("暂无球员信息");
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// On a network error the empty-state message is shown when nothing has loaded yet.
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TeamPlayerActivity", "player request failed", error);
						// The message is shown only when no reply has added players, so a failure
						// after earlier data keeps the existing rows.
						if (playerList.size()==0) {
							playerMark.setVisibility(View.VISIBLE);
							playerMark.setTextColor(getResources().getColor(R.color.text_color_red));
							playerMark.setText("暂无球员信息");
						}
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}
	
	// 按人员类型分组：stuffkind为"3"的是教练，其余为球员
	private void changeDatas(ArrayList<TeamPlayerEntity> newdata) {
		// The coach test is exact string equality with "3", so a value such as "03" counts as a
		// player; entries keep their order within each group.
		for(int i=0;i<newdata.size();i++){
			TeamPlayerEntity entity=newdata.get(i);
			if(entity.getStuffkind().equals("3")){
				coachLists.add(entity);
			}else{
				newPlayerDatas.add(entity);
			}
		}
	}
	
	/**
	 * Maps an action type to the bothFollow code of playerList[position] (the adapters pass the
	 * row's index in the combined list). "STOP" and "FOLLOWBALCK" both give "C". An unknown
	 * type changes nothing but still refreshes.
	 */
	public void upData(String type, int position) {
		// 根据操作类型更新关注状态并刷新列表
		if (type.equals("FOLLOW")) {
			// Example: upData("FOLLOW", 2) sets entry 2 of playerList to "M", while "NORELATION"
			// stores an empty string.
			playerList.get(position).setBothFollow("M");
		} else if (type.equals("CANCELFOLLOW")) {
			playerList.get(position).setBothFollow("D");
		} else if (type.equals("STOP")) {
			playerList.get(position).setBothFollow("C");
		} else if (type.equals("JUSTFOLLOW")) {
			playerList.get(position).setBothFollow("F");
		} else if (type.equals("FOLLOWBALCK")) {
			playerList.get(position).setBothFollow("C");
		} else if (type.equals("BLACK")) {
			playerList.get(position).setBothFollow("B");
		} else if (type.equals("NORELATION")) {
			playerList.get(position).setBothFollow("");
		}
		// both lists show entries of playerList: redraw them in place
		for (ListView listView : new ListView[] { mTeamCListView, mTeamListView }) {
			// A list whose group was empty never got an adapter, so its getAdapter returns null
			// and the list is skipped.
			if (listView.getAdapter() != null) {
				((TeamPlayerAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}
}
