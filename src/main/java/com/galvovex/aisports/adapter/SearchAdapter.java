/*
 * Binds a list of UserEntity search results to rows that show an avatar, the user name, the info1
 * text and a relation button whose icon and click action depend on the user's info3 code. Tapping
 * the avatar or the name opens PersonalActivity for that user ID. The relation button either opens
 * a BottomPopupWindows on the hosting QueryActivity, or posts a follow through changeRelation and
 * then calls QueryActivity.upData with the row position. refresh swaps the backing list and
 * refreshLoad appends to it, and each then calls notifyDataSetChanged.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.QueryActivity;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.BottomPopupWindows;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友
 */
public class SearchAdapter extends BaseAdapter {

	/**
	 * Backing list for the rows. refresh replaces the reference and refreshLoad appends into
	 * whichever list is current, so after a refresh it is the caller's list that grows.
	 */
	private ArrayList<UserEntity> data;
	private Context context;
	private ImageLoader mImageLoader;
	/**
	 * Scratch copy of the current row's info3. It is overwritten on every getView call and read
	 * only within that call.
	 */
	private String userRelation;
	/**
	 * Holds the popup most recently opened from an F, M or C relation click.
	 */
	protected BottomPopupWindows PersonBottom;


	public SearchAdapter(Context context, ArrayList<UserEntity> data) {
		this.context = context;
		this.data = data;
		
	}
	
	public void refresh(ArrayList<UserEntity> listData){
		this.data=listData;
		SearchAdapter.this.notifyDataSetChanged();
	}
	
	public void refreshLoad(ArrayList<UserEntity> loadData){
		this.data.addAll(loadData);
		SearchAdapter.this.notifyDataSetChanged();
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
		return position;
	}

	/**
	 * When Android passes a recycled row, its ViewHolder is reused, so the avatar, the name, the
	 * icon and the address are all set again on each bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, null);
			holder = new ViewHolder();
			holder.iv_userHeader = (NetworkImageView) convertView.findViewById(R.id.iv_queryuser);
			holder.tv_ConText = (TextView) convertView.findViewById(R.id.tv_context);
			holder.iv_Concern = (ImageView) convertView.findViewById(R.id.iv_findconcern);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// The photo URL is PHOTOS_URL followed by the entity's photo path; an empty path gives
			// just the base URL.
			final UserEntity entity = data.get(position);
			String url = WebServiceUrl.PHOTOS_URL +entity.getPhotoPath();
			// 如果可以获取到数据，则使用缓存图片
			holder.iv_userHeader.setTag(url);
			// The tag was set to url just above, so this branch runs on every bind. It builds a
			// new ImageLoader over the shared MyApplication request queue with a fresh
			// BitmapCache, and touxiang_l shows until the photo arrives.
			if (holder.iv_userHeader.getTag() != null && holder.iv_userHeader.getTag().equals(url)) {
				// 设置获取网络图片的工具类
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
				// 设置加载时显示的默认图片
				holder.iv_userHeader.setDefaultImageResId(R.drawable.touxiang_l);
				// 开始获取数据
				holder.iv_userHeader.setImageUrl(url, mImageLoader);
			}
			// The final entity is captured so that the click opens PersonalActivity for this row's
			// user ID.
			holder.iv_userHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("userID", entity.getUserID());
					intent.setClass(context, PersonalActivity.class);
					context.startActivity(intent);
				}
			});
			
				// no_attention_s is kept only when info3 is a non-empty code other than F, M, D, C
				// or B, and in that case no button listener is set during this bind.
				int picID = R.drawable.no_attention_s;
				userRelation =entity.getInfo3();
				if (userRelation != null && !userRelation.equals("")) {
					// F, M and C open a BottomPopupWindows with the code and the row position. The
					// cast runs at click time, so the adapter's context must be a QueryActivity by
					// then.
					if (userRelation.equals("F")) {
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PersonBottom = new BottomPopupWindows((QueryActivity) context, entity.getUserID(),"F",position);
							}	
						});
						picID = R.drawable.attention;
					}  else if(userRelation.equals("M")){
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PersonBottom = new BottomPopupWindows((QueryActivity) context, entity.getUserID(),"M",position);
								 
							}	
						});
						picID = R.drawable.followbothbut02_hdpi;
					}else if(userRelation.equals("D")){
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// D, B and an empty or null code follow at once: changeRelation
								// posts relation F. The request is asynchronous, so upData runs
								// before the server replies, with a label that tells QueryActivity
								// which state the row came from.
								changeRelation("F", entity.getUserID());
								((QueryActivity) context).upData("FOLLOW",position);
							}
						});
						picID = R.drawable.followbut02_hdpi;
					}else if(userRelation.equals("C")){
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PersonBottom = new BottomPopupWindows((QueryActivity) context, entity.getUserID(),"C",position);
							}	
						});
						picID = R.drawable.blockbut01_hdpi;
					}else if(userRelation.equals("B")){
						picID = R.drawable.followbut01_hdpi;
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								changeRelation("F", entity.getUserID());
								((QueryActivity) context).upData("FOLLOWBALCK",position);
							}
						});
					}
				}else{
					holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							changeRelation("F", entity.getUserID());
							((QueryActivity) context).upData("JUSTFOLLOW",position);
						}
					});
					picID = R.drawable.attention;
				}
				holder.iv_Concern.setImageResource(picID);
				holder.tv_ConText.setText(entity.getUserName());
				holder.tv_ConText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("userID", entity.getUserID());
						intent.setClass(context, PersonalActivity.class);
						context.startActivity(intent);
					}
				});
				holder.tv_address.setText(entity.getInfo1());
				
		return convertView;
	}
	/**
	 * 改变好友状态
	 */
	public void changeRelation(String changeType,final String otherID){
		// The POST body is built from MyApplication.USERID, the other user's ID, the requested
		// relation and MyApplication.LANGUAGE.
		JSONObject changeJsonObject = new JSONObject();
		try {
			changeJsonObject.put("userID", MyApplication.USERID);
			changeJsonObject.put("otherID", otherID);
			changeJsonObject.put("relation", changeType);
			changeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//创建request请求
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation", changeJsonObject, new Response.Listener<JSONObject>() {
					// The reply body is ignored; only an error is reported, as a short toast.
					@Override
					public void onResponse(JSONObject arg0) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(context,"操作失败，请稍后重试",Toast.LENGTH_SHORT).show();
					}
				});
		// Adding the request to the shared Volley queue sends it off the UI thread, and Volley
		// delivers the listener callbacks back on the main thread.
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}
	
	/**
	 * Caches the four row views, which are looked up once for each inflated layout.
	 */
	class ViewHolder {
		private NetworkImageView iv_userHeader;
		private TextView tv_ConText;
		private ImageView iv_Concern;
		private TextView tv_address;
		
	}
	
}
