/*
 * Holds the app's process-wide state in public static fields and loads the saved login values from
 * the "login" SharedPreferences when the process starts. onCreate sets the locale code, creates
 * the shared Volley queue, restores those values and then starts RefreshService. The static
 * head-image helpers and getImageLoader all send requests through mRequestQueue, so they depend on
 * onCreate having run first. Activities register through addActivity, and exit later finishes
 * every one of them before it kills the process.
 */
package com.galvovex.aisports;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galvovex.aisports.entity.PersonEntity;
import com.galvovex.aisports.service.RefreshService;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {


	/**
	 * Filled only by addActivity and read by exit; null or finishing entries are removed each time
	 * an activity is added.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	
	private static MyApplication instance;
	
	/**
	 * Built lazily by getImageLoader and then reused, so every caller shares one cache.
	 */
	private ImageLoader imageLoader;
	
	private RequestQueue requestQueue;

//-----------------------声明一些全局变量----------------//
	public static String LANGUAGE;//记录当前语言系统
	/**
	 * Copies BuildConfig.DEBUG, which parses the literal "true", so it is true in this build.
	 */
	public static final boolean DEBUG_VOLLEY = BuildConfig.DEBUG;
	/**
	 * Assigned in onCreate; each static image helper calls add on it, so calling them before
	 * onCreate would throw a NullPointerException.
	 */
	public static RequestQueue mRequestQueue;//Volley的请求队列
	public static int correntTab = 0;//记录当前选中得tab
	/**
	 * The initializer 1 holds only until onCreate, which replaces it with the stored "state"
	 * value, or 2 if nothing was stored.
	 */
	public static int LOGIN_STATE = 1;//跳过选择登录方式state=1,选择登录方式state=2，登录状态state=3
	public static int FOLLOWED = 0;//被关注数
	public static int FANS=0;//粉丝数
	public static int NEWSNUMBER=0;//最新消息
	public static int LASTPOSITION = 999;//个人中心上一次定位position
	public static String LASTSUBPOSITION = "";//二级界面返回回来得position
	public static String USERID = "";//登录后服务器传回来的userid
	public static String PASSWORD = "";//记录登录前用户输入的密码
	public static String USERNAME = "";//记录登陆后服务器返回来的用户名
	public static String TEAMNAME = "";//记录登陆后服务器返回来的团队名
	public static String TYPE = "";//登陆后用户选择的类型
	public static String SEARCHTIME = "";//记录本地发布地最后一条动态的时间
	public static String PHOTOPATH = "";//记录用户头像的photoPath
	public static String OTHERPHOTOPATH = "";//记录其他用户头像的photoPath
	public static String COMMENTTYPE = "";//定义评论的类型以及vote(0取消,1,支持,2反对)
	public static ArrayList<PersonEntity> PersonalInforDATA;//我的详细资料
	public static String GAMEID="";//以后每一个跳转二级赛程界面都用该变量保存gamegid
	public static String SPORTSTYPE="";//跳转二级界面的比赛类型（1代表篮球，2代表足球）
	public static int GRIDVIEWWIDTH=0;//设置gridview的规定宽度
	public static String EVENTID="";//点击动态回复时，保存的当前动态的eventid
	public static String HOMEPHOTO="";//背景墙得到的hometeambadge
	public static String AWAYPHOTO="";//背景墙得到的awayteambadge
	public static String HOMESCORE="";//背景墙得到的hometeamscore
	public static String AWAYSCORE="";//背景墙得到的awayteamscore
	public static String HOMETEAMID="";//背景墙得到的hometeamid
	public static String AWAYTEAMID="";//背景墙得到的awayteamid
	public static String CUPID="";//背景墙得到的cupid
	public static String CUPNAME="";//背景墙得到的cupname
	public static String CUPUSERID="";//背景墙得到的cupuserid
	public static String HOMETEAMUSERID="";//背景墙得到的hometeamuserid
	public static String AWAYTEAMUSERID="";//背景墙得到的awayteamuserid
	public static String MAXQUARTER="";//背景墙得到的maxquarter
	public static String HOMETEAMNAME="";//背景墙得到的hometeamname
	public static String AWAYTEAMNAME="";//背景墙得到的awayteamname
	public static String RULEMAXQUARTERTIME="";//背景墙得到的rulemaxquartertime
	public static String RULEMAXQUARTER="";//背景墙得到的rulemaxquarter
	public static String RULEOVERTIME1="";//背景墙得到的ruleovertime1
	public static String RULEOVERTIME2="";//背景墙得到的ruleovertime2
	public static String HOMETEAMCOLOR="";//背景墙得到的hometeamcolor
	public static String AWAYTEAMCOLOR="";//背景墙得到的awayteamcolor
	public static String GAMESTATUS="";//背景墙得到的gamestatus
	public static int ZAN=0;//点赞数
	public static int REFRESH=0;//标识是否进行刷新操作，0：表示无，1：表示刷新GridView，2：表示刷新评论的ListView
	public static int CONTRIBUTEREFRESH=0;//标识是否进行刷新操作，0：表示无，1：表示刷新贡献列表
	public static boolean FLAG=true;//用于标识动态评论点击赞和踩时是否加载网络
	public static int COLORFLAG=999;//记录最近一条动态是否标记过色彩
	public static String SUBCOLORFLAG="";//记录二级界面传回来的最近一条动态是否标记过色彩
	public static String COMMENT="comment";//记录从事件评论进入评论界面的数据
    public static int QesultCode=0;
    public static int QequestCode=100;
    public static String ChangeUSERNAME="";//记录服务器返回来的初始化信息
    public static String SEXID="";//记录服务器返回来的初始化信息
    public static String SCHOOLNAME="";//记录服务器返回来的初始化信息
    public static String SELFINFO="";//记录服务器返回来的初始化信息
    public static String MAILADDRESS="";//记录服务器返回来的初始化信息
    public static String DETAILADDRESS="";//记录服务器返回来的初始化信息
    public static String COMPANYNAME="";//记录服务器返回来的初始化信息
    public static String CountryID="";//记录服务器返回来的初始化信息
    public static String AreaID="";//记录服务器返回来的初始化信息
    public static String CountryName="";//记录服务器返回来的初始化信息
    public static String AreaName="";//记录服务器返回来的初始化信息
    public static String BirthDay="";//记录服务器返回来的初始化信息
    public static String BirthCountryID="";//记录服务器返回来的初始化信息
    public static String BirthAreaID="";//记录服务器返回来的初始化信息
    public static String BirthCountryName="";//记录服务器返回来的初始化信息
    public static String BirthAreaName="";//记录服务器返回来的初始化信息
    public static String HOBBY="";//记录服务器返回来的初始化信息
    public static String HOBBYName="";//记录服务器返回来的初始化信息
    public static int NameFlag=1;//判断是否已经修改了用户名
    public static int PersionFlag=1;//判断个人资料是否修改过
    public static int WIDTH = 0;//屏幕宽度
    public static int HEIGHT = 0;//屏幕高度
    public static String TEAMLEVELID;//团队等级ID
    public static String TEAMLEVELNAME;//团队等级名称
    public static String TEAMAREANID;//团队地区ID
    public static String TEAMAREANNAME;//团队地区名称
    public static String TEAMGENDERID;//团队性别ID
    public static String TEAMGENDERNAME;//团队性别名称
    public static String TEAMID = "";//记录teamid：-1为坏的教练，1-5为自己所在的球队的伐木累，其余为已经关注和管理的团队
    public static String TEAMPHOTOPATH = "";//记录teamphoto
    public static boolean ISOPEN = false;//判断团队是否公开
    public static boolean isDownLoad = false;//判断是否已经启动个推
    public static String PUSHCLIENTID = "";//获取个推的cid
    @Override
    public void onCreate() {
        super.onCreate();
        getLanguage();//获取当前语言环境
        // The queue is created before anything else can use it, because every request in this
        // class goes through it.
        mRequestQueue = Volley.newRequestQueue(this);
        //===========================初始化个人信息数据===================================//
        SharedPreferences prefence = getSharedPreferences("login", MODE_PRIVATE);
        // Each key falls back to an empty string or zero, so a fresh install starts with no user
        // id, no password and zero counters.
        LOGIN_STATE = prefence.getInt("state", 2);
        USERID = prefence.getString("userid", "");
        PASSWORD = prefence.getString("passwd", "");
        USERNAME = prefence.getString("userName", "");
        FOLLOWED = prefence.getInt("attentNum", 0);
        FANS = prefence.getInt("fansNum", 0);
        PHOTOPATH = prefence.getString("photoPath", "");
        ZAN = prefence.getInt("zan", 0);
        SEARCHTIME = prefence.getString("searchTime", "");
        COMMENTTYPE = prefence.getString("commentType", "");
        TEAMPHOTOPATH = prefence.getString("teamPhoto", "");
        //启动刷新服务
        Intent intent = new Intent();
        intent.setClass(this, RefreshService.class);
        // The service is started only after all the static fields above have been restored.
        startService(intent);
    }

    /**
     * onLowMemory是在低内存的时候执行
     *
     */
    @Override  
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM for a garbage collection; the VM may ignore the request.
        System.gc(); 
    }

    /**
     * The class lock means concurrent first callers get the same object; later calls return the
     * cached instance.
     */
    public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}
    
	/**
	 * 添加
	 * 
	 * @param activity
	 */
    public void addActivity(Activity activity) {
		// Removing through the iterator avoids a ConcurrentModificationException. Only dead
		// entries are pruned, so the same activity added twice is stored twice.
		Iterator<Activity> it = mList.iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		mList.add(activity);
	}
    
	private void initImageLoad() {
	}
	
	/**
	 * 获取volley ImageLoad
	 *
	 */
	public ImageLoader getImageLoader(){
		if(imageLoader == null){
			// Receives mRequestQueue as it is at the time of the first call; later calls reuse
			// this loader even if the queue changes.
			imageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		}
		return imageLoader;
	}
    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        try {
            // Every activity is finished in list order. An exception is only printed, and the
            // finally block still calls System.exit(0), so the process always ends.
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }

            }
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            System.exit(0);

        }

    }


	//获取本机语言环境
	public void getLanguage() {
		Locale mlocale = this.getResources().getConfiguration().locale;//获取当前语言环境
        // Takes the country code, not the language code. For example, zh_CN gives "CN" and ja_JP
        // gives "JP", while en_US, zh_TW or an empty country are all turned into "CN".
        String lanString = mlocale.getCountry();
        Log.i("language",lanString);
        if(!lanString.endsWith("CN")&&!lanString.endsWith("JP")){
        	lanString = "CN";//如果不是中文环境和日文环境，都设为中文环境
        }
        LANGUAGE = lanString;
	}
	
	public static void setHeadImage(final ImageView imageView){//设置头像
		// Logs the path under the tag "error" on every call, even when the request later succeeds.
		Log.i("error",PHOTOPATH);
		// The URL is PHOTOS_URL with PHOTOPATH appended as it stands at call time, so an empty
		// path requests the bare base URL. A max width and height of 0 make Volley keep the full
		// decoded size. RGB_565 takes 2 bytes per pixel instead of 4, at the cost of any alpha.
		ImageRequest request = new ImageRequest(WebServiceUrl.PHOTOS_URL + PHOTOPATH, 
				new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				// Volley delivers responses on the main thread, so the view can be updated here
				// directly.
				imageView.setImageBitmap(response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failure is only logged and the ImageView keeps whatever it showed before.
				Log.i("error", error.toString());
			}
		});
		mRequestQueue.add(request);
	}
	
	public static void setOtherHeadImage(final ImageView imageView){//设置其他用户头像
		// Same as setHeadImage but reads OTHERPHOTOPATH, so callers must set that field before
		// calling.
		ImageRequest request = new ImageRequest(WebServiceUrl.PHOTOS_URL + OTHERPHOTOPATH, 
				new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				imageView.setImageBitmap(response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("error", error.toString());
			}
		});
		mRequestQueue.add(request);
	}

	/**
	 * The caller supplies the path directly, so no shared static is read. Errors are handled the
	 * same way as in the two helpers above.
	 */
	public static void setTeamHeadImage(final ImageView imageView,String teamPath){//设置团队头像
		ImageRequest request = new ImageRequest(WebServiceUrl.PHOTOS_URL + teamPath,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						imageView.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("error", error.toString());
			}
		});
		mRequestQueue.add(request);
	}
}
