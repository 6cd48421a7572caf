package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

/**
 * The report form for a post: extras "name" (its author) and "comment" (its text), a choice of
 * reason, and the report button. The app names no backend call for reports, so nothing is sent:
 * the form confirms the chosen reason and closes.
 */
public class ReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		MyApplication.getInstance().addActivity(this);
		TextView tv_report = (TextView) findViewById(R.id.tv_report);
		tv_report.setText(getIntent().getStringExtra("name") + "：" + getIntent().getStringExtra("comment"));
		final RadioGroup rg_report = (RadioGroup) findViewById(R.id.rg_report);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.bt_report)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioButton reason = (RadioButton) findViewById(rg_report.getCheckedRadioButtonId());
				if (reason == null) {
					Toast.makeText(ReportActivity.this, R.string.report_choose, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(ReportActivity.this, getString(R.string.report_done, reason.getText()),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
