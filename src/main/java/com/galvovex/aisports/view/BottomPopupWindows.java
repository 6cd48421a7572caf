/*
 * Shows a bottom action sheet for one entry in one of five activities and turns its button taps
 * into relation-change requests. Each constructor dims the calling activity to 70% alpha, measures
 * the inflated layout, and shows an inner full-width PopupWindow at the bottom of a root layout of
 * that activity. It then wires the black and follow buttons according to the entry's relation type
 * "M", "C" or "F". A tap sends a relation code through changeRelation, calls the activity's upData
 * with a status word and the list position, then closes the sheet through popDismiss. The
 * activity's window LayoutParams object lp is shared state: every close path writes alpha 1 back
 * through it.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.AttentionMeActivity;
import com.galvovex.aisports.activity.FansActivity;
import com.galvovex.aisports.activity.FollowedActivity;
import com.galvovex.aisports.activity.QueryActivity;
import com.galvovex.aisports.activity.TeamPlayerActivity;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomPopupWindows extends PopupWindow{
	/**
	 * The calling activity's own window attributes object; changing alpha here and passing it to
	 * setAttributes dims or undims the whole activity window.
	 */
	private WindowManager.LayoutParams lp = null;
	private int screenWidth;
	private int screenHeigh;
	/**
	 * Height of the sheet measured without constraints; used both as the inner popup's height and
	 * as the y threshold in the touch listeners.
	 */
	private int pupheight;
	/**
	 * The inflated popup_followed layout; it holds the four buttons and also supplies the Context
	 * for the failure toast in changeRelation.
	 */
	private View popupWindow_view;
	/**
	 * The inner window that is actually shown and dismissed; each touch listener sets it to null
	 * after it closes the sheet.
	 */
	private PopupWindow popupWindow;

	private Intent intent;
	private Button btChat, btFollow, btBlack, btExit;

	/**
	 * 关注信息Activity
	 * @param context
	 * @param userID
     * @param type
     * @param position
     */
	public BottomPopupWindows(final FollowedActivity context, final String userID, String type, final int position) {
		// Inflated with a null parent, so the sheet's size comes from the measure call below
		// rather than from a parent layout.
		popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_followed, null, false);
		
		// Screen metrics in pixels of the default display; only the width is used for sizing, so
		// the sheet spans the full screen width.
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		// Dim the activity behind the sheet to 0.7 alpha; the onDismiss listener and popDismiss
		// both restore it to 1.
		lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);

		
		// Two UNSPECIFIED specs of size 0 let the layout report its natural size. For example, a
		// layout wanting 600 px tall gives pupheight 600 and a screenWidth by 600 popup.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupWindow_view.measure(w, h);
		pupheight = popupWindow_view.getMeasuredHeight();
		
		// All four ids must exist in popup_followed; a missing one gives a null Button and the
		// listener setup below throws NullPointerException.
		btChat = (Button) popupWindow_view.findViewById(R.id.bt_chat);
		btFollow = (Button) popupWindow_view.findViewById(R.id.bt_follow);
		btBlack = (Button) popupWindow_view.findViewById(R.id.bt_black);
		btExit = (Button) popupWindow_view.findViewById(R.id.bt_x);

		// These flags and the transparent ColorDrawable(0) below are applied to this outer
		// PopupWindow object, not to the inner popupWindow created after them.
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		// The final true makes the inner popup focusable, so it receives key events such as back
		// and can be closed by them.
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);

		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		// isShowing() is asked of this outer window, which the constructor never shows, so a new
		// instance goes through the first branch and shows the sheet at the bottom of rl_main with
		// no offset.
		if (!isShowing()) {
			popupWindow.showAtLocation((View) context.findViewById(R.id.rl_main), Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}

		// type:关注关系
		if (type.equals("M")) {
			// type must be non-null because equals is called on it. A value other than M, C or F
			// leaves btBlack and btFollow without listeners, so only the exit button and the touch
			// listener can close the sheet. In the M case the chat button is visible and both
			// actions are offered.
			btChat.setVisibility(View.VISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// changeRelation only enqueues a Volley request, so upData updates the row at
					// position right away, before any server reply. If the request fails, the user
					// sees only a toast, and the row keeps its new state.
					changeRelation("B",userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C",userID);
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("C")) {
			// In the C case the black button is relabeled to remove from the blacklist and sends
			// code D. INVISIBLE, unlike GONE, keeps the chat button's space, so the other buttons
			// stay in place.
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("移除黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("D",userID);
					context.upData("JUSTFOLLOW", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The follow button in the C case sends code C and reports "BLACK" to the
					// activity.
					changeRelation("C",userID);
					context.upData("BLACK", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("F")) {
			// The F case offers the same black action as M but hides chat; its follow button
			// reports "NORELATION".
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B",userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C",userID);
					context.upData("NORELATION", position);
					popDismiss(context);
				}
			});
		}

		// The exit button only closes the sheet; no request is sent.
		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDismiss(context);
			}
		});

		// event.getY() is relative to popupWindow_view. A touch below pupheight is passed on
		// unhandled. Any other touch while the sheet is showing closes it and nulls popupWindow,
		// so later touches skip the guard. Returning false means this listener never consumes the
		// event.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					if (event.getY() > pupheight) {
						return false;
					}
					popDismiss(context);
					popupWindow = null;
				}
				return false;
			}
		});
		// Must run after popupWindow is assigned, because it installs the listener on that
		// instance.
		restoreAlphaOnDismiss(context);
	}

	/**
	 * 关注我的关注Activity
	 * @param context
	 * @param userID
     * @param type
     * @param position
     */
	public BottomPopupWindows(final FansActivity context, final String userID, String type, final int position) {
		// Same steps as the FollowedActivity constructor, anchored to rl_main of FansActivity. The
		// one behavioral difference: in the F case, the follow button reports "CANCELFOLLOW"
		// instead of "NORELATION".
		popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_followed, null, false);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		// Dims FansActivity's window through the shared lp, as in the first constructor.
		context.getWindow().setAttributes(lp);


		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupWindow_view.measure(w, h);
		pupheight = popupWindow_view.getMeasuredHeight();

		btChat = (Button) popupWindow_view.findViewById(R.id.bt_chat);
		btFollow = (Button) popupWindow_view.findViewById(R.id.bt_follow);
		btBlack = (Button) popupWindow_view.findViewById(R.id.bt_black);
		btExit = (Button) popupWindow_view.findViewById(R.id.bt_x);

		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		// Full screen width, measured height, focusable; the same sizing as every constructor.
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);

		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		if (!isShowing()) {
			// The anchor view only supplies the window token; Gravity.BOTTOM places the sheet at
			// the bottom of the screen.
			popupWindow.showAtLocation((View) context.findViewById(R.id.rl_main), Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}

		// type:关注关系
		if (type.equals("M")) {
			btChat.setVisibility(View.VISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Enqueue code B for userID, then update the row at position to "STOP" and
					// close the sheet.
					changeRelation("B",userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C",userID);
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("C")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("移除黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("D",userID);
					context.upData("JUSTFOLLOW", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C",userID);
					context.upData("BLACK", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("F")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B",userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C",userID);
					// Differs from the other constructors: the F case in FansActivity reports
					// "CANCELFOLLOW", the same status as the M case.
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		}

		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDismiss(context);
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same dismissal rule as the first constructor: touches at y ≤ pupheight close the
				// sheet once.
				if (popupWindow != null && popupWindow.isShowing()) {
					if (event.getY() > pupheight) {
						return false;
					}
					popDismiss(context);
					popupWindow = null;
				}
				return false;
			}
		});
		restoreAlphaOnDismiss(context);
	}

	/**
	 * 球队和球员Activity
	 * @param context
	 * @param userID
     * @param type
     * @param position
     */
	public BottomPopupWindows(final TeamPlayerActivity context, final String userID, String type, final int position) {
		// Same flow for TeamPlayerActivity. The sheet anchors to rl_playermark, and the M, C and F
		// wiring matches the FollowedActivity constructor.
		popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_followed, null, false);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);


		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupWindow_view.measure(w, h);
		pupheight = popupWindow_view.getMeasuredHeight();

		btChat = (Button) popupWindow_view.findViewById(R.id.bt_chat);
		btFollow = (Button) popupWindow_view.findViewById(R.id.bt_follow);
		btBlack = (Button) popupWindow_view.findViewById(R.id.bt_black);
		btExit = (Button) popupWindow_view.findViewById(R.id.bt_x);

		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);

		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		if (!isShowing()) {
			// rl_playermark must exist in TeamPlayerActivity's layout; findViewById returns null
			// otherwise, and showAtLocation cannot attach the popup.
			popupWindow.showAtLocation((View) context.findViewById(R.id.rl_playermark), Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}

		// type:关注关系
		if (type.equals("M")) {
			btChat.setVisibility(View.VISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each action here also calls TeamPlayerActivity's upData with the same status
					// words as the first constructor.
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("C")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("移除黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("D", userID);
					context.upData("JUSTFOLLOW", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("BLACK", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("F")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("NORELATION", position);
					popDismiss(context);
				}
			});
		}

		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDismiss(context);
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Nulling popupWindow here means a later popDismiss call from a button would find
				// no window to dismiss.
				if (popupWindow != null && popupWindow.isShowing()) {
					if (event.getY() > pupheight) {
						return false;
					}
					popDismiss(context);
					popupWindow = null;
				}
				return false;
			}
		});
		restoreAlphaOnDismiss(context);
	}
	/**
	 * 查询关注Activity
	 * @param context
	 * @param userID
     * @param type
     * @param position
     */
	public BottomPopupWindows(final QueryActivity context, final String userID, String type, final int position) {
		// Same flow for QueryActivity, anchored to rl_query, with the same relation codes and
		// status words as the FollowedActivity constructor.
		popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_followed, null, false);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);


		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupWindow_view.measure(w, h);
		pupheight = popupWindow_view.getMeasuredHeight();

		btChat = (Button) popupWindow_view.findViewById(R.id.bt_chat);
		btFollow = (Button) popupWindow_view.findViewById(R.id.bt_follow);
		btBlack = (Button) popupWindow_view.findViewById(R.id.bt_black);
		btExit = (Button) popupWindow_view.findViewById(R.id.bt_x);

		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);

		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		if (!isShowing()) {
			// rl_query must be a view in QueryActivity's current layout for the anchor lookup to
			// succeed.
			popupWindow.showAtLocation((View) context.findViewById(R.id.rl_query), Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}

		// type:关注关系
		if (type.equals("M")) {
			btChat.setVisibility(View.VISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("C")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("移除黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Code D is sent only from the C case, the one case where the black button
					// reads as removing from the blacklist.
					changeRelation("D", userID);
					context.upData("JUSTFOLLOW", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("BLACK", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("F")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("NORELATION", position);
					popDismiss(context);
				}
			});
		}

		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDismiss(context);
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same one-time close on touch as the other constructors.
				if (popupWindow != null && popupWindow.isShowing()) {
					if (event.getY() > pupheight) {
						return false;
					}
					popDismiss(context);
					popupWindow = null;
				}
				return false;
			}
		});
		restoreAlphaOnDismiss(context);
	}
	/**
	 * 关注了解我Activity
	 * @param context
	 * @param userID
     * @param type
     * @param position
     */
	public BottomPopupWindows(final AttentionMeActivity context, final String userID, String type, final int position) {
		// Same flow for AttentionMeActivity, anchored to relativeLayout_attention. The dim is
		// applied before measuring, as in the other constructors.
		popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_followed, null, false);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupWindow_view.measure(w, h);
		pupheight = popupWindow_view.getMeasuredHeight();

		btChat = (Button) popupWindow_view.findViewById(R.id.bt_chat);
		btFollow = (Button) popupWindow_view.findViewById(R.id.bt_follow);
		btBlack = (Button) popupWindow_view.findViewById(R.id.bt_black);
		btExit = (Button) popupWindow_view.findViewById(R.id.bt_x);

		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth, pupheight, true);

		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		if (!isShowing()) {
			// relativeLayout_attention must be present in AttentionMeActivity's layout to anchor
			// the sheet.
			popupWindow.showAtLocation((View) context.findViewById(R.id.relativeLayout_attention), Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
			lp.alpha = 1f;
			context.getWindow().setAttributes(lp);
		}

		// type:关注关系
		if (type.equals("M")) {
			btChat.setVisibility(View.VISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("CANCELFOLLOW", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("C")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("移除黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("D", userID);
					context.upData("JUSTFOLLOW", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("C", userID);
					context.upData("BLACK", position);
					popDismiss(context);
				}
			});
		} else if (type.equals("F")) {
			btChat.setVisibility(View.INVISIBLE);
			btBlack.setText("黑名单");
			btBlack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeRelation("B", userID);
					context.upData("STOP", position);
					popDismiss(context);
				}
			});
			btFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The F case follow action reports "NORELATION", as in every constructor but
					// the FansActivity one.
					changeRelation("C", userID);
					context.upData("NORELATION", position);
					popDismiss(context);
				}
			});
		}

		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDismiss(context);
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same touch rule: the sheet closes on the first qualifying touch, and the nulled
				// field stops later ones.
				if (popupWindow != null && popupWindow.isShowing()) {
					if (event.getY() > pupheight) {
						return false;
					}
					popDismiss(context);
					popupWindow = null;
				}
				return false;
			}
		});
		restoreAlphaOnDismiss(context);
	}

	/** However the popup closes, back key included, the screen behind it is no longer dimmed. */
	private void restoreAlphaOnDismiss(final Activity context) {
		// lp is the same object dimmed at construction, so writing alpha 1 back on any dismissal
		// undoes the dim even when no button was pressed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});
	}

	public void popDismiss(final Activity context) {
		// dismiss() already triggers the onDismiss listener, which restores alpha. The delayed
		// runnable writes alpha 1 again 300 ms later. The no-argument Handler binds to the calling
		// thread's Looper, so this must run on a Looper thread such as the UI thread that delivers
		// the clicks.
		popupWindow.dismiss();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				lp.alpha = 1;
				context.getWindow().setAttributes(lp);
			}
		}, 300);
	}

	public void changeRelation(String changeType,String otherID) {
		// Request body: the current user, the other user, the relation code (B, C or D from the
		// buttons) and the app language.
		JSONObject changeJsonObject = new JSONObject();
		try {
			// MyApplication.USERID and LANGUAGE are read at the moment of the tap, not when the
			// sheet was built.
			changeJsonObject.put("userID", MyApplication.USERID);
			changeJsonObject.put("otherID", otherID);
			changeJsonObject.put("relation", changeType);
			changeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// POST to COMMON_URL plus the snssaverelation path with the JSON body. Volley delivers
		// both callbacks on the main thread.
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
			Request.Method.POST, WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation", changeJsonObject,
			new Response.Listener<JSONObject>() {
				// The success body is ignored; the caller has already updated its row through
				// upData.
				@Override
				public void onResponse(JSONObject response) {
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// changeRelation has no activity parameter, so the toast takes its Context
					// from the inflated popup view.
					Toast.makeText(popupWindow_view.getContext(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		);
		// add() only queues the request on the shared application queue and returns at once, so
		// changeRelation never blocks the click handler.
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}
	
	
}
