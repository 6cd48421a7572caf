/*
 * Lets the user pick sports hobbies from a server-supplied list and saves the choice to their
 * profile. onCreate posts a lookup request. Its response fills two parallel lists of IDs and names
 * and then creates the list adapter, which stays null until that reply arrives. Row clicks and the
 * select-all button track the chosen names in getItemDatas. Save turns those names into a
 * comma-joined ID string through getHobbyID and getString, and posts a profile update only when
 * that string differs from the stored hobby. A successful reply publishes the hobby to
 * MyApplication, sets result code 6 and finishes.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.HobbyAdapter;
import com.galvovex.aisports.entity.UserAccountInfo;
import com.galvovex.aisports.entity.ViewHolder;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HobbyActivity extends Activity {
    private Button checkAll;
    private ListView listView;
    private ImageView mBack;
    private TextView mSave;
    private HobbyAdapter hobbyAdapter; //适配器
    /**
     * Display names the user has selected, in click order; Save maps them back to IDs through the
     * two lists below.
     */
    private ArrayList<String> getItemDatas = new ArrayList<String>();
    /**
     * Parallel to getSpritName: index i of both lists comes from the same server row (value1 and
     * value2); they are filled only by the lookup response and never cleared.
     */
    private ArrayList<String> getSpritID = new ArrayList<String>();
    private ArrayList<String> getSpritName = new ArrayList<String>();
    /**
     * Both are rebuilt by getHobbyID on each Save; hobbyName keeps its trailing comma until the
     * success handler strips it.
     */
    private String hobbyID = "";
    private String hobbyName = "";
    private int checkNum = 0; // 记录选中的条目数量
    /**
     * Is -1 before any select-all click, 0 after select all and 1 after deselect all; only 0
     * changes how Save collects names.
     */
    private int flag = -1; //全选标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        MyApplication.getInstance().addActivity(this);
        setViews();
        // The lookup is asynchronous, so the listeners set next can run before hobbyAdapter
        // exists; the select-all handler returns early in that case.
        getHobby("M_PUBLIC", "SPORTS");
        setListeners();
    }

    private void setViews() {
        checkAll = (Button) findViewById(R.id.checkall);
        listView = (ListView) findViewById(R.id.list_hobby);
        mBack = (ImageView) findViewById(R.id.iv_message_logon);
        mSave = (TextView) findViewById(R.id.tv_save);
    }

    //保存兴趣爱好信息信息
    private void saveInformations(){
        // Compares against the first entry of the cached personal info; an unchanged ID string
        // skips the network call and just closes. The update request resends every other profile
        // field, taken from MyApplication, alongside the new hobby ID string.
        if(!MyApplication.PersonalInforDATA.get(0).getHobby().equals(hobbyID)){
            getSaveInformation(MyApplication.SEXID, MyApplication.MAILADDRESS, MyApplication.PHOTOPATH, MyApplication.CountryID, MyApplication.AreaID, MyApplication.DETAILADDRESS, MyApplication.BirthDay,
                    MyApplication.SCHOOLNAME, MyApplication.BirthCountryID, MyApplication.BirthAreaID, hobbyID, MyApplication.COMPANYNAME, MyApplication.SELFINFO, EditPersonInformationActivity.isUserNameChange());
        } else {
            finish();
        }
    }

    private void setListeners() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After select all, the selection is taken from the adapter instead of the
                // click-tracked list; in both branches the trailing comma is stripped from the
                // built ID string before saving.
                if (flag == 0) {
                    Log.i("flag", " 全选标识：" + flag);
                    getItemDatas = hobbyAdapter.getGetSpritName();
                    hobbyID = getString(getHobbyID());
                    saveInformations();
                } else {
                    hobbyID = getString(getHobbyID());
                    saveInformations();
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HobbyActivity.this.finish();
            }
        });
        //全选或全不选
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hobbyAdapter == null) {
                    return;
                }
                // The button's own label holds the toggle state: while it reads 全选, the next click
                // selects all.
                if (checkAll.getText().toString().trim().equals("全选")) { //全选
                    hobbyAdapter.configCheckMap(true);
                    hobbyAdapter.notifyDataSetChanged();
                    checkAll.setText("全不选");
                    flag = 0;
                } else {
                    //全不选
                    hobbyAdapter.configCheckMap(false);
                    // Only deselect-all clears getItemDatas; select-all leaves it alone because
                    // Save reads the adapter's list while flag is 0.
                    getItemDatas.clear();
                    hobbyAdapter.notifyDataSetChanged();
                    checkAll.setText("全选");
                    flag = 1;
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                //获得选中项的ViewHolder
                ViewHolder vHollder = (ViewHolder) view.getTag();
                // The toggle is mirrored into the adapter's static selection map, keyed by row
                // position.
                vHollder.selected.toggle();//切换选中状态
                HobbyAdapter.getIsSelected().put(position, vHollder.selected.isChecked());
                if (vHollder.selected.isChecked()) { //如果选中
                    checkNum++; //记录选中条目数量加1
                } else {
                    checkNum--; //取消选中时减1
                }

                // Toggles the row's name in the selection, so a second click on the same row
                // removes it again.
                if (getItemDatas.contains(vHollder.tv_name.getText())) {
                    getItemDatas.remove(vHollder.tv_name.getText());
                } else {
                    getItemDatas.add(String.valueOf(vHollder.tv_name.getText()));
                }

                Toast.makeText(HobbyActivity.this, "已选中" + getItemDatas.toString() + "项", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取兴趣爱好列表
     */
    public void getHobby(String tableName, String dataType) {
        // The request body names the master-data table and type plus the app language; a
        // JSONException here is only logged, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tableName", tableName);
            jsonObject.put("dataType", dataType);
            jsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int results;
                JSONArray JsonArray;
                try {
                    // Only retCode 0 builds the list. A missing field throws JSONException and
                    // skips setHobbyAdapter, but the IDs and names already read stay in the lists.
                    results = response.getInt("retCode");
                    if (results == 0) {
                        JsonArray = response.getJSONArray("datas");
                        Log.i("AccountInfo", JsonArray.toString());
                        ArrayList<UserAccountInfo> mget = new ArrayList<UserAccountInfo>();
                        for (int i = 0; i < JsonArray.length(); i++) {
                            UserAccountInfo m_object = new UserAccountInfo();
                            m_object.setValue1(JsonArray.getJSONObject(i).getString("value1"));
                            m_object.setValue2(JsonArray.getJSONObject(i).getString("value2"));
                            m_object.setValue3(JsonArray.getJSONObject(i).getString("value3"));
                            m_object.setValue4(JsonArray.getJSONObject(i).getString("value4"));
                            m_object.setValue5(JsonArray.getJSONObject(i).getString("value5"));
                            m_object.setValue6(JsonArray.getJSONObject(i).getString("value6"));
                            m_object.setValue7(JsonArray.getJSONObject(i).getString("value7"));
                            m_object.setValue8(JsonArray.getJSONObject(i).getString("value8"));
                            m_object.setValue9(JsonArray.getJSONObject(i).getString("value9"));
                            m_object.setValue10(JsonArray.getJSONObject(i).getString("value10"));
                            mget.add(m_object);
                            // IDs and names are appended in the same iteration, so their indexes
                            // stay aligned for getHobbyID.
                            getSpritID.add(m_object.getValue1());
                            getSpritName.add(m_object.getValue2());
                        }
                        Log.i("list", mget.toString());
                        setHobbyAdapter(mget);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // Network failures are ignored, leaving the list empty and the select-all button inert.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
        JsonObjectRequest changeJsonRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "mastersearch/mastersearch", jsonObject, listener, errorListener);
        MyApplication.mRequestQueue.add(changeJsonRequest);
    }

    /**
     * Called from the lookup response; it replaces any previous adapter on the ListView.
     */
    protected void setHobbyAdapter(ArrayList<UserAccountInfo> mget) {
        hobbyAdapter = new HobbyAdapter(mget, HobbyActivity.this);
        listView.setAdapter(hobbyAdapter);
    }

    /**
     * Maps selected names back to IDs by linear search over getSpritName, building
     * comma-terminated strings in both hobbyID and hobbyName. With one selection it returns the
     * first matching ID; otherwise IDs come out in server-list order, not click order. Example:
     * names [Run, Swim, Ball], IDs [1, 2, 3] and selection [Ball, Run] give "1,3," and hobbyName
     * "Run,Ball,". No selection, or a single unknown name, gives an empty string.
     */
    private String getHobbyID() {
        hobbyID = "";
        hobbyName = "";
        if (getItemDatas.size() == 1) { //如果选择条目为1
            for (int i = 0; i < getSpritName.size(); i++) {
                if (getItemDatas.get(0).equals(getSpritName.get(i))) {
                    hobbyID = getSpritID.get(i) + ",";
                    hobbyName = getSpritName.get(i) + ",";
                    return hobbyID;
                }
            }
        }
        if (getItemDatas.size() != 1) {//如果选择条目为0个或2个以上
            for (int i = 0; i < getSpritName.size(); i++) {
                for (int j = 0; j < getItemDatas.size(); j++) {
                    if (getItemDatas.get(j).equals(getSpritName.get(i))) {
                        hobbyID = hobbyID + getSpritID.get(i) + ",";
                        hobbyName = hobbyName + getSpritName.get(i) + ",";
                    }
                }
            }
        }
        return hobbyID;
    }

    //去除字符串末尾的“，”
    protected String getString(String hobbyID) {
        // Empty input is returned unchanged; otherwise the last character, the trailing comma from
        // getHobbyID, is dropped, so "1,3," becomes "1,3".
        if (hobbyID.length() == 0) {
            return hobbyID;
        }
        hobbyID = hobbyID.substring(0, hobbyID.length() - 1);
        return hobbyID;
    }

    /**
     * Posts a full profile update (operType U) carrying the new hobby. On retCode 0 it copies the
     * ID string and the comma-stripped names into MyApplication, returns result code 6 to the
     * caller and finishes; otherwise it shows a failure toast and the screen stays open.
     */
    private void getSaveInformation(String sexID, String mailAddress, String photoPath, String countryID, String areaID,
                                   String detailAddress, String birthday, String schoolName,
                                   String birthCountryID, String birthAreaID, String hobby, String companyName, String markSign, String userName) {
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

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Starts at 1, so a missing or unparsable retCode is treated as a failure.
                int result = 1;
                try {
                    result = Integer.parseInt(response.get("retCode").toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == 0) {
                    Toast.makeText(HobbyActivity.this, "保存成功" + hobby, Toast.LENGTH_SHORT).show();
                    MyApplication.HOBBY = hobby;
                    // hobbyName is read when the response arrives, so it reflects the most recent
                    // getHobbyID call.
                    MyApplication.HOBBYName = getString(hobbyName);
                    MyApplication.QesultCode = 6;
                    setResult(MyApplication.QesultCode);
                    finish();
                } else {
                    Toast.makeText(HobbyActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HobbyActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        };
        JsonObjectRequest UserPhotoRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "snsregister/snsregister", jsonObject, listener, errorListener);
        MyApplication.mRequestQueue.add(UserPhotoRequest);
    }

}
