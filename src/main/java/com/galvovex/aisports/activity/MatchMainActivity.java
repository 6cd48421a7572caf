/*
 * Hosts a match screen whose five tabs each show one fragment in the same container, switched by
 * hiding and showing rather than replacing. The live fragment is added, visible, in onCreate. Each
 * other fragment is found by its class-name tag or created, and is added hidden the first time its
 * tab is checked. Tab changes go through the RadioGroup listener, which calls switchContent with
 * the static mCurrentFragment as the one to hide. changeFragment selects a tab by index, and
 * activity results are forwarded to the static biz of MatchMediaPopupWindows.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.basketball.fragment.BmatchChatFragment;
import com.galvovex.aisports.basketball.fragment.BmatchDataFragment;
import com.galvovex.aisports.basketball.fragment.BmatchLiveFragment;
import com.galvovex.aisports.basketball.fragment.BmatchPictureFragment;
import com.galvovex.aisports.basketball.fragment.BmatchScoreFragment;
import com.galvovex.aisports.view.MatchMediaPopupWindows;

public class MatchMainActivity extends Activity {

    private RadioGroup BmtcTabRg;
    private BmatchLiveFragment mBmatchLiveFragment;
    private BmatchScoreFragment mBmtcScoreFragment;
    private BmatchDataFragment mBmtcDataFragment;
    public BmatchPictureFragment mBmtcPicFragment;
    public BmatchChatFragment mBmtcChatFragment;
    /**
     * Static, so one value is shared by every instance. It must always hold the fragment now
     * shown, because switchContent hides whatever it points at.
     */
    public static Fragment mCurrentFragment;
    private RadioButton live_button;
    private RadioButton score_button;
    private RadioButton data_button;
    private RadioButton pic_button;
    private RadioButton chat_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_main_activity);
        BmtcTabRg = (RadioGroup)findViewById(R.id.b_mtc_menu);

        MyApplication.getInstance().addActivity(this);

        // Must be set before the listener can run, since the live case passes mBmatchLiveFragment
        // and every switch hides mCurrentFragment.
        mBmatchLiveFragment = getBmatchLiveFragment();
        mCurrentFragment = mBmatchLiveFragment;
        setListener();
        live_button = (RadioButton)findViewById(R.id.b_mtc_live);
        score_button = (RadioButton)findViewById(R.id.b_mtc_score);
        data_button = (RadioButton)findViewById(R.id.b_mtc_data);
        pic_button = (RadioButton)findViewById(R.id.b_mtc_pic);
        chat_button = (RadioButton)findViewById(R.id.b_mtc_chat);
        // If this changes the checked button, the already attached listener runs. Its live case
        // calls switchContent with live as both from and to, which does nothing.
        live_button.setChecked(true);
    }

    public BmatchLiveFragment getBmatchLiveFragment() {
        // Looks the fragment up by its class-name tag first, so a fragment the FragmentManager
        // already holds is reused and not added twice.
        BmatchLiveFragment fragment = (BmatchLiveFragment) getFragmentManager().findFragmentByTag(
                BmatchLiveFragment.class.getName());

        if (fragment == null) {
            fragment = BmatchLiveFragment.newInstance();
        }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        // Only a fragment not yet added is attached. Unlike the other tabs it is not hidden, so it
        // is the one visible at start.
        if (!fragment.isAdded()) {
            fragmenttransaction.add(R.id.b_mtc_fragment_content, fragment, BmatchLiveFragment.class.getName());
            fragmenttransaction.commit();
        }
        return fragment;
    }

    public BmatchScoreFragment getBmtcScoreFragment() {
        BmatchScoreFragment fragment = (BmatchScoreFragment) getFragmentManager().findFragmentByTag(
                BmatchScoreFragment.class.getName());

        if (fragment == null) {
            fragment = BmatchScoreFragment.newInstance();
        }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        // Added hidden, so it stays invisible until switchContent shows it in a later transaction.
        if (!fragment.isAdded()) {
            fragmenttransaction.add(R.id.b_mtc_fragment_content, fragment, BmatchScoreFragment.class.getName());
            fragmenttransaction.hide(fragment);
            fragmenttransaction.commit();
        }
        return fragment;
    }
    /**
     * Same find-or-create, add-hidden steps as getBmtcScoreFragment, keyed by BmatchDataFragment's
     * class name.
     */
    public BmatchDataFragment getBmtcDataFragment() {
        BmatchDataFragment fragment = (BmatchDataFragment) getFragmentManager().findFragmentByTag(
                BmatchDataFragment.class.getName());

        if (fragment == null) {
            fragment = BmatchDataFragment.newInstance();
        }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmenttransaction.add(R.id.b_mtc_fragment_content, fragment, BmatchDataFragment.class.getName());
            fragmenttransaction.hide(fragment);
            fragmenttransaction.commit();
        }
        return fragment;
    }

    /**
     * Same find-or-create, add-hidden steps, keyed by BmatchPictureFragment's class name.
     */
    public BmatchPictureFragment getBmtcPicFragment() {
        BmatchPictureFragment fragment = (BmatchPictureFragment) getFragmentManager().findFragmentByTag(
                BmatchPictureFragment.class.getName());

        if (fragment == null) {
            fragment = BmatchPictureFragment.newInstance();
        }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmenttransaction.add(R.id.b_mtc_fragment_content, fragment, BmatchPictureFragment.class.getName());
            fragmenttransaction.hide(fragment);
            fragmenttransaction.commit();
        }
        return fragment;
    }
    /**
     * Same find-or-create, add-hidden steps, keyed by BmatchChatFragment's class name.
     */
    public BmatchChatFragment getBmtcChatFragment() {
        BmatchChatFragment fragment = (BmatchChatFragment) getFragmentManager().findFragmentByTag(
                BmatchChatFragment.class.getName());

        if (fragment == null) {
            fragment = BmatchChatFragment.newInstance();
        }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            fragmenttransaction.add(R.id.b_mtc_fragment_content, fragment, BmatchChatFragment.class.getName());
            fragmenttransaction.hide(fragment);
            fragmenttransaction.commit();
        }
        return fragment;
    }


    private void setListener() {
        this.BmtcTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup paramRadioGroup,int checkedId) {
                // Each non-live case fetches its fragment, adding it on first use, before
                // switching; the add and the hide/show are two commits applied in that order. The
                // live case reuses the fragment from onCreate, and unlisted IDs change nothing.
                switch (checkedId) {
                    //直播
                    case R.id.b_mtc_live:
                        switchContent(mCurrentFragment, mBmatchLiveFragment);
                        break;
                    case R.id.b_mtc_score:
                        mBmtcScoreFragment = getBmtcScoreFragment();
                        switchContent(mCurrentFragment, mBmtcScoreFragment);
                        break;
                    case R.id.b_mtc_data:
                        mBmtcDataFragment = getBmtcDataFragment();
                        switchContent(mCurrentFragment, mBmtcDataFragment);
                        break;
                    case R.id.b_mtc_pic:
                        mBmtcPicFragment = getBmtcPicFragment();
                        switchContent(mCurrentFragment, mBmtcPicFragment);
                        break;
                    case R.id.b_mtc_chat:
                        mBmtcChatFragment = getBmtcChatFragment();
                        switchContent(mCurrentFragment, mBmtcChatFragment);
                        break;
                }
            }
        });
    }

    public void switchContent(Fragment from,Fragment to){
        // Switching to the fragment already shown does nothing. Otherwise one transaction hides
        // from, shows to, and records to as current.
        if (from != to ) {
            FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
            fragmenttransaction.hide(from);
            fragmenttransaction.show(to);
            fragmenttransaction.commit();
            mCurrentFragment = to;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the static biz of
        // MatchMediaPopupWindows; the activity handles none itself.
        MatchMediaPopupWindows.biz.onActivityResult(requestCode,resultCode,data);
    }
    /**
     * Maps 0 to live, 1 to score, 2 to data, 3 to picture and 4 to chat by checking that tab's
     * radio button, which runs the same listener as a tap. Other values do nothing, and the
     * buttons are only bound once onCreate has run.
     */
    public void changeFragment(int item){
        switch (item){
            case 0:
                live_button.setChecked(true);
                break;
            case 1:
                score_button.setChecked(true);
                break;
            case 2:
                data_button.setChecked(true);
                break;
            case 3:
                pic_button.setChecked(true);
                break;
            case 4:
                chat_button.setChecked(true);
                break;
        }
    }
}
