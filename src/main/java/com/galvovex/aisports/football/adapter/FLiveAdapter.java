/*
 * Turns a list of live football match entries into three kinds of rows: a status strip, a team and
 * player header, and an event detail row. getView picks the row kind for each entry from its play
 * id and event id, inflates the matching layout and passes it to one of three setters. Each setter
 * fills a ViewHolder and stores it as the view's tag. Team ids and logo paths are copied from
 * static fields of MyApplication at the start of every getView. The event helpers all read the
 * shared holderOne field, so they only work after setEventsItemContent has assigned it.
 */
package com.galvovex.aisports.football.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class FLiveAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so refresh appends to the same list the caller passed in.
	 */
	private ArrayList<FootEntity> data;
	/**
	 * Rebuilt by setPlayer on every player-row bind.
	 */
	private ViewHolder holderThree=null;
	private LayoutInflater inflater;
	private NetworkImageView f_liveImage;
	private String eventsId;
	private String playId;
	private String homeTeamId;
	private String awayTeamId;
	/**
	 * These two paths are overwritten from MyApplication on each getView, so a change there shows
	 * on the next bind.
	 */
	private String homeLogoPath;
	private String awayLogoPath;
	private String logoPath;
	private ImageLoader imageLoader;
	private String isOK;

	/**
	 * Leaves context and data null, so getCount and getView only work after the two-argument
	 * constructor.
	 */
	public FLiveAdapter() {
		super();
	}

	public FLiveAdapter(Context context, ArrayList<FootEntity> footList) {
		super();
		this.context = context;
		this.data = footList;
		
	}

	/**
	 * Appends rather than replaces, then asks the attached list view to rebind all rows.
	 */
	public void refresh(ArrayList<FootEntity> addData) {
		data.addAll(addData);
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
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		homeLogoPath = MyApplication.HOMEPHOTO;
		awayLogoPath = MyApplication.AWAYPHOTO;
		// The image loader is looked up once and reused for all NetworkImageView rows.
		if (imageLoader == null) {
			imageLoader = MyApplication.getInstance().getImageLoader();
		}
		// The inflater comes from context on the first bind, which needs a non-null context.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// A null play id or player flag becomes "", so the equals checks below cannot throw; the
		// event id is turned into text, e.g. 10001 becomes "10001".
		String playID=data.get(position).getPlayID()==null?"":data.get(position).getPlayID();
		String PlayerFlag=data.get(position).getPlayerFlag()==null?"":data.get(position).getPlayerFlag();
		String eventID=""+data.get(position).getEventID();
		// The play id is tested first, so an entry with play id "1" gets a status row even if its
		// event id is 10001. Each branch inflates a fresh layout, which replaces any recycled
		// convertView.
		if (playID.equals("1")) {
			convertView = inflater.inflate(R.layout.b_live_item_status, null);
			setEventsStatus(position, convertView);
		}
		else if (eventID.equals("10001")) {
			convertView = inflater.inflate(R.layout.f_live_item_player, null);
			setPlayer(position, convertView,PlayerFlag);
		} else if (playID!="1" &&  !eventID.equals("10001")) {
			convertView = inflater.inflate(R.layout.f_live_item_eventsdetail, null);
			setEventsItemContent(position, convertView,playID);	
		}
		
		return convertView;
	}
	
	/**
	 * A PLAYERTOP flag shows linearLayout0 with both team logos and names. A PLAYER flag shows
	 * linearLayout1 with one home and one away player name. Any other flag leaves both layouts as
	 * inflated and sets no text.
	 */
	private void setPlayer(int position, View convertView, String PlayerFlag) {
		holderThree = new ViewHolder();
		if (convertView == null
				|| holderThree.item_type != 3) {
			holderThree.f_live_player_homephoto = (NetworkImageView) convertView
					.findViewById(R.id.f_live_player_homephoto);
			holderThree.f_live_player_awayphoto = (NetworkImageView) convertView
					.findViewById(R.id.f_live_player_awayphoto);
			holderThree.f_live_player = (TextView) convertView
					.findViewById(R.id.f_live_player);
			holderThree.f_live_player_homename = (TextView) convertView
					.findViewById(R.id.f_live_player_homename);
			holderThree.f_live_player_awayname = (TextView) convertView
					.findViewById(R.id.f_live_player_awayname);
			holderThree.f_live_home_playername= (TextView) convertView
					.findViewById(R.id.f_live_home_playername);
			holderThree.f_live_away_playername = (TextView) convertView
					.findViewById(R.id.f_live_away_playername);
			holderThree.linearLayout0 = (LinearLayout) convertView
					.findViewById(R.id.f_live_player_layout0);
			holderThree.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.f_live_player_layout1);
			if (PlayerFlag.equals("PLAYERTOP")) {
				holderThree.linearLayout0.setVisibility(View.VISIBLE);
				holderThree.linearLayout1.setVisibility(View.GONE);
			} else if (PlayerFlag.equals("PLAYER")){
				holderThree.linearLayout0.setVisibility(View.GONE);
				holderThree.linearLayout1.setVisibility(View.VISIBLE);
			}
			holderThree.item_type = 3;
			convertView.setTag(holderThree);
		} else {
			holderThree = (ViewHolder) convertView.getTag();
		}
		if (PlayerFlag.equals("PLAYERTOP")) {
			// Each logo URL is WebServiceUrl.PHOTOS_URL followed by the path copied from
			// MyApplication in getView.
			holderThree.f_live_player_homephoto.setImageUrl(WebServiceUrl.PHOTOS_URL
					+ homeLogoPath, imageLoader);
			holderThree.f_live_player_awayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL
					+ awayLogoPath, imageLoader);
			holderThree.f_live_player_homename.setText(data.get(position).getHomeTeamName());
			holderThree.f_live_player_awayname.setText(data.get(position).getAwayTeamName());
		}
		else if (PlayerFlag.equals("PLAYER")){
			data.get(position).getTeamID();
			String AwayPlayerName=data.get(position).getaPlayerName();
			String HomePlayerName=data.get(position).gethPlayerName();
			holderThree.f_live_home_playername.setText(HomePlayerName);
			holderThree.f_live_away_playername.setText(AwayPlayerName);
		}
	}

	/**
	 * Status rows show only the entry's event name on the theme colour, and they are tagged with
	 * item_type 2.
	 */
	private void setEventsStatus(int position, View convertView) {
		holderTwo = new ViewHolder();
		if (convertView == null
				|| holderTwo.item_type != 2) {
			holderTwo.f_item_status = (TextView) convertView
					.findViewById(R.id.b_live_playstatus);
			holderTwo.item_type = 2;
			convertView.setTag(holderTwo);
		} else {
			holderTwo = (ViewHolder) convertView.getTag();
		}
		holderTwo.f_item_status.setText(data.get(position).getEventName());
		convertView.setBackgroundResource(R.color.theme_color);
	}

	/**
	 * The background is chosen per position: the row at MyApplication.COLORFLAG gets the
	 * fiveplayer colour, and the others alternate, e.g. position 4 gives blue and position 5 gives
	 * white.
	 */
	private void setEventsItemContent(int position, View convertView,String playID) {
		holderOne = new ViewHolder();
		if (MyApplication.COLORFLAG == position) {
			convertView.setBackgroundResource(R.color.fiveplayer);
		} else {
			convertView.setBackgroundResource(position % 2 == 0 ? R.color.blue
					: R.color.white);
		}
		if (convertView == null
				|| holderOne.item_type != 1) {
			holderOne.f_item_teampic = (NetworkImageView) convertView
					.findViewById(R.id.f_item_teampic);
			holderOne.f_item_eventsname = (TextView) convertView
					.findViewById(R.id.f_item_eventsname);
			holderOne.f_item_time = (TextView) convertView
					.findViewById(R.id.f_item_time);
			holderOne.f_item_homescore = (TextView) convertView
					.findViewById(R.id.f_item_homescore);
			holderOne.f_item_awayscore = (TextView) convertView
					.findViewById(R.id.f_item_awayscore);
			holderOne.scoreMarkLine = (TextView) convertView
					.findViewById(R.id.scoreMarkLine);
			holderOne.f_item_desc1 = (TextView) convertView
					.findViewById(R.id.f_item_desc1);
			holderOne.f_item_desc2 = (TextView) convertView
					.findViewById(R.id.f_item_desc2);
			holderOne.f_item_outplayer = (TextView) convertView
					.findViewById(R.id.f_item_outplayer);
			holderOne.f_item_playby_photo = (ImageView) convertView
					.findViewById(R.id.f_item_playby_photo);
			holderOne.f_item_playby_comment = (ImageView) convertView
					.findViewById(R.id.f_item_playby_comment);
			holderOne.f_item_playby_replay = (ImageView) convertView
					.findViewById(R.id.f_item_playby_replay);
			// For play id "16" the IN/OUT layout is used, with outplayer shown in place of desc2.
			if (playID.equals("16")) {
				holderOne.f_item_desc2.setVisibility(View.GONE);
				holderOne.f_item_outplayer.setVisibility(View.VISIBLE);
			} else {
				holderOne.f_item_desc2.setVisibility(View.VISIBLE);
				holderOne.f_item_outplayer.setVisibility(View.GONE);
			}
			holderOne.item_type = 1;
			convertView.setTag(holderOne);
		} else {
			holderOne = (ViewHolder) convertView.getTag();
		}
		// These helpers all write through holderOne, so they must stay after the holder is
		// assigned above.
		setTeamScore(position);
		setItemTeamPhoto(position);
		setEventsItemValue(position,playID);
		setAnimation(position);
	}

	private void setAnimation(int position) {
		data.get(position).getCommentNum();
		data.get(position).getPhotoNum();
	}

	/**
	 * All three icons are hidden first and then shown again only when their condition holds. For
	 * example, play id "2" with photoNum 0 and commentNum 3 shows the replay and comment icons and
	 * keeps the photo icon hidden.
	 */
	private void setEventsItemValue(int position,String playID) {
		int photoNum = data.get(position).getPhotoNum();
		int commentNum = data.get(position).getCommentNum();
		holderOne.f_item_playby_replay.setVisibility(View.GONE);
		holderOne.f_item_playby_comment.setVisibility(View.GONE);
		holderOne.f_item_playby_photo.setVisibility(View.GONE);
		if (playID.equals("2")) {
			holderOne.f_item_playby_replay.setVisibility(View.VISIBLE);
		}
		if (photoNum > 0) {
			holderOne.f_item_playby_photo.setVisibility(View.VISIBLE);
		}
		if (commentNum > 0) {
			holderOne.f_item_playby_comment.setVisibility(View.VISIBLE);
		}
		// desc1 gets "(IN)" plus the player name and outplayer gets "(OUT)" plus the event
		// description. A null part adds nothing, e.g. a null name gives "(IN)".
		if (playID.equals("16")) {
			holderOne.f_item_desc1.setText("(IN)" + (data.get(position).getPlayerName() == null ? "" : data.get(position).getPlayerName()));
			holderOne.f_item_desc1.setGravity(Gravity.CENTER);
			holderOne.f_item_outplayer.setText("(OUT)" + (data.get(position).getEventDescription() == null ? "" : data.get(position).getEventDescription()));
			holderOne.f_item_outplayer.setTextColor(Color.RED);
			holderOne.f_item_outplayer.setGravity(Gravity.CENTER);
		}else {
			holderOne.f_item_desc1.setText(data.get(position).getPlayerName() == null?"":data.get(position).getPlayerName());
			holderOne.f_item_desc2.setText(data.get(position).getEventDescription() == null?"":data.get(position).getEventDescription());
		}
		holderOne.f_item_eventsname.setText(data.get(position).getEventName()==null?"":data.get(position).getEventName());
		holderOne.f_item_time.setText(data.get(position).getPassedTime()==null?"":data.get(position).getPassedTime());
		// This runs after both branches, so desc1 text is red on every event row.
		holderOne.f_item_desc1.setTextColor(Color.RED);
	}

	/**
	 * A 0–0 score clears both numbers and makes the separator INVISIBLE, which keeps its space. A
	 * score of 2–0 shows "2", the separator and "0". A genuine 0–0 looks the same as no score.
	 */
	private void setTeamScore(int position) {
		int hmScore = data.get(position).getHomeScore();
		int asScore = data.get(position).getAwayScore();
		if (hmScore == 0 && asScore == 0) {
			holderOne.f_item_homescore.setText("");
			holderOne.f_item_awayscore.setText("");
			holderOne.scoreMarkLine.setVisibility(View.INVISIBLE);
		} else {
			holderOne.scoreMarkLine.setVisibility(View.VISIBLE);
			holderOne.f_item_homescore.setText(String.valueOf(data.get(position)
					.getHomeScore()));
			holderOne.f_item_awayscore.setText(String.valueOf(data.get(position)
					.getAwayScore()));
		}
	}

	/**
	 * logoPath is a field reset on every bind: when the row's team matches neither id, the logo
	 * is cleared.
	 */
	private void setItemTeamPhoto(int position) {
		logoPath = null;
		// equals is called on the stored ids, so MyApplication.HOMETEAMID and AWAYTEAMID must be
		// non-null. The home id is checked first.
		if (homeTeamId.equals(data.get(position).getTeamID())) {
			logoPath = MyApplication.HOMEPHOTO;
		} else if (awayTeamId.equals(data.get(position).getTeamID())) {
			logoPath = MyApplication.AWAYPHOTO;
		}
		holderOne.f_item_teampic.setImageUrl(logoPath == null ? null : WebServiceUrl.PHOTOS_URL + logoPath,
				imageLoader);
	}

	/**
	 * item_type records which setter filled the holder: 1 for an event row, 2 for status and 3 for
	 * player. It starts at 0.
	 */
	class ViewHolder {
		int item_type = 0;
	

		LinearLayout linearLayout0;
		LinearLayout linearLayout1;

		NetworkImageView f_item_teampic;
		TextView f_item_time;
		ImageView f_item_playby_photo;
		ImageView f_item_playby_comment;
		ImageView f_item_playby_replay;
		TextView f_item_eventsname;
		TextView f_item_homescore;
		TextView f_item_awayscore;
		TextView scoreMarkLine;
		TextView f_item_desc1;
		TextView f_item_desc2;
		TextView f_item_status;
		TextView f_item_outplayer;
		TextView f_live_player;
		TextView f_live_player_homename;
		TextView f_live_player_awayname;
		TextView f_live_home_playername;
		TextView f_live_away_playername;
		TextView f_live_fiveplayer_homename;
		TextView f_live_fiveplayer_awayname;

		NetworkImageView f_live_player_homephoto;
		NetworkImageView f_live_player_awayphoto;
		NetworkImageView f_live_fiveplayer_homephoto;
		NetworkImageView f_live_fiveplayer_awayphoto;
		RelativeLayout rl_score;
		LinearLayout ll_chat_item;
	}
	/**
	 * holderOne is shared by setEventsItemContent and the helpers it calls. holderTwo serves only
	 * status rows.
	 */
	private ViewHolder holderOne=null;
	private ViewHolder holderTwo=null;
	private int[] colors = { 0x30FF0000, 0x300000FF };
}
