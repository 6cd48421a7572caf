/*
 * Posts a text message about the current game, tied to a chosen team and optionally to a numbered
 * earlier item, then hands its attachments to VideoImageBiz. onCreate takes the game, event and
 * team IDs from MyApplication statics and the display data from the launching intent. setViews
 * then binds the layout, and setListeners fills it and wires the controls. Publishing sends the
 * message as JSON and, once the server answers with a seq, passes that seq to biz.upload. The flag
 * field is shared by the publish handler, both request callbacks and jump, and lets only one post
 * be in flight at a time.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.VideoImageBiz;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchContributeActivity extends Activity {

    private TextView tv_cancel;
    private TextView tv_publish;
    private ImageView iv_recruit;
    /**
     * recruit and recruitFlag are flipped together by the iv_recruit handler; recruitFlag ("Y" or
     * "N") is what gets sent as shareFlag.
     */
    private boolean recruit = false;
    private ImageView iv_photo;
    private ImageView iv_camera;
    private ImageView iv_video;
    private EditText et_content;
    private RadioGroup rg_country;
    private RadioButton rb_home;
    private RadioButton rb_guest;
    private TextView tv_no_1;
    private RelativeLayout rl_item;
    private TextView createUserName;
    private TextView createTime;
    private TextView matchMessage;
    private TextView message;
    /**
     * Team the message is posted for. It starts from the intent and is replaced by homeID or
     * guestID whenever a radio button is picked; publishing is refused while it is empty.
     */
    private String teamid = "";
    private VideoImageBiz biz;
    private String gameID = "";
    private String eventID = "";
    private String homeID = "";
    private String guestID = "";
    private String name;
    private String time;
    private String event = "";
    private String comment;
    /**
     * Number of the item being answered, read from the intent with default 0. Zero means no item,
     * which hides rl_item and sends mainSeq 0.
     */
    private int no_1;
    private String recruitFlag = "N";

    /**
     * True when a publish may start. The click handler clears it, and it is set again on empty
     * input, on a failed request, or in jump.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_contribute);
        // biz must exist before setViews, which calls biz.gridviewInit; "match" is passed through
        // as given.
        biz = new VideoImageBiz(this, "match");

        Intent intent = this.getIntent();
        gameID = MyApplication.GAMEID;
        eventID = MyApplication.EVENTID;
        homeID = MyApplication.HOMETEAMID;
        guestID = MyApplication.AWAYTEAMID;
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        event = intent.getStringExtra("event");
        comment = intent.getStringExtra("comment");
        teamid = intent.getStringExtra("teamID");
        no_1 = intent.getIntExtra("no_1",0);
        setViews();
        setListeners();
    }

    private void setViews() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        iv_recruit = (ImageView) findViewById(R.id.iv_recruit);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        et_content = (EditText) findViewById(R.id.et_content);
        rg_country = (RadioGroup) findViewById(R.id.rg_country);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_guest = (RadioButton) findViewById(R.id.rb_guest);
        tv_no_1 = (TextView) findViewById(R.id.tv_no_1);
        createUserName = (TextView) findViewById(R.id.createUserName);
        createTime = (TextView) findViewById(R.id.createTime);
        matchMessage = (TextView) findViewById(R.id.matchMessage);
        message = (TextView) findViewById(R.id.message);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        // The quoted-item panel is only shown when a nonzero item number arrived.
        if (no_1 != 0){
            rl_item.setVisibility(View.VISIBLE);
        }else{
            rl_item.setVisibility(View.GONE);
        }
        biz.gridviewInit();
    }

    private void setListeners() {
        // Preselects the radio button whose team matches the incoming teamID. The check-change
        // listener is registered further down, so this does not fire it, and teamid already holds
        // the right value.
        if (teamid != null){
            if (teamid.equals(MyApplication.HOMETEAMID)){
                rb_home.setChecked(true);
            }else if (teamid.equals(MyApplication.AWAYTEAMID)){
                rb_guest.setChecked(true);
            }
        }else{
            // A missing extra becomes "" so the teamid.equals("") check in the publish handler
            // never meets null.
            teamid = "";
        }
        // Concatenation turns the int into text; passing the int itself would make setText look it
        // up as a string resource ID.
        tv_no_1.setText(no_1 + "");
        createUserName.setText(name);
        createTime.setText(time);
        // The event line is hidden when the extra is null or empty.
        if (event != null && !event.equals("")){
            matchMessage.setVisibility(View.VISIBLE);
            matchMessage.setText(event);
        }else{
            matchMessage.setVisibility(View.GONE);
        }
        message.setText(comment);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Picking a photo, taking one with the camera and recording video are all delegated to
        // biz, each with the argument "no".
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biz.album("no");
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biz.photo("no");
            }
        });
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biz.video("no");
            }
        });
        iv_recruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between not shared (logo_gray_l, "N") and shared (logo_l, "Y").
                if (recruit) {
                    recruit = false;
                    recruitFlag = "N";
                    iv_recruit.setImageResource(R.drawable.logo_gray_l);
                } else {
                    recruit = true;
                    recruitFlag = "Y";
                    iv_recruit.setImageResource(R.drawable.logo_l);
                }
            }
        });
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against double taps: while a request is pending, further taps do nothing.
                if (flag){
                    flag = false;
                    String message = et_content.getText().toString();
                    // Blank text or no chosen team means nothing is sent.
                    if (message.equals("") || teamid.equals("")) {
                        // nothing was sent, so allow another attempt
                        flag = true;
                        return;
                    }
                    else{

                        // mainSeq is no_1 when an item is quoted and 0 otherwise; operType is
                        // always "A" from this screen.
                        if (no_1 != 0)
                            contributeMessage("A",message,teamid,recruitFlag,no_1);
                        else
                            contributeMessage("A",message,teamid,recruitFlag,0);
                    }
                }
            }
        });
        // Keeps teamid in step with the radio buttons. Any other checked ID, including -1 when the
        // group is cleared, leaves it unchanged.
        rg_country.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_home:
                        teamid = homeID;
                        break;
                    case R.id.rb_guest:
                        teamid = guestID;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // biz is torn down before the activity's own cleanup.
        biz.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to biz; the activity handles none
        // itself.
        biz.onActivityResult(requestCode,resultCode,data);
    }

    private void contributeMessage(String type,final String message, final String teamID, String shareFlag, int mainSeq) {

        // seq is always sent as 0; the seq returned in the reply is the one biz.upload receives.
        JSONObject publishNewsJsonObject = new JSONObject();
        String user = MyApplication.USERID;
        Log.i("gameID11111",gameID);
        try {
            publishNewsJsonObject.put("operType",type);
            publishNewsJsonObject.put("gameID",gameID);
            publishNewsJsonObject.put("seq",0);
            publishNewsJsonObject.put("eventID",eventID);
            publishNewsJsonObject.put("teamID",teamID);
            publishNewsJsonObject.put("message",message);
            publishNewsJsonObject.put("mainSeq",mainSeq);
            publishNewsJsonObject.put("userID",user);
            publishNewsJsonObject.put("shareFlag",shareFlag);
            publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POSTs to gamemessagesave on the shared MyApplication.mRequestQueue. Volley runs the
        // listeners below on the main thread, so they may touch views and flag directly.
        JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(Request.Method.POST,

                WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave", publishNewsJsonObject,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject Response) {

                        try {
                            // retCode is only logged. Any reply that has a seq goes on to
                            // biz.upload, and flag stays false until jump or a failure resets it.
                            int retCode = Response.getInt("retCode");
                            Log.i("retCode", retCode + "");
                            int seq = Response.getInt("seq");
                            Log.i("seq",seq + "");
                            biz.upload(seq);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            flag = true;
                            Toast.makeText(MatchContributeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("gamemessagesave", String.valueOf(error));
                // Network or server errors likewise re-enable publishing and show the failure
                // toast.
                flag = true;
                Toast.makeText(MatchContributeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.mRequestQueue.add(publishNewsMediaRequest);
    }

    /**
     * Ends a successful post: re-enables publishing, sets MyApplication.CONTRIBUTEREFRESH to 1 and
     * closes the screen. Nothing in this class calls it.
     */
    public void jump() {
        flag = true;
        MyApplication.CONTRIBUTEREFRESH = 1;
        finish();
    }
}
