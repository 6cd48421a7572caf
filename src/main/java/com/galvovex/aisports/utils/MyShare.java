/*
 * Shows a bottom pop-up share panel and posts its content to one of five social platforms through
 * ShareSDK. showShareWindow stores the title, text, image URL and link in static fields,
 * initialises the SDK, inflates the panel and wires its rows to one shared click listener, and
 * dims the calling activity. A click dismisses the panel, which restores the window's opacity and
 * clears the view fields. It then calls the matching Share method, which builds that platform's
 * ShareParams from the static fields. Platform callbacks post a Message whose arg1 holds a status
 * code to mHandler, which shows a toast. Because all state is static, each new window overwrites
 * the content of the previous one.
 */
package com.galvovex.aisports.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.aisports.R;

import java.util.HashMap;

public class MyShare {
	/**
	 * Status codes carried in Message.arg1 from the platform callbacks to mHandler.
	 */
	public static final int SUCESS =0;
	public static final int ERROR =1;
	public static final int CANCEL =2;
	public static final int WEIXINERROR =3;
	public static final int WEIXINSUCESS =4;
	/**
	 * Holds the application context, not the activity, and is used only for the toasts.
	 */
	private static Context mContext;
	private static String mTitle;
	private static String mText;
	private static String mUrl;
	private static String mImageUrl;
	private static RelativeLayout rl_wechat;
	private static RelativeLayout rl_we_friend;
	private static RelativeLayout rl_qq;
	private static RelativeLayout rl_q_zone;
	private static RelativeLayout rl_weibo;
	private static TextView tv_cancel;
	private static PopupWindow popupWindow;
	/**
	 * Shared by all six clickable views; tv_cancel has no case, so it only closes the panel.
	 */
	public static OnClickListener listener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissing first fires the OnDismissListener, which nulls popupWindow and the view
			// fields; the share methods below read only the content fields, so they are
			// unaffected.
			popupWindow.dismiss();
			switch (v.getId()) {
			// rl_wechat goes to the Wechat chat platform and rl_we_friend to WechatMoments.
			case R.id.rl_wechat:
				ShareWeixinFriend(mHandler);
				break;
			case R.id.rl_we_friend:
				ShareWEIXIN(mHandler);
				break;
			case R.id.rl_qq:
				ShareQQFriend(mHandler);
				break;
			case R.id.rl_q_zone:
				ShareQQSpace(mHandler);
				break;
			case R.id.rl_weibo:
				ShareSina(mHandler);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * A no-argument Handler binds to the Looper of the thread that first loads MyShare, so
	 * callbacks from the SDK are turned into toasts on that thread.
	 */
	public static Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			Log.e("TAG", "handleMessage=>"+msg);
			// Dispatch uses arg1, not what.
			switch (msg.arg1) {
			case SUCESS:
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case ERROR:
				Toast.makeText(mContext, "抱歉分享出错了!", Toast.LENGTH_SHORT).show();
				break;
			case CANCEL:
				Toast.makeText(mContext, "分享被取消", Toast.LENGTH_SHORT).show();
				break;
			case WEIXINERROR:
				Toast.makeText(mContext, "您尚未安装微信客户端！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Overload with fixed default content; apart from where the content comes from, it follows the
	 * same steps as the overload below.
	 */
	public static void showShareWindow(final Context context, View parnet){
		mTitle = "爱体育-体育爱好者社交平台";
		mText = "爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育爱体育";
		mImageUrl = "http://d.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=550a8ccdd609b3deefbfe069fc8f57f0/63d9f2d3572c11dfaaa89486642762d0f703c21d.jpg";// 调用已有图床地址
		mUrl = "http://www.baidu.com";
		mContext=context.getApplicationContext();
		ShareSDK.initSDK(mContext);
		// A fresh panel is inflated on every call, because releaseViews drops the previous one on
		// dismiss.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_share, null);
		initView(view);
		
		// Focusable is true, so back and outside touches go to the popup; the transparent
		// background drawable together with setOutsideTouchable lets a touch outside the panel
		// dismiss it.
		popupWindow=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		
		// The context must be an Activity or this cast throws ClassCastException; the window is
		// dimmed to 0.7 alpha until onDismiss sets it back to 1.
		WindowManager.LayoutParams atr = ((Activity) context).getWindow().getAttributes();
		atr.alpha = 0.7f;
		((Activity) context).getWindow().setAttributes(atr);
		
		// The parent view supplies the window token; the panel is anchored to the bottom with no
		// offset.
		popupWindow.showAtLocation(parnet, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams atr = ((Activity) context).getWindow().getAttributes();
				atr.alpha = 1f;
				((Activity) context).getWindow().setAttributes(atr);
				releaseViews();
			}
		});
	}
	
	/**
	 * Same flow as the default overload, but the caller supplies the content; values are passed to
	 * the platform ShareParams unchanged, nulls included.
	 */
	public static void showShareWindow(final Context context, View parnet,String title,String text,String imageUrl,String url){
		mTitle = title;
		mText = text;
		mImageUrl = imageUrl;
		mUrl = url;
		mContext=context.getApplicationContext();
		ShareSDK.initSDK(mContext);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_share, null);
		initView(view);
		
		popupWindow=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		
		WindowManager.LayoutParams atr = ((Activity) context).getWindow().getAttributes();
		atr.alpha = 0.7f;
		((Activity) context).getWindow().setAttributes(atr);
		
		popupWindow.showAtLocation(parnet, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams atr = ((Activity) context).getWindow().getAttributes();
				atr.alpha = 1f;
				((Activity) context).getWindow().setAttributes(atr);
				releaseViews();
			}
		});
	}

	/**
	 * Drops the references to the dismissed popup and its views so they are not held by the static
	 * fields; initView refills them on the next show.
	 */
	private static void releaseViews() {
		popupWindow = null;
		rl_wechat = null;
		rl_we_friend = null;
		rl_qq = null;
		rl_q_zone = null;
		rl_weibo = null;
		tv_cancel = null;
	}

	/**
	 * All six IDs must exist in dialog_my_share, otherwise setOnClickListener throws a
	 * NullPointerException.
	 */
	private static void initView(View adView)
	{
		rl_wechat = (RelativeLayout) adView.findViewById(R.id.rl_wechat);
		rl_we_friend = (RelativeLayout) adView.findViewById(R.id.rl_we_friend);
		rl_qq = (RelativeLayout) adView.findViewById(R.id.rl_qq);
		rl_q_zone = (RelativeLayout) adView.findViewById(R.id.rl_q_zone);
		rl_weibo = (RelativeLayout) adView.findViewById(R.id.rl_weibo);
		tv_cancel = (TextView) adView.findViewById(R.id.tv_cancel);
		
		rl_wechat.setOnClickListener(listener);
		rl_we_friend.setOnClickListener(listener);
		rl_qq.setOnClickListener(listener);
		rl_q_zone.setOnClickListener(listener);
		rl_weibo.setOnClickListener(listener);
		tv_cancel.setOnClickListener(listener);
	}
	//微信好友
	public static void ShareWeixinFriend(final Handler handler) {
		// Shared as a web page card with a title, text, image and link.
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(mTitle);
		sp.setText(mText);
		sp.setImageUrl(mImageUrl);
		sp.setUrl(mUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform	wechat = ShareSDK.getPlatform(Wechat.NAME);
		//设置分享事件回调
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Any error on this platform is reported as WEIXINERROR, which the handler shows
				// as the "WeChat not installed" toast.
				Message msg= handler.obtainMessage();
				msg.arg1=WEIXINERROR;
				handler.sendMessage(msg);
				Log.e("MyShare", arg2.getMessage());
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=WEIXINSUCESS;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg= handler.obtainMessage();
				msg.arg1=CANCEL;
				handler.sendMessage(msg);
			}
		});
		wechat.share(sp);
	}
	
	//微信朋友圈
	public static void ShareWEIXIN(final Handler handler) {
		// The params object is a Wechat.ShareParams, but it is sent through the WechatMoments
		// platform.
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(mTitle);
		sp.setText(mText);
		sp.setUrl(mUrl);
		sp.setImageUrl(mImageUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
		//设置分享事件回调
		weixin.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				String expName = arg2.getClass().getSimpleName();
				// Errors are matched by simple class name; only these three post WEIXINERROR, and
				// any other error posts nothing, so no toast appears.
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					// 显示没有客户端的提示
					Message msg= handler.obtainMessage();
					msg.arg1=WEIXINERROR;
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=WEIXINSUCESS;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg= handler.obtainMessage();
				msg.arg1=CANCEL;
				handler.sendMessage(msg);
			}
		});
		weixin.share(sp);
	}
	//QQ好友
	public static void ShareQQFriend(final Handler handler) {
		// No share type is set; setTitleUrl makes the title link to mUrl.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(mTitle);
		sp.setTitleUrl(mUrl); // 标题的超链接
		sp.setImageUrl(mImageUrl);
		sp.setText(mText);
		
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=ERROR;
				handler.sendMessage(msg);
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Log.e("TAG", "onComplete");
				Message msg= handler.obtainMessage();
				msg.arg1=SUCESS;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg= handler.obtainMessage();
				msg.arg1=CANCEL;
				handler.sendMessage(msg);
			}
		});
		qq.share(sp);
	}
	//QQ空间
	public static void ShareQQSpace(final Handler handler) {
		// Built the same way as the QQ share, then sent through the QZone platform.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(mTitle);
		sp.setTitleUrl(mUrl); // 标题的超链接
		sp.setImageUrl(mImageUrl);
		sp.setText(mText);
		
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=ERROR;
				handler.sendMessage(msg);
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=SUCESS;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg= handler.obtainMessage();
				msg.arg1=CANCEL;
				handler.sendMessage(msg);
			}
		});
		qzone.share(sp);
	}
	//weibo分享
	public static void ShareSina(final Handler handler) {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setTitle(mTitle);
		// The link has no field of its own here, so it is appended to the text after two spaces;
		// for example, text "abc" and url "u" give "abc  u".
		sp.setText(mText + "  " + mUrl);
		sp.setImagePath(mImageUrl);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.SSOSetting(true); // 设置false表示使用SSO授权方式
		// 设置分享事件回调
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=ERROR;
				handler.sendMessage(msg);
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				Message msg= handler.obtainMessage();
				msg.arg1=SUCESS;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg= handler.obtainMessage();
				msg.arg1=CANCEL;
				handler.sendMessage(msg);
			}
		});
		weibo.share(sp);
	}
}
