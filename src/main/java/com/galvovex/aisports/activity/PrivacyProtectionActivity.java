/*
 * Shows a fixed placeholder privacy text in a scrollable TextView. setData joins 200 copies of one
 * line into a single string, and doClick finishes the activity when it is called with the bt_close
 * view.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyProtectionActivity extends Activity{
	
	private TextView tv_Protection;
	
	private List<String> detailsData = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_protection);
		MyApplication.getInstance().addActivity(this);
		
		setView();
		setData();
	}
	
	private void setView(){
		tv_Protection = (TextView)findViewById(R.id.tv_protection);
	}
	
	private void setData(){
		for(int i=0;i<200;i++){
			detailsData.add("隐私内容就是给你看的..."+"\n");
		}
		// ScrollingMovementMethod lets the TextView scroll its own long text without an enclosing
		// ScrollView.
		tv_Protection.setMovementMethod(new ScrollingMovementMethod());
		// Each entry already ends in a newline, so joining with an empty separator gives one line
		// per copy.
		tv_Protection.setText(TextUtils.join("", detailsData));
	}
	
	public void doClick(View view){
		switch (view.getId()) {
		case R.id.bt_close:
			finish();
			break;

		default:
			break;
		}
	}


}
