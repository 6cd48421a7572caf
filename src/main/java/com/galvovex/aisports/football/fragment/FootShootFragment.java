/*
 * Shows a match header with both team logos and scores taken from application-wide static fields,
 * and hosts three child fragments switched by a radio group. onCreateView reads those fields once
 * before building views, so the scores must already hold integer strings (FootliveFragment's
 * top-info response writes them). initData places the first child with a replace. Later tab
 * changes go through showSubFragment, which hides every child created so far and then adds or
 * shows the chosen one, so each child is kept alive after its first use. Index 0 is
 * ShootBattleFragment, 1 is ShootMatchPassFragment and 2 is ShootFragment.
 */
package com.galvovex.aisports.football.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.football.childfragment.ShootBattleFragment;
import com.galvovex.aisports.football.childfragment.ShootFragment;
import com.galvovex.aisports.football.childfragment.ShootMatchPassFragment;
import com.galvovex.aisports.utils.WebServiceUrl;

public class FootShootFragment extends Fragment{
	private View view;
	private ImageView mBack;
	private ImageLoader imageLoader;
	private NetworkImageView mHomephoto, mAwayphoto;
	private TextView mHomeScore, mAwayScore;
	private String awayScore, homeScore;
	private String homePhoto, awayPhoto;
	private RadioGroup mRGroup;
	private Fragment mShootBattleFragment;
	private Fragment mShootMatchPass;
	private Fragment mShootFragment;
	private RadioButton battle,matchpass,shoot;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.foot_shoot_fragment, null);
		// The values are copied once per view creation, so later changes to the MyApplication
		// fields do not refresh this header.
		homePhoto = MyApplication.HOMEPHOTO;
		awayPhoto = MyApplication.AWAYPHOTO;
		homeScore = MyApplication.HOMESCORE;
		awayScore = MyApplication.AWAYSCORE;
		// The order matters: setViews assigns the views that setListeners attaches to, and
		// initData needs the container in place before it commits a child.
		setViews();
		setListeners();
		initData();
		return view;
	}
	
	private void setViews() {
		mBack = (ImageView) view.findViewById(R.id.im_top_back);
		mHomephoto = (NetworkImageView) view.findViewById(R.id.live_homephoto);
		mAwayphoto = (NetworkImageView) view.findViewById(R.id.live_awayphoto);
		mHomeScore = (TextView) view.findViewById(R.id.foot_tv_homescore);
		mAwayScore = (TextView) view.findViewById(R.id.tv_awayscore);
		
		imageLoader = MyApplication.getInstance().getImageLoader();
		// setTopInfo must stay after the four header views and imageLoader are assigned, because
		// it uses all of them.
		setTopInfo();
		mRGroup = (RadioGroup) view.findViewById(R.id.data_Radio);
		battle = (RadioButton) view.findViewById(R.id.rb_battle);
		matchpass = (RadioButton) view.findViewById(R.id.rb_matchpass);
		shoot = (RadioButton) view.findViewById(R.id.rb_shoot);
		
	}

	private void setTopInfo() {
		// The logo URL is PHOTOS_URL followed by the stored file name, and a null name is
		// concatenated as the text "null".
		mHomephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto, imageLoader);
		mAwayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto, imageLoader);
		
		// Both scores must parse as integers, or NumberFormatException is thrown here. Only a
		// strictly higher score turns red; a draw such as 1 to 1 leaves both white.
		if(Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
			mHomeScore.setTextColor(Color.RED);
			mAwayScore.setTextColor(Color.WHITE);
		} else {
			mHomeScore.setTextColor(Color.WHITE);
			// Example: home 0 and away 2 reach this branch, so home is white and away turns red
			// because 2 > 0.
			mAwayScore.setTextColor(Integer.parseInt(awayScore) > Integer.parseInt(homeScore) ? Color.RED : Color.WHITE);
		}
		mHomeScore.setText(homeScore);
		mAwayScore.setText(awayScore);
	}
	
	private void setListeners() {
		mBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
			
		});
		// Each button maps to a child index: battle to 0, match pass to 1 and shoot to 2.
		mRGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.rb_shoot:
					shoot.setChecked(true);
					showSubFragment(2);
					break;
				case R.id.rb_battle:
					battle.setChecked(true);
					showSubFragment(0);
					break;
				case R.id.rb_matchpass:
					matchpass.setChecked(true);
					showSubFragment(1);
					break;
					default:
						break;
				}
				
			}
		});
	}
	
	protected void initData()
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		DisplayMetrics outMetrics;
		outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		// Storing the first child in mShootBattleFragment lets a later showSubFragment(0) reuse
		// that instance, and lets hideSubFragment hide it when another tab opens.
		setSubFragment(0);
	}
	
	/**
	 * 触发不同的选项卡的时候，调用的fragment
	 * 第一构造函数，第二显示fragment，第三增加
	 * @param id
	 */
	
	@SuppressLint("NewApi")
	public void showSubFragment(int id)
	{
		// The child fragment manager ties these children to this fragment's lifecycle rather than
		// the activity's.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		
		
		
		// Hiding comes first so that only the chosen child stays visible. Children never created
		// are still null and are skipped.
		hideSubFragment(fragmentTransaction);
		
		// An id outside 0 to 2 matches no branch, so the transaction is never committed and the
		// queued hides have no effect.
		if (0 == id)
		{
			mShootBattleFragment = mShootBattleFragment == null ?  new ShootBattleFragment() : mShootBattleFragment;
			// The same instance is created at most once. The isAdded check stops a second add,
			// which the fragment manager would reject with an IllegalStateException.
			if (!mShootBattleFragment.isAdded())
			{
				fragmentTransaction.add(R.id.fragmentlayout, mShootBattleFragment);
			}
	          fragmentTransaction.show(mShootBattleFragment);
	          fragmentTransaction.commit();
		}else if (1 == id)
		{
			mShootMatchPass = mShootMatchPass == null ? new ShootMatchPassFragment() : mShootMatchPass;
			if (!mShootMatchPass.isAdded())
			{
				fragmentTransaction.add(R.id.fragmentlayout, mShootMatchPass);
			}
	          fragmentTransaction.show(mShootMatchPass);
	          fragmentTransaction.commit();
		}else if (2 == id)
		{
			mShootFragment = mShootFragment == null ? new ShootFragment() : mShootFragment;
			if (!mShootFragment.isAdded())
			{
				fragmentTransaction.add(R.id.fragmentlayout, mShootFragment);
			}
	          fragmentTransaction.show(mShootFragment);
	          fragmentTransaction.commit();
		}
		
	}
	
	/**
	 * 触发不同的选项卡的时候，调用的fragment
	 * 通过替换的方式加载fragmeng
	 * @param id
	 */
	
	@SuppressLint("NewApi")
	public void setSubFragment(int id)
	{
		// Replace removes whatever is in the container and puts in the chosen child. Unlike
		// showSubFragment, it keeps no other child hidden in place.
		android.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		
		if (0 == id)
		{
			mShootBattleFragment = mShootBattleFragment == null ?  new ShootBattleFragment() : mShootBattleFragment;

	          fragmentTransaction.replace(R.id.fragmentlayout, mShootBattleFragment);
	          fragmentTransaction.commit();
		}else if (1 == id)
		{
			mShootMatchPass = mShootMatchPass == null ? new ShootMatchPassFragment() : mShootMatchPass;

	          fragmentTransaction.replace(R.id.fragmentlayout, mShootMatchPass);
	          fragmentTransaction.commit();
		}else if (2 == id)
		{
			mShootFragment = mShootFragment == null ? new ShootFragment() : mShootFragment;
			
	          fragmentTransaction.replace(R.id.fragmentlayout, mShootFragment);
	          fragmentTransaction.commit();
		}
		
	}
	
	/**
	 * 隐藏所有的fragment
	 * @param fragmentTransaction
	 */
	public void hideSubFragment(FragmentTransaction fragmentTransaction)
	{
		// Each child is hidden only if it has been created, so this works before any tab has been
		// opened.
		if(null != mShootBattleFragment)
		{
			fragmentTransaction.hide(mShootBattleFragment);
		}
		
		if(null != mShootMatchPass)
		{
			fragmentTransaction.hide(mShootMatchPass);
		}
		
		if(null != mShootFragment)
		{
			fragmentTransaction.hide(mShootFragment);
		}
	}
}
