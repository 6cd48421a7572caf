/*
 * Settings screen with four actions: open the protocol page, check for a new app version, go back,
 * and log out. The version check is a chain. initVariable builds the progress dialog, Handler and
 * VersionCommon that later callbacks use. checkUpdateVersion then posts the local version code,
 * and from the returned retCode it shows either the up-to-date dialog or an update prompt whose
 * "更新" button starts VersionCommon.downFile. MyApplication.isDownLoad is set when the user accepts
 * an update, and while it is true no new check starts. Logging out resets login statics in
 * MyApplication, clears the "login" preferences and opens MainActivity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.GetUserVersion;
import com.galvovex.aisports.utils.VersionCommon;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 *
 */
public class SetActivity extends Activity{
	private ImageView setBack;//返回键
	private RelativeLayout mset_protocol;//用户协议
	private RelativeLayout mset_privacypolicy;//检查版本更新
	private Button btExit;//退出当前登录
	/**
	 * Created anew on each check in initVariable; the update dialog's positive button calls
	 * downFile on the latest instance.
	 */
	private VersionCommon versioncommon;//版本更新
	private String latestVersion;
	
	  //版本更新需要声明的变量
	private ProgressDialog m_progressDlg;
	 private String m_newVerName;
		private String m_appNameStr;
	    long m_newVerCode;
	    private Context mContext;
	    /**
	     * Created in initVariable on the UI thread, so posts made through it run on that thread;
	     * it is passed to VersionCommon.
	     */
	    private Handler m_mainHandler;
		//版本号获取需要声明的变量
		HashMap<String, String> resultMap;
		private String versionCode;
		//下载更新文件大小
		int apkMaxLength = 0;
		//已经下载文件大小
		int apkCurrentLength = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// The application context goes to VersionCommon and to getVerCode in initVariable, while
		// the dialogs are built with the activity itself, since an AlertDialog needs an activity
		// window.
		mContext = getApplicationContext();
		MyApplication.getInstance().addActivity(this);
		versionCode = new StringBuilder(String.valueOf(GetUserVersion.getVersionCode(this))).toString();
		Log.i("versionCode", "#######"+versionCode);
		setViews();
		setListeners();
	}
	private void setViews(){
		setBack=(ImageView)findViewById(R.id.iv_setting_back);
		btExit=(Button)findViewById(R.id.bt_exit);
		mset_protocol = (RelativeLayout)findViewById(R.id.set_protocol);
		mset_privacypolicy = (RelativeLayout) this.findViewById(R.id.set_privacypolicy);
		
	}
	private void setListeners(){
		mset_protocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetActivity.this, PrivacyProtectionActivity.class));
			}
		});
		mset_privacypolicy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While a download is flagged as running, no check starts, so no second
				// VersionCommon or progress dialog is built on top of the first.
				if(MyApplication.isDownLoad) {
					Toast.makeText(getApplicationContext(), "后台已经在下载！", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(getApplicationContext(), "检测新版本，请稍等", Toast.LENGTH_SHORT).show();
					//开始检测版本更新
					initVariable();
				}
			}
		});
		setBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These in-memory values are reset before MainActivity starts, so it reads the
				// cleared USERID and PHOTOPATH instead of the old session's.
				MyApplication.LOGIN_STATE=1;
				MyApplication.PHOTOPATH ="";
				
				MyApplication.USERID="";
				MyApplication.FLAG = true;
				SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);    
				SharedPreferences.Editor editor = preferences.edit();    
				// clear followed by commit removes every key in the "login" file synchronously, so
				// the stored login is gone before the next screen opens.
				editor.clear();   
				editor.commit();
				Intent intent=new Intent(SetActivity.this,MainActivity.class);
				startActivity(intent);
				Log.i("LOGIN_STATE1", ""+MyApplication.LOGIN_STATE);
				// Finishing takes the settings screen off the back stack, so pressing back in
				// MainActivity does not return here.
				finish();
			}
		});
		
	}
	/**
	 * 版本更新测试
	 */
	private void initVariable() {
        m_mainHandler = new Handler();
        // Built with the activity, not mContext, because a ProgressDialog must be shown in an
        // activity window; the same instance is handed to VersionCommon below and used by both
        // result dialogs.
        m_progressDlg = new ProgressDialog(this);
        //获取当前版本号
        int mCurrentVersion = VersionCommon.getVerCode(mContext);
        //设置下载状态栏
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);                               
        versioncommon = new VersionCommon(mContext, m_progressDlg, m_mainHandler);
        // The server version returned here is only logged; whether to offer an update is decided
        // from the retCode of checkUpdateVersion, not from this number.
        int mNewVersion = versioncommon.getVersionFromServer();
        //设置下载是否为确定的进度
        m_progressDlg.setIndeterminate(false);
        m_appNameStr = "aiSports.apk";
        m_newVerName = "aiSports 1.2";
        Log.i("version", "mNewVersion---"+mNewVersion+"---mCurrentVersion---"+mCurrentVersion);
        
      //确定最新版本，并提示是否下载最新版本
		checkUpdateVersion(String.valueOf(mCurrentVersion));
	}
	/**
	 * 检查版本更新
	 */
	private void checkUpdateVersion(String ClientVersion) {
		resultMap = new HashMap<String, String>();
		JSONObject loadJsonObject = new JSONObject();
		try {
			// The request carries only the client type, the local version code as a string and the
			// language; no user ID or password is sent for this check.
			loadJsonObject.put("clientType", "A");
			loadJsonObject.put("clientVersion", ClientVersion);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "checkversion/checkversion", loadJsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// retCode drives the reply: 0 shows the up-to-date dialog, -2001 and -2002
					// both open the update prompt with different reason text, and any other code
					// shows nothing. A missing retCode raises a JSONException, which is only
					// logged.
					int result = Integer.parseInt(response.get("retCode").toString());
					Log.i("infoVersion", "版本号判断标识"+result);
					//retcode为0:没有更新版本；
						if (result==0) {
							notNewVersionDlgShow();
							
							}//retCode为-2001，版本更新，部分问题修复建议修复
							else if (result == -2001) {
								doNewVersionUpdate("部分问题修复建议修复");
							}//retCode为-2002，版本更新，新增新功能建议更新
							else if (result == -2002) {
								doNewVersionUpdate("新增新功能，建议更新当前版本");
							}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request only shows a toast; isDownLoad is untouched, so the user can
				// tap the row again.
				Toast.makeText(getApplicationContext(), "检测新版本失败，请稍后重试", Toast.LENGTH_SHORT).show();
				
				
			}
		});
		MyApplication.mRequestQueue.add(loginJsonRequest);

	}
	/**
	 * ver is reason text, not a version name: with verName "1.0" and verCode 3, the message reads
	 * 当前版本：1.0;  Code:3; then 新版本: followed by the reason and the 是否现在更新？ question.
	 */
	private void doNewVersionUpdate(String ver) {                                                   
        int verCode = VersionCommon.getVerCode(mContext);
        String verName = VersionCommon.getVerName(mContext);
        String tips = "当前版本："+ verName + ";  Code:" + verCode + "; \n新版本：" + ver + "; " +
                "\n是否现在更新？";
        //显示提示更新对话
        Dialog dialog = new AlertDialog.Builder(this).setTitle("aiSports更新提示").setMessage(tips)                     
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {                                                           
                        public void onClick(DialogInterface dialog, int which) {                                            
                        	// Set before downFile, so the settings row refuses a new check while
                        	// this download runs.
                        	MyApplication.isDownLoad = true;
                            // The texts go on the same ProgressDialog instance that VersionCommon
                            // received in initVariable.
                            m_progressDlg.setTitle("正在下载");
                            m_progressDlg.setMessage("请稍候...");
                            //下载文件
                            
                            versioncommon.downFile();
                           
                            
                        }                                                                                                   
                } )                                                                                                         
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {                                                                                
                        public void onClick(DialogInterface dialog, int whichButton) {                                      
                                //点击"暂不更新"按钮之后关闭进度框
                        	m_progressDlg.cancel();                                                         
                        }                                                                                                   
                } ).create();                                                                                               
        //显示更新框
        dialog.show();                                                                                                      
}                                                                                                                           
//当前版本为最新版本提示                                                                                                            
private void notNewVersionDlgShow() {                                                                                           
        int verCode = VersionCommon.getVerCode(this);                                                                                         
        String verName = VersionCommon.getVerName(this);                                                                                      
        // With verName "1.0" and verCode 3, the message reads 当前版本:1.0; Code:3; followed by the
        // already-latest line.
        StringBuffer sb = new StringBuffer();                                                                                   
        sb.append("当前版本:");                                                                                                 
        sb.append(verName);                                                                                                     
        sb.append("; Code:");                                                                                                    
        sb.append(verCode);                                                                                                     
        sb.append(";\n已是最新版,无需更新!");                                                                                    
        Dialog dialog = new AlertDialog.Builder(this).setTitle("aiSports更新提示").setMessage(sb.toString())                    
                .setPositiveButton("确定",                                                                                      
                        new DialogInterface.OnClickListener() {                                                                 
                                public void onClick(DialogInterface dialog, int which) {                                        
                                	// Confirming also cancels the progress dialog built in
                                	// initVariable, so the check ends with neither dialog open.
                                	m_progressDlg.cancel();                                                         
                                }                                                                                               
                        } ).create();                                                                                           
                                                                                                                                
        dialog.show();                                                                                                          
}  

  
	
	
}
