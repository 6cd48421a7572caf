/*
 * Shows the signed-in user's profile and lets each field be edited. onCreate shows a progress
 * dialog, binds the views, requests the profile from the server and wires a click handler for each
 * row. The profile response becomes a PersonEntity, and setUserInfoData writes each field both
 * into its TextView and into static fields on MyApplication, which act as the store shared with
 * the sub-screens. Most rows open a sub-screen with startActivityForResult, and onActivityResult
 * copies the edited static value back into the view. Gender and birthday are edited here; a
 * changed value triggers getSaveInformation, which posts every profile field read from
 * MyApplication, so those statics must already hold current values. Gender and hobby labels come
 * from separate lookup requests that map an ID in value1 to display text in value2.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.dialog.ChangeBirthDialog;
import com.galvovex.aisports.entity.PersonEntity;
import com.galvovex.aisports.entity.UserAccountInfo;
import com.galvovex.aisports.utils.ListViewUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonInformationActivity extends Activity {

	private TextView tv_message;
	private ImageView mBack;
	private TextView mName;
	private TextView mGender;
	private TextView mLocationl;
	private TextView mDetail;
	private TextView mEmail;
	private TextView mBirthYM;
	private TextView mSelf;
	private TextView mCompany;
	private TextView mSchool;
	private TextView mBirthPlace;
	private TextView mHobby;
	/**
	 * Reassigned by MyAdapter.getView for every row; setInfo1 writes into whichever row view it
	 * was last pointed at, so the two must run in that order.
	 */
	public TextView tv_man;

	/**
	 * Gender ID last tapped in the dialog list; it stays null until a row is tapped, and the OK
	 * handler then falls back to MyApplication.SEXID.
	 */
	protected String mySexID;
	protected String sexInfo;
	protected String manID;
	protected String womanID;
	/**
	 * Scratch value shared by two handlers: the birthday dialog keeps the compact yyyyMMdd date
	 * here, and the gender dialog's OK handler keeps the chosen sex ID here.
	 */
	protected String brithday;

	private RelativeLayout rl_namelabel;
	private RelativeLayout rl_genderlabel;
	private RelativeLayout rl_locationlabel;
	private RelativeLayout rl_detail;
	private RelativeLayout rl_email;
	private RelativeLayout rl_birthYM;
	private RelativeLayout rl_self;
	private RelativeLayout rl_company;
	private RelativeLayout rl_school;
	private RelativeLayout rl_birthplace;
	private RelativeLayout rl_hobbies;

	private NetworkImageView iv_photopic;

	private PersonEntity entity;

	private ProgressDialog pDialog;

	private ListViewUtils listViewUtils;
	private ListView listView;
	private ArrayList<UserAccountInfo> dataList;

	private ImageLoader imageLoader;

	private int screenW;
	private int screenH;

	private TextView imagename;

	/**
	 * Rows from getHobby responses are appended and the list is never cleared, so repeated lookups
	 * grow it; setHobby takes the first match per ID, so repeats do not change the label.
	 */
	ArrayList<UserAccountInfo> hobbyArrays = new ArrayList<UserAccountInfo>();
	/**
	 * Filled by getInfoGender and never cleared; setSex stops at the first match, so rows from
	 * earlier lookups do not change the result.
	 */
	ArrayList<UserAccountInfo> sexArrays = new ArrayList<UserAccountInfo>();
	private ArrayList<PersonEntity> userInfoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_person_information);

		MyApplication.getInstance().addActivity(this);
		screenW = getWindowManager().getDefaultDisplay().getWidth();
		screenH = getWindowManager().getDefaultDisplay().getHeight();

		// 初始化进度条
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在初始化请等待...");
		pDialog.show();

		// setViews must come first, because the asynchronous profile callback and every listener
		// dereference the view fields it assigns.
		setViews();
		// onResume also calls getUserInfo, so on first launch the profile is requested twice.
		getUserInfo();
		setListeners();
	}

	// 返回的回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("info", "请求码为" + requestCode);
		Log.i("info", "返回状态码为" + MyApplication.QesultCode);
		// The branch is chosen from MyApplication.QesultCode, not the resultCode argument, so
		// whatever value the launched screen left in that static decides which field is refreshed.
		resultCode = MyApplication.QesultCode;

		// Every startActivityForResult call in this class passes QequestCode, so any sub-screen
		// passes this check.
		if (requestCode == MyApplication.QequestCode) {
			switch (resultCode) {
			case 2:
				mCompany.setText(MyApplication.COMPANYNAME);
				break;
			case 3:
				mDetail.setText(MyApplication.DETAILADDRESS);
				break;
			case 4:
				mEmail.setText(MyApplication.MAILADDRESS);
				break;
			case 5:
				mSelf.setText(MyApplication.SELFINFO);
				break;

			case 7:
				mSchool.setText(MyApplication.SCHOOLNAME);
				break;

			case 8:
				// Names are joined with no separator; country "A" with area "B" shows "AB".
				// Android calls onActivityResult before onResume, so the getUserInfo reload in
				// onResume later overwrites these views with the server values.
				mLocationl.setText(MyApplication.CountryName + MyApplication.AreaName);
				break;

			case 9:
				mBirthPlace.setText(MyApplication.BirthCountryName + MyApplication.BirthAreaName);
				break;

			case 10:
				String photoPath = MyApplication.PHOTOPATH;
				// The image URL is rebuilt from the base photo URL plus the cached path, and
				// NetworkImageView loads it through the shared Volley ImageLoader.
				iv_photopic.setImageUrl(WebServiceUrl.PHOTOS_URL + photoPath, imageLoader);
				break;

			case 11:
				mName.setText(MyApplication.USERNAME);
				break;
			}
		}

	}

	/**
	 * @param userInfoData
	 *            the userInfoData to set
	 */
	public void setUserInfoData(ArrayList<PersonEntity> userInfoData) {
		this.userInfoData = userInfoData;
		
		// Only the first element is read; getUserInfo always passes a list holding exactly one
		// entity.
		entity = userInfoData.get(0);
		// 显示未改变信息
		// 性别
		String sex = entity.getSex();
		// A non-empty sex ID is turned into a label asynchronously: getInfoGender fetches the SEX
		// lookup, and setSex fills mGender when the rows arrive.
		if (sex.length() != 0) {

			getInfoGender("M_PUBLIC", "SEX");

		} else {
			mGender.setText("--");
		}

		// 地点
		if (entity.getCountryID().length() == 0 && entity.getAreaID().length() == 0) {
			mLocationl.setText("--");
		} else {
			mLocationl.setText(entity.getCountryName() + entity.getAreaName());
			MyApplication.CountryID = entity.getCountryID();
			MyApplication.AreaID = entity.getAreaID();
			MyApplication.CountryName = entity.getCountryName();
			MyApplication.AreaName = entity.getAreaName();
		}

		// 详细地址
		if (entity.getDetailAddress().length() != 0) {
			mDetail.setText(entity.getDetailAddress());
			MyApplication.DETAILADDRESS = entity.getDetailAddress();
		} else {
			mDetail.setText("--");
		}

		// 邮箱
		if (entity.getMailAddress().length() != 0) {
			mEmail.setText(entity.getMailAddress());
			MyApplication.MAILADDRESS = entity.getMailAddress();
		} else {
			mEmail.setText("--");
		}

		// 生日
		if (entity.getBirthday().length() != 0) {
			mBirthYM.setText(entity.getBirthday());
			// Cached so that the birthday dialog can skip the save when the newly picked date
			// equals it.
			MyApplication.BirthDay = entity.getBirthday();
		} else {
			mBirthYM.setText("--");
		}

		// 自我介绍
		if (entity.getMarkSign().length() != 0) {
			mSelf.setText(entity.getMarkSign());
			MyApplication.SELFINFO = entity.getMarkSign();
		} else {
			mSelf.setText("--");
		}

		// 用户名
		if (entity.getUserName().length() != 0) {
			mName.setText(entity.getUserName());
			MyApplication.USERNAME = entity.getUserName();
		} else {
			mName.setText("--");
		}

		// 公司
		if (entity.getCompanyName().length() != 0) {
			mCompany.setText(entity.getCompanyName());
			MyApplication.COMPANYNAME = entity.getCompanyName();
		} else {
			mCompany.setText("--");
		}

		// 学校
		if (entity.getSchoolName().length() != 0) {
			mSchool.setText(entity.getSchoolName());
			MyApplication.SCHOOLNAME = entity.getSchoolName();
		} else {
			mSchool.setText("--");
		}

		// 出生地
		if (entity.getBirthCountryID().length() == 0 && entity.getBirthAreaID().length() == 0) {
			mBirthPlace.setText("--");
		} else {
			mBirthPlace.setText(entity.getBirthCountryName() + entity.getBirthAreaName());
			MyApplication.BirthCountryID = entity.getBirthCountryID();
			MyApplication.BirthAreaID = entity.getBirthAreaID();
			MyApplication.BirthCountryName = entity.getBirthCountryName();
			MyApplication.BirthAreaName = entity.getBirthAreaName();
		}

		// 爱好
		if (entity.getHobby().length() != 0) {
			
			// The hobby label is filled later, when the SPORTS lookup returns; MyApplication.HOBBY
			// is set in setHobby, not here.
			getHobby("M_PUBLIC","SPORTS");
		} else {
			mHobby.setText("--");
		}
		
			
		
	}

	// 初始化控件
	private void setViews() {
		listViewUtils = new ListViewUtils();
		// Replaced by the list handed to the MyAdapter constructor each time the gender list is
		// loaded.
		dataList = new ArrayList<UserAccountInfo>();

		tv_message = (TextView) findViewById(R.id.tv_message); // 标题
		imagename = (TextView) findViewById(R.id.tv_imagename); // "头像"
		iv_photopic = (NetworkImageView) findViewById(R.id.iv_photopic); // 头像
		mBack = (ImageView) findViewById(R.id.iv_message_logon); // 返回按钮
		mName = (TextView) findViewById(R.id.textView1); // 用户名
		mGender = (TextView) findViewById(R.id.tv_gender); // 性别
		mLocationl = (TextView) findViewById(R.id.tv_locationl); // 常住地点
		mDetail = (TextView) findViewById(R.id.tv_detail); // "详细地址"
		mEmail = (TextView) findViewById(R.id.tv_email); // "邮箱"
		mBirthYM = (TextView) findViewById(R.id.tv_birthYM); // "生日"
		mSelf = (TextView) findViewById(R.id.tv_self); // "自我介绍"
		mCompany = (TextView) findViewById(R.id.tv_company); // "公司"
		mSchool = (TextView) findViewById(R.id.tv_school); // "学校"
		mBirthPlace = (TextView) findViewById(R.id.tv_birthplace); // "出生地"
		mHobby = (TextView) findViewById(R.id.tv_hobbies); // "爱好"

		// 从全局变量里面去取图片的头像路径
		imageLoader = MyApplication.getInstance().getImageLoader();
		// The avatar is first drawn from the cached MyApplication.PHOTOPATH; the profile
		// response's photoPath is stored on the entity but not used for this image.
		String photoPath = MyApplication.PHOTOPATH;
		iv_photopic.setImageUrl(WebServiceUrl.PHOTOS_URL + photoPath, imageLoader);

		rl_namelabel = (RelativeLayout) findViewById(R.id.rl_namelabel);
		rl_genderlabel = (RelativeLayout) findViewById(R.id.rl_genderlabel);
		rl_locationlabel = (RelativeLayout) findViewById(R.id.rl_locationlabel);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		rl_email = (RelativeLayout) findViewById(R.id.rl_email);
		rl_birthYM = (RelativeLayout) findViewById(R.id.rl_birthYM);
		rl_self = (RelativeLayout) findViewById(R.id.rl_self);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		rl_school = (RelativeLayout) findViewById(R.id.rl_school);
		rl_birthplace = (RelativeLayout) findViewById(R.id.rl_birthplace);
		rl_hobbies = (RelativeLayout) findViewById(R.id.rl_hobbies);
	}

	// 设置事件监听
	private void setListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EditPersonInformationActivity.this.finish();

			}
		});

		// 点击头像更改图片
		iv_photopic.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			public void onClick(View v) {

				Intent intent = new Intent(EditPersonInformationActivity.this, ChangeAvatarActivity.class);
				// ChangeAvatarActivity reports back through onActivityResult, where case 10
				// reloads the image.
				intent.putExtra("headerFlag", "1");
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听名字修改
		rl_namelabel.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			public void onClick(View v) {

				// 进入修改名字界面
				Intent intent = new Intent(EditPersonInformationActivity.this, NameChangeActivity.class);
				// The current text is passed under the key "userName"; the detail, email,
				// self-introduction, company and school rows reuse that same key for their own
				// field's text, and pass "--" when the field was empty.
				intent.putExtra("userName", mName.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听详细地址
		rl_detail.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			public void onClick(View v) {

				// 进入修改详细地址界面
				Intent intent = new Intent(EditPersonInformationActivity.this, DetailActivity.class);
				intent.putExtra("userName", mDetail.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听邮箱地址
		rl_email.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改邮箱界面
				Intent intent = new Intent(EditPersonInformationActivity.this, EmailActivity.class);
				intent.putExtra("userName", mEmail.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);

			}
		});

		// 监听自我介绍地址
		rl_self.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改自我介绍界面
				Intent intent = new Intent(EditPersonInformationActivity.this, SelfActivity.class);
				intent.putExtra("userName", mSelf.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);

			}
		});

		// 监听公司
		rl_company.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改公司界面
				Intent intent = new Intent(EditPersonInformationActivity.this, CompanyActivity.class);
				intent.putExtra("userName", mCompany.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听学校
		rl_school.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改学校界面
				Intent intent = new Intent(EditPersonInformationActivity.this, SchoolActivity.class);
				intent.putExtra("userName", mSchool.getText().toString().trim());
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听性别
		rl_genderlabel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				setBuilderDialog();

			}
		});

		// 监听常住地
		rl_locationlabel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改常住地界面
				Intent intent = new Intent(EditPersonInformationActivity.this, LocationActivity.class);
				// LocationActivity serves both the residence row and the birthplace row, which are
				// told apart only by this "location" extra ("0" here, "1" below).
				intent.putExtra("location", "0");
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听生日
		rl_birthYM.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setBirthDialog();
			}
		});

		// 监听出生地
		rl_birthplace.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改出生地界面
				Intent intent = new Intent(EditPersonInformationActivity.this, LocationActivity.class);
				intent.putExtra("location", "1");
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

		// 监听爱好
		rl_hobbies.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 进入修改爱好界面
				Intent intent = new Intent(EditPersonInformationActivity.this, HobbyActivity.class);
				// No onActivityResult case updates mHobby, so after this screen closes the hobby
				// label is refreshed by the getUserInfo call in onResume.
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});

	}

	/*
	 * 判断是否修改信息，若修改，调用保存API,否则不调用
	 */
	protected void setBirthDialog() {

		final ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
		Calendar c = Calendar.getInstance();
		int years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so in March months is 2; it is passed to setDate
		// unchanged.
		int months = c.get(Calendar.MONTH);
		int days = c.get(Calendar.DAY_OF_MONTH);
		mChangeBirthDialog.setDate(years, months, days);
		mChangeBirthDialog.show();

		mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

			@Override
			public void onClick(String year, String month, String day) {

				// The picked parts are joined with dashes and then normalized by changeMonth, e.g.
				// "1990-3-7" becomes "19900307". The value is read back from the TextView, so the
				// comparison and the save both use the compact form.
				brithday = year + "-" + month + "-" + day;
				mBirthYM.setText(changeMonth(brithday));

				brithday = mBirthYM.getText().toString().trim();

				// 调用保存API
				if (!MyApplication.BirthDay.equals(brithday)) {
					getSaveInformation(MyApplication.SEXID, MyApplication.MAILADDRESS, MyApplication.PHOTOPATH, MyApplication.CountryID,
							MyApplication.AreaID, MyApplication.DETAILADDRESS, brithday, MyApplication.SCHOOLNAME,
							MyApplication.BirthCountryID, MyApplication.BirthAreaID, MyApplication.HOBBY, MyApplication.COMPANYNAME,
							MyApplication.SELFINFO, isUserNameChange());
				}
			}
		});
	}

	// 设置性别对话框
	protected void setBuilderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.gender_dialog_layout, null);
		builder.setTitle("选择性别");

		// listView points at the dialog's list; getGender fills it asynchronously, so the dialog
		// may show an empty list until the lookup responds.
		listView = (ListView) view.findViewById(R.id.lv_genderdialog);
		getGender("M_PUBLIC", "SEX");

		builder.setView(view);

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				// A tapped gender is saved only when it differs from the cached SEXID; Cancel does
				// not save, yet leaves any label written by chooseGender until the next reload.
				brithday = mySexID;

				if (brithday == null) {
					brithday = MyApplication.SEXID;
				}

				// 调用保存接口
				if (!MyApplication.SEXID.equals(brithday)) {
					getSaveInformation(brithday, MyApplication.MAILADDRESS, MyApplication.PHOTOPATH, MyApplication.CountryID,
							MyApplication.AreaID, MyApplication.DETAILADDRESS, MyApplication.BirthDay, MyApplication.SCHOOLNAME,
							MyApplication.BirthCountryID, MyApplication.BirthAreaID, MyApplication.HOBBY, MyApplication.COMPANYNAME,
							MyApplication.SELFINFO, isUserNameChange());
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns MyApplication.USERNAME whichever value NameFlag holds, so every save sends the
	 * cached user name.
	 */
	public static String isUserNameChange() {
		String userName = null;
		if (MyApplication.NameFlag == 0) {
			userName = MyApplication.USERNAME;
		} else {
			userName = MyApplication.USERNAME;
		}
		return userName;

	}

	/**
	 * 将 "年-月-日" 转为 yyyyMMdd 形式
	 * 
	 * @param disBirthday
	 */
	private String changeMonth(String disBirthday) {

		String result = "";
		// The year is the first four characters, the month lies between the first and last dash,
		// and the day follows the last dash; 1–9 get a leading zero. Example "2001-12-5" gives
		// "2001" + "12" + "05" = "20011205". A non-numeric month or day throws
		// NumberFormatException.
		String year = disBirthday.substring(0, 4);
		int firstDate = disBirthday.indexOf("-");
		int lastDate = disBirthday.lastIndexOf("-");
		String month = disBirthday.substring(firstDate + 1, lastDate);
		month = Integer.parseInt(month) > 0 && Integer.parseInt(month) < 10 ? "0" + Integer.parseInt(month) : Integer.parseInt(month)
				+ "";

		String day = disBirthday.substring(lastDate + 1, disBirthday.length());

		day = Integer.parseInt(day) > 0 && Integer.parseInt(day) < 10 ? "0" + Integer.parseInt(day) : Integer.parseInt(day) + "";

		result = year + month + day;

		return result;
	}

	// 性别
	public void getGender(String tableName, String dataType) {
		// Posts a master-data lookup of table and data type in the current language. On retCode 0,
		// each row of "datas" becomes a UserAccountInfo holding value1..value10, and the finished
		// list goes to setAdapter. A row missing any valueN key throws, so nothing is shown;
		// network errors are ignored.
		JSONObject gender = new JSONObject();
		try {
			gender.put("tableName", tableName);
			gender.put("dataType", dataType);
			gender.put("language", MyApplication.LANGUAGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "mastersearch/mastersearch", gender,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							if (response.getInt("retCode") == 0) {
								JSONArray datas = response.getJSONArray("datas");
								Log.i("AccountInfo", datas.toString());

								ArrayList<UserAccountInfo> list = new ArrayList<UserAccountInfo>();

								for (int i = 0; i < datas.length(); i++) {
									// 取出
									UserAccountInfo entity = new UserAccountInfo();

									entity.setValue1(datas.getJSONObject(i).getString("value1"));
									entity.setValue2(datas.getJSONObject(i).getString("value2"));
									entity.setValue3(datas.getJSONObject(i).getString("value3"));
									entity.setValue4(datas.getJSONObject(i).getString("value4"));
									entity.setValue5(datas.getJSONObject(i).getString("value5"));
									entity.setValue6(datas.getJSONObject(i).getString("value6"));
									entity.setValue7(datas.getJSONObject(i).getString("value7"));
									entity.setValue8(datas.getJSONObject(i).getString("value8"));
									entity.setValue9(datas.getJSONObject(i).getString("value9"));
									entity.setValue10(datas.getJSONObject(i).getString("value10"));
									list.add(entity);

								}
								Log.i("list", list.toString());

								setAdapter(list);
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

	// 爱好
	protected void setHobby(ArrayList<UserAccountInfo> dataList2) {

		String info = "";
		String info1 = "";
		// The hobby field holds one ID or a comma-separated list of IDs, matched against value1,
		// with labels taken from value2. Example: "2,5" with rows 2→"Run" and 5→"Swim" gives "Run
		// Swim " (with a trailing space); IDs that match no row are skipped.
		String dothing = entity.getHobby();
		// A one-character ID returns as soon as it matches, before HOBBY is assigned;
		// multi-character IDs such as "12" go through the split branch.
		if (dothing.length() == 1) {
			for (int i = 0; i < dataList2.size(); i++) {
				if (dothing.equals(dataList2.get(i).getValue1())) {
					mHobby.setText(dataList2.get(i).getValue2());
					return;
				}
			}
		} else {
			String[] hobbyIds = dothing.split(",");

			// getHobby calls this after each appended row, so the label is rebuilt as the list
			// grows; the last call sees every row.
			for (int j = 0; j < hobbyIds.length; j++) {
				for (int i = 0; i < dataList2.size(); i++) {
					if (hobbyIds[j].equals(dataList2.get(i).getValue1())) {
						info = dataList2.get(i).getValue2();
						info1 += info + " ";
						break;
					}
				}
			}
			mHobby.setText(info1.toString());
		}
		MyApplication.HOBBY = dothing;
	}

	protected void setAdapter(ArrayList<UserAccountInfo> list) {

		// The MyAdapter constructor also replaces dataList. listView must already have been
		// assigned by setBuilderDialog, which is the only caller of getGender.
		MyAdapter adapter = new MyAdapter(list);
		listView.setAdapter(adapter);
		// The list sits inside a dialog, so its height is recomputed from its rows via
		// ListViewUtils once the adapter is set.
		listViewUtils.setListViewHeightBasedOnChildren(listView);
	}

	/*
	 * 保存个人编辑信息到网上
	 */
	private void getSaveInformation(final String sexID, final String mailAddress, String photoPath, final String countryID,
			final String areaID, final String detailAddress, final String birthday, final String schoolName,
			final String birthCountryID, final String birthAreaID, final String hobby, final String companyName, final String markSign,
			final String userName) {

		// The payload carries every profile field plus the account ID, the password and the fixed
		// values "U", "N", "A" and 1.0, so fields that were not edited are resent from the
		// caller's arguments.
		JSONObject saveInformation = new JSONObject();
		try {
			saveInformation.put("userID", MyApplication.USERID);
			saveInformation.put("password", MyApplication.PASSWORD);
			saveInformation.put("language", MyApplication.LANGUAGE);
			saveInformation.put("operType", "U"); // 更新
			saveInformation.put("sex", sexID);
			saveInformation.put("mailAddress", mailAddress);
			saveInformation.put("photoPath", photoPath); // 图片路径
			saveInformation.put("countryID", countryID);
			saveInformation.put("areaID", areaID);
			saveInformation.put("detailAddress", detailAddress);
			saveInformation.put("birthday", birthday);
			saveInformation.put("companyName", companyName); // 公司名称
			saveInformation.put("schoolName", schoolName);
			saveInformation.put("birthCountryID", birthCountryID);
			saveInformation.put("birthAreaID", birthAreaID);
			saveInformation.put("hobby", hobby);
			saveInformation.put("markSign", markSign);
			saveInformation.put("userName", userName);
			saveInformation.put("userKind", "N"); // 用户种类
			saveInformation.put("clientType", "A"); // 客户端种类
			saveInformation.put("clientVersion", 1.0); // 客户端版本号

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snsregister/snsregister", saveInformation,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						// The default of 1 makes a missing or non-numeric retCode count as a
						// failure.
						int retCode = 1;
						try {
							retCode = Integer.parseInt(response.get("retCode").toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (retCode != 0) {
							Toast.makeText(EditPersonInformationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							// On failure the profile is reloaded from the server, which restores
							// the gender or birthday label that was already changed on screen.
							getUserInfo();
						}
						if (retCode == 0) {
							
							Toast.makeText(EditPersonInformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
							// On success the values just sent become the cached values, so later
							// comparisons and saves start from them; PHOTOPATH is not touched
							// here.
							MyApplication.SEXID = sexID;
							MyApplication.BirthDay = birthday;
							MyApplication.MAILADDRESS = mailAddress;
							MyApplication.CountryID = countryID;
							MyApplication.AreaID = areaID;
							MyApplication.DETAILADDRESS = detailAddress;
							MyApplication.BirthDay = birthday;
							MyApplication.SCHOOLNAME = schoolName;
							MyApplication.BirthCountryID = birthCountryID;
							MyApplication.BirthAreaID = birthAreaID;
							MyApplication.HOBBY = hobby;
							MyApplication.COMPANYNAME = companyName;
							MyApplication.SELFINFO = markSign;
							MyApplication.USERNAME = userName;
							
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(EditPersonInformationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						// A network error is handled like a rejected save: a toast, then a reload.
						getUserInfo();
					}
				});

		MyApplication.mRequestQueue.add(UserPhotoRequest);

	}

	// 获取当前用户的个人信息
	private void getUserInfo() {

		JSONObject userinfosearch = new JSONObject();
		try {
			userinfosearch.put("userID", MyApplication.USERID);
			// The signed-in user is both the requester and the profile being looked up.
			userinfosearch.put("searchUserID", MyApplication.USERID);
			userinfosearch.put("language", MyApplication.LANGUAGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snsuserinfosearch/snsuserinfosearch", userinfosearch,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("TAGinfo", "####response" + response.toString());

						final ArrayList<PersonEntity> data = new ArrayList<PersonEntity>();
						// This local entity shadows the field; setUserInfoData assigns the field
						// when it receives the list.
						final PersonEntity entity = new PersonEntity();

						// The dialog is hidden one second after any response, whether or not it
						// parses; Volley delivers responses on the main thread, so the Handler
						// posts to the main looper.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								hidePDialog();
							}
						}, 1000);

						try {
							// getString throws when a key is missing; then nothing is displayed
							// and PersonalInforDATA keeps its previous value.
							entity.setBirthday(response.getString("birthday")); // 生日
							entity.setCountryName(response.getString("countryName"));
							entity.setSex(response.getString("sex"));
							entity.setSchoolName(response.getString("schoolName"));
							entity.setBirthAreaName(response.getString("birthAreaName"));
							entity.setBkimgPath(response.getString("bkimgPath"));
							entity.setCountryID(response.getString("countryID"));
							entity.setPhotoPath(response.getString("photoPath"));
							entity.setArticleName(response.getString("articleName"));
							entity.setUserName(response.getString("userName")); // 用户名
							entity.setMarkSign(response.getString("markSign"));
							entity.setAreaID(response.getString("areaID"));
							entity.setSelfAttentFlag(response.getString("selfAttentFlag"));
							entity.setHobby(response.getString("hobby")); // 爱好
							entity.setArticleID(response.getString("articleID"));
							entity.setCompanyName(response.getString("companyName")); // 所在公司
							entity.setDetailAddress(response.getString("detailAddress")); // 详细地址
							entity.setBirthAreaID(response.getString("birthAreaID"));
							entity.setAreaName(response.getString("areaName"));
							entity.setMailAddress(response.getString("mailAddress"));
							entity.setBirthCountryID(response.getString("birthCountryID"));
							entity.setBirthCountryName(response.getString("birthCountryName"));

							data.add(entity);

							// Replaces the application-wide copy of the profile with this
							// one-entity list.
							MyApplication.PersonalInforDATA = data;

							if (data.size() != 0) {
								setUserInfoData(data);
							} else {
								Toast.makeText(EditPersonInformationActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hidePDialog();
						Toast.makeText(EditPersonInformationActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
						Log.e("TAG", error.getMessage(), error);
					}

				});
		// 把请求加入队列中，发送请求给服务端
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	// 根据性别ID显示性别信息
	public void getInfoGender(String tableName, String dataType) {
		// Same lookup as getGender, but the rows are appended to sexArrays and resolved by setSex
		// instead of being shown in a list.
		JSONObject Info = new JSONObject();
		try {
			Info.put("tableName", tableName);
			Info.put("dataType", dataType);
			Info.put("language", MyApplication.LANGUAGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "mastersearch/mastersearch", Info,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							if (response.getInt("retCode") == 0) {
								JSONArray datas = response.getJSONArray("datas");
								Log.i("AccountInfo", datas.toString());

								for (int i = 0; i < datas.length(); i++) {
									// 取出
									UserAccountInfo entity = new UserAccountInfo();

									entity.setValue1(datas.getJSONObject(i).getString("value1"));
									entity.setValue2(datas.getJSONObject(i).getString("value2"));
									entity.setValue3(datas.getJSONObject(i).getString("value3"));
									entity.setValue4(datas.getJSONObject(i).getString("value4"));
									entity.setValue5(datas.getJSONObject(i).getString("value5"));
									entity.setValue6(datas.getJSONObject(i).getString("value6"));
									entity.setValue7(datas.getJSONObject(i).getString("value7"));
									entity.setValue8(datas.getJSONObject(i).getString("value8"));
									entity.setValue9(datas.getJSONObject(i).getString("value9"));
									entity.setValue10(datas.getJSONObject(i).getString("value10"));
									sexArrays.add(entity);

									// Runs after each appended row, so the label appears as soon
									// as the matching row arrives.
									setSex(sexArrays);
								}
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

	// 根据性别ID显示性别
	protected void setSex(ArrayList<UserAccountInfo> data) {
		// Shows the label of the first row whose value1 equals the profile's sex ID and caches
		// that ID as SEXID; when no row matches, both the label and SEXID stay unchanged. Relies
		// on the entity field set by setUserInfoData.
		for (int i = 0; i < data.size(); i++) {
			if (entity.getSex().equals(data.get(i).getValue1())) {
				mGender.setText(data.get(i).getValue2());
				MyApplication.SEXID = entity.getSex();
				break;
			}
		}
	}

	//爱好
	public void getHobby(String tableName, String dataType) {
		JSONObject Info = new JSONObject();
		try {
			Info.put("tableName", tableName);
			Info.put("dataType", dataType);
			Info.put("language", MyApplication.LANGUAGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "mastersearch/mastersearch", Info,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							if (response.getInt("retCode") == 0) {
								JSONArray datas = response.getJSONArray("datas");
								Log.i("AccountInfo", datas.toString());

								for (int i = 0; i < datas.length(); i++) {
									// 取出
									UserAccountInfo entity = new UserAccountInfo();

									entity.setValue1(datas.getJSONObject(i).getString("value1"));
									entity.setValue2(datas.getJSONObject(i).getString("value2"));
									entity.setValue3(datas.getJSONObject(i).getString("value3"));
									entity.setValue4(datas.getJSONObject(i).getString("value4"));
									entity.setValue5(datas.getJSONObject(i).getString("value5"));
									entity.setValue6(datas.getJSONObject(i).getString("value6"));
									entity.setValue7(datas.getJSONObject(i).getString("value7"));
									entity.setValue8(datas.getJSONObject(i).getString("value8"));
									entity.setValue9(datas.getJSONObject(i).getString("value9"));
									entity.setValue10(datas.getJSONObject(i).getString("value10"));
									// Each row is appended twice; because setHobby takes the first
									// match for each ID, the extra copy does not change the label.
									hobbyArrays.add(entity);
									hobbyArrays.add(entity);
									setHobby(hobbyArrays);
								}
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


	// dialog的适配器
	class MyAdapter extends BaseAdapter {

		public MyAdapter(ArrayList<UserAccountInfo> list) {

			dataList = list;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				// Inflating with a null parent leaves the row's layout params unset; recycled
				// views are reused as they are.
				convertView = LayoutInflater.from(EditPersonInformationActivity.this).inflate(R.layout.gender_item_layout, null);
			}
			// Re-pointing tv_man at this row's text view must happen before setInfo1, which writes
			// into tv_man.
			tv_man = (TextView) convertView.findViewById(R.id.tv_man);
			setInfo1(position);

			return convertView;
		}

		private void setInfo1(int position) {
			final UserAccountInfo entity = dataList.get(position);
			// Only rows whose value1 is "1" or "2" get a label and a click handler; other rows
			// keep the inflated or recycled text.
			if (entity.getValue1().equals("1")) {

				tv_man.setText(entity.getValue2());
				tv_man.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						chooseGender(entity, mGender);
					}

				});

			}
			if (entity.getValue1().equals("2")) {

				tv_man.setText(entity.getValue2());
				tv_man.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						chooseGender(entity, mGender);
					}

				});

			}
		}

		// 选择性别
		private void chooseGender(final UserAccountInfo entity, final TextView gender_tv) {

			// Stores the tapped ID and label and updates mGender at once; nothing is sent until OK
			// is pressed in the dialog.
			mySexID = entity.getValue1();
			sexInfo = entity.getValue2();

			if (mySexID == "") {
				gender_tv.setText("--");
			} else {
				gender_tv.setText(sexInfo);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog if the activity ends before the delayed hide has run.
		hidePDialog();
	}

	public void hidePDialog() {
		// Dismisses and nulls the dialog, so later calls from the delayed runnable, the error
		// handler or onDestroy do nothing.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		pDialog = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the profile every time the screen returns to the foreground, including after
		// each sub-screen closes, so server values replace what onActivityResult set.
		getUserInfo();
	}
}
