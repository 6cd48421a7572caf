/*
 * Shows the signed-in user's personal center and routes each tap on it to another screen.
 * onCreateView inflates the layout and copies the login state into a static field. setViews then
 * looks up every view, and setListener wires the taps based on that copied state. When the state
 * is 0, taps open the query, profile, list and settings screens, and a Volley POST fetches the
 * follow and fan counts. Any other state sends every tap to the login screen. Results coming back
 * are handled in onActivityResult, which reads static codes on MyApplication to decide whether to
 * refresh the name, the avatar or the counts.
 */
package com.galvovex.aisports.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FansActivity;
import com.galvovex.aisports.activity.FollowedActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.QueryActivity;
import com.galvovex.aisports.activity.SetActivity;
import com.galvovex.aisports.utils.ImageCircleView;
import com.galvovex.aisports.utils.LogUtil;
import com.galvovex.aisports.utils.WebServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends Fragment {
	private View view;
	// 个人头像
	private ImageCircleView mpersonal_userpicture;
	// 用户名
	private TextView mpersonal_username;
	// 关注
	private RelativeLayout mpersonal_rl_follow;
	// 关注数
	private TextView mpersonal_follow_num;
	// 粉丝
	private RelativeLayout mpersonal_rl_fans;
	// 粉丝数
	private TextView mpersonal_fans_num;
	// 我的关注
	private RelativeLayout mpersonal_myattention;
	// 我的粉丝
	private RelativeLayout mpersonal_myfans;
	// 喜欢的球员
	private RelativeLayout mpersonal_player;
	// 喜欢的球队+联赛
	private RelativeLayout mpersonal_teamleague;
	// 喜欢的圈子
	private RelativeLayout mpersonal_group;
	// 设置
	private RelativeLayout mpersonal_set;
	// 查询
	private ImageView mPersonalQuery;
	// 用户头像点击区域
	private RelativeLayout mpersonal_ll_userpicture;
	/**
	 * Copied from MyApplication.LOGIN_STATE only in onCreateView, so a login change reaches the
	 * listeners only when the view is created again. Being static, it is shared by every instance
	 * of this fragment.
	 */
	private static int state;
	public static PersonalFragment newInstance() {
		PersonalFragment personalfragment = new PersonalFragment();
		return personalfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root is returned unattached, and the root's layout params from
		// the XML are not applied against the container.
		view = inflater.inflate(R.layout.fragment_personal, null);
		// The state has to be captured before setListener runs, because setListener chooses its
		// branch from this value.
		state = MyApplication.LOGIN_STATE;
		// setViews must come first, because setListener and the count callback dereference the
		// fields it fills; reversing the order would throw a NullPointerException.
		setViews();
		setListener();
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Nothing is refreshed here; when the current tab is 4 it only writes a log line.
		if(MyApplication.correntTab == 4){
		LogUtil.e("PersonalFragment", "MyApplication.correntTab====4");
		}
	};

	

	private void setViews() {
		mPersonalQuery=(ImageView)view.findViewById(R.id.personalquery);
		mpersonal_ll_userpicture=(RelativeLayout)view.findViewById(R.id.personal_ll_userpicture);
		mpersonal_userpicture = (ImageCircleView) view
				.findViewById(R.id.personal_userpicture);
		mpersonal_username = (TextView) view
				.findViewById(R.id.personal_username);
		mpersonal_rl_follow = (RelativeLayout) view
				.findViewById(R.id.personal_rl_follow);
		mpersonal_follow_num = (TextView) view
				.findViewById(R.id.personal_follow_num);
		mpersonal_rl_fans = (RelativeLayout) view
				.findViewById(R.id.personal_rl_fans);
		mpersonal_fans_num = (TextView) view
				.findViewById(R.id.personal_fans_num);
		mpersonal_myattention = (RelativeLayout) view
				.findViewById(R.id.personal_myattention);
		mpersonal_myfans = (RelativeLayout) view
				.findViewById(R.id.personal_myfans);
		mpersonal_player = (RelativeLayout) view
				.findViewById(R.id.personal_player);
		mpersonal_teamleague = (RelativeLayout) view
				.findViewById(R.id.personal_teamleague);
		mpersonal_group = (RelativeLayout) view
				.findViewById(R.id.personal_group);
		mpersonal_set = (RelativeLayout) view.findViewById(R.id.personal_set);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The method's requestCode and resultCode parameters are ignored; the checks read the
		// static MyApplication fields instead. For example, QequestCode 100 with QesultCode 11
		// only resets the name from MyApplication.USERNAME, while 100 with 20 or 19 triggers a new
		// count request.
		if (MyApplication.QesultCode == 11&& MyApplication.QequestCode == 100) {// 昵称
			mpersonal_username.setText(MyApplication.USERNAME);
		}
		if (MyApplication.QesultCode == 10&& MyApplication.QequestCode == 100) {// 头像
			MyApplication.setHeadImage(mpersonal_userpicture);
		}
		if ((MyApplication.QesultCode == 20 || MyApplication.QesultCode == 19)
				&& MyApplication.QequestCode == 100) {// 重新获取关注数和粉丝数
			getpersonalinfo();
		}
	}
	private void setListener() {
		// 0 selects the signed-in branch; any other value wires every area to LoginActivity.
		if(state==0)
		{
			// The request is sent before the listeners are attached. Its response arrives later
			// and writes into the count views that setViews already found.
			getpersonalinfo();
//			设置查询按钮点击事件
			  mPersonalQuery.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(),QueryActivity.class);
						startActivity(intent);
					}
				});
			// 设置个人中心头像的监听
			mpersonal_ll_userpicture.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("userID", MyApplication.USERID);
					intent.setClass(getActivity(), PersonalActivity.class);
					// Starting the activity through the fragment, rather than the activity, routes
					// the result back to this fragment's onActivityResult. The request code is
					// whatever MyApplication.QequestCode holds at the moment of the click.
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 设置我的关注点击事件
			mpersonal_myattention.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FollowedActivity.class);
					// The same FollowedActivity serves four lists, selected by the "type" extra.
					// Going by the comments, 1 is my follows, 2 is liked players, 3 is teams plus
					// leagues and 4 is groups; searchUserID is always the current user here.
					intent.putExtra("type", 1);
					intent.putExtra("searchUserID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 设置我的粉丝点击事件
			mpersonal_myfans.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FansActivity.class);
					intent.putExtra("userID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 喜欢的球员
			mpersonal_player.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FollowedActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("searchUserID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 喜欢的球队+联赛
			mpersonal_teamleague.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FollowedActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("searchUserID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 喜欢的圈子
			mpersonal_group.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FollowedActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("searchUserID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// 设置功能
			mpersonal_set.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),SetActivity.class);
					startActivity(intent);
				}
			});
			// The follow-count area opens the same list as the my-follows row, with type 1.
			mpersonal_rl_follow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FollowedActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("searchUserID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// The fans-count area opens the same FansActivity as the my-fans row.
			mpersonal_rl_fans.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FansActivity.class);
					intent.putExtra("userID", MyApplication.USERID);
					PersonalFragment.this.startActivityForResult(intent,MyApplication.QequestCode);
				}
			});
			// The avatar and name come from the application's static fields, not from the network
			// response.
			MyApplication.setHeadImage(mpersonal_userpicture);
			mpersonal_username.setText(MyApplication.USERNAME);
		}
		else
		{
			// In this branch every area uses plain startActivity, so onActivityResult is not
			// reached from these taps. No counts are fetched, so the count views keep their layout
			// text.
			mPersonalQuery.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
//			  设置个人中心头像的监听
				mpersonal_ll_userpicture.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				设置我的关注点击事件
				mpersonal_myattention.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				设置我的粉丝点击事件
				mpersonal_myfans.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				喜欢的球员
				mpersonal_player.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				喜欢的球队+联赛
				mpersonal_teamleague.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				喜欢的圈子
				mpersonal_group.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
//				设置
				mpersonal_set.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
				mpersonal_rl_follow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						       startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
				mpersonal_rl_fans.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						   startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
		}

	}

private void getpersonalinfo()
{
	// The body holds userID, password, fixed clientType "A", clientVersion "1.0" and language. If
	// a put throws, the error is only printed and the request is still sent with the fields
	// already added.
	JSONObject loginJsonObject = new JSONObject();
	try {
		loginJsonObject.put("userID", MyApplication.USERID);
		loginJsonObject.put("password", MyApplication.PASSWORD);
		loginJsonObject.put("clientType", "A");
		loginJsonObject.put("clientVersion", "1.0");
		loginJsonObject.put("language", MyApplication.LANGUAGE);
	} catch (JSONException e1) {
		e1.printStackTrace();
	}

	// The request is a POST to WebServiceUrl.COMMON_URL plus "snslogin/snslogin". By Volley's
	// default, both listeners are delivered on the main thread, which is why the callback can
	// touch views directly.
	JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
			com.android.volley.Request.Method.POST,
			WebServiceUrl.COMMON_URL + "snslogin/snslogin",
			loginJsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					try {
						// getInt throws JSONException when a key is missing or not numeric, and
						// the catch below then skips every later step. For example, if "fansNum"
						// is absent, attentNum is read but neither count is shown or stored.
						final int attentNum = response.getInt("attentNum");
						final int fanNum = response.getInt("fansNum");
						// The numbers become strings by concatenation with ""; a response of
						// attentNum 12 shows "12".
						mpersonal_follow_num.setText(attentNum+"");
						mpersonal_fans_num.setText(fanNum+"");
						// The static copies are updated before the activity check below, so they
						// change even when the fragment has been detached.
						MyApplication.FOLLOWED = attentNum;
						MyApplication.FANS = fanNum;
						// 本地存储关注数和粉丝数
						if (getActivity() == null) {
							return;
						}
						// The counts go into the private "login" preferences under "attentNum" and
						// "fansNum"; commit writes synchronously on this thread.
						SharedPreferences preferences = getActivity().getSharedPreferences(
								"login", getActivity().MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("attentNum",
								attentNum);
						editor
								.putInt("fansNum", fanNum);
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
	// Enqueued on the application-wide Volley queue; the request is not tied to this fragment's
	// lifecycle.
	MyApplication.mRequestQueue.add(loginJsonRequest);
}

}
