/*
 * Binds a list of users to rows with a photo, name and relation button for either the followed
 * list or the fans list, and calls the server to change or reload relations. Choosing a
 * constructor sets flag to 0 for FollowedActivity or 1 for FansActivity. Each button listener uses
 * flag to pick which activity type to cast the context to before opening BottomPopupWindows or
 * calling upData. changeRelation posts a single relation change, and getUserRelation fetches
 * relations of one type and replaces the rows through refresh.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.FansActivity;
import com.galvovex.aisports.activity.FollowedActivity;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.BottomPopupWindows;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListAdapter extends BaseAdapter {
	private BottomPopupWindows pop;
	private Activity context;
	private ArrayList<UserEntity> data;
	private ImageLoader mImageLoader;
	private String bothFollow;
	/**
	 * 0 means context is a FollowedActivity and 1 a FansActivity; set once by the constructor and
	 * read by every button listener to choose the cast.
	 */
	private int flag;

	public UserListAdapter(FollowedActivity context, ArrayList<UserEntity> data) {
		this.context = context;
		this.data = data;
		flag = 0;
	}

	public UserListAdapter(FansActivity context, ArrayList<UserEntity> data) {
		this.context = context;
		this.data = data;
		flag = 1;
	}

	/**
	 * Replaces the list reference without copying; getUserRelation's success path also ends here.
	 */
	public void refresh(ArrayList<UserEntity> listData) {
		this.data = listData;
		notifyDataSetChanged();
	}

	/**
	 * Appends to whatever list was last passed in, which is the caller's own list object.
	 */
	public void refreshLoad(ArrayList<UserEntity> loadData) {
		data.addAll(loadData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it shifts whenever rows are added or removed ahead of
		// it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder kept in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_listview_item, null);
			holder = new ViewHolder();
			holder.iv_Personal = (NetworkImageView) convertView
					.findViewById(R.id.iv_personal_homepage);
			holder.tv_ConText = (TextView) convertView
					.findViewById(R.id.tv_context);
			holder.iv_Concern = (ImageView) convertView
					.findViewById(R.id.iv_concern);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so each listener acts on the user bound at this moment, even after the
		// row view is recycled.
		final UserEntity entity = data.get(position);

		String url = WebServiceUrl.PHOTOS_URL
				+ entity.getPhotoPath();
		Log.i("url", url);
		holder.iv_Personal.setTag(url);
		String userKind = entity.getUserKind();
		if (holder.iv_Personal.getTag() != null
				&& holder.iv_Personal.getTag().equals(url)) {
			mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
					new BitmapCache());
			// User kinds N, T, C and P each get their own placeholder; any other value sets none
			// here, so a recycled view keeps the previous row's placeholder.
			if (userKind.equals("N")) {
				holder.iv_Personal.setDefaultImageResId(R.drawable.touxiang_l);
			} else if (userKind.equals("T")) {
				holder.iv_Personal.setDefaultImageResId(R.drawable.team_ls);
			} else if (userKind.equals("C")) {
				holder.iv_Personal.setDefaultImageResId(R.drawable.league_ls);
			} else if (userKind.equals("P")) {
				holder.iv_Personal.setDefaultImageResId(R.drawable.teamplayer_ls);
			}
			holder.iv_Personal.setImageUrl(url, mImageLoader);
		}
		// The image falls back to followbut02_hdpi, and the chain below overrides it per code. A
		// non-empty code other than M, D, C, F or B keeps the fallback image and sets no listener,
		// so a recycled view keeps its earlier listener.
		int concern = R.drawable.followbut02_hdpi;
		bothFollow = entity.getBothFollow();
		if (bothFollow != null && !bothFollow.equals("")) {
			if (bothFollow.equals("M")) {
				holder.iv_Concern.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Two separate ifs; because flag is only ever 0 or 1, exactly one of them
						// runs.
						if (flag == 0) {
							pop = new BottomPopupWindows(
									(FollowedActivity) context,
									entity.getUserID(), "M", position);
						}
						if (flag == 1) {
							pop = new BottomPopupWindows((FansActivity) context,
									entity.getUserID(), "M", position);
						}
					}
				});
				concern = R.drawable.followbothbut02_hdpi;
			} else {
				if (bothFollow.equals("D")) {
					holder.iv_Concern.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The request is only queued, so upData changes the activity before
							// the server answers; on failure the error listener shows a toast but
							// does not revert it. The else branch treats any flag other than 0 as
							// FansActivity.
							changeRelation("F", entity.getUserID());
							if (flag == 0) {
								((FollowedActivity) context).upData("FOLLOW",
										position);
							} else {
								((FansActivity) context).upData("FOLLOW",
										position);
							}

						}
					});
					concern = R.drawable.followbut02_hdpi;
				} else {
					if (bothFollow.equals("C")) {
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The C case passes its own code and the row position to the
								// popup; the F case below differs only in the code.
								if (flag == 0) {
									pop = new BottomPopupWindows(
											(FollowedActivity) context,
											entity.getUserID(), "C", position);
								}
								if (flag == 1) {
									pop = new BottomPopupWindows(
											(FansActivity) context,
											entity.getUserID(), "C", position);
								}

							}
						});
						concern = R.drawable.blockbut01_hdpi;
					} else {
						if (bothFollow.equals("F")) {
							holder.iv_Concern
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (flag == 0) {
												pop = new BottomPopupWindows(
														(FollowedActivity) context,
														entity.getUserID(), "F",
														position);
											}
											if (flag == 1) {
												pop = new BottomPopupWindows(
														(FansActivity) context,
														entity.getUserID(), "F",
														position);
											}
										}
									});
							concern = R.drawable.followedbut02_hdpi;
						} else {
							if (bothFollow.equals("B")) {
								holder.iv_Concern
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Each flag branch posts "F" and reports
												// "FOLLOWBALCK" to its own activity type.
												if (flag == 0) {
													changeRelation("F",
															entity.getUserID());
													((FollowedActivity) context)
															.upData(
																	"FOLLOWBALCK",
																	position);
												}
												if (flag == 1) {
													changeRelation("F",
															entity.getUserID());
													((FansActivity) context).upData(
															"FOLLOWBALCK",
															position);
												}

											}
										});
								concern = R.drawable.followbut01_hdpi;
							}
						}
					}
				}
			}
		} else {
			// A null or empty code shows the same image as "D", posts "F" and reports "JUSTFOLLOW"
			// to the activity selected by flag.
			concern = R.drawable.followbut02_hdpi;
			holder.iv_Concern.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (flag == 0) {
						changeRelation("F", entity.getUserID());
						((FollowedActivity) context).upData("JUSTFOLLOW",
								position);
					}
					if (flag == 1) {
						changeRelation("F", entity.getUserID());
						((FansActivity) context).upData("JUSTFOLLOW",
								position);
					}
				}
			});
		}
		holder.iv_Concern.setImageResource(concern);

		// Rows in this adapter show only the user name, with no second line.
		holder.tv_ConText.setText(entity.getUserName());

		return convertView;
	}

	@SuppressWarnings("unused")
	private class ViewHolder {
		NetworkImageView iv_Personal;
		TextView tv_ConText;
		ImageView iv_Concern;
	}

	/**
	 * @param changeType
	 * @param otherID
	 *            修改两人关注关系
	 */
	public void changeRelation(String changeType, String otherID) {
		// The body carries the current user, the other user, the relation code and the language; a
		// JSONException here is only printed and the request is still sent.
		JSONObject changeJsonObject = new JSONObject();
		try {
			changeJsonObject.put("userID", MyApplication.USERID);
			changeJsonObject.put("otherID", otherID);
			changeJsonObject.put("relation", changeType);
			changeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation", changeJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The success listener ignores the reply, so a failure toast is the only
						// feedback this method gives.
						Toast.makeText(context,"操作失败，请稍后重试",Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}

	/**
	 * 获取用户关注关系列表
	 * 
	 * @param type
	 */
	public void getUserRelation(String type) {
		// Sends the current user's id as both searchUserID and userID, the requested relation
		// type, number set to "10" and an empty lastID.
		JSONObject loginJsonObject = new JSONObject();
		try {
			loginJsonObject.put("searchUserID", MyApplication.USERID);
			loginJsonObject.put("relation", type);
			loginJsonObject.put("number", "10");
			loginJsonObject.put("lastID", "");
			loginJsonObject.put("userID", MyApplication.USERID);
			loginJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation", loginJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only retCode 0 rebuilds the rows, and any other code leaves the list
							// as it was. Each element of datas must carry userID, userName,
							// userKind, photoPath and bothFollow, because getString throws on a
							// missing key and the catch below then drops the whole batch before
							// refresh is reached.
							if (response.getInt("retCode") == 0) {
								ArrayList<UserEntity> list = new ArrayList<UserEntity>();
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("infodata", jsonArray.toString());
								int length = jsonArray.length();
								for (int i = 0; i < length; i++) {
									UserEntity entity = new UserEntity();
									entity.setUserID(jsonArray.getJSONObject(i)
											.getString("userID"));
									entity.setUserName(jsonArray
											.getJSONObject(i).getString(
													"userName"));
									entity.setUserKind(jsonArray
											.getJSONObject(i).getString(
													"userKind"));
									entity.setPhotoPath(jsonArray
											.getJSONObject(i).getString(
													"photoPath"));
									entity.setBothFollow(jsonArray
											.getJSONObject(i).getString(
													"bothFollow"));
									list.add(entity);
								}
								// Replaces rather than appends, so after a successful call the
								// list holds just the fetched batch.
								refresh(list);
							}
						} catch (JSONException e) {
							Log.i("infoerror", "error");
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures are only logged; the rows stay unchanged.
						Log.e("TAG", error.getMessage(), error);
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}
}
