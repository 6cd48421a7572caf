/*
 * Builds the message tab's view from the global login state. When MyApplication.LOGIN_STATE is 0
 * it shows rows for praise, comment, share, attention and notice messages, each with a counter;
 * any other value shows register and login buttons. onCreateView picks the layout, finds its
 * views, then attaches listeners, so each branch's finder method must run before its listener
 * method or the fields would still be null. Tapping a message row opens that row's activity and
 * clears its counter.
 */
package com.galvovex.aisports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.AttentionMeActivity;
import com.galvovex.aisports.activity.CommentActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.PraiseActivity;
import com.galvovex.aisports.activity.RegisterActivity;
import com.galvovex.aisports.activity.ShareActivity;
import com.galvovex.aisports.utils.LogUtil;

public class MessageFragment extends Fragment {
	private Button bt_Register, bt_Login;
	private View view;
	/**
	 * Static, so every instance shares it. It is refreshed only in onCreateView, so a login change
	 * shows here only once the view is built again.
	 */
	private static int state;
	private RelativeLayout mZan, mComment, mShare, mAttention,mNotice;
	/**
	 * Public and static, so code outside this class can reach the counters. They are assigned only
	 * when the state-0 layout is inflated.
	 */
	public static TextView good_num,comment_num,share_num,attention_num;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		state = MyApplication.LOGIN_STATE;
		// State 0 inflates the layout with message rows and counters; every other value inflates
		// the register/login layout.
		if (state == 0) {
			view = inflater.inflate(R.layout.fragment_message_logon, null);
			good_num=(TextView) view.findViewById(R.id.good_num);
			comment_num=(TextView) view.findViewById(R.id.comment_num);
			share_num=(TextView) view.findViewById(R.id.share_num);
			attention_num=(TextView) view.findViewById(R.id.attention_num);
			setViewsLogin();
			setListenerLogin();
		} else {
			view = inflater.inflate(R.layout.fragment_message, null);
			setViews();
			setListener();
		}

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Only logs when tab index 1 is current; nothing else changes on resume.
		if(MyApplication.correntTab==1){
			LogUtil.e("MessageFragment", "MyApplication.correntTab====1");
			
		}
	}

	private void setViewsLogin() {
		mZan = (RelativeLayout) view.findViewById(R.id.message_rl_zan);
		mComment = (RelativeLayout) view.findViewById(R.id.message_rl_comment);
		mShare = (RelativeLayout) view.findViewById(R.id.message_rl_share);
		mAttention = (RelativeLayout) view
				.findViewById(R.id.message_rl_attention);
		mNotice = (RelativeLayout) view
				.findViewById(R.id.message_rl_notice);
	}

	private void setListenerLogin() {
		mZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PraiseActivity.class);
				startActivity(intent);
				// After the praise screen starts, its counter is hidden and reset to "0". The
				// comment, share and attention rows below do the same for their own counter.
				good_num.setVisibility(View.INVISIBLE);
				good_num.setText("0");
			}
		});
		mComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CommentActivity.class);
				startActivity(intent);
				comment_num.setVisibility(View.INVISIBLE);
				comment_num.setText("0");
			}
		});
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ShareActivity.class);
				startActivity(intent);
				share_num.setVisibility(View.INVISIBLE);
				share_num.setText("0");
			}
		});
		mAttention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						AttentionMeActivity.class);
				startActivity(intent);
				attention_num.setVisibility(View.INVISIBLE);
				attention_num.setText("0");
			}
		});
		mNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void setViews() {
		bt_Register = (Button) view.findViewById(R.id.button_register);
		bt_Login = (Button) view.findViewById(R.id.button_login);
	}

	private void setListener() {
		// Each button only starts its activity; this fragment reads no result back from it.
		bt_Register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						RegisterActivity.class));
			}
		});
		bt_Login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
			}
		});
	}

	/**
	 * Plain factory: no arguments are put into the fragment.
	 */
	public static MessageFragment newInstance() {
		MessageFragment fragment = new MessageFragment();
		return fragment;
	}
}
