/*
 * Binds a feed of posts to list rows and sends the like, feed-fetch and delete requests that
 * change that feed. getView inflates one row layout and caches its views in a ViewHolder kept on
 * the row's tag. On each bind it resets and refills the sections that depend on the post: the
 * shared-comment block, the recruitment button, the match card, and the photo grid or video
 * thumbnail. Most click handlers open other screens with intent extras, but the match card hands
 * its data over through static fields of MyApplication. Requests are JSON POSTs queued on
 * MyApplication.mRequestQueue; the feed and like callbacks update the adapter's list and call
 * notifyDataSetChanged so the rows redraw.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.ContributeDetailsActivity;
import com.galvovex.aisports.activity.FootMatchActivity;
import com.galvovex.aisports.activity.ImagePagerActivity;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.activity.VideoPlayerActivity;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.biz.RelativeDateFormat;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.entity.ImageEntity;
import com.galvovex.aisports.utils.BitmapCache;
import com.galvovex.aisports.utils.ScreenUtils;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.ReportPopupWindows;
import com.galvovex.aisports.view.photoview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build intents and call startActivity directly, from click handlers and
	 * from network callbacks.
	 */
	private Activity context;
	private ArrayList<ContributeDetilesInforEntity> data;
	/**
	 * Shared by several click handlers. Each handler assigns a fresh Intent just before starting
	 * it, so nothing carries over from one click to the next.
	 */
	private Intent intent;
	/**
	 * When true, getView hides the report point on every row. Nothing in this class makes it
	 * visible again, so with false the point keeps the visibility set by the layout.
	 */
	private boolean flag = false;
	/**
	 * Reassigned at the start of every getView call, so it only refers to the row being bound
	 * during that call.
	 */
	private ViewHolder holder;
	/**
	 * Rebuilt with a new BitmapCache at several points in getView. Loads later in the same bind
	 * use whichever instance was created last.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Grid width in pixels: screen width minus 20dp. It is computed on each bind that has photos
	 * and is also copied to MyApplication.GRIDVIEWWIDTH.
	 */
	protected int width;

	/**
	 * The list is held by reference, not copied, so the caller and the adapter share it. This
	 * constructor leaves flag false.
	 */
	public HomePageListAdapter(Activity context,
			ArrayList<ContributeDetilesInforEntity> data) {
		this.context = context;
		this.data = data;
	}

	public HomePageListAdapter(Activity context,
			ArrayList<ContributeDetilesInforEntity> data, boolean flag) {
		this.context = context;
		this.data = data;
		this.flag = flag;
	}

	/**
	 * Swaps in a new list reference. Any later refreshLoad appends into this new list object.
	 */
	public void refresh(ArrayList<ContributeDetilesInforEntity> listData) {
		data = listData;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page in place. data must be non-null, and the items are added to the same list
	 * object the caller passed in.
	 */
	public void refreshLoad(ArrayList<ContributeDetilesInforEntity> loadData) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are only inflated when there is no recycled view. With a null parent, the layout_*
		// attributes on the item layout's root are not applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_homepage_logon, null);
			holder = new ViewHolder();
			holder.rl_homepage = (RelativeLayout) convertView
					.findViewById(R.id.rl_homepage);
			holder.iv_user = (NetworkImageView) convertView
					.findViewById(R.id.iv_user);
			holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);

			holder.iv_content = (NetworkImageView) convertView
					.findViewById(R.id.iv_content);
			holder.tv_ping = (TextView) convertView.findViewById(R.id.tv_ping);
			holder.tv_fen = (TextView) convertView.findViewById(R.id.tv_fen);
			holder.ib_convene = (Button) convertView
					.findViewById(R.id.ib_convene);
			holder.ll_main_content = (RelativeLayout) convertView
					.findViewById(R.id.ll_main_content);
			holder.iv_share_user = (NetworkImageView) convertView
					.findViewById(R.id.iv_share_user);
			holder.tv_share_user = (TextView) convertView
					.findViewById(R.id.tv_share_user);
			holder.tv_share_content = (TextView) convertView
					.findViewById(R.id.tv_share_content);
			holder.ll_fen = (LinearLayout) convertView.findViewById(R.id.ll_fen);
			holder.ll_ping = (LinearLayout) convertView.findViewById(R.id.ll_ping);
			holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
			holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.iv_point = (ImageView) convertView
					.findViewById(R.id.iv_point);
			holder.rl_match = (RelativeLayout) convertView
					.findViewById(R.id.rl_match);
			holder.tv_matchtime = (TextView) convertView
					.findViewById(R.id.tv_matchtime);
			holder.tv_matchaddress = (TextView) convertView
					.findViewById(R.id.tv_matchaddress);
			holder.iv_mainphoto = (NetworkImageView) convertView
					.findViewById(R.id.iv_mainphoto);
			holder.iv_guestphoto = (NetworkImageView) convertView
					.findViewById(R.id.iv_guestphoto);
			holder.tv_mainName = (TextView) convertView
					.findViewById(R.id.tv_mainName);
			holder.tv_guestName = (TextView) convertView
					.findViewById(R.id.tv_guestName);
			holder.tv_gamestate = (TextView) convertView
					.findViewById(R.id.tv_gamestate);
			holder.mainscore = (TextView) convertView
					.findViewById(R.id.mainscore);
			holder.guestscore = (TextView) convertView
					.findViewById(R.id.guestscore);
			holder.cup_name = (TextView) convertView
					.findViewById(R.id.cup_name);
			holder.iv_ball = (ImageView) convertView.findViewById(R.id.iv_ball);
			holder.ivMore = (NoScrollGridView) convertView
					.findViewById(R.id.nineGridlayout);
			holder.iv_video = (NetworkImageView) convertView
					.findViewById(R.id.iv_video);
			holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.fl_video = (FrameLayout) convertView
					.findViewById(R.id.fl_video);
			// Storing the holder on the row lets a recycled row skip every findViewById lookup in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still be showing another post's match card. Hiding it first means
		// only the "G" branch below shows it again.
		holder.rl_match.setVisibility(View.GONE);
		if (flag) {
			holder.iv_point.setVisibility(View.GONE);
		}
		final ContributeDetilesInforEntity entity = data.get(position);
		final String photoUrl = WebServiceUrl.PHOTOS_URL
				+ entity.getPhotoPath();
		final String shareUser = WebServiceUrl.PHOTOS_URL
				+ entity.getShareUserPhoto();
		// The tag is set to the same URL right before the check, so the avatar is requested on
		// every bind. The loader created here is also reused below, by the video thumbnail and by
		// the "R" shared-user photo.
		holder.iv_user.setTag(photoUrl);
		if (holder.iv_user.getTag() != null
				&& holder.iv_user.getTag().equals(photoUrl)) {
			mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
					new BitmapCache());
			holder.iv_user.setDefaultImageResId(R.drawable.touxiang_l);
			holder.iv_user.setImageUrl(photoUrl, mImageLoader);
		}
		// photoList holds entries separated by ':', and each entry has comma-separated fields. For
		// example, "a,P,x.jpg:b,M,y.mp4" yields a photo at x.jpg and a video at y.mp4; the first
		// field of each entry is not read.
		if (entity.getPhotoList() != null
				&& !entity.getPhotoList().equals("")) {
			String[] photoEntries = entity.getPhotoList().split(":");
			List<ImageEntity> path = new ArrayList<ImageEntity>();
			final ArrayList<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < photoEntries.length; i++) {
				String[] fields = photoEntries[i].split(",");
				// An entry with fewer than three comma-separated fields throws
				// ArrayIndexOutOfBoundsException here. Types other than "P" and "M" add nothing.
				final String type = fields[1];
				final String pathUrl = fields[2];
				if (type.equals("P")) {
					holder.ivMore.setVisibility(View.VISIBLE);
					holder.fl_video.setVisibility(View.GONE);
					ImageEntity images = new ImageEntity(
							WebServiceUrl.PHOTOS_URL + pathUrl);
					path.add(images);
					imageUrls.add(WebServiceUrl.PHOTOS_URL + pathUrl);
				} else if (type.equals("M")) {
					// The thumbnail path is the video path with its last four characters replaced
					// by ".jpg". For example, "clip.mp4" becomes "clip.jpg", but "clip.webm"
					// becomes "clip..jpg".
					String pathPhoto = pathUrl.substring(0, pathUrl.length()-4)+".jpg";
					holder.fl_video.setVisibility(View.VISIBLE);
					holder.iv_video.setImageUrl(
							WebServiceUrl.PHOTOS_URL + pathPhoto,
							mImageLoader);
					holder.ivMore.setVisibility(View.GONE);
					// There is one video view per row, so with several "M" entries the thumbnail
					// and the play target come from the last one.
					holder.iv_play.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i("ok111", "ok");
							intent = new Intent(context,
									VideoPlayerActivity.class);
							intent.putExtra("path", pathUrl);
							context.startActivity(intent);
						}
					});
				}
			}
			// Photos take priority over video. If any "P" entry was found, the grid is shown and
			// the video frame hidden, even when an "M" entry came later in the list.
			if (path != null && path.size() > 0) {
				width = ScreenUtils.getScreenWidth(context)
						- ScreenUtils.dip2px(context, 20);
				MyApplication.GRIDVIEWWIDTH = width;
				holder.ivMore.setVisibility(View.VISIBLE);
				holder.fl_video.setVisibility(View.GONE);
				// A new GridAdapter is attached on every bind, built from this post's URL list and
				// the computed width.
				holder.ivMore.setAdapter(new GridAdapter(context, imageUrls,
						width));
				holder.ivMore
						.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Here position is the tapped grid cell, not the row. It becomes
								// the starting index in the image pager.
								imageBrower(position, imageUrls);
							}
						});
			}
		} else {
			// With no photo list, both media views are hidden so a recycled row shows none of the
			// previous post's media.
			holder.fl_video.setVisibility(View.GONE);
			holder.ivMore.setVisibility(View.GONE);
		}
		holder.tv_user.setText(entity.getUserName());
		RelativeDateFormat relative = new RelativeDateFormat();
		// createTime is turned into a relative time string by RelativeDateFormat before it is
		// shown.
		String date = relative.getTime(entity.getCreateTime());
		holder.tv_time.setText(date);
		// The comment type decides the row's sections. "R" and "S" show the embedded shared
		// comment and hide the button. "T", "C" and "O" show the button with a label for each type
		// and hide the embedded block. "G" shows the match card, and any other value clears the
		// caption. A null type throws here.
		if (entity.getCommentType().equals("R")) {
			holder.tv_share.setText("分享了一条评论");
			holder.ll_main_content.setVisibility(View.VISIBLE);
			holder.iv_share_user.setDefaultImageResId(R.drawable.touxiang_l);
			// "R" reuses the loader created for the avatar above, while "S" builds a new one
			// before loading the same URL.
			holder.iv_share_user.setImageUrl(shareUser, mImageLoader);
			holder.tv_share_user.setText(entity.getShareUserName());
			holder.tv_share_content.setText(entity.getShareComment());
			holder.ib_convene.setVisibility(View.GONE);
		} else if (entity.getCommentType().equals("S")) {
			holder.tv_share.setText("分享了一条评论");
			holder.ll_main_content.setVisibility(View.VISIBLE);
			holder.iv_share_user.setTag(shareUser);
			if (holder.iv_share_user.getTag() != null
					&& holder.iv_share_user.getTag().equals(shareUser)) {
				holder.iv_share_user
						.setDefaultImageResId(R.drawable.touxiang_l);
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
						new BitmapCache());
				holder.iv_share_user.setImageUrl(shareUser, mImageLoader);
			}
			holder.tv_share_user.setText(entity.getShareUserName());
			holder.tv_share_content.setText(entity.getShareComment());
			holder.ib_convene.setVisibility(View.GONE);
		} else if (entity.getCommentType().equals("T")) {
			holder.tv_share.setText("发布了一个招募");
			holder.ll_main_content.setVisibility(View.GONE);
			holder.ib_convene.setVisibility(View.VISIBLE);
			holder.ib_convene.setText("申请参加球队");
		} else if (entity.getCommentType().equals("C")) {
			holder.tv_share.setText("发布了一个招募");
			holder.ll_main_content.setVisibility(View.GONE);
			holder.ib_convene.setVisibility(View.VISIBLE);
			holder.ib_convene.setText("申请参加联赛");
		} else if (entity.getCommentType().equals("O")) {
			holder.tv_share.setText("发布了一个招募");
			holder.ll_main_content.setVisibility(View.GONE);
			holder.ib_convene.setVisibility(View.VISIBLE);
			holder.ib_convene.setText("申请参加群组");
		} else if (entity.getCommentType().equals("G")) {
			holder.rl_match.setVisibility(View.VISIBLE);
			holder.tv_share.setText("对比赛进行了评论");
			// These are copied into finals so the match-card click listener can capture them after
			// this bind returns.
			final String gameID = entity.getGameID();
			final String cupID = entity.getCupID();
			final String cupUserID = entity.getCupUserID();
			final String sportsType = entity.getSportsType();
			int gameSeq = entity.getGameSeq();
			final String cupName = entity.getCupName();
			String playDate = entity.getPlayDate();
			String playTime = entity.getPlayTime();
			String arenaName = entity.getArenaName();
			final String homeTeamID = entity.getHomeTeamID();
			final String homeTeamUserID = entity.getHomeTeamUserID();
			final String homeTeamName = entity.getHomeTeamName();
			final String homeLogoPath = entity.getHomeLogoPath();
			final String awayTeamID = entity.getAwayTeamID();
			final String awayTeamUserID = entity.getAwayTeamUserID();
			final String awayTeamName = entity.getAwayTeamName();
			final String awayLogoPath = entity.getAwayLogoPath();
			int homeScore = entity.getHomeScore();
			int awayScore = entity.getAwayScore();
			String gameStatus = entity.getGameStatus();
			DateBiz dateBiz = new DateBiz();
			// The date and time strings are concatenated and passed to DateBiz as one string for
			// formatting.
			String strDate = dateBiz.getStrDate(playDate + playTime);
			holder.tv_matchtime.setText(strDate);
			holder.tv_matchaddress.setText(arenaName);
			// Only "B" and "F" set the ball icon and the default team logos. For any other sports
			// type, these three images are not set in this bind.
			if (sportsType.equals("B")) {
				holder.iv_ball.setImageResource(R.drawable.basket03_hdpi);
				holder.iv_mainphoto
						.setDefaultImageResId(R.drawable.logo_home_basketball);
				holder.iv_guestphoto
						.setDefaultImageResId(R.drawable.logo_away_basketball);
			} else if (sportsType.equals("F")) {
				holder.iv_ball.setImageResource(R.drawable.soccer_b03_hdpi);
				holder.iv_mainphoto
						.setDefaultImageResId(R.drawable.logo_home_soccer);
				holder.iv_guestphoto
						.setDefaultImageResId(R.drawable.logo_away_soccer);
			}
			holder.iv_mainphoto.setTag(homeLogoPath);
			if (holder.iv_mainphoto.getTag() != null
					&& holder.iv_mainphoto.getTag().equals(homeLogoPath)) {
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
						new BitmapCache());
				holder.iv_mainphoto.setImageUrl(
						WebServiceUrl.PHOTOS_URL + homeLogoPath,
						mImageLoader);
			}
			holder.iv_guestphoto.setTag(awayLogoPath);
			if (holder.iv_guestphoto.getTag() != null
					&& holder.iv_guestphoto.getTag().equals(awayLogoPath)) {
				mImageLoader = new ImageLoader(MyApplication.mRequestQueue,
						new BitmapCache());
				holder.iv_guestphoto.setImageUrl(
						WebServiceUrl.PHOTOS_URL + awayLogoPath,
						mImageLoader);
			}
			holder.tv_mainName.setText(homeTeamName);
			holder.tv_guestName.setText(awayTeamName);
			holder.tv_gamestate.setText(gameStatus);
			// The higher score is shown in red and a tie leaves both black. For example, home 3
			// and away 1 give a red home score and a black away score.
			if (homeScore > awayScore) {
				holder.mainscore.setTextColor(Color.RED);
				holder.guestscore.setTextColor(Color.BLACK);
			} else if (homeScore < awayScore) {
				holder.guestscore.setTextColor(Color.RED);
				holder.mainscore.setTextColor(Color.BLACK);
			} else {
				holder.guestscore.setTextColor(Color.BLACK);
				holder.mainscore.setTextColor(Color.BLACK);
			}
			// Appending "" turns the int into text, because setText(int) would treat the number as
			// a string resource id.
			holder.mainscore.setText(homeScore + "");
			holder.guestscore.setText(awayScore + "");
			holder.cup_name.setText(cupName);
			holder.rl_match.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only "B" and "F" choose a target screen here. Any other value opens
					// nothing.
					if (sportsType.equals("B")) {
						intent = new Intent(context, MatchMainActivity.class);
					} else if (sportsType.equals("F")) {
						intent = new Intent(context, FootMatchActivity.class);
					} else {
						return;
					}
					// The target screen's match data is passed through these static fields rather
					// than intent extras, so they are overwritten on every match tap.
					MyApplication.SPORTSTYPE = sportsType;
					MyApplication.GAMEID = gameID;
					MyApplication.CUPID = cupID;
					MyApplication.CUPNAME = cupName;
					MyApplication.CUPUSERID = cupUserID;
					MyApplication.HOMETEAMUSERID = homeTeamUserID;
					MyApplication.AWAYTEAMUSERID = awayTeamUserID;
					MyApplication.HOMETEAMID = homeTeamID;
					MyApplication.AWAYTEAMID = awayTeamID;
					MyApplication.HOMEPHOTO = homeLogoPath;
					MyApplication.AWAYPHOTO = awayLogoPath;
					MyApplication.HOMETEAMNAME = homeTeamName;
					MyApplication.AWAYTEAMNAME = awayTeamName;
					context.startActivity(intent);
				}
			});
			// A match post never shows the recruitment button or the embedded shared comment.
			holder.ib_convene.setVisibility(View.GONE);
			holder.ll_main_content.setVisibility(View.GONE);
		} else {
			holder.tv_share.setText("");
			holder.ib_convene.setVisibility(View.GONE);
			holder.ll_main_content.setVisibility(View.GONE);
		}
		// The post text is hidden when null or empty, so an empty TextView does not take space in
		// the row.
		if (entity.getCommentT() != null && !entity.getCommentT().equals("")) {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(entity.getCommentT());
		} else {
			holder.tv_content.setVisibility(View.GONE);
		}
		// Counts are turned into strings for the same reason as the scores: an int argument would
		// be read as a resource id.
		holder.tv_zan.setText(entity.getGoodNum() + "");
		holder.tv_ping.setText(entity.getAnswerNum() + "");
		holder.tv_fen.setText(entity.getShareNum() + "");
		// "Y" shows like02. Any other value, including "N", shows like01, and a null value throws.
		if (entity.getIsSelfGood().equals("Y")) {
			holder.iv_zan.setImageResource(R.drawable.like02);
		} else {
			holder.iv_zan.setImageResource(R.drawable.like01);
		}
		// The like state and count change on the entity first. The request then sends "C" to
		// withdraw a like or "G" to give one. The row is redrawn when a response arrives that
		// carries goodNum. A failed request reverts the local state and redraws the list.
		holder.ll_zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with isSelfGood "Y" and goodNum 4, a tap sets "N" and 3 and sends "C".
				// No redraw happens here, so the row keeps its old look until a callback calls
				// notifyDataSetChanged.
				if (entity.getIsSelfGood().equals("Y")) {
					entity.setIsSelfGood("N");
					entity.setGoodNum(entity.getGoodNum() - 1);
					praiseWorN("C", entity.getUserID(), entity.getSeq());
				} else {
					entity.setIsSelfGood("Y");
					entity.setGoodNum(entity.getGoodNum() + 1);
					praiseWorN("G", entity.getUserID(), entity.getSeq());
				}
			}
		});
		holder.ll_ping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler and the share handler send the same five extras from putMessage and
				// differ only in the "tittle" value.
				Intent intent = new Intent(context, ContributeActivity.class);
				intent.putExtra("tittle", "评论");
				putMessage(intent, entity);
				context.startActivity(intent);
			}
		});
		holder.ll_fen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContributeActivity.class);
				intent.putExtra("tittle", "分享");
				putMessage(intent, entity);
				context.startActivity(intent);
			}
		});
		holder.ll_main_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the original comment that was shared, using the share user id and shareSeq
				// rather than this post's own user and seq.
				intent = new Intent(context, ContributeDetailsActivity.class);
				String shareUserID = entity.getShareUserID();
				int seq = entity.getShareSeq();
				intent.putExtra("commentUser", shareUserID);
				intent.putExtra("seq", seq);
				context.startActivity(intent);
			}
		});
		holder.iv_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userID", entity.getUserID());
				context.startActivity(intent);
			}
		});
		holder.tv_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userID", entity.getUserID());
				context.startActivity(intent);
			}
		});
		// Opens the profile of the shared comment's author, not the poster's.
		holder.iv_share_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userID", entity.getShareUserID());
				context.startActivity(intent);
			}
		});
		holder.iv_point.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the constructor is called, with the author, name, text and seq of this
				// post; no reference to the popup is kept.
				ReportPopupWindows reportPopupWindows = new ReportPopupWindows(
						"main", context, entity.getUserID(),
						entity.getUserName(), entity.getCommentT(),
						entity.getSeq(), 888);
			}
		});
		return convertView;
	}

	/**
	 * The whole URL list and the tapped index go to the pager, so it can start on the tapped image
	 * and page through the rest.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Copies the five fields identifying the post and its author into the extras the
	 * ContributeActivity handlers use.
	 */
	protected void putMessage(Intent intent,
			ContributeDetilesInforEntity entity) {
		intent.putExtra("User", entity.getUserID());
		intent.putExtra("Seq", entity.getSeq());
		intent.putExtra("PhotoPath", entity.getPhotoPath());
		intent.putExtra("CommentT", entity.getCommentT());
		intent.putExtra("UserName", entity.getUserName());
	}

	/**
	 * Sends a like ("G") or a withdrawal ("C") for the post identified by commentUser and seq. The
	 * remaining content fields are sent blank or as 0.
	 */
	public void praiseWorN(final String operType, final String commentUser, final int seq) {
		JSONObject praiseWorNJsonObject = new JSONObject();
		// The acting user comes from MyApplication.USERID, while commentUser is the author of the
		// post being liked.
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
		// 请求的地址
		String praiseWorNUrl = WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave";
		JsonRequest<JSONObject> praiseWorNRequest = new JsonObjectRequest(
				Request.Method.POST, praiseWorNUrl, praiseWorNJsonObject,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject Response) {
						Log.i("Response", Response.toString());
						int goodNum;
						try {
							// The count in the response is read but not stored on the entity. The
							// redraw shows the count already set locally in the click handler.
							goodNum = Response.getInt("goodNum");
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("Responseerror", error.toString());
						// The rollback matches the post by seq and author id, so it also finds the
						// post if the list was replaced by refresh in the meantime. Example: a
						// failed "G" that raised goodNum from 5 to 6 puts it back to 5 with
						// isSelfGood "N".
						for (ContributeDetilesInforEntity item : data) {
							if (item.getSeq() == seq && commentUser != null
									&& commentUser.equals(item.getUserID())) {
								boolean gave = operType.equals("G");
								item.setIsSelfGood(gave ? "N" : "Y");
								item.setGoodNum(item.getGoodNum() + (gave ? -1 : 1));
							}
						}
						notifyDataSetChanged();
					}
				});
		MyApplication.mRequestQueue.add(praiseWorNRequest);
	}

	/**
	 * Requests the newest page of the feed for the current user and replaces the whole list with
	 * the result.
	 */
	public void getContributeRelation() {
		JSONObject ContributeJsonObject = new JSONObject();
		try {
			ContributeJsonObject.put("userID", MyApplication.USERID);
			// Asks for 10 items. The blank lastTime and lastUser and a lastSeq of 0 carry no
			// position from an earlier page.
			ContributeJsonObject.put("displayNum", 10);
			ContributeJsonObject.put("lastTime", "");
			ContributeJsonObject.put("lastUser", "");
			ContributeJsonObject.put("lastSeq", 0);
			ContributeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 请求的地址
		String loginTUrl = WebServiceUrl.COMMON_URL + "snscommentsearch/snscommentsearch";
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Request.Method.POST, loginTUrl, ContributeJsonObject,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("response", "response -> " + response.toString());
						try {
							// A missing key in any item throws JSONException, which abandons the
							// whole parse and leaves the current list untouched.
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("jsonArray", "jsonArray="
									+ jsonArray.toString());
							int length = jsonArray.length();
							ArrayList<ContributeDetilesInforEntity> list = new ArrayList<ContributeDetilesInforEntity>();
							for (int i = 0; i < length; i++) {
								ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();
								entity.setAnswerNum(jsonArray.getJSONObject(i)
										.getInt("answerNum"));
								entity.setArenaName(jsonArray.getJSONObject(i)
										.getString("arenaName"));
								entity.setAwayLogoPath(jsonArray
										.getJSONObject(i).getString(
												"awayLogoPath"));
								entity.setAwayScore(jsonArray.getJSONObject(i)
										.getInt("awayScore"));
								entity.setAnswerNum(jsonArray.getJSONObject(i)
										.getInt("answerNum"));
								entity.setAwayTeamID(jsonArray.getJSONObject(i)
										.getString("awayTeamID"));
								entity.setAwayTeamName(jsonArray
										.getJSONObject(i).getString(
												"awayTeamName"));
								entity.setBadNum(jsonArray.getJSONObject(i)
										.getInt("badNum"));
								entity.setCommentT(jsonArray.getJSONObject(i)
										.getString("commentT"));
								entity.setCommentType(jsonArray
										.getJSONObject(i).getString(
												"commentType"));
								entity.setCreateTime(jsonArray.getJSONObject(i)
										.getString("createTime"));
								entity.setCupName(jsonArray.getJSONObject(i)
										.getString("cupName"));
								entity.setEventDescription(jsonArray
										.getJSONObject(i).getString(
												"eventDescription"));
								entity.setEventDescription1(jsonArray
										.getJSONObject(i).getString(
												"eventDescription1"));
								entity.setEventDescription2(jsonArray
										.getJSONObject(i).getString(
												"eventDescription2"));
								entity.setGameID(jsonArray.getJSONObject(i)
										.getString("gameID"));
								entity.setGameSeq(jsonArray.getJSONObject(i)
										.getInt("gameSeq"));
								entity.setGameStatus(jsonArray.getJSONObject(i)
										.getString("gameStatus"));
								entity.setGoodNum(jsonArray.getJSONObject(i)
										.getInt("goodNum"));
								entity.setHomeAreaName(jsonArray
										.getJSONObject(i).getString(
												"homeAreaName"));
								entity.setHomeLogoPath(jsonArray
										.getJSONObject(i).getString(
												"homeLogoPath"));
								entity.setHomeScore(jsonArray.getJSONObject(i)
										.getInt("homeScore"));
								entity.setHomeTeamID(jsonArray.getJSONObject(i)
										.getString("homeTeamID"));
								entity.setHomeTeamName(jsonArray
										.getJSONObject(i).getString(
												"homeTeamName"));
								entity.setMainComment(jsonArray.getJSONObject(i)
										.getString("mainComment"));
								entity.setMainSeq(jsonArray.getJSONObject(i)
										.getInt("mainSeq"));
								entity.setMainUserID(jsonArray.getJSONObject(i)
										.getString("mainUserID"));
								entity.setMainUserKind(jsonArray
										.getJSONObject(i).getString(
												"mainUserKind"));
								entity.setMainUserName(jsonArray
										.getJSONObject(i).getString(
												"mainUserName"));
								entity.setMainUserPhoto(jsonArray
										.getJSONObject(i).getString(
												"mainUserPhoto"));
								entity.setPhotoList(jsonArray.getJSONObject(i)
										.getString("photoList"));
								entity.setPhotoPath(jsonArray.getJSONObject(i)
										.getString("photoPath"));
								entity.setPlayDate(jsonArray.getJSONObject(i)
										.getString("playDate"));
								entity.setPlayTime(jsonArray.getJSONObject(i)
										.getString("playTime"));
								entity.setSeq(jsonArray.getJSONObject(i)
										.getInt("seq"));
								entity.setShareComment(jsonArray.getJSONObject(
										i).getString("shareComment"));
								entity.setShareNum(jsonArray.getJSONObject(i)
										.getInt("shareNum"));
								entity.setShareSeq(jsonArray.getJSONObject(i)
										.getInt("shareSeq"));
								entity.setShareUserID(jsonArray.getJSONObject(i)
										.getString("shareUserID"));
								entity.setShareUserKind(jsonArray
										.getJSONObject(i).getString(
												"shareUserKind"));
								entity.setShareUserName(jsonArray
										.getJSONObject(i).getString(
												"shareUserName"));
								entity.setShareUserPhoto(jsonArray
										.getJSONObject(i).getString(
												"shareUserPhoto"));
								entity.setSportsType(jsonArray.getJSONObject(i)
										.getString("sportsType"));
								entity.setTitle(jsonArray.getJSONObject(i)
										.getString("title"));
								entity.setUserID(jsonArray.getJSONObject(i)
										.getString("userID"));
								entity.setUserName(jsonArray.getJSONObject(i)
										.getString("userName"));
								entity.setUserKind(jsonArray.getJSONObject(i)
										.getString("userKind"));
								entity.setIsSelfGood(jsonArray.getJSONObject(i)
										.getString("isSelfGood"));
								entity.setIsSelfBad(jsonArray.getJSONObject(i)
										.getString("isSelfBad"));
								entity.setHomeTeamUserID(jsonArray
										.getJSONObject(i).getString(
												"homeTeamUserID"));
								entity.setAwayTeamUserID(jsonArray
										.getJSONObject(i).getString(
												"awayTeamUserID"));
								entity.setCupUserID(jsonArray.getJSONObject(i)
										.getString("cupUserID"));
								entity.setCupID(jsonArray.getJSONObject(i)
										.getString("cupID"));
								list.add(entity);
							}
							// Replaces the list, so pages added earlier with refreshLoad are
							// dropped.
							refresh(list);
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	/**
	 * Uses the same save endpoint as the like request, with operType "D" and the current user as
	 * the post's author.
	 */
	public void deleteDraft(int seq) {
		JSONObject publishNewsJsonObject = new JSONObject();
		String user = MyApplication.USERID;
		try {
			publishNewsJsonObject.put("operType", "D");
			publishNewsJsonObject.put("commentUser", user);
			publishNewsJsonObject.put("seq", seq);
			publishNewsJsonObject.put("commentType", "");
			publishNewsJsonObject.put("title", "");
			publishNewsJsonObject.put("comment", "");
			publishNewsJsonObject.put("mainUser", "");
			publishNewsJsonObject.put("mainSeq", 0);
			publishNewsJsonObject.put("shareUser", "");
			publishNewsJsonObject.put("shareSeq", 0);
			publishNewsJsonObject.put("userID", user);
			publishNewsJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 请求的地址
		String publishNewsUrl = WebServiceUrl.COMMON_URL + "snscommentsave/snscommentsave";
		JsonRequest<JSONObject> publishNewsRequest = new JsonObjectRequest(
				Request.Method.POST, publishNewsUrl, publishNewsJsonObject,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject Response) {
						// REFRESH is set before MainActivity starts, so the value is in place when
						// that screen opens.
						MyApplication.REFRESH = 1;
						context.startActivity(new Intent(context
								.getApplicationContext(), MainActivity.class));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("Responseerror", error.toString());
					}
				});
		MyApplication.mRequestQueue.add(publishNewsRequest);
	}

	/**
	 * Holds the views found in one inflated row; one instance is created per inflated row and kept
	 * on that row's tag.
	 */
	private class ViewHolder {
		NetworkImageView iv_user;
		TextView tv_user;
		TextView tv_time;
		TextView tv_share;
		TextView tv_content;
		ImageView iv_point;
		NetworkImageView iv_content;
		TextView tv_ping;
		TextView tv_fen;
		Button ib_convene;
		RelativeLayout ll_main_content;
		NetworkImageView iv_share_user;
		TextView tv_share_user;
		TextView tv_share_content;
		LinearLayout ll_fen;
		LinearLayout ll_ping;
		LinearLayout ll_zan;
		ImageView iv_zan;
		TextView tv_zan;
		RelativeLayout rl_match, rl_homepage;
		TextView tv_matchtime;
		TextView tv_matchaddress;
		NetworkImageView iv_mainphoto;
		NetworkImageView iv_guestphoto;
		TextView tv_mainName;
		TextView tv_guestName;
		TextView tv_gamestate;
		TextView mainscore;
		TextView guestscore;
		TextView cup_name;
		ImageView iv_ball;
		NoScrollGridView ivMore;
		NetworkImageView iv_video;
		ImageView iv_play;
		FrameLayout fl_video;

	}
}
