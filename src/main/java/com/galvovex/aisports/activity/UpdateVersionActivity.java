/*
 * Shows an upgrade prompt whose message depends on the "reersion" extra and, on confirm, opens
 * UpdateVersionDetailActivity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

/**
 * 
 * 类描述：版本更新提醒界面
 * */
public class UpdateVersionActivity extends Activity {

	Intent mIntent;
	private ProgressDialog progressDialog;
	private TextView mPrompt,mDetais;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_use_treaty);
		MyApplication.getInstance().addActivity(this);
	
		String reersion = getIntent().getStringExtra("reersion");
		setView();
		// "-2001"表示可选升级，其余为强制升级
		if("-2001".equals(reersion)){
			mDetais.setText("版本升级");
			mPrompt.setText("若不升级当前版本仍可使用！");
		}else{
			mDetais.setText("版本升级");
			mPrompt.setText("必须升级版本，否则无法继续使用！");
		}
		
	}
	
	private void setView() {
		mPrompt = (TextView)findViewById(R.id.tv_informations);
		mDetais = (TextView)findViewById(R.id.tv_detais);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.bt_cancel:
			// Cancel just closes this screen, in either mode.
			finish();
			break;
	
		// Opens the detail screen without finishing this one, so going back returns to the prompt.
		case R.id.bt_ensure:
			mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), UpdateVersionDetailActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	private void downloadLatestVersion() {

	}

}
