/*
 * Edits a team's name under a 32-character limit and saves it to the server. onCreate fills the
 * field from the intent's teamName extra and wires a text watcher that shows the remaining count
 * and trims overlong input. Tapping save posts the trimmed name with the teamId extra. Only a
 * successful response stores the name in MyApplication, sets result code 11 and closes the screen;
 * a failure leaves the screen open with a toast.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class EditTeamNameActivity extends Activity{
	
	private TextView mSave,mNumbermax;
	private String name;
	private EditText mName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_team_name);
		MyApplication.getInstance().addActivity(this);
		
		setViews();
		mName.addTextChangedListener(mTextWatcher);
		mSave.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are dropped before sending, so a name made only of
                // spaces is sent as an empty string.
                String changeName = mName.getText().toString().trim();
                // The activity finishes once the server reports a successful save.
                getSaveInformation(getIntent().getStringExtra("teamId"), "SAVENAME", changeName,"", "","","","", "","","CN");
                Log.i("info1", "changeName------"+changeName);
            }

        });
		
	}

	private void setViews() {
        name = getIntent().getStringExtra("teamName");
        mSave = (TextView) findViewById(R.id.tv_save);
        mName = (EditText) findViewById(R.id.et_team_name);
        // "--" is treated as having no name and is shown as an empty field rather than as text to
        // edit.
        if (name.equals("--")) {
			mName.setText("");
		}else {
			mName.setText(name);
		}
        mNumbermax = (TextView) findViewById(R.id.tv_numbermax);
        
    }
	
	 TextWatcher mTextWatcher = new TextWatcher() {
	        // Holds the latest text from onTextChanged. afterTextChanged reads its length, which
	        // matches s after the change.
	        private CharSequence temp;
	        // 监听前的文字
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {

	        }
	        // 监听中的文字
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	            temp = s;
	        }
	        // 监听后的文字
	        public void afterTextChanged(Editable s) {
	            editStart = mName.getSelectionStart();
	            editEnd = mName.getSelectionEnd();
	            int maxTextNum=32;
	            // The remaining count is 32 minus the length: 30 characters show 2, and 35 show -3
	            // until the trim below runs.
	            mNumbermax.setText("当前可输入" + (maxTextNum - temp.length()) + "个字符");
	            if (temp.length() > 32) {
	                // Removes the characters just before the cursor that went past the 32 limit, all
	                // of them when a paste overshoots. The cursor is then put where they were.
	                int tempSelection = Utils.cutToLimit(s, editStart, 32);
	                // Setting the text fires this watcher again with the trimmed text, so the
	                // counter is redrawn as 0 for 32 characters. That second pass does not trim,
	                // because the length is no longer above 32.
	                mName.setText(s);
	                mName.setSelection(tempSelection);
	            }
	        }
	    };
	    /**
	     * Captured on each afterTextChanged call. editStart is the cursor position handed to
	     * cutToLimit.
	     */
	    private int editStart;
	    private int editEnd;
	    
	
	/************************************************
     * @description:保存球队名称
     *************************************************/
    private void getSaveInformation(String teamId, String dataType, final String teamName, String teamLogo, String teamBuildTime,
            String teamGender, String teamLevel,String countryId, String areaId, String arenaId, String language) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("teamId", teamId );
            jsonObject.put("dataType", dataType);
            jsonObject.put("teamName",teamName);
            jsonObject.put("teamLogo",teamLogo);
            jsonObject.put("teamBuildTime",teamBuildTime);
            jsonObject.put("teamGender", teamGender);
            jsonObject.put("teamLevel", teamLevel);
            jsonObject.put("countryId", countryId);
            jsonObject.put("areaId", areaId);
            jsonObject.put("arenaId", arenaId);
            jsonObject.put("language", MyApplication.LANGUAGE);  
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(
                Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo",
                jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Starts at 1, so a missing or non-numeric retCode is handled as a
                        // failure.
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
                        	Toast.makeText(EditTeamNameActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                           // The saved name is kept in a static field of MyApplication, which
                           // outlives this activity.
                           MyApplication.TEAMNAME=teamName;
                           
                           Log.i("info1", "MyApplication.TEAMNAME-------msg---------"+MyApplication.TEAMNAME);
                        	// Code 11 is stored in MyApplication and also passed to setResult
                        	// before finish, so the launching activity receives it as the result
                        	// code.
                        	MyApplication.QesultCode=11;
                            setResult(MyApplication.QesultCode);
                            finish();
                        } else {
                            Toast.makeText(EditTeamNameActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(EditTeamNameActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });

        MyApplication.mRequestQueue.add(UserPhotoRequest);
    }
	

}
