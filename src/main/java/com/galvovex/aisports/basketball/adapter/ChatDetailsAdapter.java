/*
 * Binds a list of GameMessageEntity comments to item_contribute_details rows and handles each
 * row's up vote, down vote, share and delete actions. Votes and deletes change the in-memory list
 * first, then post a JSON body to the gamemessagesave endpoint through the shared Volley queue. On
 * a network error, the vote is reversed by sequence number, or the deleted item is put back. Each
 * click listener captures the entity bound when getView ran.
 */
package com.galvovex.aisports.basketball.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailsAdapter extends BaseAdapter {

	/**
	 * Must be an Activity: it supplies the inflater, the AlertDialog and the startActivity calls.
	 */
	private Activity context;
	/**
	 * refresh replaces this reference, while addRefresh appends into whatever list is currently
	 * held, so a list passed in by the caller is changed in place.
	 */
	private ArrayList<GameMessageEntity> data;
	private LayoutInflater inflater;
	protected Intent intent;
	/**
	 * Overwritten on every getView call; each row keeps its own holder as its view tag.
	 */
	private Viewholder holder;

	public ChatDetailsAdapter(Activity context,ArrayList<GameMessageEntity> data) {
		this.data = data;
		this.context = context;
	}
	public void refresh(ArrayList<GameMessageEntity> chatdata) {
		this.data = chatdata;
		this.notifyDataSetChanged();
	} 
	/**
	 * Appends without checking for duplicates, so adding the same page twice shows each comment
	 * twice.
	 */
	public void addRefresh(ArrayList<GameMessageEntity> addData) {
		this.data.addAll(addData);
		this.notifyDataSetChanged();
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
		// The id is the position, so ids shift after a delete.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		// A fresh holder is used only when a row is inflated; recycled rows replace it with their
		// tagged holder.
		holder = new Viewholder();
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_contribute_details, null);
			holder.photoMessage = (NetworkImageView) convertView.findViewById(R.id.photoMessage);
			holder.tv_no_1 = (TextView) convertView.findViewById(R.id.tv_no_1);
			holder.createUserName = (TextView) convertView.findViewById(R.id.createUserName);
			holder.createTime = (TextView)convertView.findViewById(R.id.createTime);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.tv_bad = (TextView) convertView.findViewById(R.id.tv_bad);
			holder.tv_good = (TextView) convertView.findViewById(R.id.tv_good);
			holder.iv_bad = (ImageView) convertView.findViewById(R.id.iv_bad);
			holder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
			holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			convertView.setTag(holder);
		}
		else {
			holder = (Viewholder) convertView.getTag();
		}
		final GameMessageEntity entity = data.get(position);
		holder.createUserName.setText(entity.getSubCreateUserName());
		// The int is turned into a String because setText(int) would look it up as a resource id.
		holder.tv_no_1.setText(entity.getSubSeq()+"");
		holder.createTime.setText(entity.getSubCreateTime());
		holder.message.setText(entity.getSubMessage());
		holder.tv_bad.setText(entity.getSubBadNum()+"");
		holder.tv_good.setText(entity.getSubGoodNum()+"");
		// Only "Y" selects the icon; any other value, including "N", shows gray, and a null flag
		// throws.
		if(entity.getIsSelfSubGood().equals("Y")){
			holder.iv_good.setImageResource(R.drawable.good_select);
		}else{
			holder.iv_good.setImageResource(R.drawable.good_gray);
		}
		// Optimistic toggle with send code C to cancel or G to add. The icon and count change on
		// screen only when a request callback calls notifyDataSetChanged.
		holder.iv_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity.getIsSelfSubGood().equals("Y")){
					entity.setIsSelfSubGood("N");
					entity.setSubGoodNum(entity.getSubGoodNum()-1);
					changeGoodOrBad("C",entity.getSubSeq());
				}else{
					entity.setIsSelfSubGood("Y");
					entity.setSubGoodNum(entity.getSubGoodNum()+1);
					changeGoodOrBad("G",entity.getSubSeq());
				}
			}
		});
		if(entity.getIsSelfSubBad().equals("Y")){
			holder.iv_bad.setImageResource(R.drawable.bad_select);
		}else{
			holder.iv_bad.setImageResource(R.drawable.bad_gray);
		}
		// Down votes use X to cancel and B to add, independent of the up vote, so both flags can
		// be "Y".
		holder.iv_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity.getIsSelfSubBad().equals("Y")){
					entity.setIsSelfSubBad("N");
					entity.setSubBadNum(entity.getSubBadNum()-1);
					changeGoodOrBad("X",entity.getSubSeq());
				}else{
					entity.setIsSelfSubBad("Y");
					entity.setSubBadNum(entity.getSubBadNum()+1);
					changeGoodOrBad("B",entity.getSubSeq());
				}
			}
		});
		holder.iv_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MatchContributeActivity with the comment's text fields and its game, team
				// and event ids as extras.
				intent = new Intent(context, MatchContributeActivity.class);
				intent.putExtra("no_1", entity.getSubSeq());   //楼层号
				intent.putExtra("name", entity.getSubCreateUserName());
				intent.putExtra("time", entity.getSubCreateTime());
				intent.putExtra("comment", entity.getSubMessage());       //评论内容
				
				intent.putExtra("gameID", entity.getGameID());       //gameID
				intent.putExtra("teamID", entity.getTeamID());       //teamID
				intent.putExtra("eventID", entity.getEventID());       //eventID

				context.startActivity(intent);
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The removal happens only on confirm; cancel just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("是否删除选择的评论?");
				builder.setTitle("aiSports");
				
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The removal is by the position captured at bind time, so the list must
						// not have changed in between. The list redraws at once.
						data.remove(position);
						notifyDataSetChanged();
						// The entity and its old position go along so a failed request can restore
						// the row.
						deletedMessage(entity.getGameID(),entity.getSubSeq(),entity,position);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		return convertView;
	}
	//投票
	protected void changeGoodOrBad(final String type,final int seq) {
		// The gameID comes from MyApplication.GAMEID rather than from the entity; unused fields
		// are sent as empty strings.
		JSONObject publishNewsJsonObject = new JSONObject();
		try {
			publishNewsJsonObject.put("operType", type);
			publishNewsJsonObject.put("gameID", MyApplication.GAMEID);
			publishNewsJsonObject.put("seq", seq);
			publishNewsJsonObject.put("eventID", "");
			publishNewsJsonObject.put("teamID", "");
			publishNewsJsonObject.put("message", "");
			publishNewsJsonObject.put("mainSeq", "");
			publishNewsJsonObject.put("userID", MyApplication.USERID);
			publishNewsJsonObject.put("shareFlag", "");
			publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave", publishNewsJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// retCode is only read and logged, so any reply keeps the optimistic
							// counts; a reply without retCode throws, is caught and skips the
							// redraw.
							int retCode = response.getInt("retCode");
							Log.i("retCode", retCode + "");
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request reverses the local change for this seq, then redraws.
						undoVote(type, seq);
						notifyDataSetChanged();
					}
				});
		MyApplication.mRequestQueue.add(publishNewsMediaRequest);
	}
	private void undoVote(String type, int seq) {
		// Every item with a matching seq is changed, not just the first. Each code is reversed by
		// its inverse; for example, after G a count of 5 became 6, so an error sets it back to 5
		// with flag "N". An unknown code changes nothing.
		for (GameMessageEntity item : data) {
			if (item.getSubSeq() != seq) {
				continue;
			}
			if ("G".equals(type)) {
				item.setIsSelfSubGood("N");
				item.setSubGoodNum(item.getSubGoodNum()-1);
			} else if ("C".equals(type)) {
				item.setIsSelfSubGood("Y");
				item.setSubGoodNum(item.getSubGoodNum()+1);
			} else if ("B".equals(type)) {
				item.setIsSelfSubBad("N");
				item.setSubBadNum(item.getSubBadNum()-1);
			} else if ("X".equals(type)) {
				item.setIsSelfSubBad("Y");
				item.setSubBadNum(item.getSubBadNum()+1);
			}
		}
	}
	//删除评论
	private void deletedMessage(String gameID,int seq,final GameMessageEntity removed,final int removedAt) {
		JSONObject publishNewsJsonObject = new JSONObject();
		String user = MyApplication.USERID;
		try {
			// D deletes; here mainSeq is the number 0, whereas the vote body sends an empty
			// string.
			publishNewsJsonObject.put("operType", "D");
			publishNewsJsonObject.put("gameID", gameID);
			publishNewsJsonObject.put("seq", seq);
			publishNewsJsonObject.put("eventID", "");
			publishNewsJsonObject.put("teamID", "");
			publishNewsJsonObject.put("message", "");
			publishNewsJsonObject.put("mainSeq", 0);
			publishNewsJsonObject.put("userID", user);
			publishNewsJsonObject.put("shareFlag", "");
			publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave", publishNewsJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int retCode = response.getInt("retCode");
							Log.i("retCode", retCode + "");
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// contains relies on the entity's equals, so the item is re-added only if
						// no equal item is present. The index is clamped; for example, removed at
						// 7 with 5 items left, it is appended at index 5.
						if (!data.contains(removed)) {
							data.add(Math.min(removedAt, data.size()), removed);
							notifyDataSetChanged();
						}
					}
				});
		MyApplication.mRequestQueue.add(publishNewsMediaRequest);
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class Viewholder {
		NetworkImageView photoMessage;
		TextView createUserName;
		TextView createTime;
		TextView message;
		TextView tv_good;
		TextView tv_bad;
		ImageView iv_good;
		ImageView iv_bad;
		ImageView iv_share;
		TextView tv_delete;
		TextView tv_no_1;
	}

}
