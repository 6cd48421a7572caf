/*
 * Shows a full-width bottom popup offering camera, album and video actions for one event, and dims
 * the activity window to 70% alpha while the popup is open. The constructor measures the inflated
 * layout to get its natural height, creates an inner PopupWindow of that size and shows it at once
 * at the bottom of R.id.ll_fragmment. It also creates a VideoImageBiz that receives this inner
 * popup. The media buttons pass eventID to the biz. Closing the popup through the exit button or a
 * touch goes through popDismiss, and a dismiss listener restores the window alpha whichever way
 * the popup closes.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.VideoImageBiz;

public class MatchMediaPopupWindows extends PopupWindow {

    private View popupWindow_view;
    /**
     * This field is static, so each new popup replaces the instance that is reachable through the
     * class.
     */
    public static VideoImageBiz biz;
    private Button bt_camera,bt_photo,bt_video,bt_exit;
    private PopupWindow popupWindow;
    // 屏幕的高度和宽度，以及弹窗高度
    private int screenHeigh,screenWidth,pupheight;
    private WindowManager.LayoutParams lp;

    @SuppressWarnings("deprecation")
    public MatchMediaPopupWindows(final Activity context, final String eventID, String type) {
    	//初始化折叠菜单布局
        popupWindow_view = context.getLayoutInflater().inflate(R.layout.popup_match_media, null, false);

        // Of these metrics, only the width is used, as the popup width.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // Dims the whole activity window rather than adding an overlay; the same lp object is
        // reused later to restore alpha 1.
        lp = context.getWindow().getAttributes();
        lp.alpha = 0.7f;//透明度
        context.getWindow().setAttributes(lp);//显示背景

        //测量弹窗布局以获取其高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the layout report its natural height, which then serves as both
        // the popup height and the touch threshold below.
        popupWindow_view.measure(w, h);//测量
        pupheight=popupWindow_view.getMeasuredHeight();

        bt_camera= (Button) popupWindow_view.findViewById(R.id.bt_camera);
        bt_photo= (Button) popupWindow_view.findViewById(R.id.bt_photo);
        bt_video= (Button) popupWindow_view.findViewById(R.id.bt_video);
        bt_exit= (Button) popupWindow_view.findViewById(R.id.bt_x);

        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x0);
        setBackgroundDrawable(dw);

        // The last argument makes the popup focusable, so it receives key events such as the back
        // key.
        popupWindow=new PopupWindow(popupWindow_view,screenWidth,pupheight,true);
        popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
        // the screen is lit again however the popup closes (an upload, the back key), not only by popDismiss
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // The activity must contain a view with id ll_fragmment, which anchors the popup to its
        // window's bottom edge.
        if (!this.isShowing()){
            popupWindow.showAtLocation((View) context.findViewById(R.id.ll_fragmment),
                    Gravity.BOTTOM, 0, 0);
        }  else {
            dismiss();
            lp.alpha=1f;
            context.getWindow().setAttributes(lp);}

        // The biz gets the inner popup so that it can close it after a media action.
        biz =new VideoImageBiz(context, "match", popupWindow, type);

        bt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biz.photo(eventID);
            }
        });

        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biz.album(eventID);
            }
        });

        bt_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                biz.video(eventID);
            }
        });

        bt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 popDismiss(context);
            }
        });
        // 触摸点不超出弹窗高度时，退出popwindow
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // event.getY() is relative to the popup view, and the test is inclusive: with
                // pupheight 300, y = 300 dismisses and y = 301 does not. Returning false leaves
                // the event to the view's normal handling.
                if (popupWindow != null && popupWindow.isShowing()&&!(event.getY() > pupheight)) {
                    popDismiss(context);
                    popupWindow= null;
                }
                return false;
            }
        });
    }
    ;
    /**
     * Needs popupWindow to be non-null. The dismiss listener restores the alpha at once, and the
     * posted runnable sets alpha 1 again after 300 ms. new Handler() binds to the calling thread's
     * looper, so this method is meant to be called from the UI thread.
     */
    public void popDismiss(final Activity context){
        popupWindow.dismiss();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);// 隐藏背景
            }
        }, 300);
    }
}
