/*
 * Bottom popup of relation actions on another user's profile. The constructor inflates the menu,
 * hides the items (and their divider lines) that do not fit the given relation type, and routes
 * every item to one shared click listener. The relation items call changeRelation with a
 * one-letter code and close the popup. changeRelation posts the current user, the other user, the
 * code and the language to the server through the app-wide Volley queue. Callers must call a show
 * method themselves, because the constructor only configures the window.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonBottomWindows extends PopupWindow {
    private TextView tv_attention,mtv_chat,cancel_attention,mblacklist,remove_attention,tv_cancel;
    private ImageView iv_line1,iv_line2,iv_line3,iv_line4,iv_line5;
    private View mPopupView;
    private Activity context;
    /**
     * This is the other user's id, sent to the server as otherID.
     */
    private String mSearchUserID;

    /**
     * Maps the buttons to codes: tv_attention sends "F", tv_cancel_attention sends "C",
     * tv_blacklist sends "B" and tv_remove_attention sends "D". The popup is dismissed right after
     * each request is queued, without waiting for the reply.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_attention:
                    changeRelation("F", mSearchUserID);
                    dismiss();
                    break;

                case R.id.tv_chat:
                    // The chat item only shows a toast and closes the popup; it sends no request.
                    Toast.makeText(context,"跳转到聊天界面",Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;

                case R.id.tv_cancel_attention:
                    changeRelation("C", mSearchUserID);
                    dismiss();
                    break;

                case R.id.tv_blacklist:
                    changeRelation("B", mSearchUserID);
                    dismiss();
                    break;

                case R.id.tv_remove_attention:
                    changeRelation("D", mSearchUserID);
                    dismiss();
                    break;

                case R.id.tv_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

        /**
         * type must be non-null, because it is compared with equals before isEmpty.
         */
        public PersonBottomWindows(Activity context,String searchUserID, String type) {
        super();
        this.context = context;
        this.mSearchUserID = searchUserID;
        mPopupView = context.getLayoutInflater().inflate(R.layout.personpopupwindowlayout, null, false);

        tv_attention = (TextView) mPopupView.findViewById(R.id.tv_attention);
        mtv_chat = (TextView) mPopupView.findViewById(R.id.tv_chat);
        cancel_attention = (TextView) mPopupView.findViewById(R.id.tv_cancel_attention);
        mblacklist = (TextView) mPopupView.findViewById(R.id.tv_blacklist);
        remove_attention = (TextView) mPopupView.findViewById(R.id.tv_remove_attention);
        tv_cancel = (TextView) mPopupView.findViewById(R.id.tv_cancel);
        iv_line1 = (ImageView) mPopupView.findViewById(R.id.iv_line1);
        iv_line2 = (ImageView) mPopupView.findViewById(R.id.iv_line2);
        iv_line3 = (ImageView) mPopupView.findViewById(R.id.iv_line3);
        iv_line4 = (ImageView) mPopupView.findViewById(R.id.iv_line4);
        iv_line5 = (ImageView) mPopupView.findViewById(R.id.iv_line5);

        // Each branch hides a set of items. What stays visible: "C" shows cancel_attention and
        // remove_attention; "M" shows chat, cancel_attention and blacklist; "B" shows attention
        // and remove_attention; "D" and "F" show attention or cancel_attention together with
        // blacklist. Cancel always stays, and any unmatched code leaves every item visible.
        if(type.equals("C")){
            tv_attention.setVisibility(View.GONE);
            iv_line1.setVisibility(View.GONE);
            mtv_chat.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            mblacklist.setVisibility(View.GONE);
            iv_line4.setVisibility(View.GONE);
        } else if(type.equals("M")){
            tv_attention.setVisibility(View.GONE);
            iv_line1.setVisibility(View.GONE);
            remove_attention.setVisibility(View.GONE);
            iv_line5.setVisibility(View.GONE);
        }else if(type.equals("B")){
            mtv_chat.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            cancel_attention.setVisibility(View.GONE);
            iv_line3.setVisibility(View.GONE);
            mblacklist.setVisibility(View.GONE);
            iv_line4.setVisibility(View.GONE);
        }else if(type.equals("D")){
            mtv_chat.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            cancel_attention.setVisibility(View.GONE);
            iv_line3.setVisibility(View.GONE);
            remove_attention.setVisibility(View.GONE);
            iv_line5.setVisibility(View.GONE);
        }else if(type.equals("F")){
            tv_attention.setVisibility(View.GONE);
            iv_line1.setVisibility(View.GONE);
            mtv_chat.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            remove_attention.setVisibility(View.GONE);
            iv_line5.setVisibility(View.GONE);
        }else if(type.isEmpty()){
            mtv_chat.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            cancel_attention.setVisibility(View.GONE);
            iv_line3.setVisibility(View.GONE);
            remove_attention.setVisibility(View.GONE);
            iv_line5.setVisibility(View.GONE);
        }

        // Listeners are set on hidden items too; a GONE view receives no clicks, so this is
        // harmless.
        tv_attention.setOnClickListener(itemsOnClick);
        mtv_chat.setOnClickListener(itemsOnClick);
        cancel_attention.setOnClickListener(itemsOnClick);
        mblacklist.setOnClickListener(itemsOnClick);
        remove_attention.setOnClickListener(itemsOnClick);
        tv_cancel.setOnClickListener(itemsOnClick);

        // The popup fills the screen width and wraps its content height; outside touches and focus
        // let a tap elsewhere or the back key close it.
        this.setContentView(mPopupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.main_menu_animstyle);

        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is the boundary of the visible menu; a tap released above it,
                // in the empty part of the popup, dismisses the popup.
                int height = mPopupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event that reaches the root keeps the gesture coming
                // here, so the ACTION_UP that follows a DOWN is delivered.
                return true;
            }
        });
    }
    /**
     * Sends one relation change and does not wait for it. If building the JSON fails, the
     * exception is only printed and the request is still sent with whatever fields were added.
     */
    public void changeRelation(String changeType, String otherID){
        JSONObject changeJsonObject = new JSONObject();
        try {
            changeJsonObject.put("userID", MyApplication.USERID);
            changeJsonObject.put("otherID", otherID);
            changeJsonObject.put("relation", changeType);
            changeJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
                Request.Method.POST, WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation", changeJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // By this point the click handler has usually closed the popup already, so
                        // this dismiss mostly matters when changeRelation is called on its own.
                        dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                // A failure shows a toast only; the relation is not retried.
                Toast.makeText(context,"操作失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
            }
        );
        // Caching is disabled so that each change is posted to the server rather than answered
        // from a cached response.
        changeJsonRequest.setShouldCache(false);
        MyApplication.mRequestQueue.add(changeJsonRequest);
    }

}
