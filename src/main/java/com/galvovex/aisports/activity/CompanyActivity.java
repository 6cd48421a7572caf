/*
 * Lets the user edit their company name and save it to the server. The current name arrives as the
 * "userName" intent extra, with "--" shown as an empty field, and a TextWatcher shows how much of
 * the 32-character limit is left. Save sends the whole profile: every field comes from
 * MyApplication's static values except companyName, which is the trimmed text. Only a retCode of 0
 * stores the new name in MyApplication.COMPANYNAME and finishes with result code 2.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.Utils;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyActivity extends Activity {

	private TextView mSave;
	private EditText mName;
	/**
	 * Read from the intent before setViews runs, because setViews calls equals on it. The caller
	 * must therefore always supply the "userName" extra.
	 */
	private String name;
	private TextView mNumbermax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.activity_company);
		MyApplication.getInstance().addActivity(CompanyActivity.this);
		Intent intent = getIntent();
		name = intent.getStringExtra("userName");
		setViews();
		// The watcher is attached after setViews has filled the field, so the initial text does
		// not trigger it and the counter only updates on the first edit.
		mName.addTextChangedListener(mTextWatcher);
		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is compared with the first entry of
				// MyApplication.PersonalInforDATA, which must be non-empty. When they match, the
				// activity closes without a request and without setting a result.
				String changeName = mName.getText().toString().trim();
				if (!MyApplication.PersonalInforDATA.get(0).getCompanyName()
						.equals(changeName)) {
					// Every other profile field is passed through unchanged from MyApplication.
					// The value from EditPersonInformationActivity.isUserNameChange() goes into
					// the userName field.
					getSaveInformation(MyApplication.SEXID,
							MyApplication.MAILADDRESS,
							MyApplication.PHOTOPATH, MyApplication.CountryID,
							MyApplication.AreaID, MyApplication.DETAILADDRESS,
							MyApplication.BirthDay, MyApplication.SCHOOLNAME,
							MyApplication.BirthCountryID,
							MyApplication.BirthAreaID, MyApplication.HOBBY,
							changeName, MyApplication.SELFINFO,
							EditPersonInformationActivity.isUserNameChange());
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * 控件初始化
	 */
	private void setViews() {
		mSave = (TextView) findViewById(R.id.tv_save);
		mName = (EditText) findViewById(R.id.et_name);
		if (name.equals("--")) {
			mName.setText("");
		} else {
			mName.setText(name);
		}
		mNumbermax = (TextView) findViewById(R.id.tv_numbermax);
	}

	/**
	 * 设置当前文本长度数量
	 */
	private int editStart;
	private int editEnd;
	/**
	 * Holds the latest text seen by onTextChanged. The TextWatcher contract calls that method
	 * before afterTextChanged, which reads it.
	 */
	private CharSequence temp;
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
			editStart = mName.getSelectionStart();
			editEnd = mName.getSelectionEnd();
			// Remaining count is 32 minus the length. For example, 28 characters shows 4, and
			// pasting up to 35 briefly shows -3 before the check below runs.
			mNumbermax.setText("当前还可再在输入" + (32 - temp.length()) + "个汉子");
			if (temp.length() > 32) {
				// Utils.cutToLimit gets the editable, the cursor start and the limit 32, and its
				// result becomes the new cursor. setText calls this watcher again, so the counter
				// is recomputed from the new text. setText resets the cursor, which is why
				// setSelection follows it.
				int tempSelection = Utils.cutToLimit(s, editStart, 32);
				mName.setText(s);
				mName.setSelection(tempSelection);
			}
		}
	};

	/**
	 * 
	 * @param sexID
	 *            性别
	 * @param mailAddress
	 *            邮箱地址
	 * @param photoPath
	 *            图片名称
	 * @param countryID
	 *            所在地->国家
	 * @param areaID
	 *            所在地->地区
	 * @param detailAddress
	 *            详细地址
	 * @param birthday
	 *            出生日期
	 * @param schoolName
	 *            学校名称
	 * @param birthCountryID
	 *            出生地->国籍
	 * @param birthAreaID
	 *            出生地->出生地
	 * @param hobby
	 *            爱好
	 * @param companyName
	 *            公司名称
	 * @param markSign
	 *            个性签名
	 * @param userName
	 *            用户姓名
	 */
	private void getSaveInformation(String sexID, String mailAddress,
			String photoPath, String countryID, String areaID,
			String detailAddress, String birthday, String schoolName,
			String birthCountryID, String birthAreaID, String hobby,
			final String companyName, String markSign, String userName) {

		// The body repeats the whole profile along with MyApplication.PASSWORD, operType "U" and
		// the fixed userKind, clientType and clientVersion values, all posted to snsregister.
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
				jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Starting at 1 means a missing or non-numeric retCode counts as failure.
						// For example, "0" parses to 0 and succeeds, while any other code does
						// nothing: there is no toast and the screen stays open.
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
							Toast.makeText(CompanyActivity.this, "保存成功",
									Toast.LENGTH_SHORT).show();
							// The static is updated before finishing so screens reading
							// MyApplication.COMPANYNAME see the new name. The result code 2 is
							// also kept in MyApplication.QesultCode, and no data intent is
							// attached.
							MyApplication.COMPANYNAME = companyName;
							MyApplication.QesultCode = 2;
							CompanyActivity.this.setResult(
									MyApplication.QesultCode);// 设置返回数据
							CompanyActivity.this.finish();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only shows a toast, so the user can tap save again.
						Toast.makeText(CompanyActivity.this, "保存失败",
								Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
}
