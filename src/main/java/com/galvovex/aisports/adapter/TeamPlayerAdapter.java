/*
 * Binds a team's member list to rows that each show a photo, a name and a relation button, and
 * posts relation changes to the server. getView finds each row's index in the owning
 * TeamPlayerActivity's playerList. It picks the photo placeholder and the photo's click target
 * from getStuffkind, and the button image and action from the getBothFollow code. A button tap
 * either opens a BottomPopupWindows for that member and index, or calls changeRelation and then
 * the activity's upData. The constructor accepts only a TeamPlayerActivity, which is what lets
 * getView and the listeners cast the context to it.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.TeamPlayerActivity;
import com.galvovex.aisports.entity.TeamPlayerEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.BottomPopupWindows;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayerAdapter extends BaseAdapter{
	private BottomPopupWindows pop;
	private Activity context;
	/**
	 * Starts as an empty list, but the constructor and refresh replace it with the caller's list,
	 * so refreshLoad appends into that caller-owned list.
	 */
	private ArrayList<TeamPlayerEntity> data=new ArrayList<TeamPlayerEntity>();
	private ArrayList<TeamPlayerEntity> coachLists=new ArrayList<TeamPlayerEntity>();
	private ArrayList<TeamPlayerEntity> newPlayerDatas=new ArrayList<TeamPlayerEntity>();
	private ImageLoader mImageLoader;
	/**
	 * Holds only the code of the row most recently bound; the click listeners capture entity, not
	 * this field.
	 */
	private String bothFollow;
	
	public TeamPlayerAdapter(TeamPlayerActivity context,ArrayList<TeamPlayerEntity> data) {
		this.context=context;
		this.data=data;
	}
	/**
	 * Swaps in the given list rather than copying it; later refreshLoad calls add to this same
	 * list.
	 */
	public void refresh(ArrayList<TeamPlayerEntity> listData) {
		this.data = listData;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends another batch to the current list and redraws; since that list is the caller's
	 * object, the caller's list grows too.
	 */
	public void refreshLoad(ArrayList<TeamPlayerEntity> loadData) {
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
		// The id is the row index, so it changes whenever rows are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		// rows index this list (coaches or players); the activity's upData indexes its whole list
		final int position = ((TeamPlayerActivity) context).playerList.indexOf(data.get(row));
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.teamplayer_item, null);
			holder = new ViewHolder();
			holder.iv_Personal=(NetworkImageView)convertView.findViewById(R.id.iv_teamplayer);
			holder.tv_ConText=(TextView)convertView.findViewById(R.id.tv_playerName);
			holder.iv_Concern=(ImageView)convertView.findViewById(R.id.iv_markKina);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
			final TeamPlayerEntity entity=data.get(row);
			
			String url = WebServiceUrl.PHOTOS_URL+entity.getPlayerPhotoPath();
			holder.iv_Personal.setTag(url);
			final String playerKind = entity.getStuffkind();
			if (holder.iv_Personal.getTag()!=null && holder.iv_Personal.getTag().equals(url)) {
				mImageLoader=new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
				// A getStuffkind of "1" gets the teamplayer_cls placeholder and any other value
				// gets touxiang_l, shown while setImageUrl loads the photo.
				if (playerKind.equals("1")) {
					holder.iv_Personal.setDefaultImageResId(R.drawable.teamplayer_cls);
				} else {
					holder.iv_Personal.setDefaultImageResId(R.drawable.touxiang_l);
				}
				holder.iv_Personal.setImageUrl(url, mImageLoader);
			}
			holder.iv_Personal.setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	            	// Only kinds "1" and "3" open PersonalActivity with the member's id; tapping
	            	// the photo of any other kind does nothing, while the name's listener below
	            	// opens it for every kind.
	            	if (playerKind.equals("1")) {
	            		Intent intent=new Intent();
	            		intent.putExtra("userID", entity.getPlayerID());
	            		intent.setClass(context, PersonalActivity.class);
	            		context.startActivity(intent);
					} else {
						if (playerKind.equals("3")){
							Intent intent=new Intent();
		            		intent.putExtra("userID", entity.getPlayerID());
		            		intent.setClass(context, PersonalActivity.class);
		            		context.startActivity(intent);
						}
					}
	            }
			});
			// The image falls back to followbut02_hdpi, and the chain below overrides it and
			// installs a listener for each known code. A non-empty code other than M, D, C, F or B
			// keeps the fallback image and sets no listener, leaving whatever listener the
			// recycled view already had.
			int concern=R.drawable.followbut02_hdpi;
			bothFollow = entity.getBothFollow();
			if (bothFollow != null && !bothFollow.equals("")) {
				if (bothFollow.equals("M")) {
					holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The M, C and F cases each hand the member id, their own code and the
							// playerList index to BottomPopupWindows.
							pop=new BottomPopupWindows((TeamPlayerActivity)context, entity.getPlayerID(),"M",position);
						}
					});
					concern=R.drawable.followbothbut02_hdpi;
				} else {
					if (bothFollow.equals("D")) {
						holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// changeRelation only queues the request, so upData runs before
								// the server answers; a failed request shows a toast but does not
								// undo the activity's change.
								changeRelation("F", entity.getPlayerID());
								((TeamPlayerActivity) context).upData("FOLLOW", position);
							}
						});
						concern=R.drawable.followbut02_hdpi;
					} else {
						if (bothFollow.equals("C")) {
							holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									pop=new BottomPopupWindows((TeamPlayerActivity)context, entity.getPlayerID(),"C",position);
								}
							});
							concern=R.drawable.blockbut01_hdpi;
						} else {
							if (bothFollow.equals("F")) {
								holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										pop=new BottomPopupWindows((TeamPlayerActivity)context, entity.getPlayerID(),"F",position);
									}
								});
								concern=R.drawable.followedbut02_hdpi;
							} else {
								if (bothFollow.equals("B")) {
									holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Same post as the "D" case, but the activity is told
											// "FOLLOWBALCK".
											changeRelation("F",entity.getPlayerID());
											((TeamPlayerActivity) context).upData("FOLLOWBALCK", position);
										}
									});
									concern=R.drawable.followbut01_hdpi;
								}
							}
						}
					}
				}
			} else {
				// A null or empty code shows the same image as "D", posts "F" and reports
				// "JUSTFOLLOW".
				concern = R.drawable.followbut02_hdpi;
					holder.iv_Concern.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						changeRelation("F", entity.getPlayerID());
						((TeamPlayerActivity) context).upData("JUSTFOLLOW", position);
					}
				});
			}
			holder.iv_Concern.setImageResource(concern);
			// Name and getPlayerSampleName share one TextView on two lines.
			holder.tv_ConText.setText(entity.getPlayerName()+"\n"+entity.getPlayerSampleName());
			holder.tv_ConText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("userID", entity.getPlayerID());
					intent.setClass(context, PersonalActivity.class);
					context.startActivity(intent);
				}
			});
		return convertView;
	}
	
		
		@SuppressWarnings("unused")
		private class ViewHolder {
			NetworkImageView iv_Personal;
			TextView tv_ConText;
			ImageView iv_Concern;
		}
		
		/**
		 * Posts the current user's id, the other member's id, the relation code and the language
		 * to snssaverelation and ignores the reply body. A JSONException while building the body
		 * is only printed, and any Volley error shows a short failure toast on the adapter's
		 * activity.
		 */
		public void changeRelation(String changeType,String otherID){
			JSONObject changeJsonObject=new JSONObject();
			try {
				changeJsonObject.put("userID", MyApplication.USERID);
				changeJsonObject.put("otherID", otherID);
				changeJsonObject.put("relation", changeType);
				changeJsonObject.put("language", MyApplication.LANGUAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JsonRequest<JSONObject> changeJsonRequest=new JsonObjectRequest(Method.POST,
					WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation", changeJsonObject,
					new Response.Listener<JSONObject>() {
						
						@Override
						public void onResponse(JSONObject arg0) {
						}
					}, new Response.ErrorListener() {
						
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(context,"操作失败，请稍后重试",Toast.LENGTH_SHORT).show();
						}
					});
			MyApplication.mRequestQueue.add(changeJsonRequest);
		}
}
