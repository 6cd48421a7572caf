/*
 * Lets the user edit their display name, capped at 32 characters, and saves it to the server. The
 * current name arrives as the "userName" extra. On save, the trimmed text is compared with the
 * name in MyApplication.PersonalInforDATA. If it differs, getSaveInformation sends the whole
 * profile from MyApplication statics with only the name replaced. A success reply updates the
 * stored and shared name and closes the screen with a result code; a failure shows a toast and
 * keeps the screen open.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class NameChangeActivity extends Activity {
    private TextView mSave;
    private EditText mName;
    private TextView mNumbermax;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_name_change);

        MyApplication.getInstance().addActivity(this);

        Intent intent = this.getIntent();
        // name must be non-null before setViews, which calls name.equals on it.
        name = intent.getStringExtra("userName");

        setViews();
        mName.addTextChangedListener(mTextWatcher);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String changeName = mName.getText().toString().trim();
                // An unchanged name, compared after trimming, closes the screen without any
                // request.
                if (!MyApplication.PersonalInforDATA.get(0).getUserName().equals(changeName)){
                    getSaveInformation(MyApplication.SEXID,MyApplication.MAILADDRESS,
                            MyApplication.PHOTOPATH,MyApplication.CountryID,MyApplication.AreaID,
                            MyApplication.DETAILADDRESS, MyApplication.BirthDay, MyApplication.SCHOOLNAME,
                            MyApplication.BirthCountryID,MyApplication.BirthAreaID,MyApplication.HOBBY,
                            MyApplication.COMPANYNAME,MyApplication.SELFINFO,changeName);
                }else{
                    NameChangeActivity.this.finish();
                }
            }
        });
    }

    private void setViews() {
        mSave = (TextView)findViewById(R.id.tv_save);
        mName = (EditText)findViewById(R.id.et_name);
        // "--" is treated as no name and shown as an empty field.
        if (name.equals("--")){
            mName.setText("");
        }else{
            mName.setText(name);
        }

        mNumbermax = (TextView)findViewById(R.id.tv_numbermax);

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // temp holds the latest text from onTextChanged, and afterTextChanged reads its length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {

            editStart = mName.getSelectionStart();
            editEnd = mName.getSelectionEnd();
            // The counter is computed before any trimming, so typing a 33rd character first gives
            // 32 - 33 = -1. The setText below runs the watcher again, and the counter is then
            // recomputed from the trimmed text.
            mNumbermax.setText("当前可输入" + (32 - temp.length()) + "个字符");
            // Over the limit, Utils.cutToLimit gets the text, the cursor start and 32. The text is
            // set back and the cursor placed at the position it returns.
            if (temp.length() > 32) {
                int tempSelection = Utils.cutToLimit(s, editStart, 32);
                mName.setText(s);
                mName.setSelection(tempSelection);
            }
        }

    };

    /**
     * Only userName varies. Every other argument comes from MyApplication, so the profile update
     * resends the rest unchanged.
     */
    private void getSaveInformation(String sexID, String mailAddress,
                                    String photoPath, String countryID, String areaID,
                                    String detailAddress, String birthday, String schoolName,
                                    String birthCountryID, String birthAreaID, String hobby,
                                    String companyName, String markSign,final String userName) {

        JSONObject jsonObject = new JSONObject();

        try {
            // The request carries the user's ID and password with operType "U", plus fixed values
            // userKind "N", clientType "A" and clientVersion 1.0.
            jsonObject.put("userID",MyApplication.USERID);
            jsonObject.put("password",MyApplication.PASSWORD);
            jsonObject.put("language", MyApplication.LANGUAGE);
            jsonObject.put("operType","U");
            //个人信息
            jsonObject.put("sex",sexID);
            jsonObject.put("mailAddress",mailAddress);
            jsonObject.put("photoPath",photoPath);
            jsonObject.put("countryID",countryID);
            jsonObject.put("areaID",areaID);
            jsonObject.put("detailAddress",detailAddress);
            jsonObject.put("birthday",birthday);
            jsonObject.put("companyName",companyName);
            jsonObject.put("schoolName",schoolName);
            jsonObject.put("birthCountryID",birthCountryID);
            jsonObject.put("birthAreaID",birthAreaID);
            jsonObject.put("hobby",hobby);
            jsonObject.put("markSign",markSign);
            jsonObject.put("userName",userName);
            jsonObject.put("userKind","N");
            jsonObject.put("clientType","A");
            jsonObject.put("clientVersion",1.0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Request.Method.POST,

                WebServiceUrl.COMMON_URL + "snsregister/snsregister", jsonObject,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Starts at 1 so a reply whose retCode is missing or not a number counts
                        // as a failure; only 0 means success.
                        int result = 1;
                        try{
                            result = Integer.parseInt(response.get("retCode").toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (result == 0){
                            Toast.makeText(NameChangeActivity.this,"保存成功",Toast.LENGTH_SHORT).show();

                            // 本地存键值对userName
                            SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName",userName);
                            editor.commit();
                            MyApplication.USERNAME = userName;
                            // NameFlag and PersionFlag are set to 0 and QesultCode to 11, which is
                            // also returned through setResult before finishing.
                            MyApplication.NameFlag = 0;
                            MyApplication.PersionFlag = 0;
                            MyApplication.QesultCode = 11;
                            setResult(MyApplication.QesultCode);
                            finish();
                        } else {
                            Toast.makeText(NameChangeActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show the same failure toast and leave the screen open.
                Toast.makeText(NameChangeActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.mRequestQueue.add(UserPhotoRequest);
    }
}
