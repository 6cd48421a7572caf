/*
 * Hosts a football match screen whose bottom radio group switches one fragment container among
 * five tabs: live, shoot, data, picture and chat. onCreate clears the shared event selection,
 * creates all five fragments and shows the live one, then looks up the buttons and installs the
 * tab listener. Each tab change swaps the chosen fragment into the container in its own
 * transaction, and activity results go to the media popup's shared handler.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.football.fragment.FootChatFragment;
import com.galvovex.aisports.football.fragment.FootDataFragment;
import com.galvovex.aisports.football.fragment.FootPictureFragment;
import com.galvovex.aisports.football.fragment.FootShootFragment;
import com.galvovex.aisports.football.fragment.FootliveFragment;
import com.galvovex.aisports.view.MatchMediaPopupWindows;

public class FootMatchActivity extends Activity {
	private RadioButton mliveRB, mShootRB, mDataRB, mPictureRB, mChatRB;
	/**
	 * All five fragments in tab order, filled once by setInitFragment.
	 */
	private Fragment[] fragments = null;
	private RadioGroup mFootMen;
	public FootChatFragment mChatFragment;
	public FootliveFragment mLiveFragment;
	public FootShootFragment mShootFragment;
	public FootDataFragment mDataFragment;
	public FootPictureFragment mPictureFragment;
	private FragmentManager fragmentManager;
	private Bundle mbundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_match);
		MyApplication.getInstance().addActivity(this);
		
		mbundle = getIntent().getExtras();
		// an event picked in an earlier match is none of this match's, as BmatchLiveFragment does
		MyApplication.EVENTID = "";
		
		// Fragments are created before the listener is set, so the null checks in onCheckedChanged
		// find existing instances and each tab reuses one fragment object.
		setInitFragment();
		setViews();
		setListener();
	}

	private void setInitFragment() {
		mLiveFragment = new FootliveFragment();
		mShootFragment = new FootShootFragment();
		mDataFragment = new FootDataFragment();
		mPictureFragment = new FootPictureFragment();
		mChatFragment = new FootChatFragment();
		
		fragmentManager = getFragmentManager();
		fragments = new Fragment[]{mLiveFragment,mShootFragment,mDataFragment,mPictureFragment,mChatFragment};	
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Only the live fragment is added at start; the other four enter the container only when
		// their tab is picked.
		fragmentTransaction.add(R.id.foot_fragment, mLiveFragment);
		fragmentTransaction.show(mLiveFragment);
		fragmentTransaction.commit();
	}

	private void setViews() {
		mFootMen = (RadioGroup) findViewById(R.id.rg_foot_men);
		mliveRB = (RadioButton) findViewById(R.id.rb_footlive);
		mShootRB = (RadioButton) findViewById(R.id.rb_shoot);
		mDataRB = (RadioButton) findViewById(R.id.rb_data);
		mPictureRB = (RadioButton) findViewById(R.id.rb_picture);
		mChatRB = (RadioButton) findViewById(R.id.rb_chat);
	}

	private void setListener() {
		mFootMen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// replace removes whatever fragment sits in foot_fragment and adds the chosen one,
				// so a tab picked again gets the same instance back with a newly built view.
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				switch (checkedId) {
				case R.id.rb_footlive:
					if (mLiveFragment == null) {
						mLiveFragment = new FootliveFragment();
						
					}
					
					fragmentTransaction.replace(R.id.foot_fragment, mLiveFragment);
					mliveRB.setChecked(true);
					break;
				case R.id.rb_shoot:
					if (mShootFragment == null) {
						mShootFragment = new FootShootFragment();
						
					}
					fragmentTransaction.replace(R.id.foot_fragment, mShootFragment);
					mShootRB.setChecked(true);
					break;
				case R.id.rb_data:
					if (mDataFragment == null) {
						mDataFragment = new FootDataFragment();
						
					}
					fragmentTransaction.replace(R.id.foot_fragment, mDataFragment);
					mDataRB.setChecked(true);
					break;
				case R.id.rb_picture:
					if (mPictureFragment == null) {
						mPictureFragment = new FootPictureFragment();
						
					}
					fragmentTransaction.replace(R.id.foot_fragment, mPictureFragment);
					mPictureRB.setChecked(true);
					break;
				case R.id.rb_chat:
					if (mChatFragment == null) {
						mChatFragment = new FootChatFragment();
						
					}
					fragmentTransaction.replace(R.id.foot_fragment, mChatFragment);
					mChatRB.setChecked(true);
					break;
					
				default:
					break;
				}
				// The transaction is not added to the back stack, so Back closes the activity
				// rather than stepping through earlier tabs.
				fragmentTransaction.commit();
			}
		});
	}

	// the camera, album and video results go to the media popup's VideoImageBiz, as in MatchMainActivity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code is forwarded unfiltered and Activity's own handling is skipped, so
		// biz has to recognise its codes itself.
		MatchMediaPopupWindows.biz.onActivityResult(requestCode, resultCode, data);
	}

}
