package com.galvovex.aisports.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.galvovex.aisports.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * App update: the installed version, the server's version, the APK download and its install.
 */
public class VersionCommon {
	// the server's versionCode of the app, as plain text
	private static final String VERSION_URL = WebServiceUrl.PHOTOS_URL + "apk/version.txt";
	// the app's APK on the server
	private static final String APK_URL = WebServiceUrl.PHOTOS_URL + "apk/aiSports.apk";
	// name of the downloaded APK on the external storage
	private static final String APK_NAME = "aiSports.apk";

	private Context mContext;
	private ProgressDialog m_progressDlg;
	private Handler m_mainHandler;

	public VersionCommon(Context context, ProgressDialog progressDlg, Handler mainHandler) {
		this.mContext = context;
		this.m_progressDlg = progressDlg;
		this.m_mainHandler = mainHandler;
	}

	/** versionCode of the installed app, -1 when unknown */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("version", e.getMessage(), e);
			return -1;
		}
	}

	/** versionName of the installed app, "" when unknown */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("version", e.getMessage(), e);
			return "";
		}
	}

	/** the server's versionCode (GET VERSION_URL, waits for the answer), -1 when it cannot be read */
	public int getVersionFromServer() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(VERSION_URL));
			String body = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() != 200) {
				return -1;
			}
			return Integer.parseInt(body.trim());
		} catch (IOException e) {
			Log.e("version", "version from server: " + e);
			return -1;
		} catch (NumberFormatException e) {
			Log.e("version", "version from server: " + e);
			return -1;
		}
	}

	/** Downloads the APK with the progress dialog showing, then installs it on the main thread. */
	public void downFile() {
		m_progressDlg.show();
		new Thread() {
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(), APK_NAME);
				boolean done = false;
				try {
					HttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(new HttpGet(APK_URL));
					HttpEntity entity = response.getEntity();
					if (response.getStatusLine().getStatusCode() == 200) {
						long length = entity.getContentLength();
						if (length > 0) {
							m_progressDlg.setMax((int) length);
						}
						InputStream is = entity.getContent();
						try {
							FileOutputStream fileOutputStream = new FileOutputStream(file);
							try {
								byte[] buf = new byte[1024];
								int ch;
								int progress = 0;
								while ((ch = is.read(buf)) != -1) {
									fileOutputStream.write(buf, 0, ch);
									progress += ch;
									if (length > 0) {
										m_progressDlg.setProgress(progress);
									}
								}
								fileOutputStream.flush();
							} finally {
								fileOutputStream.close();
							}
						} finally {
							is.close();
						}
						done = true;
					} else {
						Log.e("version", "APK download: " + response.getStatusLine());
					}
				} catch (IOException e) {
					Log.e("version", "APK download: " + e);
				}
				final boolean downloaded = done;
				m_mainHandler.post(new Runnable() {
					public void run() {
						m_progressDlg.dismiss();
						MyApplication.isDownLoad = false;
						if (downloaded) {
							update(file);
						}
					}
				});
			}
		}.start();
	}

	/** opens the package installer on the downloaded APK */
	private void update(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
