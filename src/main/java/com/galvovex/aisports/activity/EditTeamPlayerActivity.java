/*
 * Edits a team player text field: it shows the "teamPlayer" extra, with "--" shown as an empty
 * field, and counts the characters left against a 32-character limit while the user types. Tapping
 * the save label reads the trimmed text and closes the screen without setting a result.
 * getSaveInformation builds a user-profile JSON for the snsregister service and, on retCode 0,
 * stores the user name in the "login" preferences and MyApplication, then sets result code 11.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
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

public class EditTeamPlayerActivity extends Activity {

    private EditText mName;
    /**
     * Holds the incoming extra; "--" is the placeholder for no value.
     */
    private String name;
    private TextView mSave, mNumbermax;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_team_player);
        MyApplication.getInstance().addActivity(this);
        
        // Must be read before setViews, which uses it to fill the field.
        name = getIntent().getStringExtra("teamPlayer");
        setViews();
        // The watcher is attached after the first setText, so the counter changes only on the
        // user's first edit.
        mName.addTextChangedListener(mTextWatcher);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String changeName = mName.getText().toString().trim();
                finish();
            }
        });
    }
    
    private void setViews() {
        mSave = (TextView) findViewById(R.id.tv_save);
        mName = (EditText) findViewById(R.id.et_team_player);
        // "--" is shown as an empty field rather than as literal text.
        if(name.equals("--")){
        	mName.setText("");
        }else{
        	mName.setText(name);
        }
        mNumbermax = (TextView) findViewById(R.id.tv_numbermax);
    }
    
    /**
     * onTextChanged saves the current text, and afterTextChanged uses it to update the counter and
     * cut any overflow back to 32 characters.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;// 当前文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mName.getSelectionStart();// 取光标位置的方法
            editEnd = mName.getSelectionEnd();// 同上
            // Remaining is 32 minus the length; for example, 30 characters show 2, and 35 show -3
            // until the cut below runs.
            mNumbermax.setText("当前可输入" + (32 - temp.length()) + "个字符");
            if (temp.length() > 32) {
                int tempSelection = Utils.cutToLimit(s, editStart, 32);// 根据之前保存的当前光标位置，将多余的删除。
                // setText runs this watcher again on the new text, so the counter is recomputed,
                // and the cursor is then moved to the position cutToLimit returned.
                mName.setText(s);
                mName.setSelection(tempSelection);
            }
        }
    };
    
    
    private void getSaveInformation(String sexID,String mailAddress, String photoPath, String countryID,
    		String areaID, String detailAddress, String birthday, String schoolName,String birthCountryID,
    		String birthAreaID, String hobby, String companyName, String markSign, final String userName){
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
        
        JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "snsregister/snsregister", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Starts at 1 so a missing or unparsable retCode counts as failure and
                        // shows nothing.
                        int retCode = 1;
                        try {
                            retCode = Integer.parseInt((response.get("retCode").toString()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(retCode == 0){
                            Toast.makeText(EditTeamPlayerActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            				// The new name is written to the "login" preferences
                            				// synchronously with commit, so it survives a restart,
                            				// and also to MyApplication.USERNAME.
                            				SharedPreferences sp =getSharedPreferences("login", MODE_PRIVATE);
                            				SharedPreferences.Editor editor = sp.edit();
                            				editor.putString("userName", userName);
                            				editor.commit();
                            				MyApplication.USERNAME = userName;
                            				MyApplication.NameFlag = 0;
                            				MyApplication.PersionFlag = 0;
                            				// Result code 11 lets the calling screen tell a saved
                            				// name apart from a plain close.
                            				MyApplication.QesultCode = 11;
					                		setResult(MyApplication.QesultCode);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        MyApplication.mRequestQueue.add(UserPhotoRequest);
    }
}
