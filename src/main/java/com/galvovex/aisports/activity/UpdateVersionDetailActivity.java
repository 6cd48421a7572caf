/*
 * Shows fixed current and latest version texts, downloads an APK over HTTP on a worker thread and
 * hands the file to the package installer. onCreate looks up the views and fills the texts, gets
 * the notification service, prepares a notification builder and wires the three buttons. Start
 * posts a custom notification and launches a DownLoadThread if none is running. That thread
 * streams the response into a file in external storage, updating the progress bar and the
 * notification as bytes arrive. The worker polls the volatile pause flag and its own cancelled
 * flag, both set by button handlers, and when not cancelled it posts the install step back to the
 * main thread.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.VersionCommon;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateVersionDetailActivity extends Activity {
	private Button btn_start;
	private Button btn_pause;
	private Button btn_cancle;
	private TextView currentVersion;
	private TextView lastVersion;
	private TextView versionDesc;
	private TextView downloadPercent;
	private ProgressBar progressBar;
	private ProgressDialog progressDialog;
	String m_appNameStr = "aiSports";
	private RemoteViews contentView;
	Context mContext;
	private Notification notification;
	public boolean isPause = false;
	public  NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	/**
	 * 0 means paused or not started and 1 means running; volatile so the worker sees writes from
	 * the button handlers without locking.
	 */
	private volatile int pause = 0;
	/**
	 * Bytes written so far, rewritten by the worker after each chunk.
	 */
	int apkCurrentLength =0;
	int notifyId=102;
	DownLoadThread downLoadThread;
	VersionCommon versioncommon;
	Handler m_mainHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.update_version);
		MyApplication.getInstance().addActivity(this);//退出App用
		setView();//初始化控件

		initService();
		initNotify();
		// Runs after setView so the buttons exist, and after initNotify because the start handler
		// builds from mBuilder.
		setListener();
		
	}
	

	private void setView() {
		//解决 apk  Only the original thread that created a view hierarchy can touch its views.
		m_mainHandler = new Handler();
		
		currentVersion=(TextView)findViewById(R.id.current_version);
		lastVersion=(TextView)findViewById(R.id.last_version);
		versionDesc=(TextView)findViewById(R.id.version_desc);
		btn_start=(Button)findViewById(R.id.btn_download_start);
		btn_pause=(Button)findViewById(R.id.btn_download_pause);
		btn_cancle=(Button)findViewById(R.id.btn_download_cancel);
		progressBar=(ProgressBar)findViewById(R.id.progressBar_version);
		
		doNewVersionUpdate();
	}
	
	private void initNotify(){
		// One builder is shared by both notification methods; each build() takes its current
		// settings, and the custom content view is then attached to the built Notification.
		mBuilder = new NotificationCompat.Builder(UpdateVersionDetailActivity.this);
		mBuilder.setWhen(System.currentTimeMillis())
				.setContentIntent(getDefalutIntent(0))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setAutoCancel(false)
				.setOngoing(false)
				.setSmallIcon(R.drawable.icon);
	}
	
	private void initService() {

		mNotificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);

	}
	
	/**
	 * Returns a PendingIntent that reopens this activity with request code 1 and the given
	 * PendingIntent flags; initNotify passes 0.
	 */
	public PendingIntent getDefalutIntent(int flags){
		Intent intent1 = new Intent();
		intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(this, UpdateVersionDetailActivity.class), flags);
		return pendingIntent;
	}
	
	
	/*****
	 * 
	 * 点击通知,回到aiSports应用
	 */
	private void showCustomProgressNotify(String downloadStatus){//进入应用UI
		 // A fresh RemoteViews is made on each start, and setNotificationValue writes into this
		 // same object, so this must run before any progress update; the start handler ensures
		 // that by calling here before starting the thread.
		 contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
		 contentView.setTextViewText(R.id.tv_download, downloadStatus);
		 Log.i("version", "System.currentTimeMillis()---"+converterTime(System.currentTimeMillis()));
		 contentView.setTextViewText(R.id.tv_time, converterTime(System.currentTimeMillis()));
		 Notification nitify = mBuilder.build();
		 
			       // Assigning the flags replaces any others with the ongoing flag for this start
			       // notification.
			       nitify.flags = Notification.FLAG_ONGOING_EVENT;
			       nitify.contentView = contentView;
			       
			       mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			       // The layout id serves as the notification id, and setNotificationValue posts
			       // under the same id, so each update replaces this notification instead of
			       // adding another.
			       mNotificationManager.notify(R.layout.notification_download, nitify);
			       
			       
		 }
	
	//将long类型的时间转化为短型日期格式
	private String converterTime(long millis){
		   // hh is the 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
		   SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		   String date = sdf.format(new Date(millis));  
		   return date;
	}
	 
	
	

	private void setListener(){
		downLoadThread = new DownLoadThread();
		
		btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("version", "开始下载");
				isPause =false;
				pause = 1;
				showCustomProgressNotify("尼玛啊~");//进入应用UI
				// A thread that has finished or never started cannot run again, so a new one is
				// made; a new thread reopens the file without append, so the download restarts
				// from byte zero. A live, paused thread instead continues, because pause was set
				// to 1 above.
				if (!downLoadThread.isAlive()) {
					downLoadThread = new DownLoadThread();
					downLoadThread.start();
				}
			}
		});
		
		btn_pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("version", "暂停下载");
				isPause =true;
				pause = 0;
					downLoadThread.interrupt();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("version", "取消下载");
				// The worker checks this before each read and inside holdWhilePaused, so a paused
				// download also stops within about 100 ms.
				downLoadThread.cancelled = true;
			}
		});
	}
	

	/**
	 * Fills the texts from fixed strings; no version is looked up here.
	 */
	private void doNewVersionUpdate() {
		
	    
		currentVersion.setText("aiSports"+"当前版本为1.0");
		lastVersion.setText("aiSports"+"最新版本为2.0");
		versionDesc.setText("aiSports爱体育，让你更爱体育！");
	        
	}

	private void notNewVersionDlgShow() {
		currentVersion.setText("aiSports"+"当前版本为1.0");
		lastVersion.setText("aiSports"+"最新版本为1.0");
		versionDesc.setText("已经是最新版本，不需要更新！aiSports爱体育，让你更爱体育！");
	        
	}

         /******
          * 
          * 1.更改APK现实正在下载的数字大小
          * 2.更改APK显示进度条
          */
	 private void setNotificationValue(int apkMaxLength,int percent,int CurrentLength){
	        // Called by the worker once per chunk of up to 1024 bytes, so the notification is
	        // rebuilt and reposted that often.
	        contentView.setTextViewText(R.id.percent, percent+"%");
	        contentView.setProgressBar(R.id.progressBar, apkMaxLength, CurrentLength, false);
	        Notification nitify = mBuilder.build();
	        nitify.contentView = contentView;
	        mNotificationManager.notify(R.layout.notification_download, nitify);
	 }
		

	 
	 /********
	  * 
	  * UI线程
	  */
	private void down() {
		// Posting to the handler created in setView moves startActivity from the worker onto the
		// main thread.
		m_mainHandler.post(new Runnable() {                 
			public void run() {
				update();
			}
		});
	}
	
	/**********
	 * 
	 * 安装应用
	 */
	void update() {
		// ACTION_VIEW with the APK MIME type opens the system installer on the file the worker
		// wrote, with the same directory and the name m_appNameStr.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				m_appNameStr)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	
	
	/**
	 * 下载版本
	 *
	 */
	class DownLoadThread extends Thread {

		// Set by the cancel button: the download stops and nothing is installed.
		volatile boolean cancelled;

		public void run() {
			String url = WebServiceUrl.PHOTOS_URL + "aiSports/aiSports_develop.apk";	
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response;
			try {
				response = client.execute(get);
				HttpEntity entity = response.getEntity();
		        // getContentLength is negative when the server sends no length; then the length >
		        // 0 check below fails and no progress is shown, though the bytes are still saved.
		        long length = entity.getContentLength();
		        int apkMaxLength=(int)length;
		        progressBar.setMax((int)length);
		       
		        Log.i("version", "url---"+url);
		        Log.i("version", "apkMaxLength---"+apkMaxLength);
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {

					File file = new File(
							Environment.getExternalStorageDirectory(),
                                    m_appNameStr);
					fileOutputStream = new FileOutputStream(file);

					byte[] buf = new byte[1024];
					int ch = -1;
					int progress = 0;
					Log.i("version", "pause---"+"前面---"+pause);
					holdWhilePaused();
					// Reached with pause at 0 only if the hold ended by cancel or destroy; then
					// the read loop is skipped.
					if(pause==1){
						Log.i("version", "pause---"+"后---"+pause);
						while (!cancelled && (ch = is.read(buf)) != -1) {
							holdWhilePaused();
							fileOutputStream.write(buf, 0, ch);
							progress += ch;
							
							if (length > 0) {
								// With progress 512000 and length 2048000, 512000 * 100 / 2048000
								// gives 25 percent.
								int percent = (int) (progress * 100 / length);
								apkCurrentLength=0;//每次都去初始化0
								apkCurrentLength = progress;
								progressBar.setProgress(progress);
								
								Log.i("version", "percent---"+percent);
								setNotificationValue(apkMaxLength,percent,apkCurrentLength);
								
								
							}
						}
					}
				}
				// The file is also closed after a cancel, leaving the bytes read so far on disk.
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				if (!cancelled) {
					down();// 下载完成后，安装apk
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Pause holds the download here until start sets pause back to 1, until cancel, or until
		// the screen is destroyed. The pause button's interrupt only ends one sleep.
		private void holdWhilePaused() {
			while (pause == 0 && !cancelled && !isDestroyed()) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}

	}
	
	

}
