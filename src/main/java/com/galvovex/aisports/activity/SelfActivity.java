/*
 * Lets the user edit one text field of their profile and save it to the server. onCreate fills the
 * box from the "userName" extra. A TextWatcher keeps the entry within 128 characters and shows how
 * many remain. The save button either closes the screen, when the trimmed text equals the cached
 * markSign of the first PersonalInforDATA entry, or posts the whole profile through
 * getSaveInformation. Every other profile field is taken from MyApplication statics, so only
 * markSign carries the new text; on success that value is stored in MyApplication.SELFINFO and
 * result code 5 is returned.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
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

public class SelfActivity extends Activity {
	//姓名编辑框
	private EditText mName;
	//当前还可输入多少字符提示
	private TextView mNumbermax;
	//保存按钮
	private TextView mSave;
	//姓名
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_self);
		MyApplication.getInstance().addActivity(this);
		// Must run before setViews, which calls name.equals, so the launching Intent is expected
		// to carry this extra.
		name = getIntent().getStringExtra("userName");
		//先初始化UI控件
		setViews();
		//添加EditText的改变监听
		mName.addTextChangedListener(mTextWatcher);
		//给保存添加监听
		mSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取字符串
				String changeName = mName.getText().toString().trim();
				// The text is trimmed first, so "  abc " counts as unchanged when the cached value
				// is "abc"; element 0 is read, so PersonalInforDATA must be non-empty by the time
				// save is tapped.
				if (MyApplication.PersonalInforDATA.get(0).getMarkSign().equals(changeName)) {
					//如果相等，就直接关闭
					finish();
				}else {
					//请求服务器
					getSaveInformation(MyApplication.SEXID, MyApplication.MAILADDRESS, MyApplication.PHOTOPATH, 
							MyApplication.CountryID, MyApplication.AreaID, MyApplication.DETAILADDRESS, MyApplication.BirthDay, 
							MyApplication.SCHOOLNAME, MyApplication.BirthCountryID, MyApplication.BirthAreaID, MyApplication.HOBBY, 
							MyApplication.COMPANYNAME, changeName, EditPersonInformationActivity.isUserNameChange());
				}
			}
		});
	}
	/**
	 * 初始化UI控件
	 */
	private void setViews() {
		mSave = (TextView) findViewById(R.id.tv_save);
		mName = (EditText) findViewById(R.id.et_name);
		// The value "--" is shown as an empty box instead of as literal text.
		if (name.equals("--")) {
			mName.setText("");
		}else {
			mName.setText(name);
		}
		
		mNumbermax = (TextView) findViewById(R.id.tv_numbermax);
	}
	/**
	 * EditText输入字数控制
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Holds the full text from the latest onTextChanged; afterTextChanged reads its length,
		// and Android calls onTextChanged before afterTextChanged for each edit.
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The cursor start is passed to Utils.cutToLimit with the limit 128, and the position
			// it returns becomes the new cursor.
			editStart = mName.getSelectionStart();
			editEnd = mName.getSelectionEnd();
			// The counter is 128 minus the current length; for example, 120 typed characters show
			// 8 remaining.
			mNumbermax.setText("当前还可再在输入"+(128 - temp.length())+"个字符");
			if (temp.length() > 128) {
				int tempSelection = Utils.cutToLimit(s, editStart, 128);
				// Setting the text fires this watcher again, and the cutting branch runs again
				// only while the length still exceeds 128.
				mName.setText(s);
				mName.setSelection(tempSelection);
			}
		}
	};
	
	/**
	 * 上传资料
	 */
	private void getSaveInformation(String sexID, String mailAddress, String photoPath, String countryID, 
										String areaID, String detailAddress, String birthday, String schoolName, 
										String birthCountryID, String birthAreaID, String hobby, String companyName, 
										final String markSign, String userName) {
		// A JSONException from put is only logged, so the request is still sent with the fields
		// added before it.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", MyApplication.USERID);
			jsonObject.put("password", MyApplication.PASSWORD);
			jsonObject.put("language", MyApplication.LANGUAGE);
			jsonObject.put("operType", "U");
			jsonObject.put("sex", sexID);
			jsonObject.put("mailAddress",mailAddress);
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
		
		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snsregister/snsregister", jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Starts at 1, so a missing or non-numeric retCode counts as failure; only 0 is
				// success, and any other code leaves the screen open with no message.
				int result = 1;
				try {
					result = Integer.parseInt((response.get("retCode").toString()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 0) {
					Toast.makeText(SelfActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
					// markSign is final so this callback can store the saved value; setResult then
					// hands code 5 back to the launching activity before finish.
					MyApplication.SELFINFO = markSign;
					MyApplication.QesultCode = 5;
					setResult(MyApplication.QesultCode);
					finish();
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP error only shows a toast; the screen stays open, so the user
				// can tap save again.
				Toast.makeText(SelfActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				
			}
		});
		MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
	
}
