/*
 * Edits the user's email address, with input limited to 128 characters, a label showing how many
 * remain, and a pattern check on the trimmed text before saving. An address equal to the first
 * PersonalInforDATA entry's just closes the screen. A changed address is sent to the snsregister
 * endpoint together with every other profile field taken from MyApplication. A retCode of 0 stores
 * the address in MyApplication.MAILADDRESS, sets result code 4 and finishes. A network error shows
 * a failure toast and leaves the screen open.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends Activity {
	private TextView mSave;
	private EditText mName;
	private String name;
	private TextView mNumbermax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_email);
		MyApplication.getInstance().addActivity(this);
		// The field is filled from the "userName" extra, which must be present because setViews
		// calls equals on it; "--" opens an empty field.
		name = getIntent().getStringExtra("userName");
		setViews();
		mName.addTextChangedListener(mTextWatcher);
		mSave.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String changeName = mName.getText().toString().trim();
				// An address that fails the pattern only shows a toast, and no request is sent.
				if(checkEdit(changeName)){
					// PersonalInforDATA must hold at least one entry. Comparing first avoids a
					// request when the address did not change.
					if(MyApplication.PersonalInforDATA.get(0).getMailAddress().equals(changeName)){
						EmailActivity.this.finish();
					}else{
						
						// Only the address is new. Every other field is resent from the values
						// held in MyApplication, and the user name comes from
						// EditPersonInformationActivity.isUserNameChange().
						getSaveInformation( MyApplication.SEXID, changeName,
								MyApplication.PHOTOPATH, MyApplication.CountryID, MyApplication.AreaID, MyApplication.DETAILADDRESS,
								MyApplication.BirthDay, MyApplication.SCHOOLNAME, MyApplication.BirthCountryID, MyApplication.BirthAreaID,
								MyApplication.HOBBY, MyApplication.COMPANYNAME, MyApplication.SELFINFO,EditPersonInformationActivity.isUserNameChange());
					}
				}else{
					Toast.makeText(EmailActivity.this, "您输入的邮箱有误，请正确输入邮箱号！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void setViews() {
		mSave=(TextView) this.findViewById(R.id.tv_save);
		mName=(EditText) this.findViewById(R.id.et_name);
		if(name.equals("--")){
			mName.setText("");
		}else{
			mName.setText(name);
		}
		mNumbermax=(TextView) this.findViewById(R.id.tv_numbermax);
	}
	/**
	 * Counts the same way as the 32-character editors but with a limit of 128: 100 characters show
	 * 28 left. Past 128, cutToLimit's return value becomes the cursor position, and setText(s)
	 * reruns this watcher, which redraws the count.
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
	    	mNumbermax.setText("当前还可再在输入" + (128 - temp.length()) + "个字符");
	        if (temp.length() > 128) {
	            int tempSelection = Utils.cutToLimit(s, editStart, 128);
	            mName.setText(s);
	            mName.setSelection(tempSelection);
	        }
	    }
	};
	
	private boolean checkEdit(String temp) {
		String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		// matches requires the whole string to fit, so surrounding spaces would fail; the caller
		// trims first.
		Matcher matcher = regex.matcher(temp.toString());
		return matcher.matches();
	}
	private void getSaveInformation(String SexId,
			final String MailAddress,String PhotoPath,String CountryId,String AreaId,String DetailAddress,
			String BirthDay,String SchoolName,String BirthCountryId,String BirthAreaId,String Hobby,
			String CompanyName,String SelfInfo,String userName) {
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
						// Starts at 1 so that a missing or unparseable retCode counts as failure
						// rather than success.
						int result = 1;
						try {
							result = Integer.parseInt(response.get("retCode").toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(result == 0){
							Toast.makeText(EmailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
							// MailAddress is final so that this listener can read it when the
							// response arrives.
							MyApplication.MAILADDRESS = MailAddress;
							MyApplication.QesultCode = 4;
							setResult(MyApplication.QesultCode);
							// Closes only on success, delivering result code 4; any other retCode
							// leaves the screen open without a message.
							finish();
						}
					}},new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(EmailActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
						}
					});
			MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
}
