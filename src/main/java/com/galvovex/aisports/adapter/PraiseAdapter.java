/*
 * Feeds the message lists from one list of MessagePageEntity; the type fixed at construction picks
 * the row layout and which entity fields fill it. Types 0, 1 and 2 share one row: the other user,
 * the time, the action text and the post of mine it concerns, plus the match when the post is
 * about one. Type 3 uses a follower row whose relation button either follows at once or opens the
 * relation menu. After a direct follow, it reports the change to the hosting AttentionMeActivity
 * through upData.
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.AttentionMeActivity;
import com.galvovex.aisports.activity.ContributeDetailsActivity;
import com.galvovex.aisports.activity.PersonalActivity;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.biz.PersonBiz;
import com.galvovex.aisports.entity.MessagePageEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.BottomPopupWindows;

import java.util.ArrayList;

/**
 * The message lists: type 0 likes of my posts, 1 shares of my posts, 2 comments on my posts (each
 * row: who, when, what, and the post of mine it concerns), 3 new followers (who, when, and the
 * follow button for my relation to them).
 */
public class PraiseAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<MessagePageEntity> data;
	/**
	 * Values 0, 1 and 3 have their own field mapping; any other value is treated like 2
	 * (comments).
	 */
	private int type;
	/**
	 * The app-wide loader shared by every NetworkImageView this adapter binds.
	 */
	private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

	public PraiseAdapter(Activity context, ArrayList<MessagePageEntity> data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
	}

	/**
	 * Keeps the given list itself, not a copy, then redraws. The list must be non-null because
	 * getCount reads its size.
	 */
	public void refresh(ArrayList<MessagePageEntity> listData) {
		data = listData;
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
		// The type is fixed per adapter, so every row of one adapter uses one layout, and recycled
		// views always match the holder they are cast to.
		if (type == 3) {
			return getAttentionView(position, convertView);
		}
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.praise_listview_item, null);
			holder = new ViewHolder();
			holder.header = (NetworkImageView) convertView.findViewById(R.id.praise_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_praiseUserName);
			holder.time = (TextView) convertView.findViewById(R.id.tv_praiseTime);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.postBox = convertView.findViewById(R.id.rl_praiseContent);
			holder.myHeader = (NetworkImageView) convertView.findViewById(R.id.iv_myheader);
			holder.myName = (TextView) convertView.findViewById(R.id.tv_myName);
			holder.myContent = (TextView) convertView.findViewById(R.id.tv_share_content);
			holder.myPhoto = (NetworkImageView) convertView.findViewById(R.id.iv_content);
			holder.cup = convertView.findViewById(R.id.rl_gamecup);
			holder.cupName = (TextView) convertView.findViewById(R.id.cup_name);
			holder.playDate = (TextView) convertView.findViewById(R.id.game_playDate);
			holder.arenaName = (TextView) convertView.findViewById(R.id.game_arenaName);
			holder.match = convertView.findViewById(R.id.rl_teamMatch);
			holder.homeLogo = (NetworkImageView) convertView.findViewById(R.id.tgame_homeLogoPath);
			holder.awayLogo = (NetworkImageView) convertView.findViewById(R.id.tgame_awayLogoPath);
			holder.homeName = (TextView) convertView.findViewById(R.id.tgame_homeTeamName);
			holder.awayName = (TextView) convertView.findViewById(R.id.tgame_awayTeamName);
			holder.homeScore = (TextView) convertView.findViewById(R.id.tgame_homeScore);
			holder.awayScore = (TextView) convertView.findViewById(R.id.tgame_awayScore);
			holder.gameStatus = (TextView) convertView.findViewById(R.id.tgame_gameStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessagePageEntity e = data.get(position);
		// who did what, and the post of mine it concerns (author, seq, text, picture)
		final String otherID, postUser, postSeq;
		String otherName, otherPhoto, time, content, myName, myPhoto, myText, myPic;
		// Each type fills the same row slots from different entity fields. Likes use the doGood
		// time and the liked comment. Shares use the sharer and the shared-from user. Comments use
		// the commenter's text, with my original post's text and picture taken from the user*
		// fields.
		if (type == 0) {
			otherID = e.getOtherUserId();
			otherName = e.getOtherUserName();
			otherPhoto = e.getOtherUserPhotoPath();
			time = e.getDoGoodTime();
			content = "赞了你的评论";
			postUser = e.getUserId();
			postSeq = e.getCommentSeq();
			myName = e.getUserName();
			myPhoto = e.getUserPhotoPath();
			myText = e.getCommentContent();
			myPic = e.getCommentPhoto();
		} else if (type == 1) {
			otherID = e.getShareManId();
			otherName = e.getShareManName();
			otherPhoto = e.getShareManPhoto();
			time = e.getBeSharedTime();
			content = "分享了你的评论";
			postUser = e.getBeSharedManId();
			postSeq = e.getBeSharedManSeq();
			myName = e.getBeSharedManName();
			myPhoto = e.getBeSharedManPhoto();
			myText = e.getCommentContent();
			myPic = e.getCommentPhoto();
		} else {
			otherID = e.getOtherUserId();
			otherName = e.getOtherUserName();
			otherPhoto = e.getOtherUserPhotoPath();
			time = e.getDoneTime();
			content = e.getCommentContent();
			postUser = e.getUserId();
			postSeq = e.getUserSeq();
			myName = e.getUserName();
			myPhoto = e.getUserPhotoPath();
			myText = e.getUserComment();
			myPic = e.getUserCommentPhoto();
		}
		holder.header.setDefaultImageResId(R.drawable.touxiang_l);
		holder.header.setImageUrl(WebServiceUrl.PHOTOS_URL + otherPhoto, imageLoader);
		holder.name.setText(otherName);
		holder.time.setText(time);
		holder.content.setText(content);
		holder.myHeader.setDefaultImageResId(R.drawable.touxiang_l);
		holder.myHeader.setImageUrl(WebServiceUrl.PHOTOS_URL + myPhoto, imageLoader);
		holder.myName.setText(myName);
		holder.myContent.setText(myText);
		// Visibility is set in both branches because a recycled row may still show an earlier
		// post's picture; a null or empty path hides the picture.
		if (myPic != null && !myPic.equals("")) {
			holder.myPhoto.setVisibility(View.VISIBLE);
			holder.myPhoto.setImageUrl(WebServiceUrl.PHOTOS_URL + myPic, imageLoader);
		} else {
			holder.myPhoto.setVisibility(View.GONE);
		}
		// a post on a match ("G") also shows the match
		if ("G".equals(e.getCommentType())) {
			holder.cup.setVisibility(View.VISIBLE);
			holder.match.setVisibility(View.VISIBLE);
			holder.cupName.setText(e.getCupName());
			// The date and time strings are joined first and then reformatted by
			// DateBiz.getStrDate.
			holder.playDate.setText(new DateBiz().getStrDate(e.getPlayDate() + e.getPlayTime()));
			holder.arenaName.setText(e.getArenaName());
			holder.homeLogo.setImageUrl(WebServiceUrl.PHOTOS_URL + e.getHomePhotoPath(), imageLoader);
			holder.awayLogo.setImageUrl(WebServiceUrl.PHOTOS_URL + e.getAwayPhotoPath(), imageLoader);
			holder.homeName.setText(e.getHomeName());
			holder.awayName.setText(e.getAwayName());
			holder.homeScore.setText(e.getHomeScore());
			holder.awayScore.setText(e.getAwayScore());
			holder.gameStatus.setText(e.getGameStatus());
		} else {
			// Hidden explicitly so that a recycled row from a match post does not keep its match
			// block.
			holder.cup.setVisibility(View.GONE);
			holder.match.setVisibility(View.GONE);
		}
		// Listeners are rebuilt on each bind and capture this position's final values, so a
		// recycled row never opens the previous row's user or post.
		View.OnClickListener openUser = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userID", otherID);
				context.startActivity(intent);
			}
		};
		holder.header.setOnClickListener(openUser);
		holder.name.setOnClickListener(openUser);
		holder.postBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContributeDetailsActivity.class);
				intent.putExtra("commentUser", postUser);
				// seq is sent as an int, so postSeq must be a decimal number string.
				intent.putExtra("seq", Integer.parseInt(postSeq));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/** A new follower: avatar, name, time and the button for my relation to them (selfAttentFlag). */
	private View getAttentionView(final int position, View convertView) {
		// Follows the same recycling scheme as the other rows, but with its own holder class.
		AttentionHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.attention_me_item, null);
			holder = new AttentionHolder();
			holder.header = (NetworkImageView) convertView.findViewById(R.id.attention_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_attentionUserName);
			holder.time = (TextView) convertView.findViewById(R.id.tv_attentionTime);
			holder.relation = (ImageView) convertView.findViewById(R.id.iv_relation);
			convertView.setTag(holder);
		} else {
			holder = (AttentionHolder) convertView.getTag();
		}
		final MessagePageEntity entity = data.get(position);
		holder.header.setDefaultImageResId(R.drawable.touxiang_l);
		holder.header.setImageUrl(WebServiceUrl.PHOTOS_URL + entity.getOtherUserPhotoPath(), imageLoader);
		holder.name.setText(entity.getOtherUserName());
		holder.time.setText(entity.getDoneTime());
		View.OnClickListener openUser = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userID", entity.getOtherUserId());
				context.startActivity(intent);
			}
		};
		holder.header.setOnClickListener(openUser);
		holder.name.setOnClickListener(openUser);
		// the same buttons as the fans list (UserListAdapter): D, B and none follow at once, M, C
		// and F open the relation menu
		String flag = entity.getSelfAttentFlag();
		// D, null and any unknown flag keep the plain follow button; M shows the mutual icon, C
		// the blocked icon, F the followed icon, and B the other follow button.
		int icon = R.drawable.followbut02_hdpi;
		if ("M".equals(flag)) {
			icon = R.drawable.followbothbut02_hdpi;
		} else if ("C".equals(flag)) {
			icon = R.drawable.blockbut01_hdpi;
		} else if ("F".equals(flag)) {
			icon = R.drawable.followedbut02_hdpi;
		} else if ("B".equals(flag)) {
			icon = R.drawable.followbut01_hdpi;
		}
		holder.relation.setImageResource(icon);
		holder.relation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires type 3 lists to be hosted by AttentionMeActivity, whose upData
				// receives this row's position.
				AttentionMeActivity host = (AttentionMeActivity) context;
				// Read when tapped, not when bound, so a flag the host changed after binding
				// decides the action.
				String flag = entity.getSelfAttentFlag();
				if ("M".equals(flag) || "C".equals(flag) || "F".equals(flag)) {
					// Existing relations (M, C, F) open the popup menu, which receives the user,
					// the current flag and the row position.
					new BottomPopupWindows(host, entity.getOtherUserId(), flag, position);
				} else {
					// Any other flag follows at once with "F", then tells the host which label
					// matches the old flag: FOLLOW for D, FOLLOWBALCK for B, JUSTFOLLOW otherwise.
					new PersonBiz(context).changeRelation("F", entity.getOtherUserId());
					if ("D".equals(flag)) {
						host.upData("FOLLOW", position);
					} else if ("B".equals(flag)) {
						host.upData("FOLLOWBALCK", position);
					} else {
						host.upData("JUSTFOLLOW", position);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds every view of the shared row so getView does no lookups on recycled rows. postBox, cup
	 * and match are containers that are clicked or shown and hidden as a whole.
	 */
	private class ViewHolder {
		NetworkImageView header, myHeader, myPhoto, homeLogo, awayLogo;
		TextView name, time, content, myName, myContent, cupName, playDate, arenaName, homeName,
				awayName, homeScore, awayScore, gameStatus;
		View postBox, cup, match;
	}

	private class AttentionHolder {
		NetworkImageView header;
		TextView name, time;
		ImageView relation;
	}
}
