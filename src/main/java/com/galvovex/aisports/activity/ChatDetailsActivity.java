/*
 * Loads one chat message of a game by its game ID and sequence number and shows it with its
 * replies, good and bad votes, the comment it quotes, and attached photos or one video. onCreate
 * reads the launching Intent, setView binds the views and an empty reply adapter, and loadDetails
 * posts a search whose response picks the message to show and only then calls setListener to fill
 * the views and attach click handlers. Vote clicks change the counters and icons on screen at
 * once, then changeGoodOrBad posts the operation without waiting for or checking the reply. The
 * fields good, bad, flagGood, flagBad and flagSub carry on-screen state between setListener and
 * its click handlers.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.galvovex.aisports.adapter.GridAdapter;
import com.galvovex.aisports.basketball.adapter.ChatDetailsAdapter;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.ImageEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.ScreenUtils;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.photoview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailsActivity extends Activity  {
	private RelativeLayout sub_comment;
	private FrameLayout fl_video;
	private TextView createUserName;
	private TextView createTime;
	private TextView matchMessage;
	private TextView message;
	private TextView tv_comment;
	private TextView tv_bad;
	private TextView tv_good;
	private ImageView iv_comment;
	private ImageView iv_bad;
	private ImageView iv_good;
	private TextView tv_no_1;
	/**
	 * Compared with the shown message's teamID to pick the background; homeID and awayID are both
	 * passed on when the quoted comment is opened in a new instance.
	 */
	private String homeID;
	private String awayID;
	private TextView sub_arrow;
	private TextView sub_UserName;
	private TextView sub_Time;
	private TextView sub_message;
	private NoScrollGridView ivMore;
	/**
	 * Reused by several click handlers to build the next Intent; onCreate uses its own local
	 * Intent instead.
	 */
	private Intent intent;
	private TextView tv_tittle;
	private ImageView iv_cancel;
	private RelativeLayout rl_item;
	/**
	 * Starts as an empty placeholder and is replaced by the first response row; setListener reads
	 * many of its fields, so it must only run after that replacement.
	 */
	private GameMessageEntity entity;
	private ListView lv_sub_message;
	private ChatDetailsAdapter adapter;
	/**
	 * Holds only the response rows with a nonzero subSeq, which the reply list shows; the response
	 * assigns a new list and hands it to the adapter through refresh.
	 */
	private ArrayList<GameMessageEntity> list;
	/**
	 * Vote counts taken from the message, then moved by one per click without waiting for the
	 * server.
	 */
	private int good = 0;
	private int bad = 0;
	/**
	 * Whether the current user has voted good or bad, seeded from isSelfGood and isSelfBad being
	 * "Y"; the two flags are independent, so both can be true.
	 */
	private boolean flagGood;
	private boolean flagBad;
	/**
	 * Whether the quoted-comment panel is currently visible; the arrow click flips it.
	 */
	private boolean flagSub;
	private NetworkImageView iv_video;
	private ImageLoader mImageLoader;
	private ImageView iv_play;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		list = new ArrayList<GameMessageEntity>();
		entity = new GameMessageEntity();
		Intent intent = getIntent();
		String gameID = intent.getStringExtra("gameID");
		homeID = intent.getStringExtra("homeID");
		awayID = intent.getStringExtra("awayID");
		// The sequence number defaults to 0 when the extra is absent.
		int seq = intent.getIntExtra("seq", 0);
		// Views and the adapter must exist before the request is sent, since the response handler
		// calls adapter.refresh.
		setView();
		loadDetails(gameID,seq);
	}
	
	private void setView() {
		createUserName = (TextView) findViewById(R.id.createUserName);
		createTime = (TextView) findViewById(R.id.createTime);
		matchMessage = (TextView) findViewById(R.id.matchMessage);
		message = (TextView) findViewById(R.id.message);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		tv_bad = (TextView) findViewById(R.id.tv_bad);
		iv_bad = (ImageView) findViewById(R.id.iv_bad);
		tv_good = (TextView) findViewById(R.id.tv_good);
		iv_good = (ImageView) findViewById(R.id.iv_good);
		tv_no_1 = (TextView) findViewById(R.id.tv_no_1);
		sub_arrow = (TextView) findViewById(R.id.sub_arrow);
		sub_comment = (RelativeLayout) findViewById(R.id.sub_comment);
		sub_UserName = (TextView) findViewById(R.id.sub_UserName);
		sub_Time = (TextView) findViewById(R.id.sub_Time);
		sub_message = (TextView) findViewById(R.id.sub_message);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		rl_item = (RelativeLayout) findViewById(R.id.rl_item);
		lv_sub_message = (ListView) findViewById(R.id.lv_sub_message);
		ivMore = (NoScrollGridView) findViewById(R.id.nineGridlayout);
		iv_video = (NetworkImageView) findViewById(R.id.iv_video);
		fl_video = (FrameLayout) findViewById(R.id.fl_video);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		adapter = new ChatDetailsAdapter(this, list);
		lv_sub_message.setAdapter(adapter);
	}
	
	private void setListener() {
		// Each call builds its own ImageLoader on the shared request queue; it is used only for
		// the video preview image.
		mImageLoader = new ImageLoader(MyApplication.mRequestQueue, new BitmapCache());
		if (!entity.getPhotoList().equals("") && entity.getPhotoList() != null) {
			// Entries are separated by ':' and each entry by ','; index 1 is the type and index 2
			// the path, so every entry needs at least three parts. For example
			// "a,P,x.jpg:b,M,y.mp4" yields one photo and one video.
			String[] photos = entity.getPhotoList().split(":");
			final List<ImageEntity> path = new ArrayList<ImageEntity>();
			final ArrayList<String> imageUrls = new ArrayList<String>();
			 for(int i=0;i<photos.length;i++){
				 String [] photoParts  = photos[i].split(",");
				 String type = photoParts[1];
				 final String pathUrl = photoParts[2];
				 // "P" adds a photo URL to the grid list and "M" sets up the video preview; other
				 // types are skipped.
				 if (type.equals("P")) {
					 ivMore.setVisibility(View.VISIBLE);
					 fl_video.setVisibility(View.GONE);
					 ImageEntity images = new ImageEntity(WebServiceUrl.PHOTOS_URL +pathUrl);
					 path.add(images);
					 imageUrls.add(WebServiceUrl.PHOTOS_URL +pathUrl);
				    }else if(type.equals("M")){
				    	// the video preview image has the video's name with a .jpg extension
				    	String pathPhoto = pathUrl.substring(0, pathUrl.length()-4) + ".jpg";
				    	// For example "clip.mp4" has length 8, so substring(0, 4) keeps "clip" and
				    	// the preview becomes "clip.jpg".
				    	Log.i("pathPhoto", pathPhoto);
				    	fl_video.setVisibility(View.VISIBLE);
				    	iv_video.setImageUrl(WebServiceUrl.PHOTOS_URL + pathPhoto, mImageLoader);
				    	ivMore.setVisibility(View.GONE);
				    	// The player receives the bare path without the PHOTOS_URL prefix; with
				    	// several "M" entries, the last one's listener is the one left on the
				    	// button.
				    	iv_play.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								intent = new Intent(ChatDetailsActivity.this, VideoPlayerActivity.class);
								intent.putExtra("path", pathUrl);
								startActivity(intent);
							}
						});
				    }
		
			 }
			 // Screen width minus 20dp converted to pixels, which the grid adapter uses to size
			 // its cells.
			 int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 20.0F);
			// When at least one photo was found the grid is shown and the video frame hidden, even
			// if a video entry came later in the list.
			if (path != null && path.size() > 0) {
				ivMore.setVisibility(View.VISIBLE);
				 fl_video.setVisibility(View.GONE);
				ivMore.setAdapter(new GridAdapter(ChatDetailsActivity.this,imageUrls,width));
				ivMore.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position becomes the start index in the full-screen browser.
						imageBrower(position, imageUrls);
					}
				});
			}
		}else {
			// An empty photo list hides the play button, the grid and the preview image.
			iv_play.setVisibility(View.GONE);
			ivMore.setVisibility(View.GONE);
			iv_video.setVisibility(View.GONE);
		}
		
		// Only a teamID equal to homeID gets the home background; any other value, including the
		// away team, gets the guest one.
		if (entity.getTeamID().equals(homeID)) {
			rl_item.setBackgroundResource(R.drawable.home_chat_message);
		}else {
			rl_item.setBackgroundResource(R.drawable.guest_chat_message);
		}
		tv_tittle.setText(entity.getCreateUserName()+" 的评论");
		iv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sets the shared MyApplication flag to 1 before closing.
				MyApplication.CONTRIBUTEREFRESH = 1;
				finish();
			}
		});
		
		// A nonzero mainSeq means this message replies to another one: the quoted panel and the
		// arrow label with that number are shown.
		if (entity.getMainSeq() != 0) {
			flagSub = true;
			sub_comment.setVisibility(View.VISIBLE);
			sub_arrow.setVisibility(View.VISIBLE);
			sub_arrow.setText("回复" + entity.getMainSeq()+"楼的评论");
			sub_arrow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (flagSub) {
						sub_comment.setVisibility(View.GONE);
						flagSub = false;						
					}else {
						sub_comment.setVisibility(View.VISIBLE);
						flagSub = true;	
					}
				}
			});
		}else {
			sub_arrow.setVisibility(View.GONE);
			sub_comment.setVisibility(View.GONE);
		}
		// The quoted-comment fields are filled even when the panel is hidden.
		sub_UserName.setText(entity.getMainCreateUserName());
		sub_Time.setText(entity.getMainCreateTime());
		sub_message.setText(entity.getMainMessage());
		tv_no_1.setText(""+ entity.getSeq());
		createTime.setText(entity.getCreateTime());
		createUserName.setText(entity.getCreateUserName());
		// The event line is hidden only when both eventDescription and mainCreateUser are empty;
		// otherwise eventDescription is shown.
		if (entity.getEventDescription().equals("")&&entity.getMainCreateUser().equals("")) {
			matchMessage.setVisibility(View.GONE);
		}else {
			matchMessage.setVisibility(View.VISIBLE);
			matchMessage.setText(entity.getEventDescription());
		}
		
		message.setText(entity.getMessage());
		tv_comment.setText("" +entity.getCommentNum());
		good = entity.getGoodNum();
		bad = entity.getBadNum();
		tv_bad.setText(""+bad);
		tv_good.setText(""+good);
		if(entity.getIsSelfGood().equals("Y")){
			iv_good.setImageResource(R.drawable.good_select);
			flagGood = true;
		}else {
			iv_good.setImageResource(R.drawable.good_gray);
			flagGood = false;
		}
		iv_good.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A second tap undoes the vote: if already voted, the count drops and "C" is sent,
				// else it rises and "G" is sent. For example good=5 shows 6 after a first tap and
				// 5 after a second.
				if (flagGood) {
					iv_good.setImageResource(R.drawable.good_gray);
					good --;
					tv_good.setText(""+good);
					flagGood = false;
					changeGoodOrBad("C", entity.getSeq());
				}else {
					iv_good.setImageResource(R.drawable.good_select);
					good ++;
					tv_good.setText(""+good);
					flagGood = true;
					changeGoodOrBad("G", entity.getSeq());
				}
				
			}
		});
		if(entity.getIsSelfBad().equals("Y")){
			iv_bad.setImageResource(R.drawable.bad_select);
			flagBad = true;
		}else {
			iv_bad.setImageResource(R.drawable.bad_gray);
			flagBad = false;
		}
		iv_bad.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same pattern as good votes, with "X" to undo and "B" to add; the good state is
				// not touched.
				if (flagBad) {
					iv_bad.setImageResource(R.drawable.bad_gray);
					bad --;
					tv_bad.setText(""+bad);
					flagBad = false;
					changeGoodOrBad("X",entity.getSeq());
				}else {
					iv_bad.setImageResource(R.drawable.bad_select);
					bad ++;
					tv_bad.setText(""+bad);
					flagBad = true;
					changeGoodOrBad("B",entity.getSeq());
				}
				
			}
		});
		iv_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the reply composer, passing this message's seq, author, time, event text,
				// message and IDs.
				intent = new Intent(ChatDetailsActivity.this, MatchContributeActivity.class);
				intent.putExtra("no_1", entity.getSeq());
				intent.putExtra("name", entity.getCreateUserName());
				intent.putExtra("time", entity.getCreateTime());
				intent.putExtra("event", entity.getEventDescription());
				intent.putExtra("comment", entity.getMessage());
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("teamID", entity.getTeamID());
				intent.putExtra("eventID", entity.getEventID());
				startActivity(intent);
			}
		});
		sub_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the quoted comment by its mainSeq in a fresh instance of this screen,
				// passing the same home and away IDs; finish runs first so the current screen
				// closes.
				intent = new Intent(getApplicationContext(), ChatDetailsActivity.class);
				intent.putExtra("gameID", entity.getGameID());
				intent.putExtra("seq", entity.getMainSeq());
				intent.putExtra("homeID", homeID);
				intent.putExtra("awayID", awayID);
				finish();
				startActivity(intent);
				
			}
		});
	}
	

	
	/**
	 * The browser gets every photo URL plus the index to open at.
	 */
	protected void imageBrower(int position, ArrayList<String> imageUrls) {
		Intent intent = new Intent(ChatDetailsActivity.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		
		startActivity(intent);
	}
	
	/**
	 * Posts a vote operation (one of "G", "C", "B" or "X", from the click handlers) for message
	 * seq to the message-save endpoint; fields unused by votes are sent empty, and gameID comes
	 * from MyApplication.GAMEID rather than the shown message.
	 */
	protected void changeGoodOrBad(String type, int seq) {
		JSONObject publishNewsJsonObject = new JSONObject();
		try {
			publishNewsJsonObject.put("operType",type);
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
			// A failure while filling the body is only printed; the request is still queued.
			e.printStackTrace();
		}
		JsonRequest<JSONObject> publishNewsMediaRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "gamemessagesave/gamemessagesave", publishNewsJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject Response) {
						int retCode;
						try {
							retCode = Response.getInt("retCode");
							Log.i("retCode", "" + retCode);
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
							}
						});
		MyApplication.mRequestQueue.add(publishNewsMediaRequest);
	}
	
	
	/**
	 * Posts the game ID, sequence number, user ID and language; the reply's "datas" array holds
	 * the message and its replies.
	 */
	private void loadDetails(String gameID,int seq) {
		JSONObject bChatJsonObject = new JSONObject();
		try {
			bChatJsonObject.put("gameID", gameID);
			bChatJsonObject.put("seq", seq);
			bChatJsonObject.put("userID", MyApplication.USERID);
			bChatJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest bChatJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "gamemessageonesearch/gamemessageonesearch",
				bChatJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("info111", "response -> " + response.toString());

							JSONArray array;
							try {
								// A missing "datas" array or any missing key in a row throws here
								// and lands in the catch below, so setListener never runs and the
								// views stay unfilled.
								array = response.getJSONArray("datas");
							
							int length = array.length();
							Log.i("info111", "response -> " + length);
								ArrayList<GameMessageEntity> listData = new ArrayList<GameMessageEntity>();
								// listData keeps every row; list is rebuilt to hold only the
								// replies.
								list = new ArrayList<GameMessageEntity>();
							for (int i = 0; i < length; i++) {
								GameMessageEntity gameEntity = new GameMessageEntity();
								gameEntity.setGameID(array.getJSONObject(i).getString("gameID"));
								gameEntity.setSeq(array.getJSONObject(i).getInt("seq"));
								gameEntity.setTeamID(array.getJSONObject(i).getString("teamID"));
								gameEntity.setEventID(array.getJSONObject(i).getString("eventID"));
								gameEntity.setEventDescription(array.getJSONObject(i).
										getString("eventDescription"));
								gameEntity.setEventDescription1(array.getJSONObject(i).
										getString("eventDescription1"));
								gameEntity.setEventDescription2(array.getJSONObject(i).
										getString("eventDescription2"));
								gameEntity.setMessage(array.getJSONObject(i).getString("message"));
								gameEntity.setCreateUser(array.getJSONObject(i).getString("createUser"));
								gameEntity.setCreateUserName(array.getJSONObject(i).
										getString("createUserName"));
								gameEntity.setCreateTime(array.getJSONObject(i).getString("createTime"));
								gameEntity.setGoodNum(array.getJSONObject(i).getInt("goodNum"));
								gameEntity.setBadNum(array.getJSONObject(i).getInt("badNum"));
								gameEntity.setIsSelfGood(array.getJSONObject(i).getString("isSelfGood"));
								gameEntity.setIsSelfBad(array.getJSONObject(i).getString("isSelfBad"));
								gameEntity.setGoodUser(array.getJSONObject(i).getString("goodUser"));
								gameEntity.setBadUser(array.getJSONObject(i).getString("badUser"));
								gameEntity.setPhotoList(array.getJSONObject(i).getString("photoList"));
								gameEntity.setSubSeq(array.getJSONObject(i).getInt("subSeq"));
								gameEntity.setSubTeamID(array.getJSONObject(i).getString("subTeamID"));
								gameEntity.setSubMessage(array.getJSONObject(i).getString("subMessage"));
								gameEntity.setSubCreateUserName(array.getJSONObject(i).getString("subCreateUserName"));
								gameEntity.setSubCreateUser(array.getJSONObject(i).
										getString("subCreateUser"));
								gameEntity.setSubCreateTime(array.getJSONObject(i).getString("subCreateTime"));
								gameEntity.setSubGoodNum(array.getJSONObject(i).getInt("subGoodNum"));
								gameEntity.setSubBadNum(array.getJSONObject(i).getInt("subBadNum"));
								gameEntity.setIsSelfSubGood(array.getJSONObject(i).getString("isSelfSubGood"));
								gameEntity.setIsSelfSubBad(array.getJSONObject(i).getString("isSelfSubBad"));
								gameEntity.setSubGoodUser(array.getJSONObject(i).getString("subGoodUser"));
								gameEntity.setSubBadUser(array.getJSONObject(i).getString("subBadUser"));
								gameEntity.setSubPhotoList(array.getJSONObject(i).getString("subPhotoList"));
								gameEntity.setMainSeq(array.getJSONObject(i).getInt("mainSeq"));
								gameEntity.setMainMessage(array.getJSONObject(i).getString("mainMessage"));
								gameEntity.setMainCreateUser(array.getJSONObject(i).getString("mainCreateUser"));
								gameEntity.setMainCreateUserName(array.getJSONObject(i).getString("mainCreateUserName"));
								gameEntity.setMainCreateTime(array.getJSONObject(i).getString("mainCreateTime"));
								gameEntity.setMainPhotoList(array.getJSONObject(i).getString("mainPhotoList"));
								listData.add(gameEntity);
								// Rows with a nonzero subSeq are replies and go to the reply list.
								if (array.getJSONObject(i).getInt("subSeq") != 0) {
									list.add(gameEntity);
								}
							}
							adapter.refresh(list);
							// The first row of datas is always the comment shown at the top, so
							// the response needs at least one row. An empty array leaves the
							// views unfilled.
							if (listData.isEmpty()) {
								return;
							}
							// The first row becomes the message shown at the top.
							entity = listData.get(0);
							// Each pass overwrites commentNum, so only the last row decides:
							// subSeq 0 gives 0, anything else gives the row count. For example 3
							// rows whose last subSeq is 7 give 3, and a single row with subSeq 0
							// gives 0.
							for (int i = 0; i < listData.size(); i++) {
								int subSeq = listData.get(i).getSubSeq();
								if (subSeq == 0) {
									entity.setCommentNum(0);
									}else {
										entity.setCommentNum(length);
									}
							}
							// Runs only after entity holds the first row, because setListener
							// reads its fields.
							setListener();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error only a short toast is shown; the views stay unfilled.
						Toast.makeText(ChatDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(bChatJsonRequest);
	}

}
