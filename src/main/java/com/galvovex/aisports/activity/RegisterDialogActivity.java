/*
 * Shows a small bottom-anchored window that closes when touched outside it. The tvUseTreaty view
 * opens UpdateVersionActivity, the privacy view opens PrivacyProtectionActivity, and tvx closes
 * the window.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

public class RegisterDialogActivity extends Activity
{
	private TextView tvx, tvUseTreaty, tvPrivacyProtection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Touches outside the window finish the activity, and bottom gravity pins the window to
		// the lower edge of the screen.
		setFinishOnTouchOutside(true);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.activity_register_dialog);
		MyApplication.getInstance().addActivity(RegisterDialogActivity.this);
		setView();
		setListener();
	}

	private void setListener()
	{
		tvUseTreaty.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(RegisterDialogActivity.this,UpdateVersionActivity.class));
			}
		});

		tvPrivacyProtection.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(RegisterDialogActivity.this,
						PrivacyProtectionActivity.class));
			}
		});
		
		tvx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes only this window; the registration form underneath stays open.
				finish();
			}
		});
	}

	private void setView()
	{
		tvx = (TextView) findViewById(R.id.tv_share_x);
		tvUseTreaty = (TextView) findViewById(R.id.tv_share_tencent);
		tvPrivacyProtection = (TextView) findViewById(R.id.tv_PrivacyProtection);
	}
}
