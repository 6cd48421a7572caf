/*
 * Builds a match data screen: a header with both teams' logos and scores, and a three-tab radio
 * group that swaps child fragments inside one container. onCreateView copies the header values
 * from static fields on MyApplication, then setViews binds the views and fills the header,
 * setListeners wires the back button and the tabs, and initData places the first tab's child.
 * Later tab changes go through showSubFragment, which hides every child created so far and adds
 * the chosen one only if it is not yet attached. The three child fragment fields are shared by
 * setSubFragment, showSubFragment and hideSubFragment, and each child is created at most once per
 * instance of this fragment.
 */
package com.galvovex.aisports.football.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.football.childfragment.DataAwayGradeFragment;
import com.galvovex.aisports.football.childfragment.DataHomeGradeFragment;
import com.galvovex.aisports.football.childfragment.DataTeamAnalysisFragment;
import com.galvovex.aisports.utils.WebServiceUrl;

public class FootDataFragment extends Fragment {
    private RadioGroup mRadioGroup;
    private RadioButton mBattle, mMatchPass, mShoot;
    private View view;
    private Fragment teamAnalysisFragment, homeGradeFragment, awayGradeFragment;

    private String homePhoto, awayPhoto, homeScore, awayScore;  //比分和球队logo

    private ImageLoader imageLoader; //加载网络图片
    private NetworkImageView mHomephoto, mAwayphoto;
    private TextView mHomeScore, mAwayScore;
    private ImageView mBack;    //返回
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.foot_data_fragment, null);
        // These reads must come before setViews, because setViews calls setTopInfo, which uses
        // these four fields.
        homePhoto = MyApplication.HOMEPHOTO;
        awayPhoto = MyApplication.AWAYPHOTO;
        homeScore = MyApplication.HOMESCORE;
        awayScore = MyApplication.AWAYSCORE;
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
        // The loader is fetched before setTopInfo runs, since both logo URLs are bound through it.
        imageLoader = MyApplication.getInstance().getImageLoader(); // 获取ImageLoader对象
        setTopInfo();
        mRadioGroup = (RadioGroup) view.findViewById(R.id.b_data_Radio);
        mBattle = (RadioButton) view.findViewById(R.id.rb_TeamAnalysis);
        mMatchPass = (RadioButton) view.findViewById(R.id.rb_HomeGrade);
        mShoot = (RadioButton) view.findViewById(R.id.rb_GuestGrade);
    }

    private void setTopInfo() {
        // Each logo URL is the base photo URL with the team's photo name appended directly, with
        // no separator added.
        mHomephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto, imageLoader);
        mAwayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto, imageLoader);
        mHomeScore.setText(homeScore);
        mAwayScore.setText(awayScore);
    }

    private void setListeners() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                FootDataFragment.this.getActivity().finish();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button id maps to a tab index: team analysis is 0, home grade is 1
                // and guest grade is 2. An id outside these three does nothing.
                switch (checkedId) {
                    case R.id.rb_TeamAnalysis:
                        mBattle.setChecked(true);
                        showSubFragment(0);
                        break;
                    case R.id.rb_HomeGrade:
                        mMatchPass.setChecked(true);
                        showSubFragment(1);
                        break;
                    case R.id.rb_GuestGrade:
                        mShoot.setChecked(true);
                        showSubFragment(2);
                        break;
                }
            }

        });
    }

    protected void initData() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The first tab is put in place with replace, which clears the container. Every later
        // switch uses showSubFragment instead, so children are hidden and kept rather than
        // destroyed.
        setSubFragment(0);
    }

    /**
     * Hides all existing children and shows the chosen one in a single transaction. Any num other
     * than 0, 1 or 2 never commits, so the screen stays as it was.
     */
    public void showSubFragment(int num) {
        FragmentManager fm = getChildFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        hideSubFragment(transaction);
        if (num == 0) {
            // Reusing the stored instance keeps the child's state across tab switches.
            teamAnalysisFragment = teamAnalysisFragment == null ? new DataTeamAnalysisFragment() : teamAnalysisFragment;
            // Skips add when the child is already attached. For example, on returning to tab 0,
            // the fragment placed by setSubFragment is already added, so it is only shown.
            if (!teamAnalysisFragment.isAdded()) {
                transaction.add(R.id.fragmentlayout, teamAnalysisFragment);
            }
            transaction.show(teamAnalysisFragment);
            transaction.commit();
        } else if (1 == num) {
            homeGradeFragment = homeGradeFragment == null ? new DataHomeGradeFragment() : homeGradeFragment;
            if (!homeGradeFragment.isAdded()) {
                transaction.add(R.id.fragmentlayout, homeGradeFragment);
            }
            transaction.show(homeGradeFragment);
            transaction.commit();
        } else if (2 == num) {
            awayGradeFragment = awayGradeFragment == null ? new DataAwayGradeFragment() : awayGradeFragment;
            if (!awayGradeFragment.isAdded()) {
                transaction.add(R.id.fragmentlayout, awayGradeFragment);
            }
            transaction.show(awayGradeFragment);
            transaction.commit();
        }
    }

    /**
     * Unlike showSubFragment, this replaces whatever is in the container. Children that were only
     * hidden are removed rather than kept. As in showSubFragment, values outside 0 to 2 commit
     * nothing.
     */
    public void setSubFragment(int num) {
        FragmentManager fm = getChildFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        if (num == 0) {
            teamAnalysisFragment = teamAnalysisFragment == null ? new DataTeamAnalysisFragment() : teamAnalysisFragment;
            transaction.replace(R.id.fragmentlayout, teamAnalysisFragment);
            transaction.commit();
        } else if (1 == num) {
            homeGradeFragment = homeGradeFragment == null ? new DataHomeGradeFragment() : homeGradeFragment;
            transaction.replace(R.id.fragmentlayout, homeGradeFragment);
            transaction.commit();
        } else if (2 == num) {
            awayGradeFragment = awayGradeFragment == null ? new DataAwayGradeFragment() : awayGradeFragment;
            transaction.replace(R.id.fragmentlayout, awayGradeFragment);
            transaction.commit();
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    public void hideSubFragment(FragmentTransaction transaction) {
        // Only children that have been created are hidden; a null field means that tab was never
        // opened. The hides run in the caller's transaction, so they take effect together with the
        // show that follows.
        if (teamAnalysisFragment != null) {
            transaction.hide(teamAnalysisFragment);
        }
        if (homeGradeFragment != null) {
            transaction.hide(homeGradeFragment);
        }
        if (awayGradeFragment != null) {
            transaction.hide(awayGradeFragment);
        }
    }

}
