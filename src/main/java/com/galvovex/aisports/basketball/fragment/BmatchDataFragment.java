/*
 * Shows a basketball match's data tab: the two team scores and logos read from values held in
 * MyApplication, a row of four tab headers, and a child fragment for the selected tab.
 * onCreateView runs setViews, then setLinstener, then initData. initData sizes the underline
 * indicator and opens tab 0. Each header click then swaps the child fragment shown in the
 * b_content container and moves the indicator under that header. The four child fragments are
 * created only when first needed and kept in fields, so switching back to a tab reuses the same
 * instance.
 */
package com.galvovex.aisports.basketball.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.basketball.childfragment.BawayGradeFragment;
import com.galvovex.aisports.basketball.childfragment.BhomeGradeFragment;
import com.galvovex.aisports.basketball.childfragment.BplayerRankFragment;
import com.galvovex.aisports.basketball.childfragment.BteamAnalysisFragment;
import com.galvovex.aisports.utils.WebServiceUrl;

public class BmatchDataFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "BmtcDataActivity";
	private LinearLayout lin_b_team_analysis;
	private LinearLayout lin_b_home_grade;
	private LinearLayout lin_b_away_grade;
	private LinearLayout lin_b_player_rank;
	private ImageView mTabline;
	/**
	 * A quarter of the screen width in pixels, set in initData. It is both the indicator's width
	 * and the distance the indicator moves per tab.
	 */
	private int mScreen1_4;
	private TextView homeScoreText;
	private TextView awayScoreText;
	private NetworkImageView b_live_top_homephoto;
	private NetworkImageView b_live_top_awayphoto;
	private String homePhoto;
	private String awayPhoto;
	private ImageLoader imageLoader;
	private int homeSore;
	private int awaySore;
	private View view;
	//子碎片
	private Fragment bTeamAnalysisFragment;//球队分析
	private Fragment bHomeGradeFragment;//主队评分
	private Fragment bAwayGradeFragment;
	private Fragment bPlayerRankFragment;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.b_data_top_tab_content, null);
		getActivity();
		// setViews must run first, because setLinstener and initData use the views it looks up,
		// including mTabline.
		setViews();
		setLinstener();
		initData();
		return view;
	}

	private void setViews() {
		homeScoreText = (TextView) view.findViewById(R.id.b_data_homeScore);
		awayScoreText = (TextView) view.findViewById(R.id.b_data_awayScore);

		lin_b_team_analysis = (LinearLayout) view.findViewById(R.id.lin_b_team_analysis);
		lin_b_home_grade = (LinearLayout) view.findViewById(R.id.lin_b_home_grade);
		lin_b_away_grade = (LinearLayout) view.findViewById(R.id.lin_b_away_grade);
		lin_b_player_rank = (LinearLayout) view.findViewById(R.id.lin_b_player_rank);
		mTabline = (ImageView) view.findViewById(R.id.imv_tabline);
		b_live_top_homephoto = (NetworkImageView) view.findViewById(R.id.b_data_homeLogoPath);
		b_live_top_awayphoto = (NetworkImageView) view.findViewById(R.id.b_data_awayLogoPath);
		homePhoto = MyApplication.HOMEPHOTO;
		awayPhoto = MyApplication.AWAYPHOTO;
		// The stored score strings must be plain integers; anything else makes Integer.valueOf
		// throw NumberFormatException here.
		homeSore = Integer.valueOf(MyApplication.HOMESCORE).intValue();
		awaySore = Integer.valueOf(MyApplication.AWAYSCORE).intValue();
		homeScoreText.setText(MyApplication.HOMESCORE);
		awayScoreText.setText(MyApplication.AWAYSCORE);
		imageLoader = MyApplication.getInstance().getImageLoader();
		// Only the higher score is highlighted, e.g. 98 to 95 colours the home score. When the
		// scores are equal, both keep their layout colour.
		if (homeSore > awaySore ) {
			homeScoreText.setTextColor(Color.parseColor("#FFBC37"));
		} else if(homeSore<awaySore){
			awayScoreText.setTextColor(Color.parseColor("#FFBC37"));
		}
		// The logo URL is the shared photo base URL followed by the stored photo path for that
		// team.
		b_live_top_homephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto,
				imageLoader);
		b_live_top_homephoto.setDefaultImageResId(R.drawable.logo_home_basketball);
		b_live_top_awayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto,
				imageLoader);
		b_live_top_awayphoto.setDefaultImageResId(R.drawable.logo_away_basketball);
	}

	protected void setLinstener() {
		lin_b_team_analysis.setOnClickListener(this);
		lin_b_home_grade.setOnClickListener(this);
		lin_b_away_grade.setOnClickListener(this);
		lin_b_player_rank.setOnClickListener(this);
				//主队
				b_live_top_homephoto.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
					}
				});
				//客队
				b_live_top_awayphoto.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	protected void initData() {
		// On a 1080-pixel-wide screen mScreen1_4 becomes 270, so the indicator is 270 px wide.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		mScreen1_4 = outMetrics.widthPixels / 4;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline
				.getLayoutParams();
		lp.width = mScreen1_4;
		mTabline.setLayoutParams(lp);
		
		// The first tab is placed with setSubFragment, which replaces whatever is in b_content.
		// Later switches go through showSubFragment.
		setSubFragment(0);	// 默认
		setmTabline(0);
	}

	@Override
	public void onClick(View v) {

		// The header ids map to indices 0 to 3. The same index selects both the child fragment and
		// the indicator position, so the two stay in step.
		switch (v.getId()) {
		case R.id.lin_b_team_analysis:
			showSubFragment(0);
			setmTabline(0);
			break;
		case R.id.lin_b_home_grade:
			showSubFragment(1);
			setmTabline(1);
			break;

		case R.id.lin_b_away_grade:
			showSubFragment(2);
			setmTabline(2);
			break;

		case R.id.lin_b_player_rank:
			showSubFragment(3);
			setmTabline(3);
			break;

		default:
			break;
		}
	}

	public void setmTabline(int i) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline
				.getLayoutParams();
		// The indicator is shifted by whole quarters. With mScreen1_4 = 270, tab 2 gives a left
		// margin of 540 px.
		lp.leftMargin = mScreen1_4 * i;
		mTabline.setLayoutParams(lp);
	}
	/**
	 * Hides every child created so far, adds the target to b_content only if it is not yet added,
	 * then shows it, all in one committed transaction. Hidden children keep their views and state
	 * between switches.
	 */
	public void showSubFragment(int i) {
		FragmentTransaction transaction = this.getChildFragmentManager()
				.beginTransaction();// 调用开始设置方法 创建新的子碎片
		
		hideSubFragment(transaction);
		// For an index outside 0 to 3, the hides are queued but the transaction is never
		// committed, so the display does not change.
		if (i == 0) {
			bTeamAnalysisFragment = bTeamAnalysisFragment == null ? new BteamAnalysisFragment ()
					: bTeamAnalysisFragment;
			if (!bTeamAnalysisFragment.isAdded()) {
				transaction.add(R.id.b_content, bTeamAnalysisFragment);
			}
			transaction.show(bTeamAnalysisFragment);
			transaction.commit();
		} else if (1 == i) {
			bHomeGradeFragment = bHomeGradeFragment == null ? new BhomeGradeFragment()
					: bHomeGradeFragment;
			if (!bHomeGradeFragment.isAdded()) {
				transaction.add(R.id.b_content, bHomeGradeFragment);
			}
			transaction.show(bHomeGradeFragment);
			transaction.commit();
		} else if(2 == i){
			bAwayGradeFragment = bAwayGradeFragment == null ? new BawayGradeFragment()
					: bAwayGradeFragment;
			if (!bAwayGradeFragment.isAdded()) {
				transaction.add(R.id.b_content, bAwayGradeFragment);
			}
			transaction.show(bAwayGradeFragment);
			transaction.commit();
			
		} else if(3 == i){
			bPlayerRankFragment = bPlayerRankFragment == null ? new BplayerRankFragment()
					: bPlayerRankFragment;
			if (!bPlayerRankFragment.isAdded()) {
				transaction.add(R.id.b_content, bPlayerRankFragment);
			}
			transaction.show(bPlayerRankFragment);
			transaction.commit();
			
		}
	}

	/**
	 * Uses replace, which removes whatever fragments are currently in b_content and puts the
	 * chosen child there. The child is still kept in its field for later reuse.
	 */
	public void setSubFragment(int i) {
		FragmentTransaction transaction = this.getChildFragmentManager()
				.beginTransaction();
		if (i == 0) {
			bTeamAnalysisFragment = bTeamAnalysisFragment == null ? new BteamAnalysisFragment()
					: bTeamAnalysisFragment;
			transaction.replace(R.id.b_content, bTeamAnalysisFragment);
			transaction.commit();
		} else if (1 == i) {
			bHomeGradeFragment = bHomeGradeFragment == null ? new BhomeGradeFragment()
					: bHomeGradeFragment;
			transaction.replace(R.id.b_content, bHomeGradeFragment);
			transaction.commit();
		} else if (2 == i) {
			bAwayGradeFragment = bAwayGradeFragment == null ? new BawayGradeFragment()
					: bAwayGradeFragment;
			transaction.replace(R.id.b_content, bAwayGradeFragment);
			transaction.commit();
		}else if (3 == i) {
			bPlayerRankFragment = bPlayerRankFragment == null ? new BplayerRankFragment()
					: bPlayerRankFragment;
			transaction.replace(R.id.b_content, bPlayerRankFragment);
			transaction.commit();
		}
	}

	/**
	 * Each check guards a child that has not been opened yet and is therefore still null.
	 */
	public void hideSubFragment(FragmentTransaction transaction) {
		if (bTeamAnalysisFragment != null) {
			transaction.hide(bTeamAnalysisFragment);
		}
		if (bHomeGradeFragment != null) {
			transaction.hide(bHomeGradeFragment);
		}
		if (bAwayGradeFragment != null) {
			transaction.hide(bAwayGradeFragment);
		}
		if (bPlayerRankFragment != null) {
			transaction.hide(bPlayerRankFragment);
		}
	}

	/**
	 * Takes no arguments; all match data is read from MyApplication when the view is created.
	 */
	public static BmatchDataFragment newInstance() {
		BmatchDataFragment fragment = new BmatchDataFragment();
		return fragment;
	}	
}
