/*
 * Builds and shows a bottom action sheet for one post or comment, dimming the activity while it is
 * open and restoring full opacity when it closes. The constructor inflates and measures the
 * layout, creates an inner popup of screen width and that height, picks the visible buttons from
 * openFlag and from whether UserID matches the logged-in user, and wires each button. Every
 * handler runs popDismiss and then clears popupWindow, which the touch listener checks. The delete
 * button calls deleteDraft, which posts a delete request and then finishes, restarts or reloads
 * the activity depending on deletedFlag and openFlag.
 */
package com.galvovex.aisports.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.ContributeDetailsActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.ReportActivity;
import com.galvovex.aisports.utils.MyShare;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPopupWindows extends PopupWindow {
	private View popupWindow_view;
	private Activity context;
	/**
	 * The popup that showAtLocation displays; every button handler sets it to null after
	 * dismissing it, and the touch listener skips its work once it is null.
	 */
	private PopupWindow popupWindow;
	private Button bt_cancel;
	private Button bt_x;
	private Button bt_report;
	private Button bt_look;
	private Button bt_share;
	private Button bt_comment;
	private Button bt_other;
	private int screenWidth;
	private int screenHeigh;
	/**
	 * Natural height of the inflated layout; it is both the popup height and the touch listener's
	 * cut-off.
	 */
	private int pupheight;
	/**
	 * Attributes of the activity window, kept so the dimming can be undone with alpha 1 on
	 * dismissal.
	 */
	private WindowManager.LayoutParams lp;
	protected Intent intent;
	private String openFlag;

	@SuppressLint("InflateParams")
	public ReportPopupWindows(final String openFlag,final Activity contexts,final String UserID,final String name,final String comment,final int seq,final int deletedFlag) {
		popupWindow_view = contexts.getLayoutInflater().inflate(R.layout.dialog_report, null, false);
		context = contexts;
		this.openFlag = openFlag;
		bt_cancel = (Button) popupWindow_view.findViewById(R.id.bt_cancel);
		bt_x = (Button) popupWindow_view.findViewById(R.id.bt_x);
		bt_report = (Button) popupWindow_view.findViewById(R.id.bt_report);
		bt_look = (Button) popupWindow_view.findViewById(R.id.bt_look);
		bt_share = (Button) popupWindow_view.findViewById(R.id.bt_share);
		bt_comment = (Button) popupWindow_view.findViewById(R.id.bt_comment);
		bt_other = (Button) popupWindow_view.findViewById(R.id.bt_other);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		lp = context.getWindow().getAttributes();
		// Dims the whole activity window to 70% opacity while the sheet is open; the dismiss
		// listener and popDismiss set it back to 1.
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);

		// An unspecified measure spec lets the layout report its full height, which becomes the
		// popup height instead of a fixed size.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
		popupWindow_view.measure(w, h); 
		pupheight =popupWindow_view.getMeasuredHeight(); 

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});
		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		if (!this.isShowing()) {
			// The activity's layout must contain a view with id rl_usercomment; it only supplies
			// the window, and Gravity.BOTTOM with zero offsets puts the sheet at the screen
			// bottom.
			popupWindow.showAtLocation((View) context.findViewById(R.id.rl_usercomment), 
					Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}
		// With openFlag "main" the view, forward and comment buttons are hidden with INVISIBLE, so
		// they keep their space, and get no listeners.
		if(openFlag.equals("main")){
			bt_look.setVisibility(View.INVISIBLE);
			bt_share.setVisibility(View.INVISIBLE);
			bt_comment.setVisibility(View.INVISIBLE);
		}
		else{
			bt_look.setVisibility(View.VISIBLE);
			bt_share.setVisibility(View.VISIBLE);
			bt_comment.setVisibility(View.VISIBLE);
			bt_look.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(contexts,ContributeDetailsActivity.class);
					intent.putExtra("commentUser", UserID);
					intent.putExtra("seq", seq);
					contexts.startActivity(intent);
					popDismiss(context);
					popupWindow = null;
				}
			});
			bt_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This button and the comment button cast the activity to
					// ContributeDetailsActivity, so any openFlag other than "main" requires that
					// activity type; putMessage receives the intent and deletedFlag before it
					// starts.
					intent = new Intent(contexts,ContributeActivity.class);
					intent.putExtra("tittle", "转发");
					((ContributeDetailsActivity)contexts).putMessage(intent,deletedFlag);
					contexts.startActivity(intent);
					popDismiss(context);
					popupWindow = null;
				}
			});
			bt_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(contexts,ContributeActivity.class);
					intent.putExtra("tittle", "评论");
					((ContributeDetailsActivity)contexts).putMessage(intent,deletedFlag);
					contexts.startActivity(intent);
					popDismiss(context);
					popupWindow = null;
				}
			});
		}
		// The delete button appears only when the post's author equals the logged-in user ID;
		// otherwise GONE removes it from the layout.
		if(UserID.equals(MyApplication.USERID)){
			bt_cancel.setVisibility(View.VISIBLE);
			bt_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes right after the request is queued; the result arrives later
					// through deleteDraft's listeners.
					deleteDraft(seq,deletedFlag);
					popDismiss(context);
					popupWindow = null;
				}
			});
		}
		else{
			bt_cancel.setVisibility(View.GONE);
		}
		bt_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ReportActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("comment", comment);
				context.startActivity(intent);
				popDismiss(context);
				popupWindow = null;
			}
		});
		bt_x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popDismiss(context);
				popupWindow = null;
			}
		});
		bt_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the share window opens; the overridden getContentView
				// supplies the activity's root view as its anchor.
				popDismiss(context);
				popupWindow = null;
				MyShare.showShareWindow(context, getContentView());
				Log.i("SSSSSSS","OKOKOKOKOKO");
			}
		});
		
		// A touch no child button consumes, with y from the sheet's top at most pupheight, closes
		// the sheet, so tapping empty space inside it dismisses; a larger y does nothing.
		// Returning false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow!= null && popupWindow.isShowing()) {
					if(event.getY() > pupheight){
						
					}else{
						popDismiss(context);
						popupWindow = null;
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public View getContentView() {
        // Returns the activity's root view rather than the popup's content.
        return context.findViewById(android.R.id.content).getRootView();
    }
	
	/**
	 * Must run while popupWindow is still set, since it dereferences it; callers clear the field
	 * only afterwards. Opacity is restored at once by the dismiss listener and again after 300 ms
	 * through a Handler on the calling thread's looper.
	 */
	public void popDismiss(final Activity context){
		popupWindow.dismiss();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		},300);
	}
	
	public void deleteDraft(final int seq,final int deletedFlag) {
		// operType D marks a delete; only commentUser, seq, userID and language carry data, the
		// other fields go out empty or zero.
		JSONObject publishNewsJsonObject = new JSONObject();
		final String user = MyApplication.USERID;
		try {
			publishNewsJsonObject.put("operType", "D");
			publishNewsJsonObject.put("commentUser", user); 
			publishNewsJsonObject.put("seq", seq);
			publishNewsJsonObject.put("commentType", "");
			publishNewsJsonObject.put("title", "");
			publishNewsJsonObject.put("comment", "");
			publishNewsJsonObject.put("mainUser", "");
			publishNewsJsonObject.put("mainSeq", 0);
			publishNewsJsonObject.put("shareUser", "");
			publishNewsJsonObject.put("shareSeq", 0);
			publishNewsJsonObject.put("userID",user);
			publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e1) {
			// A JSON failure is only printed, and the request is still sent with whatever fields
			// were added.
			e1.printStackTrace();
		}
		JsonRequest<JSONObject> publishNewsRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave", publishNewsJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject Response) {
						MyApplication.REFRESH = 1;
						// deletedFlag 889 finishes the activity and 888 starts MainActivity; any
						// other value reloads the list in ContributeDetailsActivity, answers for
						// openFlag "comment" and shares for "share", and nothing otherwise.
						if(deletedFlag == 889){
							context.finish();
						}else if(deletedFlag == 888){
							context.startActivity(new Intent(context.getApplicationContext(),MainActivity.class));
						}else{
							if(openFlag.equals("comment")){
								((ContributeDetailsActivity) context).getAnswer("",0);
							}else if(openFlag.equals("share")){
								((ContributeDetailsActivity) context).getShare("",0);
							}
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the sheet is already closed and nothing is
						// retried.
						Log.i("Responseerror", error.toString());
					}
				});
		// The request runs asynchronously on the shared Volley queue, so deleteDraft returns
		// before the server answers.
		MyApplication.mRequestQueue.add(publishNewsRequest);
	}
}
