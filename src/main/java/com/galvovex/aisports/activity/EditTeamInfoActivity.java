/*
 * Shows one team's profile and lets the user edit it. onCreate shows a progress dialog, binds the
 * views and posts a team search. onResume posts the same search again, and its response fills the
 * name, build date, gender, level, address and arena labels. The photo, name, address, arena,
 * player, recruit and win rows open sub-screens with the shared request code, and onActivityResult
 * reads the new value from static fields on MyApplication. Build date, gender and level are edited
 * here: dialogs load their choices from the update endpoint and send saves to it, and Volley
 * listeners later update labels and show toasts.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.SetTeamGenderAdapter;
import com.galvovex.aisports.adapter.SetTeamLevelAdapter;
import com.galvovex.aisports.dialog.ChangeBirthDialog;
import com.galvovex.aisports.entity.TeamEntity;
import com.galvovex.aisports.entity.TeamHomePageEntity;
import com.galvovex.aisports.entity.UserAccountInfo;
import com.galvovex.aisports.utils.ListViewUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamInfoActivity extends Activity{
	
	private ImageView mBack;
	private TextView mSelf;
	private NetworkImageView team_photopic;
	private RelativeLayout team_photopic_label;
	private RelativeLayout team_namelabel;
	private RelativeLayout team_buildYMlabel;
	private RelativeLayout team_levellabel;
	private RelativeLayout team_addresslabel;
	private RelativeLayout team_areanlabel;
	private RelativeLayout team_playerlabel;
	private RelativeLayout team_recruitlabel;
	private RelativeLayout team_winlabel;
	private RelativeLayout team_genderlabel;

	/**
	 * Value labels filled by setTeamInfoData and onActivityResult. mLevelId and mGenderId are
	 * bound in setViews, but no code here writes to them.
	 */
	private TextView mName, mBirthYM, mLevelName, mLevelId,
	mAddress, mArean, mPlayer, mRecruit, mWin, mGenderName, mGenderId;
	private ImageLoader imageLoader;
	/**
	 * Created and shown in onCreate; hidePDialog dismisses it and sets it to null, so a later hide
	 * does nothing.
	 */
	private ProgressDialog pDialog;
	/**
	 * Set only by setTeamInfoData; entity is the first element of this list.
	 */
	private ArrayList<TeamEntity> userInfoData;
	private TeamEntity entity;
	
	private ListViewUtils listViewUtils;
	AlertDialog mAlertDialog;
	/**
	 * Reassigned each time the gender or level dialog is built; the adapter setters always fill
	 * whichever list was assigned last.
	 */
	private ListView listView;
	/**
	 * Created in setViews; getLevel and getGender build their own local list of the same name, so
	 * this field stays empty.
	 */
	private ArrayList<TeamHomePageEntity> dataList;
	protected String myLevelId, myLevelName;
	public TextView tv_man;
	protected String sexInfo;
	/**
	 * Each flag becomes true when a save of its kind returns retCode 0, and is set back to false
	 * before each new save of that kind.
	 */
	private boolean genderFlag = false, levelFlag = false;

	ArrayList<UserAccountInfo> hobbyArrays = new ArrayList<UserAccountInfo>();
	ArrayList<UserAccountInfo> sexArrays = new ArrayList<UserAccountInfo>();
	
	/**
	 * Order matters: setViews binds every label before getUserInfo sends its request, so the
	 * response always has views to write into. The dialog is shown first so the response handler
	 * has something to dismiss.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_team_info);
		MyApplication.getInstance().addActivity(this);
		
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在初始化请等待...");
		pDialog.show();
		
		setViews();
		// onResume runs right after onCreate and sends a second search, so two responses arrive on
		// first launch; hidePDialog's null check makes the second dismissal a no-op.
		getUserInfo();
		setListeners();
	}

	private void setViews() {
		listViewUtils = new ListViewUtils();
		dataList = new ArrayList<TeamHomePageEntity>();
		team_photopic_label = (RelativeLayout) findViewById(R.id.team_photopiclabel);
		team_photopic = (NetworkImageView) findViewById(R.id.team_photopic);
		
		team_namelabel = (RelativeLayout) findViewById(R.id.team_namelabel);
		mName = (TextView) findViewById(R.id.team_name_label);
		team_buildYMlabel = (RelativeLayout) findViewById(R.id.team_buildYMlabel);
		mBirthYM = (TextView) findViewById(R.id.team_buildYM_label);
		team_levellabel = (RelativeLayout) findViewById(R.id.team_levellabel);
		mLevelName = (TextView) findViewById(R.id.team_level_label);
		mLevelId = (TextView) findViewById(R.id.team_level_id);
		team_addresslabel = (RelativeLayout) findViewById(R.id.team_addresslabel);
		mAddress = (TextView) findViewById(R.id.team_address_label);
		team_areanlabel = (RelativeLayout) findViewById(R.id.team_areanlabel);
		mArean = (TextView) findViewById(R.id.team_arean_label);
		
		team_playerlabel = (RelativeLayout) findViewById(R.id.team_playerlabel);
		mPlayer = (TextView) findViewById(R.id.team_player_label);
		team_recruitlabel = (RelativeLayout) findViewById(R.id.team_recruitlabel);
		mRecruit = (TextView) findViewById(R.id.team_recruit_label);
		team_winlabel = (RelativeLayout) findViewById(R.id.team_winlabel);
		mWin = (TextView) findViewById(R.id.team_win_label);
		team_genderlabel = (RelativeLayout) findViewById(R.id.team_genderlabel);
		mGenderName = (TextView) findViewById(R.id.team_gender_label);
		mGenderId = (TextView) findViewById(R.id.team_gender_id);
		
		mBack = (ImageView) findViewById(R.id.team_message_logon);
		
		mSelf = (TextView) findViewById(R.id.tv_self);
		
		// 初始化网络图片缓存类
		imageLoader = MyApplication.getInstance().getImageLoader();
		// The first photo comes from the static MyApplication.TEAMPHOTOPATH, not from the search
		// response; the photoPath and logoPath read later are never shown.
		team_photopic.setImageUrl(WebServiceUrl.PHOTOS_URL + MyApplication.TEAMPHOTOPATH, imageLoader);
		
	}
	
	/**
	 * 获取回调数据并初始化各控件显示内容
	 */
    @Override  
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i("info", "请求码为" + requestCode);
		Log.i("info", "返回状态码为" + MyApplication.QesultCode);
		// 返回状态由子页面写入MyApplication.QesultCode
		int returnCode = MyApplication.QesultCode;
		// Every child started here uses MyApplication.QequestCode, so any other request code is
		// ignored.
		if (requestCode == MyApplication.QequestCode) {
			// Only codes 5, 10, 11 and 12 update a view. Any other code leaves the labels alone
			// until the refetch in onResume returns.
			switch (returnCode) {
			case 5:
				mSelf.setText(MyApplication.SELFINFO);
				break;
			case 10:
				Log.i("teamlogo", "MyApplication.TEAMPHOTOPATH-------" 
						+ MyApplication.TEAMPHOTOPATH);
				// Rebuilds the URL the same way setViews does: PHOTOS_URL followed by the path the
				// photo screen stored.
				team_photopic.setImageUrl(WebServiceUrl.PHOTOS_URL + MyApplication.TEAMPHOTOPATH, imageLoader);
				break;
			case 11:
				Log.i("info1", "MyApplication.TEAMNAME-------onActivityResult---------"
						+ MyApplication.TEAMNAME);
				mName.setText(MyApplication.TEAMNAME);
				break;
			case 12:
				Log.i("info1", "MyApplication.TEAMAREANNAME-------onActivityResult---------"
						+ MyApplication.TEAMAREANNAME);
				mArean.setText(MyApplication.TEAMAREANNAME);
				break;
			default:
				break;
			}
		}

	} 
 
	private void setListeners() {
		// 返回按钮点击事件
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 修改头像点击事件
		team_photopic_label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamPhotoActivity.class);
				intent.putExtra("headerFlag", "TEAMPHOTO");
				// Forwards the teamId extra this activity was started with. The player, recruit
				// and win rows below pass no teamId.
				intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		//修改球队名称点击事件
		team_namelabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamNameActivity.class);
				intent.putExtra("teamName", 
						mName.getText().toString().trim());
				intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		//修改球队时间点击事件
		team_buildYMlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setBirthDialog();
			}
		});
		//修改球队性别点击事件
		team_genderlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setGenderBuilderDialog();
			}
		});
		//修改球队级别点击事件
		team_levellabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLevelBuilderDialog();
			}
		});
		//修改球队地址点击事件
		team_addresslabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamLocationActivity.class);
				// Sends a fixed "location" extra of "1" together with the team id.
				intent.putExtra("location", "1");
				intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		//修改球队球馆点击事件
		team_areanlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamAreanActivity.class);
				intent.putExtra("teamArean", 
						mArean.getText().toString().trim());
				intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		//修改球队球员数量点击事件
		team_playerlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamPlayerActivity.class);
				intent.putExtra("teamPlayer", 
						mPlayer.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		//修改球队招募点击事件
		team_recruitlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamRecruitActivity.class);
				intent.putExtra("teamRecruit", 
						mRecruit.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		//修改球队获胜点击事件
		team_winlabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditTeamInfoActivity.this,
						EditTeamWinActivity.class);
				intent.putExtra("teamWin", 
						mWin.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
	}
	
	//建队时间选择
	protected void setBirthDialog() {
		ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		mChangeBirthDialog.setDate(year, monthOfYear, dayOfMonth);
		mChangeBirthDialog.show();
		mChangeBirthDialog
				.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
					@Override
					public void onClick(String year, String month,
							String day) {
						// Joins the three strings with no separator, so the stored value has
						// exactly the digits and padding the dialog supplies.
						String buildTime = new StringBuilder().append(
								year).append(month).append(day)
								.toString();
						Log.i("info1", "buildTime---" + buildTime);
						mBirthYM.setText(buildTime);
						//发送球队建立时间信息到服务器
						saveTeamInfo(getIntent().getStringExtra("teamId"), "SAVEBUILDTIME", "", "", buildTime, "", "", "", "", "", "CN");
					}
				});
	}
	
	//修改级别
	protected void setLevelBuilderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = this.getLayoutInflater().inflate(
				R.layout.gender_dialog_layout, null);

		builder.setTitle("选择级别");
		// Must be assigned before getLevel, because the response listener adapts whatever the
		// listView field refers to when it runs.
		listView = (ListView) view.findViewById(R.id.lv_genderdialog);
		// 获取级别数据，并加载到ListView中
		getLevel(getIntent().getStringExtra("teamId"), "SELECTTEAMLEVEL", "", "", "", "", "", "", "", "", "CN");
		
		builder.setView(view);

		// 创建取消按钮点击事件
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		// 创建确定按钮点击事件
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Sends whatever MyApplication.TEAMLEVELID holds when OK is pressed; nothing in
				// this class writes that field.
				Log.i("infoSex", "MyApplication.TEAMLEVELID-------" +
						MyApplication.TEAMLEVELID);
				//上传更改级别数据
				levelFlag = false;
				// The level id goes in the seventh slot, teamLevelId, and the other fields are
				// empty strings.
				saveTeamInfo(getIntent().getStringExtra("teamId"), "SAVELEVEL", "", "", "", "", MyApplication.TEAMLEVELID, "", "", "", "CN");
				if (levelFlag) {
					mLevelName.setText(MyApplication.TEAMLEVELNAME);
					Toast.makeText(getApplicationContext(), 
							MyApplication.TEAMLEVELNAME + "保存成功", Toast.LENGTH_LONG).show();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
		
	//修改性别
	protected void setGenderBuilderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = this.getLayoutInflater().inflate(
				R.layout.gender_dialog_layout, null);

		builder.setTitle("选择类型");
		listView = (ListView) view.findViewById(R.id.lv_genderdialog);
		// 获取性别数据，并加载到ListView中
		getGender(getIntent().getStringExtra("teamId"), "SELECTTEAMSEX", "", "", "", "", "", "", "", "", "CN");

		builder.setView(view);

		// 创建取消按钮点击事件
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		// 创建确定按钮点击事件
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Log.i("infoSex", "MyApplication.TEAMGENDERID-------" +
						MyApplication.TEAMGENDERID);
				//上传更改性别数据
				genderFlag = false;
				// The gender id goes in the sixth slot, teamGenderId.
				saveTeamInfo(getIntent().getStringExtra("teamId"), "SAVEGENDER", "", "", "", MyApplication.TEAMGENDERID, "", "", "", "", "CN");
				if (genderFlag) {
					
					mGenderName.setText(MyApplication.TEAMGENDERNAME);
					Toast.makeText(getApplicationContext(), 
							MyApplication.TEAMGENDERNAME + "保存成功", Toast.LENGTH_LONG).show();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	//级别信息获取
	public void getLevel(String teamId, String dataType,
			 String teamLogo, String teamName, String teamBuildTime,
			 String teamGenderId, String teamLevelId, String countryId,
			 String areaId, String arenaId, String language) {
		Log.i("infoLevel", "msg------------" +
				"teamId:" + teamId + "---" +
				"dataType:" + dataType + "---" +
				"teamName:" + teamName + "---" +
				"teamBuildTime:" + teamBuildTime + "---" +
				"teamGenderId:" + teamGenderId + "---" +
				"teamLevelId:" + teamLevelId + "---" +
				"countryId:" + countryId + "---" +
				"areaId:" + "---" +
				"arenaId:" + arenaId);
		// Uses the same body shape as every call to the update endpoint. dataType picks the
		// operation, and "SELECTTEAMLEVEL" asks for the level list.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("teamId", teamId);
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime", teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			jsonObject.put("language", MyApplication.LANGUAGE);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo", jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.i("infoSex",
									"retCode---" + response.getInt("retCode"));
							// When retCode is not 0 the response is dropped silently and the
							// dialog's list stays empty.
							if (response.getInt("retCode") == 0) {
								// 处理正文内容
								JSONArray jsonArray = response
										.getJSONArray("levelDatas");
								// Each element must have string fields levelId and levelName. A
								// missing key throws JSONException, which is caught below, so no
								// adapter is set at all.
								ArrayList<TeamHomePageEntity> dataList = new ArrayList<TeamHomePageEntity>();
								for (int i = 0; i < jsonArray.length(); i++) {
									TeamHomePageEntity levelEntity = new TeamHomePageEntity();
									levelEntity.setLevelId(jsonArray.getJSONObject(i).getString(
											"levelId"));
									levelEntity.setLevelName(jsonArray.getJSONObject(i).getString(
											"levelName"));
									Log.i("infoLevel",
											"levelId---"
													+ jsonArray.getJSONObject(i).getString(
															"levelId"));
									Log.i("infoLevel",
											"levelName---"
													+ jsonArray.getJSONObject(i).getString(
															"levelName"));
									dataList.add(levelEntity);
								}
								// Runs on Volley's main-thread delivery, so the ListView can be
								// touched directly.
								setLevelAdapter(dataList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Only transport or HTTP failures reach this toast; a bad retCode shows
						// nothing.
						Toast.makeText(getApplicationContext(),
								"获取级别失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);

	}
		
	//性别信息获取
	public void getGender(String teamId, String dataType,
			String teamName,String teamLogo, String teamBuildTime,
			String teamGenderId, String teamLevelId, String countryId,
			String areaId, String arenaId, String language) {
		Log.i("infoSex", "msg------------" +
				"teamId:" + teamId + "---" +
				"dataType:" + dataType + "---" +
				"teamName:" + teamName + "---" +
				"teamBuildTime:" + teamBuildTime + "---" +
				"teamGenderId:" + teamGenderId + "---" +
				"teamLevelId:" + teamLevelId + "---" +
				"countryId:" + countryId + "---" +
				"areaId:" + "---" +
				"arenaId:" + arenaId);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("teamId", teamId);
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime", teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			jsonObject.put("language", MyApplication.LANGUAGE);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo", jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.i("infoSex",
									"retCode---" + response.getInt("retCode"));
							if (response.getInt("retCode") == 0) {
								// 处理正文内容
								JSONArray jsonArray = response
										.getJSONArray("genderDatas");
								Log.i("AccountInfo", jsonArray.toString());
								ArrayList<TeamHomePageEntity> dataList = new ArrayList<TeamHomePageEntity>();
								for (int i = 0; i < jsonArray.length(); i++) {
									TeamHomePageEntity genderEntity = new TeamHomePageEntity();
									genderEntity.setGenderId(jsonArray.getJSONObject(i).getString(
											"genderId"));
									genderEntity.setGenderName(jsonArray.getJSONObject(i).getString(
											"genderName"));
									Log.i("infoSex",
											"GenderId---"
													+ jsonArray.getJSONObject(i).getString(
															"genderId"));
									Log.i("infoSex",
											"GenderName---"
													+ jsonArray.getJSONObject(i).getString(
															"genderName"));
									dataList.add(genderEntity);
								}
								setGenderAdapter(dataList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(getApplicationContext(),
								"获取类型失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);

	}

	/**
	 * Fills the listView field, so it depends on setLevelBuilderDialog having assigned it first.
	 */
	protected void setLevelAdapter(
			ArrayList<TeamHomePageEntity> data) {
		SetTeamLevelAdapter adapter = new SetTeamLevelAdapter(data, this);

		listView.setAdapter(adapter);
		listViewUtils.setListViewHeightBasedOnChildren(listView);
	}
	/**
	 * Fills the listView field that setGenderBuilderDialog assigned just before getGender was
	 * called.
	 */
	protected void setGenderAdapter(
			ArrayList<TeamHomePageEntity> data) {
		SetTeamGenderAdapter adapter = new SetTeamGenderAdapter(data, this);

		listView.setAdapter(adapter);
		listViewUtils.setListViewHeightBasedOnChildren(listView);
	}
	
	//球队信息上传
	private void saveTeamInfo(final String teamId, final String dataType,
			final String teamName, final String teamLogo, final String teamBuildTime,
			final String teamGenderId, final String teamLevelId, final String countryId,
			final String areaId, final String arenaId, String language) {
		JSONObject jsonObject = new JSONObject();
		Log.i("infoSex", "sex---------"
				+ "teamId:" + teamId + "---"
				+ "dataType:" + dataType + "---"
				+ "teamName:" + teamName
				+ "teamLogo" + teamLogo + "---"
				+ "teamBuildTime:" + teamBuildTime + "---"
				+ "teamGenderId:" + teamGenderId + "---"
				+ "teamLevelId:" + teamLevelId + "---"
				+ "countryId:" + countryId + "---"
				+ "areaId:" + "---"
				+ "arenaId:" + arenaId);
		try {
			jsonObject.put("teamId", teamId);
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime", teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonRequest<JSONObject> request = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo",
				jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						
						try {
							// Parsing toString() accepts retCode sent either as a number or as a
							// numeric string. A non-numeric value throws NumberFormatException,
							// which is caught, so no toast is shown.
							int result = Integer.parseInt(response.get(
									"retCode").toString());
							Log.i("info1", "result=============" + result);
							if (result == 0) {
								Log.i("info1", "msg------------"
										+ "result:" + result + "---"
										+ "teamId:" + teamId + "---"
										+ "dataType:" + dataType + "---"
										+ "teamName:" + teamName + "---"
										+ "teamBuildTime:" + teamBuildTime + "---"
										+ "teamGenderId:" + teamGenderId + "---"
										+ "teamLevelId:" + teamLevelId + "---"
										+ "countryId:" + countryId + "---"
										+ "areaId:" + areaId + "---"
										+ "arenaId:" + arenaId);
								// SAVENAME and SAVEBUILDTIME succeed silently. Only gender and
								// level show a toast, set their flag and show the saved name.
								if (dataType.equals("SAVENAME")) {
									
								} else if (dataType.equals("SAVEGENDER")) {
									Toast.makeText(getApplicationContext(), 
											"性别" + "---" + "保存成功", Toast.LENGTH_SHORT).show();
									genderFlag = true;
									// Reads the static MyApplication.TEAMGENDERNAME at response
									// time, not at the moment the user pressed OK.
									mGenderName.setText(MyApplication.TEAMGENDERNAME);
								} else if (dataType.equals("SAVELEVEL")) {
									Toast.makeText(getApplicationContext(), 
											"级别" + "---" + "保存成功", Toast.LENGTH_SHORT).show();
									levelFlag = true;
									mLevelName.setText(MyApplication.TEAMLEVELNAME);
								}
							}else {
								// Any non-zero retCode shows the same toast for every dataType,
								// and the label set earlier, such as the build date, is not rolled
								// back.
								Toast.makeText(getApplicationContext(),
										"保存失败",
										Toast.LENGTH_SHORT).show();
								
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
		
		// 把构造好的json请求放入请求队列
		MyApplication.mRequestQueue.add(request);
	}
	
	/**
	 * 获取Json数据
	 * 
	 */
	private void getUserInfo() {
		JSONObject userinfosearch = new JSONObject();
		try {
			userinfosearch.put("userID", MyApplication.USERID);
			userinfosearch.put("searchUserID", getIntent().getStringExtra("teamId"));
			userinfosearch.put("language", "CN");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snsteaminfosearch/snsteaminfosearch", userinfosearch,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("TAGinfo", "####response" + response.toString());
						ArrayList<TeamEntity> data = new ArrayList<TeamEntity>();

						// 延时关闭进度条
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hidePDialog();
							}
						}, 1000);

						try {
							TeamEntity uientity = new TeamEntity();
							
							// Every key is read with getString. If any one is missing,
							// JSONException skips all the remaining reads and setTeamInfoData, so
							// the labels keep their earlier text.
							uientity.setTeamName(response.getString("teamName"));
							uientity.setCountryName(response.getString("countryName"));
							uientity.setSelfAttentFlag(response.getString("selfAttentFlag"));
							uientity.setBeginData(response.getString("beginData"));
							uientity.setSportsType(response.getString("sportsType"));
							uientity.setFansNum(response.getString("fansNum"));
							uientity.setAttentNum(response.getString("attentNum"));
							uientity.setCreatTime(response.getString("creatTime"));
							uientity.setTeamId(response.getString("teamId"));
							uientity.setPhotoPath(response.getString("photoPath"));
							uientity.setTeamSampleName(response.getString("teamSampleName"));
							uientity.setAddress(response.getString("address"));
							uientity.setStadium(response.getString("stadium"));
							uientity.setTeamKind(response.getString("teamKind"));
							uientity.setTeamSex(response.getString("teamSex"));
							uientity.setTeamType(response.getString("teamType"));
							//获取markSign和logoPath
							uientity.setMarkSign(response.getString("markSign"));
							uientity.setLogoPath(response.getString("logoPath"));
							data.add(uientity);
							
							
							if (data.size() != 0) {
								setTeamInfoData(data);
							} else {
								Toast.makeText(EditTeamInfoActivity.this, "初始化失败",
										Toast.LENGTH_SHORT).show();
								return;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the dialog is hidden at once, with no delay.
						hidePDialog();
						Log.e("TAG", error.getMessage(), error);

					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	/**
	 * 将数据设置到组件上
	 */
	public void setTeamInfoData(ArrayList<TeamEntity> userInfoData) {
		this.userInfoData = userInfoData;
		entity = userInfoData.get(0);
		if ((entity.getTeamName().length() == 0)) {
			mName.setText("--");
		} else {
			mName.setText(entity.getTeamName());
		}

		if ((entity.getBeginData().length() == 0)) {

			mBirthYM.setText("--");
		} else {
			mBirthYM.setText(entity.getBeginData());
			
		}
		if ((entity.getTeamSex().length() == 0)) {

			mGenderName.setText("--");
		} else {
			mGenderName.setText(entity.getTeamSex());
			
		}
		
		// Shows "--" only when both country and address are empty. Otherwise it joins them with no
		// separator, so an empty country shows just the address.
		if ((entity.getCountryName().length() == 0) && (entity.getAddress().length() == 0)) {

			mAddress.setText("--");
		} else {
			mAddress.setText(entity.getCountryName() + entity.getAddress());
			
		}
		// The level label is taken from teamType, and the gender label above from teamSex.
		if ((entity.getTeamType().length() == 0)) {

			mLevelName.setText("--");
		} else {
			mLevelName.setText(entity.getTeamType());
			
		}
		if ((entity.getStadium().length() == 0)) {

			mArean.setText("--");
		} else {
			mArean.setText(entity.getStadium());
			
		}
	}

	/**
	 * 消除进度条
	 */
	public void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
		pDialog = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getUserInfo();
	}
}
