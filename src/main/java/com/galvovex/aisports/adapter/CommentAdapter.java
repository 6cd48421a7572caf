/*
 * Binds a list of comment entities to list rows, showing an avatar, the first attached photo if
 * any, the user name, a relative time, and content that depends on the type string: "good" hides
 * the text, like bar and report icon, "share" shows the text without likes, and any other value
 * adds a like toggle. Tapping the like icon changes the entity at once and calls praiseWorN, which
 * posts to the server; a response redraws the list and an error reverts the change. setImage
 * fetches the photo and, on success, sends an empty message to the handler given to the
 * constructor. refresh swaps both the list and the type and redraws.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.RelativeDateFormat;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.ReportPopupWindows;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter{
	
	private Activity context;
	private ArrayList<ContributeDetilesInforEntity> data;
	/**
	 * Replaced with a new ImageLoader each time a row binds its avatar or photo; only the avatar's
	 * NetworkImageView uses it.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Compared with "good" and "share" in getView; it must be non-null, and any other value
	 * selects the full layout with likes.
	 */
	private String type;
	/**
	 * Receives an empty Message after each successful photo load, so it must be non-null before
	 * any row with photos is shown.
	 */
	private Handler mhandler;
	
	public CommentAdapter(Activity activity, ArrayList<ContributeDetilesInforEntity> data, String type, Handler handler){
		this.context=activity;
		this.data=data;
		this.type = type;
		this.mhandler = handler;
	}
	
	/**
	 * Keeps the given list itself rather than a copy, so later changes to it show up on the next
	 * redraw.
	 */
	public void refresh(ArrayList<ContributeDetilesInforEntity> listData,String type){
		this.data=listData;
		this.type=type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list shows no rows.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A recycled row reuses the holder stored in its tag, so findViewById runs only once per
		// inflated row.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder=new ViewHolder();
			holder.iv_user=(NetworkImageView)convertView.findViewById(R.id.iv_user);
			holder.tv_user=(TextView)convertView.findViewById(R.id.tv_user);
			holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_zan=(TextView)convertView.findViewById(R.id.tv_zan);
			holder.iv_zan=(ImageView)convertView.findViewById(R.id.iv_zan);
			holder.iv_item=(ImageView)convertView.findViewById(R.id.iv_item);
			holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			holder.iv_content=(ImageView)convertView.findViewById(R.id.iv_content);
			holder.ll_content=(LinearLayout)convertView.findViewById(R.id.ll_content);
			holder.ll_zan =(LinearLayout)convertView.findViewById(R.id.ll_zan);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		Log.i("data", data.toString()+"");
		final ContributeDetilesInforEntity entity = data.get(position);
		int height;
		String photoUrl =WebServiceUrl.PHOTOS_URL+entity.getPhotoPath();
		holder.iv_user.setTag(photoUrl);
		// The tag was set on the line before, so this check passes whenever photoUrl is non-null;
		// setImageUrl on a recycled NetworkImageView drops the load for its previous URL, and the
		// default avatar shows while loading.
		if (holder.iv_user.getTag()!=null&&holder.iv_user.getTag().equals(photoUrl)) {
			mImageLoader=new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
			holder.iv_user.setDefaultImageResId(R.drawable.touxiang_l);
			holder.iv_user.setImageUrl(photoUrl, mImageLoader);
		}
		// photoList holds entries separated by ":", each split by "," with the path as the third
		// field. For example, "a,b,x.jpg:c,d,y.jpg" gives [x.jpg, y.jpg], and only x.jpg is shown.
		// An entry with fewer than three fields throws ArrayIndexOutOfBoundsException.
		if(entity.getPhotoList()!=null && !entity.getPhotoList().equals("")){
			holder.iv_content.setVisibility(View.VISIBLE);
			String photo = entity.getPhotoList();
			String[] photoParts = photo.split(":");
			ArrayList<String> path = new ArrayList<String>() ;
			for(int i = 0; i<photoParts.length; i++){
				String pathUrl = photoParts[i].split(",")[2];
				path.add(pathUrl);
			}
			String strUrl = WebServiceUrl.PHOTOS_URL + path.get(0);
			holder.iv_content.setTag(strUrl);
			// Clearing the bitmap stops a recycled row from showing the previous row's photo while
			// the new one loads. The tag set just before lets setImage ignore a late response for
			// the row's old URL.
			holder.iv_content.setImageBitmap(null);
			if (holder.iv_content.getTag()!=null&&holder.iv_content.getTag().equals(strUrl)) {
				mImageLoader=new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
				setImage(holder.iv_content, strUrl);
			}			
			
		}else{
			holder.iv_content.setVisibility(View.GONE);
		}
		//设置用户名
		holder.tv_user.setText(entity.getUserName());
		//设置时间
		RelativeDateFormat relativeDateFormat = new RelativeDateFormat();
		String date = relativeDateFormat.getTime(entity.getCreateTime());
		holder.tv_time.setText(date);
		//判断类型改变布局样式
		holder.iv_item.setVisibility(View.VISIBLE);
		holder.tv_content.setVisibility(View.VISIBLE);
		if(type.equals("good")){
			// INVISIBLE keeps the like bar and report icon's space in the layout, while GONE
			// removes the text entirely.
			holder.ll_zan.setVisibility(View.INVISIBLE);
			holder.iv_item.setVisibility(View.INVISIBLE);
			holder.tv_content.setVisibility(View.GONE);
		}else if(type.equals("share")){
			holder.ll_zan.setVisibility(View.INVISIBLE);
			holder.tv_content.setText(entity.getCommentT());
		}else{
			holder.ll_zan.setVisibility(View.VISIBLE);
			holder.tv_content.setText(entity.getCommentT());
			// getIsSelfGood must be non-null. Exactly "Y" selects like02, and any other value
			// selects like01.
			if(entity.getIsSelfGood().equals("Y")){
				holder.iv_zan.setImageResource(R.drawable.like02);
			}else{
				holder.iv_zan.setImageResource(R.drawable.like01);
			}
			// Concatenating with "" passes the count as text, since a bare int given to setText is
			// read as a string resource id.
			holder.tv_zan.setText(""+entity.getGoodNum());
		}
	
		// The listener is attached again on each bind, so it captures this row's entity and
		// position rather than those of the row the view last showed.
		holder.iv_item.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				new ReportPopupWindows(MyApplication.COMMENT, context, entity.getUserID(), entity.getUserName(),entity.getCommentT(), entity.getSeq(), position);
			}
		});
		holder.iv_zan.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				// The like state and count change locally before the request. "C" is sent when a
				// like is removed and "G" when one is added. The row is redrawn when a response
				// arrives, and a failed request restores the previous like state and count.
				if(entity.getIsSelfGood().equals("Y")){
					entity.setIsSelfGood("N");
					entity.setGoodNum(entity.getGoodNum()-1);
					praiseWorN("C", entity.getUserID(), entity.getSeq());
				}else{
					entity.setIsSelfGood("Y");
					entity.setGoodNum(entity.getGoodNum()+1);
					praiseWorN("G", entity.getUserID(), entity.getSeq());
				}
			}
		});
		// getHeight is 0 until the view has been laid out, so a freshly inflated row logs 0.
		height  = holder.iv_content.getHeight();
		Log.i("height", ""+height);
		return convertView;
	}
	/**
	 * Holds the row's child views and is stored as the row's tag for reuse.
	 */
	private class ViewHolder{
		NetworkImageView iv_user;
		TextView tv_user;
		LinearLayout ll_content;
		TextView tv_time;
		TextView tv_zan;
		ImageView iv_zan;
		ImageView iv_item;
		TextView tv_content;
		ImageView iv_content;
		LinearLayout ll_zan;
	}
	/**
	 * Builds the request body from operType, the commented user's id and seq, the current user id
	 * and language, with the remaining fields blank or 0. It then posts the body to
	 * snscommentsave. A JSONException is only printed, so the request still goes out with whatever
	 * fields were put.
	 */
	public void praiseWorN(final String operType,final String commentUser,final int seq){
		JSONObject praiseWorNJsonObject = new JSONObject();
		String user = MyApplication.USERID;
		try {
			praiseWorNJsonObject.put("operType", operType);
			praiseWorNJsonObject.put("commentUser", commentUser);
			praiseWorNJsonObject.put("seq", seq);
			praiseWorNJsonObject.put("commentType", "");
			praiseWorNJsonObject.put("title", "");
			praiseWorNJsonObject.put("comment", "");
			praiseWorNJsonObject.put("mainUser", "");
			praiseWorNJsonObject.put("mainSeq", 0);
			praiseWorNJsonObject.put("shareUser", "");
			praiseWorNJsonObject.put("shareSeq", 0);
			praiseWorNJsonObject.put("userID", user);
			praiseWorNJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> praiseWorNRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave",
				praiseWorNJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject Response) {
						Log.i("Response", Response.toString());
						try {
							// goodNum is read only to check that it exists. If it is missing, the
							// JSONException skips notifyDataSetChanged, so the local change stays
							// but the list is not redrawn here.
							Response.getInt("goodNum");
							CommentAdapter.this.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("Responseerror", error.toString());
						// The change is undone on the first item matching both seq and user id. If
						// refresh has replaced the list meanwhile, the equal item in the new list
						// is reverted; if there is none, nothing is.
						for (ContributeDetilesInforEntity item : data) {
							if (item.getSeq() == seq && commentUser.equals(item.getUserID())) {
								// Reverting "C" restores the like and adds one back; reverting "G"
								// removes it and subtracts one.
								if (operType.equals("C")) {
									item.setIsSelfGood("Y");
									item.setGoodNum(item.getGoodNum()+1);
								} else {
									item.setIsSelfGood("N");
									item.setGoodNum(item.getGoodNum()-1);
								}
								break;
							}
						}
						CommentAdapter.this.notifyDataSetChanged();

					}

				});
		// Volley delivers both callbacks on the main thread, so they can touch the entities and
		// call notifyDataSetChanged directly.
		MyApplication.mRequestQueue.add(praiseWorNRequest);
		
	}
	/**
	 * Loads url into view without a size limit, because 0 for both maximums means no downscaling
	 * in Volley. RGB_565 uses two bytes per pixel and drops alpha. The callback writes into
	 * the view only if its tag still equals url when the response arrives.
	 */
	public void setImage(final ImageView view,final String url){
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(response);
						}
						// The message is sent even when the tag no longer matches and the bitmap
						// was dropped.
						mhandler.sendMessage(new Message());
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener(){

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the view keeps the empty bitmap set in getView, and no
						// message is sent to the handler.
						Log.i("error", error.toString());
					}
					
				});
		MyApplication.mRequestQueue.add(imageRequest);
		
	}
	
}
