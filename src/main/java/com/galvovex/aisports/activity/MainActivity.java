package com.galvovex.aisports.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.fragment.EventsFragment;
import com.galvovex.aisports.fragment.HomepageFragment;
import com.galvovex.aisports.fragment.MessageFragment;
import com.galvovex.aisports.fragment.NewsFragment;
import com.galvovex.aisports.fragment.PersonalFragment;
import com.galvovex.aisports.service.RefreshService;
import com.galvovex.aisports.utils.ScreenUtils;
import com.galvovex.aisports.utils.VersionCommon;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

	private RadioGroup myTabRg;

	private List<Fragment> fragmentArray = new ArrayList<Fragment>();
	private ArrayList<UserEntity> data;
	private int currentTab; // current tab

	private long exitTime = 0;

	protected Intent intent;
	public int num;

	private RelativeLayout rl_num;
	private TextView tv_num;

	// notification
	NotificationCompat.Builder mBuilder;
	private NotificationManager notificationManager;
	private Notification notification;

	private RemoteViews contentView;

	private Context mContext;

	private RefreshBroadcastReceiver receiver;
	HashMap<String, String> resultMap;

	int mCurrentVersion;

	private VersionCommon versioncommon;
	private String m_appNameStr;
	private long m_newVerCode;
	private String m_newVerName;
	private Handler m_mainHandler;
	private ProgressDialog m_progressDlg;

	private String currentClientId = "";
	private String oldClientId = "";

	private int apkMaxLength = 0;
	private int apkCurrentLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushManager.getInstance().initialize(getApplicationContext());
		mContext = getApplicationContext();
		if (MyApplication.LOGIN_STATE == 0) { // logged in
			Log.i("info1", "\u5df2\u7ecf\u767b\u5f55\u4e86");
			checkPushClientId();
			Log.i("info1", PushManager.getInstance().getClientid(
					getApplicationContext()));
		} else {
			Log.i("info1", "\u6ca1\u6709\u767b\u5f55");
		}
		if (!MyApplication.isDownLoad) { // no update download started yet
			initVariable();
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// set up the image loader
		initImageLoad();

		// register this activity with the application
		MyApplication.getInstance().addActivity(this);

		receiver = new RefreshBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("REFRESH");
		registerReceiver(receiver, filter);
		// onDestroy stops the refresh service, so it starts again with this screen
		startService(new Intent(this, RefreshService.class));

		initFragments();
		setView();
		setListener();

		// store the screen size
		MyApplication.WIDTH = ScreenUtils.getScreenWidth(this);
		MyApplication.HEIGHT = ScreenUtils.getScreenHeight(this);
	}

	private void initVariable() {

		m_mainHandler = new Handler();

		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		versioncommon = new VersionCommon(mContext, m_progressDlg,
				m_mainHandler);
		m_progressDlg.setIndeterminate(false);
		m_appNameStr = "aiSports.apk";
		m_newVerName = "aiSports 1.2";

		checkUpdateVersion(String.valueOf(VersionCommon.getVerCode(mContext)));
	}

	/**
	 * Shows a dialog asking whether to update to the new version.
	 * 
	 * @param verInfo
	 */
	private void doNewVersionUpdate(String verInfo) {
		int verCode = VersionCommon.getVerCode(mContext);
		String verName = VersionCommon.getVerName(mContext);
		String str = "\u5f53\u524d\u7248\u672c\uff1a" + verName + ";  Code:" + verCode + "; \n" + "\u65b0\u7248\u672c\uff1a"
				+ verInfo + "; \n" + "\u662f\u5426\u73b0\u5728\u66f4\u65b0\uff1f";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("aiSports\u66f4\u65b0\u63d0\u793a")
				.setMessage(str)
				.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// download the new version
						MyApplication.isDownLoad = true;
						m_progressDlg.setTitle("\u6b63\u5728\u4e0b\u8f7d");
						m_progressDlg.setMessage("\u8bf7\u7a0d\u5019...");
						versioncommon.downFile();
					}
				})
				.setNegativeButton("\u6682\u4e0d\u66f4\u65b0",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								m_progressDlg.cancel();
							}
						}).create();
		// show the dialog
		dialog.show();
	}

	/**
	 * Shows that the current version is up to date.
	 */
	private void notNewVersionDlgShow() {
		int verCode = VersionCommon.getVerCode(this);
		String verName = VersionCommon.getVerName(this);
		String str = "\u5f53\u524d\u7248\u672c:" + verName + "; Code:" + verCode + ";\n"
				+ "\u5df2\u662f\u6700\u65b0\u7248,\u65e0\u9700\u66f4\u65b0!";
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("aiSports\u66f4\u65b0\u63d0\u793a")
				.setMessage(str)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_progressDlg.cancel();
					}
				}).create();
		// show the dialog
		dialog.show();

	}

	/**
	 * Reads the current push client id, stores it and sends it to the server.
	 */
	private void checkPushClientId() {
		currentClientId = PushManager.getInstance()
				.getClientid(getApplicationContext());
		MyApplication.PUSHCLIENTID = currentClientId;
		updatePushClientId(currentClientId);

	}

	/**
	 * Builds the notification.
	 */
	private void createNotification() {
		mBuilder.setContentTitle("\u6d4b\u8bd5\u6807\u9898").setContentText("\u6d4b\u8bd5\u5185\u5bb9")
				.setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
				.setTicker("\u6d4b\u8bd5\u901a\u77e5\u6765\u5566").setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
				.setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(R.drawable.ic_launcher);
	}

	/*
	 * Returns a PendingIntent that opens MainActivity with the given flags.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(this, MainActivity.class), flags);
		return pendingIntent;
	}

	private void checkUpdateVersion(String version) {

		resultMap = new HashMap<String, String>();
		JSONObject loadJsonObject = new JSONObject();

		try {
			loadJsonObject.put("clientType", "A");
			loadJsonObject.put("clientVersion", version); // client version
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "checkversion/checkversion",
				loadJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int result = Integer.parseInt(response.get(
									"retCode").toString());
							Log.i("infoVersion", "\u7248\u672c\u53f7\u5224\u65ad\u6807\u8bc6" + result);

							if (result == 0) {
								// up to date, nothing to do
							} else {
								if (result == -2001) { // new version fixes some issues, update suggested
									doNewVersionUpdate("\u90e8\u5206\u95ee\u9898\u4fee\u590d\u5efa\u8bae\u66f4\u65b0");
								} else if (result == -2002) { // new version adds features, update suggested
									doNewVersionUpdate("\u65b0\u589e\u65b0\u529f\u80fd\uff0c\u5efa\u8bae\u66f4\u65b0\u5f53\u524d\u7248\u672c");

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	/**
	 * Sends the push client id to the server.
	 * 
	 * @param pushClientId
	 */
	public void updatePushClientId(String pushClientId) {
		JSONObject userJsonObject = new JSONObject();
		Log.i("info1", "currentClientId--------------" + currentClientId);
		try {
			userJsonObject.put("userID", MyApplication.USERID);
			userJsonObject.put("pushClientId", pushClientId);
			userJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest userJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "snscheckpushclientid/snscheckpushclientid",
				userJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						int flag;
						try {
							flag = response.getInt("retCode");
							Log.i("retCode", String.valueOf(flag));
							if (flag == 0) { // saved successfully
								Log.i("info1", "clientId\u66f4\u65b0\u6210\u529f------"
										+ MyApplication.PUSHCLIENTID);
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		MyApplication.mRequestQueue.add(userJsonRequest);

	}

	/**
	 * Back key asks for a second press before exiting.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Exits on a second call within two seconds.
	 */
	public void exit() {
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(getApplicationContext(), R.string.exitapp,
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			MyApplication.FLAG = true;
			MyApplication.getInstance().exit();
		}
	}

	/**
	 * Looks up the views.
	 */
	private void setView() {
		myTabRg = (RadioGroup) findViewById(R.id.tab_menu);
		rl_num = (RelativeLayout) findViewById(R.id.rl_num);
		tv_num = (TextView) findViewById(R.id.tv_num);
	}

	private void setListener() {
		myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = 0;
				switch (checkedId) {
					case R.id.home_button:
						index = 0;

						break;
					case R.id.message_button:
						index = 1;
						break;
					case R.id.news_button:
						index = 2;
						break;
					case R.id.vs_button:
						index = 3;

						break;
					case R.id.personal_button:
						index = 4;

						break;
				}

				Fragment fragment = fragmentArray.get(index);
				FragmentTransaction ft = obtainFragmentTransaction(index);

				fragmentArray.get(currentTab).onPause(); // pause the current tab

				MyApplication.correntTab = index;
				if (fragment.isAdded()) {
					fragment.onResume(); // resume the target tab
				} else {
					ft.add(R.id.fragment_content, fragment);
				}

				showTab(index); // show the target tab
				ft.commit();
			}
		});
	}

	/**
	 * Shows the tab at idx and hides the others.
	 * 
	 * @param idx
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragmentArray.size(); i++) {
			Fragment fragment = fragmentArray.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentTab = idx; // the target tab becomes the current tab
	}

	/**
	 * Returns a FragmentTransaction with slide animations.
	 * 
	 * @param index
	 * @return FragmentTransaction
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// slide direction depends on the target tab position
		if (index > currentTab) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return ft;
	}

	/**
	 * Creates all tab fragments and adds the first one.
	 */
	private void initFragments() {
		HomepageFragment fragmet_homepage = new HomepageFragment();
		MessageFragment fragment_message = new MessageFragment();
		NewsFragment fragment_news = new NewsFragment();
		EventsFragment fragment_events = new EventsFragment();
		PersonalFragment fragment_personal = new PersonalFragment();

		fragmentArray.add(fragmet_homepage);
		fragmentArray.add(fragment_message);
		fragmentArray.add(fragment_news);
		fragmentArray.add(fragment_events);
		fragmentArray.add(fragment_personal);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragment_content, fragmentArray.get(0));
		ft.commit();
	}

	class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("REFRESH")) {
				MyApplication.NEWSNUMBER = intent.getIntExtra("num", 0);
				if (MyApplication.NEWSNUMBER != 0) {
					rl_num.setVisibility(View.VISIBLE);
					tv_num.setText("" + MyApplication.NEWSNUMBER);
				} else {
					rl_num.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		intent.setClass(this, RefreshService.class);
		stopService(intent);
		unregisterReceiver(receiver);

		super.onDestroy();
	}

	/**
	 * Sets up the image loader.
	 */
	private void initImageLoad() {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height of each cached image
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(3)
				// number of loader threads
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13) // memory cache size
				.discCacheSize(50 * 1024 * 1024) // disk cache size
				.discCacheFileCount(100) // number of cached files
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				// file naming rule
				.imageDownloader(new BaseImageDownloader(this))
				// network download
				.imageDecoder(new BaseImageDecoder(false))
				// imageDecoder
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default display options
				.writeDebugLogs() // print debug log
				.build();

		// Universal-Image-Loader
		ImageLoader.getInstance().init(config);
	}
}
