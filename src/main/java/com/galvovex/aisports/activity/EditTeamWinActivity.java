/*
 * Lets the user edit one text value passed in as the "teamWin" extra, with input capped at 32
 * characters and a label showing how many remain. onCreate reads the extra, setViews fills the
 * field, and the watcher then runs on each edit. Tapping save reads the trimmed text and closes
 * the screen. getSaveInformation posts a full profile update to the snsregister endpoint. When
 * retCode is 0, it stores the given user name in the "login" preferences and in MyApplication
 * fields, and sets result code 11.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

public class EditTeamWinActivity extends Activity {
	private TextView mSave;
	private EditText mName;
	private String name;
	private TextView mNumbermax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_team_win);
		MyApplication.getInstance().addActivity(this);
		// The extra must be present, because setViews calls equals on it and a missing extra ends
		// in a NullPointerException.
		name = getIntent().getStringExtra("teamWin");
		setViews();
		// The watcher is added after setViews, so the setText that fills the field does not run
		// it; the counter label keeps its layout text until the first edit.
		mName.addTextChangedListener(mTextWatcher);
		mSave.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String changeName = mName.getText().toString().trim();
				EditTeamWinActivity.this.finish();
			}
		});
	}

	private void setViews() {
		mSave=(TextView) this.findViewById(R.id.tv_save);
		mName=(EditText) this.findViewById(R.id.et_team_win);
		// A value of "--" stands for no value and opens an empty field.
		if(name.equals("--")){
			mName.setText("");
		}else{
			mName.setText(name);
		}
		mNumbermax = (TextView) this.findViewById(R.id.tv_numbermax);
	}
	/**
	 * temp is set in onTextChanged, which runs before afterTextChanged, so the count uses the text
	 * after the edit. Example: 30 characters show 2 left. Past 32, cutToLimit gets the text, the
	 * cursor and the limit 32, and its return value becomes the new cursor position. setText(s)
	 * then runs this watcher again, so the label is redrawn from the text as it stands after that
	 * call.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
	    private CharSequence temp;
	    private int editStart ;
	    private int editEnd ;
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	       temp = s;
	    }
	   
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }
	   
	    public void afterTextChanged(Editable s) {
	    	editStart = mName.getSelectionStart();
			editEnd = mName.getSelectionEnd();
	    	mNumbermax.setText("当前可输入" + (32 - temp.length()) + "个字符");
	        if (temp.length() > 32) {
	            int tempSelection = Utils.cutToLimit(s, editStart, 32);
	            mName.setText(s);
	            mName.setSelection(tempSelection);
	        }
	    }
	};
	
	/**
	 * Every argument is sent as given. userName is final because the success listener writes it
	 * into preferences and MyApplication after the response arrives.
	 */
	private void getSaveInformation(String SexId,
			String MailAddress,String PhotoPath,String CountryId,String AreaId,String DetailAddress,
			String BirthDay,String SchoolName,String BirthCountryId,String BirthAreaId,String Hobby,
			String CompanyName,String SelfInfo,final String userName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", MyApplication.USERID);
			jsonObject.put("password", MyApplication.PASSWORD);  
			jsonObject.put("language", MyApplication.LANGUAGE);
			jsonObject.put("operType", "U");  
			jsonObject.put("sex", SexId);  
			jsonObject.put("mailAddress", MailAddress);
			jsonObject.put("photoPath", PhotoPath);  
			jsonObject.put("countryID", CountryId);
			jsonObject.put("areaID", AreaId);
			jsonObject.put("detailAddress", DetailAddress);  
			jsonObject.put("birthday", BirthDay);  
			jsonObject.put("companyName", CompanyName);
			jsonObject.put("schoolName", SchoolName);  
			jsonObject.put("birthCountryID", BirthCountryId);  
			jsonObject.put("birthAreaID", BirthAreaId);
			jsonObject.put("hobby", Hobby);  
			jsonObject.put("markSign", SelfInfo);
			jsonObject.put("userName", userName);
			jsonObject.put("userKind","N");
			jsonObject.put("clientType", "A");  
			jsonObject.put("clientVersion", 1.0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snsregister/snsregister", jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Starts at 1 so that a missing or non-numeric retCode counts as failure.
						// Calling toString before parsing accepts a retCode sent as either a
						// number or a string.
						int result = 1;
						try {
							result = Integer.parseInt(response.get("retCode").toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(result == 0){
							Toast.makeText(EditTeamWinActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
							SharedPreferences preferences = getSharedPreferences("login",
									EditTeamWinActivity.MODE_PRIVATE);
							Editor editor = preferences.edit();
							// commit writes synchronously, so the stored name is saved before the
							// global fields below change.
							editor.putString("userName", userName);
							editor.commit();
							MyApplication.USERNAME = userName;
							MyApplication.NameFlag = 0;
							MyApplication.PersionFlag = 0;
							MyApplication.QesultCode = 11;
							// Only the result is set here, with no finish call; it reaches the
							// caller when this activity finishes.
							setResult(MyApplication.QesultCode);
						}
					}},new Response.ErrorListener() {
						// A network error shows nothing and changes no result.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
}
