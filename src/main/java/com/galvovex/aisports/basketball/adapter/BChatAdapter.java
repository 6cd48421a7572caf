/*
 * Binds each GameMessageEntity of a list into one of two row layouts. getView picks the layout by
 * comparing the message's team ID with MyApplication.HOMETEAMID, then passes the row to
 * getHomeMessage or getGuestMessage, which fill the same set of views in the same way. Row taps
 * open a photo pager, a video player, a reply screen or a thread screen, show or hide a quoted
 * parent message, and like, dislike or delete the message. Likes, dislikes and deletes change the
 * list and redraw it first, then post to the gamemessagesave endpoint through the application's
 * Volley queue, whose error listeners put the local change back.
 */
package com.galvovex.aisports.basketball.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ChatDetailsActivity;
import com.galvovex.aisports.activity.ImagePagerActivity;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.adapter.GridAdapter;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.ImageEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.ScreenUtils;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.photoview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers its listeners on the main thread, so the network callbacks here touch the same
 * list as row binding without extra locking.
 */
public class BChatAdapter extends BaseAdapter{

	/**
	 * Holds the reference given to the constructor or to refresh, not a copy. addRefresh and
	 * delete change that same list, so the caller's list changes with it.
	 */
	private ArrayList<GameMessageEntity> data;
	private LayoutInflater inflater;
	/**
	 * Must be an Activity: it is used to start activities, build AlertDialogs and measure the
	 * screen.
	 */
	private Activity context;
	private int width;
	/**
	 * One Intent field shared by the photo, video and comment tap listeners, which each overwrite
	 * it before starting an activity.
	 */
	protected Intent intent;
	/**
	 * Loads video thumbnails into NetworkImageView rows, using the application-wide request queue
	 * and a BitmapCache.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Reassigned on every home or guest bind. Tap listeners capture the entity and do not read
	 * these fields, so a later bind does not change where an earlier row's taps go.
	 */
	private Viewholder holderHome = null;
	private Viewholder holderGuest = null;

	public BChatAdapter(Activity context, ArrayList<GameMessageEntity> data) {
		this.data = data;
		this.context = context;
		// The inflater is not set here; getView creates it lazily from the context on its first
		// call.
		mImageLoader = new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
	}
	
	/**
	 * 更新数据
	 * @param chatdata
	 */
	public void refresh(ArrayList<GameMessageEntity> chatdata){
		// Replaces the list reference instead of copying into it, so later addRefresh calls and
		// deletes change chatdata itself.
		this.data = chatdata;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 添加刷新再追加数据
	 * @param addData
	 */
	public void addRefresh(ArrayList<GameMessageEntity> addData) {
		// Appends to whatever list was set last. No duplicate check is made, so messages already
		// present are shown twice.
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
		// The row index doubles as the ID, so IDs are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not reused, so each call builds a
		// fresh view tree for the chosen team layout.
		View view = null;
		
		if(null == inflater){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		//判断是主队还是客队的留言
		if(data.get(position).getTeamID().equals(MyApplication.HOMETEAMID)){
			// The parent is passed as null, so the row's root layout parameters from XML are not
			// applied against the list.
			view = inflater.inflate(R.layout.b_chat_item_home_userdetail, null);
			// Any team ID that does not equal HOMETEAMID, including the away team's, takes the
			// guest layout in the else branch.
			getHomeMessage(position,view);
		}else{
			view = inflater.inflate(R.layout.b_chat_item_guest_userdetail, null);
			//加载数据
			getGuestMessage(position,view);
		}

		return view;
	}

	/**
	 * 主队数据赋值操作
	 * @param position
	 * @param convertView
	 */
	public void getHomeMessage(final int position,View convertView) {
		
		// A fresh holder always has type 0, so the lookup branch runs on every bind and the holder
		// is stored as the view's tag.
		holderHome = new Viewholder();
		if (null == convertView || holderHome.type != 1) {
			holderHome.photoMessage = (NetworkImageView) convertView.findViewById(R.id.photoMessage);
			holderHome.createUserName = (TextView)convertView.findViewById(R.id.createUserName);
			holderHome.createTime = (TextView)convertView.findViewById(R.id.createTime);
			holderHome.matchMessage = (TextView)convertView.findViewById(R.id.matchMessage);
			holderHome.message = (TextView)convertView.findViewById(R.id.message);
			
			holderHome.cancel = (TextView)convertView.findViewById(R.id.cancel);
			holderHome.tv_comment = (TextView)convertView.findViewById(R.id.tv_comment);
			holderHome.iv_comment = (ImageView)convertView.findViewById(R.id.iv_comment);
			holderHome.tv_bad = (TextView)convertView.findViewById(R.id.tv_bad);
			holderHome.iv_bad = (ImageView)convertView.findViewById(R.id.iv_bad);
			holderHome.tv_good = (TextView)convertView.findViewById(R.id.tv_good);
			holderHome.iv_good = (ImageView)convertView.findViewById(R.id.iv_good);
			
			holderHome.tv_no_1 = (TextView)convertView.findViewById(R.id.tv_no_1);
			holderHome.sub_arrow = (TextView)convertView.findViewById(R.id.sub_arrow);
			holderHome.sub_comment = (RelativeLayout)convertView.findViewById(R.id.sub_comment);
			holderHome.sub_UserName = (TextView)convertView.findViewById(R.id.sub_UserName);
			holderHome.sub_Time = (TextView)convertView.findViewById(R.id.sub_Time);
			holderHome.sub_message = (TextView)convertView.findViewById(R.id.sub_message);
			
			holderHome.ivMore = (NoScrollGridView)convertView.findViewById(R.id.nineGridlayout);
			holderHome.iv_video = (NetworkImageView)convertView.findViewById(R.id.iv_video);
			holderHome.fl_video = (FrameLayout)convertView.findViewById(R.id.fl_video);
			holderHome.iv_play = (ImageView)convertView.findViewById(R.id.iv_play);
			holderHome.rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
			
			holderHome.type = 1;
			convertView.setTag(holderHome);
		}else{
			holderHome = (Viewholder) convertView.getTag();
		}

		// Taken from the list by position at bind time. Listeners below capture this object, not
		// the position, so they still act on the right message after the list shifts.
		final GameMessageEntity entity = data.get(position);
		if(entity.getPhotoList() != null && !(entity.getPhotoList()).equals("")){
			// photoList holds entries separated by ':', each with fields separated by ','. Field 1
			// is the media type and field 2 the path, e.g. "7,P,a.png:8,M,v/clip.mp4" gives one
			// photo "a.png" and one video "v/clip.mp4". Each entry needs at least three fields, or
			// indexing pic[2] throws.
			String[] split = (entity.getPhotoList()).split(":");
			final List<ImageEntity> path = new ArrayList<ImageEntity>();
			final ArrayList<String> imageUrls = new ArrayList<String>();
			for(int i = 0; i< split.length; i++){
				String[] pic = (split[i]).split(",");
				final String type = pic[1];
				final String pathUrl = pic[2];
				if(type.equals("P")){
					holderHome.ivMore.setVisibility(View.VISIBLE);
					holderHome.fl_video.setVisibility(View.GONE);
					ImageEntity images = new ImageEntity(WebServiceUrl.PHOTOS_URL + pathUrl);
					path.add(images);
					imageUrls.add(WebServiceUrl.PHOTOS_URL + pathUrl);
				}else if(type.equals("M")){
					// The thumbnail URL drops the last four characters of the video path and adds
					// ".jpg", e.g. "v/clip.mp4" becomes "v/clip.jpg". This assumes a three-letter
					// extension after a dot.
					String pathPhoto = pathUrl.substring(0, pathUrl.length()-4) + ".jpg";
					holderHome.fl_video.setVisibility(View.VISIBLE);
					holderHome.iv_video.setImageUrl(WebServiceUrl.PHOTOS_URL + pathPhoto, mImageLoader);
					holderHome.ivMore.setVisibility(View.GONE);
					holderHome.iv_play.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							intent = new Intent(context, VideoPlayerActivity.class);
							intent.putExtra("path", pathUrl);
							context.startActivity(intent);
						}
					});
				}
			}
			// If any photo entry was seen, the grid wins over a video entry and the video frame is
			// hidden, whatever order the entries came in.
			if(null != path && path.size() > 0){
				//计算每个item的width
				width  = ((ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context,10))/3)*2 - ScreenUtils.dip2px(context,10);
				// Integer arithmetic on pixels. For a 1080-pixel screen where dip2px(10) returns
				// 30: (1080 - 30) / 3 = 350, times 2 is 700, minus 30 gives 670. The value is also
				// published to MyApplication.GRIDVIEWWIDTH for other code to read.
				MyApplication.GRIDVIEWWIDTH = width;
				holderHome.ivMore.setVisibility(View.VISIBLE);
				holderHome.fl_video.setVisibility(View.GONE);
				// A new GridAdapter is built on every bind from the URLs collected above, in
				// photoList order.
				holderHome.ivMore.setAdapter(new GridAdapter(context, imageUrls, width));
				holderHome.ivMore.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This inner position is the tapped grid cell, not the list row, so it
						// indexes into imageUrls and the pager opens on that photo.
						imageBrower(position, imageUrls);
					}
				});
			}
		}else{
			// With no media, the grid, the thumbnail and the play button are hidden. fl_video
			// itself keeps the visibility from its layout.
			holderHome.ivMore.setVisibility(View.GONE);
			holderHome.iv_video.setVisibility(View.GONE);
			holderHome.iv_play.setVisibility(View.GONE);
		}
		
		// A mainSeq of 0 means the message is not a reply; only replies get the arrow that shows
		// or hides the quoted parent.
		if(entity.getMainSeq() != 0){
			holderHome.sub_arrow.setVisibility(View.VISIBLE);
			holderHome.sub_arrow.setText("回复"+entity.getMainSeq()+"楼的评论");
			// Flips the entity's show flag between "N" and "Y". notifyDataSetChanged rebinds every
			// row, and the check below then shows or hides sub_comment for this message.
			holderHome.sub_arrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(entity.getShow().equals("N")){
						entity.setShow("Y");
						notifyDataSetChanged();
					}else{
						entity.setShow("N");
						notifyDataSetChanged();
					}
				}
			});
		}else{
			holderHome.sub_arrow.setVisibility(View.GONE);
		}

		// Any show value other than "N" (including "Y") displays the quoted parent block filled
		// from the main* fields below.
		if(entity.getShow().equals("N")){
			holderHome.sub_comment.setVisibility(View.GONE);
		}else{
			holderHome.sub_comment.setVisibility(View.VISIBLE);
		}
		
		holderHome.sub_UserName.setText(entity.getMainCreateUserName());
		holderHome.sub_Time.setText(entity.getMainCreateTime());
		holderHome.sub_message.setText(entity.getMainMessage());
		holderHome.tv_no_1.setText(entity.getSeq()+"");
		holderHome.createTime.setText(entity.getCreateTime());
		holderHome.createUserName.setText(entity.getCreateUserName());
		// Hidden only when both the event description and the parent author are empty. Otherwise
		// the event description is shown, even if it is empty while a parent author exists.
		if(entity.getEventDescription().equals("") && entity.getMainCreateUser().equals("")){
			holderHome.matchMessage.setVisibility(View.GONE);
		}else{
			holderHome.matchMessage.setVisibility(View.VISIBLE);
			holderHome.matchMessage.setText(entity.getEventDescription());
		}
		holderHome.message.setText(entity.getMessage());
		holderHome.tv_comment.setText(entity.getCommentNum()+"");
		holderHome.tv_bad.setText(entity.getBadNum()+"");
		holderHome.tv_good.setText(entity.getGoodNum()+"");
		
		// Only "Y" counts as liked; any other value shows the gray icon.
		if(entity.getIsSelfGood().equals("Y")){
			holderHome.iv_good.setImageResource(R.drawable.good_select);
		}else{
			holderHome.iv_good.setImageResource(R.drawable.good_gray);
		}
		holderHome.iv_good.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count and flag are changed locally before the request is sent. The icon and
				// number are redrawn when a response triggers notifyDataSetChanged; on error
				// the change is reverted and redrawn.
				if(entity.getIsSelfGood().equals("Y")){
					entity.setIsSelfGood("N");
					entity.setGoodNum(entity.getGoodNum()-1);
					changeGoodOrBad("C",entity.getSeq());
				}else{
					entity.setIsSelfGood("Y");
					entity.setGoodNum(entity.getGoodNum()+1);
					changeGoodOrBad("G",entity.getSeq());
				}
			}
		});
		
		// Same scheme as likes: "Y" means the user has disliked this message.
		if(entity.getIsSelfBad().equals("Y")){
			holderHome.iv_bad.setImageResource(R.drawable.bad_select);
		}else{
			holderHome.iv_bad.setImageResource(R.drawable.bad_gray);
		}
		// Unset sends "X" and set sends "B", mirroring "C" and "G" for likes. The count and flag
		// change before the request, and changeGoodOrBad reverses them on a network error.
		holderHome.iv_bad.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(entity.getIsSelfBad().equals("Y")){
					entity.setIsSelfBad("N");
					entity.setBadNum(entity.getBadNum()-1);
					changeGoodOrBad("X",entity.getSeq());
				}else{
					entity.setIsSelfBad("Y");
					entity.setBadNum(entity.getBadNum()+1);
					changeGoodOrBad("B",entity.getSeq());
				}
			}
		});
		

		// Opens the reply screen with this message's sequence number, author, time, event, text
		// and game, team and event IDs as extras.
		holderHome.iv_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, MatchContributeActivity.class);
				intent.putExtra("no_1", entity.getSeq());
				intent.putExtra("name", entity.getCreateUserName());
				intent.putExtra("time", entity.getCreateTime());
				intent.putExtra("event", entity.getEventDescription());
				intent.putExtra("comment", entity.getMessage());
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("teamID",entity.getTeamID());
				intent.putExtra("eventID",entity.getEventID());
				context.startActivity(intent);
			}
		});
		// Opens the thread for the parent message, passing mainSeq as "seq" along with the current
		// home and away team IDs.
		holderHome.sub_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChatDetailsActivity.class);
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("homeID", MyApplication.HOMETEAMID);
				intent.putExtra("awayID", MyApplication.AWAYTEAMID);
				intent.putExtra("seq", entity.getMainSeq());
				context.startActivity(intent);
			}
		});
		
		// Deletion goes through a confirmation dialog; only the positive button changes the list
		// and sends the request.
		holderHome.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
		        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		        builder.setMessage("是否删除选择的评论?");  
		        builder.setTitle("aiSports");  
		        builder.setPositiveButton("确认",  
		        		new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		            	dialog.dismiss();
		            	// The item is removed by identity and the list is redrawn at once; it is
		            	// put back if the delete request fails.
		            	int removedIndex = data.indexOf(entity);
		            	// List.remove(Object) uses equals on GameMessageEntity. removedIndex,
		            	// taken just before, is where the error listener puts the entity back.
		            	data.remove(entity);
		            	notifyDataSetChanged();
		            	deletedMessage(entity.getGameID(),entity.getSeq(),entity,removedIndex);
		            }  
		        });  
		        builder.setNegativeButton("取消",   
		        		new DialogInterface.OnClickListener() {                      
		            public void onClick(DialogInterface dialog, int which) {  
		            	dialog.dismiss();          
		            }  
		        });  
		        builder.create().show();
			}
		});
	}

	/**
	 * 图片点击事件
	 * @param position
	 * @param urls2
	 */
	protected void imageBrower(int position,ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// 图片url
		intent.putExtra("image_urls", urls2);
		// The pager receives the whole URL list plus the starting index, so it can swipe across
		// every photo of the message.
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * 客队数据的显示
	 * @param position
	 * @param convertView
	 */
	public void getGuestMessage(final int position,View convertView){
		
		// Same binding as getHomeMessage, with type 2 marking a guest holder.
		holderGuest = new Viewholder();
		if (null == convertView || holderGuest.type != 2) {
			holderGuest.photoMessage = (NetworkImageView) convertView.findViewById(R.id.photoMessage);
			holderGuest.createUserName = (TextView)convertView.findViewById(R.id.createUserName);
			holderGuest.createTime = (TextView)convertView.findViewById(R.id.createTime);
			holderGuest.matchMessage = (TextView)convertView.findViewById(R.id.matchMessage);
			holderGuest.message = (TextView)convertView.findViewById(R.id.message);
			
			holderGuest.cancel = (TextView)convertView.findViewById(R.id.cancel);
			holderGuest.tv_comment = (TextView)convertView.findViewById(R.id.tv_comment);
			holderGuest.iv_comment = (ImageView)convertView.findViewById(R.id.iv_comment);
			holderGuest.tv_bad = (TextView)convertView.findViewById(R.id.tv_bad);
			holderGuest.iv_bad = (ImageView)convertView.findViewById(R.id.iv_bad);
			holderGuest.tv_good = (TextView)convertView.findViewById(R.id.tv_good);
			holderGuest.iv_good = (ImageView)convertView.findViewById(R.id.iv_good);
			
			holderGuest.tv_no_1 = (TextView)convertView.findViewById(R.id.tv_no_1);
			holderGuest.sub_arrow = (TextView)convertView.findViewById(R.id.sub_arrow);
			holderGuest.sub_comment = (RelativeLayout)convertView.findViewById(R.id.sub_comment);
			holderGuest.sub_UserName = (TextView)convertView.findViewById(R.id.sub_UserName);
			holderGuest.sub_Time = (TextView)convertView.findViewById(R.id.sub_Time);
			holderGuest.sub_message = (TextView)convertView.findViewById(R.id.sub_message);
		
			holderGuest.ivMore = (NoScrollGridView)convertView.findViewById(R.id.nineGridlayout);
			holderGuest.iv_video = (NetworkImageView)convertView.findViewById(R.id.iv_video);
			holderGuest.fl_video = (FrameLayout)convertView.findViewById(R.id.fl_video);
			holderGuest.iv_play = (ImageView)convertView.findViewById(R.id.iv_play);
			holderGuest.rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
			
			holderGuest.type = 2;
			convertView.setTag(holderGuest);
		}else{
			holderGuest = (Viewholder) convertView.getTag();
		}
		
		
		// The photoList format, the video thumbnail rule and the grid width are parsed and
		// computed here exactly as in getHomeMessage.
		final GameMessageEntity entity = data.get(position);
		if(entity.getPhotoList() != null && !(entity.getPhotoList()).equals("")){
			String[] split = (entity.getPhotoList()).split(":");
			final List<ImageEntity> path = new ArrayList<ImageEntity>();
			final ArrayList<String> imageUrls = new ArrayList<String>();
			for(int i = 0; i< split.length ; i++){
				String[] pic = (split[i]).split(",");
				final String type = pic[1];
				final String pathUrl = pic[2];
				if(type.equals("P")){
					holderGuest.ivMore.setVisibility(View.VISIBLE);
					holderGuest.fl_video.setVisibility(View.GONE);
					ImageEntity images = new ImageEntity(WebServiceUrl.PHOTOS_URL + pathUrl);
					path.add(images);
					imageUrls.add(WebServiceUrl.PHOTOS_URL + pathUrl);
				}else if(type.equals("M")){
					String pathPhoto = pathUrl.substring(0, pathUrl.length()-4) + ".jpg";
					holderGuest.fl_video.setVisibility(View.VISIBLE);
					holderGuest.iv_video.setImageUrl(WebServiceUrl.PHOTOS_URL + pathPhoto, mImageLoader);
					holderGuest.ivMore.setVisibility(View.GONE);
					holderGuest.iv_play.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							intent = new Intent(context, VideoPlayerActivity.class);
							intent.putExtra("path", pathUrl);
							context.startActivity(intent);
						}
					});
				}
			}
			if(null != path && path.size() > 0){
				width  = ((ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context,10))/3)*2 - ScreenUtils.dip2px(context,10);
				MyApplication.GRIDVIEWWIDTH = width;
				holderGuest.ivMore.setVisibility(View.VISIBLE);
				holderGuest.fl_video.setVisibility(View.GONE);
				holderGuest.ivMore.setAdapter(new GridAdapter(context, imageUrls, width));
				holderGuest.ivMore.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						imageBrower(position, imageUrls);
					}
				});
			}
		}else{
			holderGuest.ivMore.setVisibility(View.GONE);
			holderGuest.iv_video.setVisibility(View.GONE);
			holderGuest.iv_play.setVisibility(View.GONE);
		}
		
		if(entity.getMainSeq() != 0){
			holderGuest.sub_arrow.setVisibility(View.VISIBLE);
			// Guest rows label the reply arrow with ">>" and the parent number, e.g. mainSeq 12
			// shows ">>12", while home rows use a sentence.
			holderGuest.sub_arrow.setText(">>"+entity.getMainSeq());
			holderGuest.sub_arrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(entity.getShow().equals("N")){
						entity.setShow("Y");
						notifyDataSetChanged();
					}else{
						entity.setShow("N");
						notifyDataSetChanged();
					}
				}
			});
		}else{
			holderGuest.sub_arrow.setVisibility(View.GONE);
		}
		
		if(entity.getShow().equals("N")){
			holderGuest.sub_comment.setVisibility(View.GONE);
		}else{
			holderGuest.sub_comment.setVisibility(View.VISIBLE);
		}
		
		holderGuest.sub_UserName.setText(entity.getMainCreateUserName());
		holderGuest.sub_Time.setText(entity.getMainCreateTime());
		holderGuest.sub_message.setText(entity.getMainMessage());
		holderGuest.tv_no_1.setText(entity.getSeq()+"");
		holderGuest.createTime.setText(entity.getCreateTime());
		holderGuest.createUserName.setText(entity.getCreateUserName());
		// Same visibility rule as the home row.
		if(entity.getEventDescription().equals("") && entity.getMainCreateUser().equals("")){
			holderGuest.matchMessage.setVisibility(View.GONE);
		}else{
			holderGuest.matchMessage.setVisibility(View.VISIBLE);
			holderGuest.matchMessage.setText(entity.getEventDescription());
		}
		
		// Sets the event text again after the visibility check, so the view holds the description
		// whether it was shown or hidden.
		holderGuest.matchMessage.setText(entity.getEventDescription());
		
		holderGuest.message.setText(entity.getMessage());
		holderGuest.tv_comment.setText(entity.getCommentNum()+"");
		holderGuest.tv_bad.setText(entity.getBadNum()+"");
		holderGuest.tv_good.setText(entity.getGoodNum()+"");
		
		if(entity.getIsSelfGood().equals("Y")){
			holderGuest.iv_good.setImageResource(R.drawable.good_select);
		}else{
			holderGuest.iv_good.setImageResource(R.drawable.good_gray);
		}
		holderGuest.iv_good.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity.getIsSelfGood().equals("Y")){
					entity.setIsSelfGood("N");
					entity.setGoodNum(entity.getGoodNum()-1);
					changeGoodOrBad("C",entity.getSeq());
				}else{
					entity.setIsSelfGood("Y");
					entity.setGoodNum(entity.getGoodNum()+1);
					changeGoodOrBad("G",entity.getSeq());
				}
			}
		});
		if(entity.getIsSelfBad().equals("Y")){
			holderGuest.iv_bad.setImageResource(R.drawable.bad_select);
		}else{
			holderGuest.iv_bad.setImageResource(R.drawable.bad_gray);
		}
		holderGuest.iv_bad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity.getIsSelfBad().equals("Y")){
					entity.setIsSelfBad("N");
					entity.setBadNum(entity.getBadNum()-1);
					changeGoodOrBad("X",entity.getSeq());
				}else{
					entity.setIsSelfBad("Y");
					entity.setBadNum(entity.getBadNum()+1);
					changeGoodOrBad("B",entity.getSeq());
				}
			}
		});
		
		holderGuest.iv_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, MatchContributeActivity.class);
				intent.putExtra("no_1", entity.getSeq());
				intent.putExtra("name", entity.getCreateUserName());
				intent.putExtra("time", entity.getCreateTime());
				intent.putExtra("event", entity.getEventDescription());
				intent.putExtra("comment", entity.getMessage());
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("teamID",entity.getTeamID());
				intent.putExtra("eventID",entity.getEventID());
				context.startActivity(intent);
			}
		});
		holderGuest.sub_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChatDetailsActivity.class);
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("homeID", MyApplication.HOMETEAMID);
				intent.putExtra("awayID", MyApplication.AWAYTEAMID);
				intent.putExtra("seq", entity.getMainSeq());
				context.startActivity(intent);
			}
		});
		
		holderGuest.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
		        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		        builder.setMessage("是否删除选择的评论?");  
		        builder.setTitle("aiSports");  
		        builder.setPositiveButton("确认",  
		        		new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		            	dialog.dismiss();
		            	// Captured before removal so a failed delete can put the message back near
		            	// its old place.
		            	int removedIndex = data.indexOf(entity);
		            	data.remove(entity);
		            	notifyDataSetChanged();
		            	deletedMessage(entity.getGameID(),entity.getSeq(),entity,removedIndex);
		            }  
		        });  
		        builder.setNegativeButton("取消",   
		        		new DialogInterface.OnClickListener() {                      
		            public void onClick(DialogInterface dialog, int which) {  
		            	dialog.dismiss();          
		            }  
		        });  
		        builder.create().show();
			}
		});
	}

	/**
	 * 点赞和踩
	 * @param oper
	 * @param seq
	 */
	protected void changeGoodOrBad(final String oper, final int seq) {
		// Builds the body that the gamemessagesave endpoint also receives for deletes. The unused
		// fields go out as empty strings. If a put throws, the request is still sent with the
		// fields added so far.
		JSONObject publishNewsJsonObject = new JSONObject();
		try {
			publishNewsJsonObject.put("operType", oper);
			// The game comes from MyApplication.GAMEID, not from the message, so this assumes the
			// list belongs to the current game.
			publishNewsJsonObject.put("gameID", MyApplication.GAMEID);
			publishNewsJsonObject.put("seq", seq);
			publishNewsJsonObject.put("eventID", "");
			publishNewsJsonObject.put("teamID", "");
			publishNewsJsonObject.put("message", "");
			publishNewsJsonObject.put("mainSeq", "");
			publishNewsJsonObject.put("userID", MyApplication.USERID);
			publishNewsJsonObject.put("shareFlag", "");
			publishNewsJsonObject.put("language",MyApplication.LANGUAGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		// Posts the body as JSON and expects a JSON object back; the request runs only once it is
		// added to the shared queue at the end.
		JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave", 
				publishNewsJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject Response) {
						try {
							// retCode is only logged. Any value leaves the local change in place,
							// and a reply without retCode makes getInt throw, which is caught
							// before the redraw.
							int retCode = Response.getInt("retCode");
							Log.i("retCode", retCode + "");
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Finds the first message with the same seq and applies the opposite of
						// the operation, e.g. "G" had raised goodNum from 4 to 5, so on error it
						// goes back to 4 with the flag "N".
						for (GameMessageEntity entity : data) {
							if (entity.getSeq() == seq) {
								if (oper.equals("C")) {
									entity.setIsSelfGood("Y");
									entity.setGoodNum(entity.getGoodNum()+1);
								} else if (oper.equals("G")) {
									entity.setIsSelfGood("N");
									entity.setGoodNum(entity.getGoodNum()-1);
								} else if (oper.equals("X")) {
									entity.setIsSelfBad("Y");
									entity.setBadNum(entity.getBadNum()+1);
								} else if (oper.equals("B")) {
									entity.setIsSelfBad("N");
									entity.setBadNum(entity.getBadNum()-1);
								}
								// Stops at the first match, so only one entity is reverted if
								// several share a seq.
								break;
							}
						}
						// Redraws even when no entity matched, such as when the message was
						// deleted before the error arrived.
						notifyDataSetChanged();
					}
				});
		// Sends nothing until the request is queued here; the response or error then runs on the
		// main thread.
		MyApplication.mRequestQueue.add(publishNewsMediaRequest);
	}

	/**
	 * 删除评论
	 * @param gameID
	 * @param seq
	 * @param removed the message taken off the list, put back at removedAt if the request fails
	 */
	private void deletedMessage(String gameID, int seq, final GameMessageEntity removed, final int removedAt) {
        // Same body layout as changeGoodOrBad with operType "D", except gameID comes from the
        // message and mainSeq is the number 0 instead of an empty string.
        JSONObject publishNewsJsonObject = new JSONObject();
        String user = MyApplication.USERID;
            try {
            	publishNewsJsonObject.put("operType", "D");
    			publishNewsJsonObject.put("gameID", gameID);
    			publishNewsJsonObject.put("seq", seq);
    			publishNewsJsonObject.put("eventID", "");
    			publishNewsJsonObject.put("teamID", "");
    			publishNewsJsonObject.put("message", "");
    			publishNewsJsonObject.put("mainSeq", 0);
    			publishNewsJsonObject.put("userID", user);
    			publishNewsJsonObject.put("shareFlag", "");
    			publishNewsJsonObject.put("language",MyApplication.LANGUAGE);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(
                    Method.POST, WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave",publishNewsJsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject Response) {
                            try {
                                int retCode = Response.getInt("retCode");
                                Log.i("retCode",retCode+"");
                                // The list is redrawn again once the server responds.
                                notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Restores only if the index was found (indexOf returns -1 when the entity was
                    // missing) and the entity is not already back in the list, e.g. after a
                    // refresh that brought it in again.
                    if (removedAt >= 0 && !data.contains(removed)) {
                        // Clamps the index so a list that shrank meanwhile still takes the entity.
                        // If it was at 5 and the list now has 3 items, it goes in at 3, the end.
                        data.add(Math.min(removedAt, data.size()), removed);
                        notifyDataSetChanged();
                    }
                }
            });
            MyApplication.mRequestQueue.add(publishNewsMediaRequest);
    }

	/**
	 * Caches the row's child views. type marks which layout filled it: 1 for home, 2 for guest, 0
	 * before either bind sets it.
	 */
	class Viewholder{
		NetworkImageView photoMessage;
		TextView createUserName,sub_UserName;
		TextView createTime,sub_Time;
		TextView matchMessage,sub_message;
		TextView message;
		
		TextView cancel;
		TextView tv_comment;
		ImageView iv_comment;
		TextView tv_bad;
		ImageView iv_bad;
		TextView tv_good;
		ImageView iv_good;
		
		TextView tv_no_1;
		TextView sub_arrow;
		RelativeLayout sub_comment;
		
		RelativeLayout rl_item;
		NoScrollGridView ivMore;
		ImageView iv_play;
		NetworkImageView iv_video;
		FrameLayout fl_video;
		/**
		 * Starts at 0, so a newly built holder never matches 1 or 2 until a bind sets it.
		 */
		int type = 0;
	}

}
