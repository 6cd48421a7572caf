/*
 * Turns a list of live basketball match events into rows for a ListView, choosing one of three row
 * layouts per entry: a starting-five lineup, a match status line, or an event detail row. The
 * event detail row can hold a nested ListView fed by the inner SubItemAdapter, which can be
 * expanded and collapsed. getView reads the event id, play id and result flag of the row, stores
 * some of them in fields, and then calls one of three binders that fill the views through a
 * ViewHolder. Team ids, team photo names and the image loader come from static state on
 * MyApplication. The detail binder and the sub adapter read those shared fields, so getView must
 * set them before either one runs.
 */
package com.galvovex.aisports.basketball.adapter;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class BLiveAdapter extends BaseAdapter{
	
	private int[] colors = new int[] { 0x30FF0000, 0x300000FF };
	/**
	 * The caller's list itself, not a copy; refresh appends to it, so the caller sees every added
	 * entry too.
	 */
	private ArrayList<MatchEntity> matchData;
	private LayoutInflater inflater;
	/**
	 * Held as MatchMainActivity because the photo and comment buttons call its changeFragment; the
	 * constructor cast throws if any other Context is passed.
	 */
	private MatchMainActivity context;
	private ViewHolder holderOne = null;
	private ViewHolder holderTwo = null;
	private ViewHolder holderThree = null;
	private View fragmentView;
	private FragmentManager manager;
	private FragmentTransaction ft;
	private Fragment mCurrentFragment;
	private ImageLoader imageLoader;
	private LinearLayout ll_score;
	/**
	 * isOK is written by getView before setMachEventsDetails reads it, so it always belongs to the
	 * row currently being bound.
	 */
	private String logoPath,isOK,eventsId,homeLogoPath,awayLogoPath;
	/**
	 * Set in getView and read again inside setMachEventsDetails to pick the play-specific layout,
	 * so the two calls must stay in that order for the same position.
	 */
	private String playId;
	String eventName,time,homeScore,awayScore,startTime,desc1,desc2;
	int photoNum;
	int commentNum;
	private SubItemAdapter adapter;
	private int flag;
	/**
	 * Copied from MyApplication on every getView call; SubItemAdapter compares each sub event's
	 * team id against these two values.
	 */
	private String homeTeamId,awayTeamId;
	
	public BLiveAdapter(){
		
	}
	public BLiveAdapter(Context context,ArrayList<MatchEntity> mData){
		this.context=(MatchMainActivity) context;
		this.matchData=mData;
	}
	/**
	 * Appends rather than replaces, then asks the ListView to rebind every visible row; passing an
	 * empty list only triggers the rebind.
	 */
	public void refresh(ArrayList<MatchEntity> aData) {
		matchData.addAll(aData);
		Log.i("info", "addData--->" + matchData);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return matchData.size();
	}
	@Override
	public Object getItem(int position) {
		return matchData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		homeTeamId=MyApplication.HOMETEAMID;
		awayTeamId=MyApplication.AWAYTEAMID;
		// Created lazily on the first bind and then reused; SubItemAdapter borrows this same
		// loader, and it is set before any sub adapter exists because the sub adapter is only
		// built from inside this method.
		if (imageLoader == null) {
			imageLoader = MyApplication.getInstance().getImageLoader();
		}
		if (inflater == null) {
			inflater = (LayoutInflater) context
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view;
		// toString is called on the event id, and on the play id and result flag in the else
		// branch, so each must be non-null for every entry that reaches that point.
		eventsId=matchData.get(position).getB_live_eventID().toString();
		if(eventsId.equals("10001")){
			view=inflater.inflate(R.layout.b_live_item_fiveplayer, null);
			setFivePlayerName(position,view);
		}else{
			playId=matchData.get(position).getB_live_playID().toString();
			isOK=matchData.get(position).getB_live_isok().toString();
			if(playId.equals("15")||playId.equals("8")){
				view=inflater.inflate(R.layout.b_live_item_status, null);
				setMatchStatus(position,view);
			}else{
				view=inflater.inflate(R.layout.b_live_item_eventsdetail, null);
				setMachEventsDetails(position,view);
			}
		}
		return view;
	}
	@SuppressLint("ResourceAsColor")
	public void setMachEventsDetails(final int position, View convertView){
		// A new holder is filled on every call by looking up each child view, and the row is
		// tagged with it.
		holderOne = new ViewHolder();
		if (convertView == null|| holderOne.item_type != 1) {
			holderOne.b_item_teampic = (NetworkImageView) convertView.findViewById(R.id.b_item_teampic);
			holderOne.b_item_desc1 = (TextView) convertView.findViewById(R.id.b_item_desc1);
			holderOne.b_item_desc2 = (TextView) convertView.findViewById(R.id.b_item_desc2);
			holderOne.b_item_scoreMarkLine = (TextView) convertView.findViewById(R.id.scoreMarkLine);;
			holderOne.b_item_awayscore = (TextView) convertView.findViewById(R.id.b_item_awayscore);
			holderOne.b_item_eventsname = (TextView) convertView.findViewById(R.id.b_item_eventsname);
			holderOne.b_item_homescore = (TextView) convertView.findViewById(R.id.b_item_homescore);
			holderOne.b_item_time = (TextView) convertView.findViewById(R.id.b_item_time);
			holderOne.b_item_outplayer = (TextView) convertView.findViewById(R.id.b_item_outplayer);
			holderOne.list_sub_item = (ListView) convertView.findViewById(R.id.list_sub_item);
			holderOne.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
			holderOne.photoNum=(ImageButton) convertView.findViewById(R.id.photoNumId);
			holderOne.commentNum=(ImageButton) convertView.findViewById(R.id.commentNumId);
			holderOne.item_type = 1;
			holderOne.ll_score=(LinearLayout) convertView.findViewById(R.id.ll_score);
			convertView.setTag(holderOne);
		} else {
			holderOne = (ViewHolder) convertView.getTag();
		}
		final MatchEntity entity = matchData.get(position);
		// subFlag on the entity is the expand state; it lives on the data rather than the view, so
		// it survives the full rebind that notifyDataSetChanged triggers.
		if (entity.getSubFlag()==0){
			holderOne.list_sub_item.setVisibility(View.GONE);
			holderOne.iv_more.setBackgroundResource(R.drawable.arrow_right);
		}else { 
			holderOne.list_sub_item.setVisibility(View.VISIBLE); 
			holderOne.iv_more.setBackgroundResource(R.drawable.arrow_bottom);
		}
		// Only a non-empty sub list shows the expand arrow; otherwise both the nested list and the
		// arrow are hidden.
		if (entity.getSubList() != null && entity.getSubList().size() > 0) {
			flag=position;
			ArrayList<MatchEntity> sublinelist = new ArrayList<MatchEntity>();
			int len=entity.getSubList().size();
			// sub events are shown newest first
			for (int i=len-1;i>=0;i--) {
				sublinelist.add((MatchEntity) entity.getSubList().get(i));
			}
			holderOne.iv_more.setVisibility(View.VISIBLE);
			// A new sub adapter is built on each bind and is also kept in the adapter field,
			// because setListViewHeight measures through that field.
			adapter = new SubItemAdapter(context, sublinelist);
			holderOne.list_sub_item.setAdapter(adapter);
			setListViewHeight(holderOne.list_sub_item);
			// The tap flips subFlag between 0 and 1 and triggers a rebind; the rebind then
			// recomputes the nested list's visibility from the new flag.
			holderOne.iv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (entity.getSubFlag()==0){
						entity.setSubFlag(1);
						holderOne.iv_more.setBackgroundResource(R.drawable.arrow_bottom);
						notifyDataSetChanged();
					} else {
						entity.setSubFlag(0);
						holderOne.iv_more.setBackgroundResource(R.drawable.arrow_right);
						notifyDataSetChanged();
					}
				}
			});
		} else {
			holderOne.list_sub_item.setVisibility(View.GONE);
			holderOne.iv_more.setVisibility(View.INVISIBLE);

		}
		Log.i("info47", "----------"+matchData.get(position).getB_live_teamID()+"---"+MyApplication.HOMEPHOTO);
		String hometeamid=MyApplication.HOMETEAMID;
		String awayteamid=MyApplication.AWAYTEAMID;
		// If the row's team id matches neither side, no team logo is shown. A null photo name
		// leaves only the bare photos path.
		if (hometeamid.equals(matchData.get(position).getB_live_teamID())) {
			logoPath = WebServiceUrl.PHOTOS_URL+(MyApplication.HOMEPHOTO==null?"":MyApplication.HOMEPHOTO);
			holderOne.b_item_teampic.setDefaultImageResId(R.drawable.logo_home_basketball);
		} else if (awayteamid.equals(matchData.get(position).getB_live_teamID())) {
			logoPath = WebServiceUrl.PHOTOS_URL+(MyApplication.AWAYPHOTO==null?"":MyApplication.AWAYPHOTO);
			holderOne.b_item_teampic.setDefaultImageResId(R.drawable.logo_away_basketball);
		} else {
			logoPath = null;
		}
		// With a null URL, only the default image set above is shown. An unmatched team id sets no
		// default here, so the view keeps whatever default it already had.
		holderOne.b_item_teampic.setImageUrl(logoPath, imageLoader);
		// A zero score shows as blank text here. Later branches may overwrite it with
		// String.valueOf, which gives "0", so zeros reappear once the score block is shown.
		holderOne.b_item_homescore.setText(matchData.get(position).getB_live_homeScore()==0?"":String.valueOf(matchData.get(position).getB_live_homeScore()));
		holderOne.b_item_awayscore.setText(matchData.get(position).getB_live_awayScore()==0?"":String.valueOf(matchData.get(position).getB_live_awayScore()));
		eventName=matchData.get(position).getB_live_eventName()==null?"":matchData.get(position).getB_live_eventName();
		time=matchData.get(position).getB_live_startTime();
		homeScore=String.valueOf(matchData.get(position).getB_live_homeScore());
		awayScore=String.valueOf(matchData.get(position).getB_live_awayScore());
		startTime=matchData.get(position).getB_live_startTime()==null?"":matchData.get(position).getB_live_startTime();
		photoNum=matchData.get(position).getB_live_player_photoNum();
		commentNum=matchData.get(position).getB_live_player_commentNum();
		desc1=matchData.get(position).getB_live_eventDesc1()==null?"":matchData.get(position).getB_live_eventDesc1();
		desc2=matchData.get(position).getB_live_eventDesc2()==null?"":matchData.get(position).getB_live_eventDesc2();
		Log.i("qqqqqqqqqqqqqqq", desc1+"......"+desc2);
		// For play id 7, commas in both descriptions become line breaks, for example "A,B" becomes
		// "A" and "B" on two lines. desc1 goes to the centred desc1 view and desc2 goes to the red
		// outplayer view, and the score block and desc2 view are hidden.
		if (playId.equals("7")) {
			String a=desc1.replace(",", "\n");
			String b=desc2.replace(",", "\n");
			holderOne.ll_score.setVisibility(View.GONE);
			holderOne.b_item_desc2.setVisibility(View.GONE);
			holderOne.b_item_desc1.setText(a);
			holderOne.b_item_desc1.setGravity(Gravity.CENTER);
			holderOne.b_item_outplayer.setTextColor(Color.RED);
			holderOne.b_item_outplayer.setText(b);
			holderOne.b_item_outplayer.setGravity(Gravity.CENTER);
		} else {
			holderOne.ll_score.setVisibility(View.GONE);
			holderOne.b_item_outplayer.setVisibility(View.GONE);
			holderOne.b_item_desc1.setText(desc1);
		}
		holderOne.b_item_desc1.setTextColor(Color.rgb(98, 183, 138));
		// A start time of exactly "10:00" writes 0 and 0 with a dash, but these texts only show if
		// the score block is made visible afterwards.
		if(time.equals("10:00")){
			holderOne.b_item_homescore.setText("0");
			holderOne.b_item_awayscore.setText("0");
			holderOne.b_item_scoreMarkLine.setText("-");
		}
		// The result flag decides the title and the score block. With "Y", the title gets the "命中"
		// suffix and the block is shown; for example home 0 and away 2 gives "0 - 2". With "N",
		// the "未进" suffix is added and the block is hidden. Any other value leaves the block as
		// set above.
		if(isOK.equals("Y")){
			holderOne.b_item_eventsname.setText(eventName+"命中");
			holderOne.b_item_scoreMarkLine.setText("-");
			holderOne.ll_score.setVisibility(View.VISIBLE);
			holderOne.b_item_homescore.setText(homeScore);
			holderOne.b_item_awayscore.setText(awayScore);
		}else if(isOK.equals("N")){
			holderOne.b_item_eventsname.setText(eventName+"未进");
			holderOne.ll_score.setVisibility(View.GONE);
		}else{
			// With no Y or N result, play id 7 shows the fixed text "换下" instead of the event
			// name.
			if(playId.equals("7")){
				holderOne.b_item_eventsname.setText("换下");
			}else{
				holderOne.b_item_eventsname.setText(eventName);
			}
			
		}
		holderOne.b_item_time.setText(startTime);
		Log.i("info35", "photoNum:"+photoNum+"-----------"+"commentNum:"+commentNum);
		// Each button is shown only when its count is above zero; a count of 0 or a negative count
		// hides it.
		if (photoNum>0) {
			holderOne.photoNum.setVisibility(View.VISIBLE);
		} else {
			holderOne.photoNum.setVisibility(View.GONE);
		}
		if (commentNum>0) {
			holderOne.commentNum.setVisibility(View.VISIBLE);
		} else {
			holderOne.commentNum.setVisibility(View.GONE);
		}
		// Before switching to fragment 3, the tapped row's position is written to both COLORFLAG
		// and LASTPOSITION, and its event id to EVENTID, all static fields on MyApplication.
		holderOne.photoNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.COLORFLAG=position;
				MyApplication.LASTPOSITION = position;
				MyApplication.EVENTID=entity.getB_live_eventID();
				context.changeFragment(3);			}
		});
		// Writes the same three static fields as the photo button, then switches to fragment 4.
		holderOne.commentNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				MyApplication.EVENTID=entity.getB_live_eventID();
				MyApplication.COLORFLAG=position;
				MyApplication.LASTPOSITION = position;
				context.changeFragment(4);			}
		});

	}
	/**
	 * Status rows show only the event name, or an empty string when it is null.
	 */
	public void setMatchStatus(int position, View convertView){
		holderTwo = new ViewHolder();
		if (convertView == null || holderTwo.item_type != 2) {
			holderTwo.b_item_eventsname = (TextView) convertView
					.findViewById(R.id.b_live_playstatus);
			holderTwo.item_type = 2;
			convertView.setTag(holderTwo);
		} else {
			holderTwo = (ViewHolder) convertView.getTag();
		}
		String status = matchData.get(position).getB_live_eventName()==null?"":matchData.get(position).getB_live_eventName();
		holderTwo.b_item_eventsname.setText(status);
	}
	/**
	 * Fills the two team names and the five home and five away player names, replacing each null
	 * with an empty string.
	 */
	public void setFivePlayerName(int position, View convertView){
		//基础赛事之首发五人
		holderThree = new ViewHolder();
		if (convertView == null || holderThree.item_type != 3) {
			holderThree.b_live_fiveplayer_homename=(TextView) convertView
					.findViewById(R.id.b_live_fiveplayer_homename);
			holderThree.b_live_fiveplayer_awayname=(TextView) convertView
					.findViewById(R.id.b_live_fiveplayer_awayname);
			holderThree.b_live_home_playername1=(TextView) convertView
					.findViewById(R.id.b_live_home_playername1);
			holderThree.b_live_home_playername2=(TextView) convertView
					.findViewById(R.id.b_live_home_playername2);
			holderThree.b_live_home_playername3=(TextView) convertView
					.findViewById(R.id.b_live_home_playername3);
			holderThree.b_live_home_playername4=(TextView) convertView
					.findViewById(R.id.b_live_home_playername4);
			holderThree.b_live_home_playername5=(TextView) convertView
					.findViewById(R.id.b_live_home_playername5);
			holderThree.b_live_away_playername1=(TextView) convertView
					.findViewById(R.id.b_live_away_playername1);
			holderThree.b_live_away_playername2=(TextView) convertView
					.findViewById(R.id.b_live_away_playername2);
			holderThree.b_live_away_playername3=(TextView) convertView
					.findViewById(R.id.b_live_away_playername3);
			holderThree.b_live_away_playername4=(TextView) convertView
					.findViewById(R.id.b_live_away_playername4);
			holderThree.b_live_away_playername5=(TextView) convertView
					.findViewById(R.id.b_live_away_playername5);
			holderThree.item_type=3;
			convertView.setTag(holderThree);
		} else {
			holderThree = (ViewHolder) convertView.getTag();
		}
		String homeTeamName=matchData.get(position).getB_live_player_homeTeamName()==null?"":matchData.get(position).getB_live_player_homeTeamName();
		String awayTeamName=matchData.get(position).getB_live_player_awayTeamName()==null?"":matchData.get(position).getB_live_player_awayTeamName();
		String homeplayer1Name=matchData.get(position).getB_live_player_homePlayerName1()==null?"":matchData.get(position).getB_live_player_homePlayerName1();
		String homeplayer2Name=matchData.get(position).getB_live_player_homePlayerName2()==null?"":matchData.get(position).getB_live_player_homePlayerName2();
		String homeplayer3Name=matchData.get(position).getB_live_player_homePlayerName3()==null?"":matchData.get(position).getB_live_player_homePlayerName3();
		String homeplayer4Name=matchData.get(position).getB_live_player_homePlayerName4()==null?"":matchData.get(position).getB_live_player_homePlayerName4();
		String homeplayer5Name=matchData.get(position).getB_live_player_homePlayerName5()==null?"":matchData.get(position).getB_live_player_homePlayerName5();
		String awayplayer1Name=matchData.get(position).getB_live_player_awayPlayerName1()==null?"":matchData.get(position).getB_live_player_awayPlayerName1();
		String awayplayer2Name=matchData.get(position).getB_live_player_awayPlayerName2()==null?"":matchData.get(position).getB_live_player_awayPlayerName2();
		String awayplayer3Name=matchData.get(position).getB_live_player_awayPlayerName3()==null?"":matchData.get(position).getB_live_player_awayPlayerName3();
		String awayplayer4Name=matchData.get(position).getB_live_player_awayPlayerName4()==null?"":matchData.get(position).getB_live_player_awayPlayerName4();
		String awayplayer5Name=matchData.get(position).getB_live_player_awayPlayerName5()==null?"":matchData.get(position).getB_live_player_awayPlayerName5();
		
		holderThree.b_live_fiveplayer_homename.setText(homeTeamName);
		holderThree.b_live_fiveplayer_awayname.setText(awayTeamName);
		holderThree.b_live_home_playername1.setText(homeplayer1Name);
		holderThree.b_live_home_playername2.setText(homeplayer2Name);
		holderThree.b_live_home_playername3.setText(homeplayer3Name);
		holderThree.b_live_home_playername4.setText(homeplayer4Name);
		holderThree.b_live_home_playername5.setText(homeplayer5Name);
		holderThree.b_live_away_playername1.setText(awayplayer1Name);
		holderThree.b_live_away_playername2.setText(awayplayer2Name);
		holderThree.b_live_away_playername3.setText(awayplayer3Name);
		holderThree.b_live_away_playername4.setText(awayplayer4Name);
		holderThree.b_live_away_playername5.setText(awayplayer5Name);
		
		// Both logo URLs are built from the photos URL plus the photo name stored on
		// MyApplication, or the bare photos URL when a name is null; they are stored in fields and
		// not applied to any view here.
		homeLogoPath = WebServiceUrl.PHOTOS_URL+(MyApplication.HOMEPHOTO==null?"":MyApplication.HOMEPHOTO);
		awayLogoPath = WebServiceUrl.PHOTOS_URL+(MyApplication.AWAYPHOTO==null?"":MyApplication.AWAYPHOTO);
	}
	
	/**
	 * Gives the nested ListView a fixed height that fits all of its rows, so it is not clipped
	 * inside the outer row.
	 */
	public void setListViewHeight(ListView listView) { 
		Log.i("adapter", adapter.getCount()+"");
		if (adapter!= null) {
			int totalHeight = 0;
			// Each sub row is built with no recycled view and measured at its natural size,
			// because a MeasureSpec of 0 means unspecified with no size limit.
			for (int i = 0,len = adapter.getCount(); i < len; i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0,0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit between rows, so there are count minus 1 of them. For example, 3 rows
			// of 40 px with a 1 px divider give 120 + 2 = 122 px. It is only called with a
			// non-empty sub list, so the count is at least 1.
			params.height = totalHeight+ (listView.getDividerHeight()* (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * Adapter for the nested sub-event list. It reads the outer adapter's team ids and image
	 * loader and writes the outer logoPath field.
	 */
	class SubItemAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<MatchEntity> data;
		private String isok;

		public SubItemAdapter(Context context,
				ArrayList<MatchEntity> data) {
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			Log.i("data.size()", data.size()+"");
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.b_live_item_eventsdetail, null);
				holder.b_item_teampic = (NetworkImageView) convertView
						.findViewById(R.id.b_item_teampic);
				holder.b_item_desc1 = (TextView) convertView
						.findViewById(R.id.b_item_desc1);
				holder.b_item_awayscore = (TextView) convertView
						.findViewById(R.id.b_item_awayscore);
				holder.b_item_eventsname = (TextView) convertView
						.findViewById(R.id.b_item_eventsname);
				holder.b_item_homescore = (TextView) convertView
						.findViewById(R.id.b_item_homescore);
				holder.b_item_desc2 = (TextView) convertView
						.findViewById(R.id.b_item_desc2);
				holder.b_item_scoreMarkLine = (TextView) convertView
						.findViewById(R.id.scoreMarkLine);
				holder.b_item_time = (TextView) convertView
						.findViewById(R.id.b_item_time);
				holder.b_item_outplayer = (TextView) convertView
						.findViewById(R.id.b_item_outplayer);
				holder.ll_score=(LinearLayout) convertView.findViewById(R.id.ll_score);
				holder.photoNum=(ImageButton) convertView.findViewById(R.id.photoNumId);
				holder.commentNum=(ImageButton) convertView.findViewById(R.id.commentNumId);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Same team matching as the outer rows, but an unmatched team also clears the default
			// image by setting resource 0.
			if(homeTeamId.equals(data.get(position).getB_live_teamID())){
				logoPath=WebServiceUrl.PHOTOS_URL+(MyApplication.HOMEPHOTO==null?"":MyApplication.HOMEPHOTO);
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_home_basketball);
			}else if(awayTeamId.equals(data.get(position).getB_live_teamID())){
				logoPath=WebServiceUrl.PHOTOS_URL+(MyApplication.AWAYPHOTO==null?"":MyApplication.AWAYPHOTO);
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_away_basketball);
			}else{
				logoPath=null;
				holder.b_item_teampic.setDefaultImageResId(0);
			}
			holder.b_item_teampic.setImageUrl(logoPath, imageLoader);
			String subEventName=data.get(position).getB_live_eventName()==null?"":data.get(position).getB_live_eventName();
			String subTime=data.get(position).getB_live_startTime()==null?"":data.get(position).getB_live_startTime();
			String subIsOK=data.get(position).getB_live_isok().toString();
			String subHomeScore=String.valueOf(data.get(position).getB_live_homeScore());
			String subAwayScore=String.valueOf(data.get(position).getB_live_awayScore());
			int photoNum=data.get(position).getB_live_player_photoNum();
			int commentNum=data.get(position).getB_live_player_commentNum();
			// If both scores are "0", the score block is hidden. Both play branches below hide it
			// again, so in the end only a "Y" result makes it visible.
			if (subHomeScore.equals("0")&&subAwayScore.equals("0")) {
				holder.ll_score.setVisibility(View.GONE);
			} else {
				holder.ll_score.setVisibility(View.VISIBLE);
				holder.b_item_homescore.setText(subHomeScore);
				holder.b_item_awayscore.setText(subAwayScore);
			}
			String subDesc1=data.get(position).getB_live_eventDesc1()==null?"":data.get(position).getB_live_eventDesc1();
			String subDesc2=data.get(position).getB_live_eventDesc2()==null?"":data.get(position).getB_live_eventDesc2();
			if (photoNum>0) {
				holder.photoNum.setVisibility(View.VISIBLE);
			} else {
				holder.photoNum.setVisibility(View.GONE);
			}
			if (commentNum>0) {
				holder.commentNum.setVisibility(View.VISIBLE);
			} else {
				holder.commentNum.setVisibility(View.GONE);
			}
			// A sub row reads its own playId, desc1 and desc2, not those of its parent row.
			if (data.get(position).getB_live_playID().equals("7")) {
				holder.ll_score.setVisibility(View.GONE);
				holder.b_item_desc2.setVisibility(View.GONE);
				holder.b_item_desc1.setText(subDesc1);
				holder.b_item_desc1.setGravity(Gravity.CENTER);
				holder.b_item_outplayer.setTextColor(Color.RED);
				holder.b_item_outplayer.setText(subDesc2);
				holder.b_item_outplayer.setGravity(Gravity.CENTER);
			} else {
				holder.ll_score.setVisibility(View.GONE);
				holder.b_item_outplayer.setVisibility(View.GONE);
				holder.b_item_desc1.setText(subDesc1);
			}
			holder.b_item_desc1.setTextColor(Color.rgb(98, 183, 138));
			
			// Here the start time "10:00" writes "00" rather than the "0" used by the outer rows;
			// it only shows if the "Y" branch reopens the block, and that branch overwrites these
			// texts with the real scores.
			if (subTime.equals("10:00")) {
				holder.b_item_homescore.setText("00");
				holder.b_item_awayscore.setText("00");
				holder.b_item_scoreMarkLine.setText("-");
			}
			// Same result-flag rules as the outer rows, except that a missing result always shows
			// the plain event name, with no special text for play id 7.
			if (subIsOK.equals("Y")) {
				holder.b_item_eventsname.setText(subEventName+"命中");
				holder.b_item_scoreMarkLine.setText("-");
				holder.ll_score.setVisibility(View.VISIBLE);
				holder.b_item_homescore.setText(subHomeScore);
				holder.b_item_awayscore.setText(subAwayScore);
			}else if(subIsOK.equals("N")) {
				holder.b_item_eventsname.setText(subEventName+"未进");
				holder.ll_score.setVisibility(View.GONE);
			}else{
				holder.ll_score.setVisibility(View.GONE);
				holder.b_item_eventsname.setText(subEventName);
			}
			holder.b_item_time.setText(subTime);
			return convertView;
		}

	}
	/**
	 * One holder class serves all three row kinds; each binder fills only the fields of its own
	 * layout and leaves the rest null.
	 */
	class ViewHolder {
		LinearLayout ll_chat_item;
		NetworkImageView b_item_teampic;
		TextView b_item_desc1;
		TextView b_item_awayscore;
		TextView b_item_eventsname;
		TextView b_item_homescore;
		TextView b_item_desc2;
		TextView b_item_scoreMarkLine;
		TextView b_item_time;
		TextView b_item_outplayer;
		NetworkImageView b_live_fiveplayer_homephoto;
		TextView b_live_fiveplayer_homename;
		NetworkImageView b_live_fiveplayer_awayphoto;
		TextView b_live_fiveplayer_awayname;
		TextView b_live_home_playername1;
		TextView b_live_home_playername2;
		TextView b_live_home_playername3;
		TextView b_live_home_playername4;
		TextView b_live_home_playername5;
		TextView b_live_away_playername1;
		TextView b_live_away_playername2;
		TextView b_live_away_playername3;
		TextView b_live_away_playername4;
		TextView b_live_away_playername5;
		ListView list_sub_item;
		ImageView iv_more;
		RelativeLayout rl_score;
		ImageButton photoNum;
		ImageButton commentNum;
		LinearLayout ll_score;
		/**
		 * 0 means not yet bound; the binders set 1 for detail rows, 2 for status rows and 3 for
		 * starting-five rows.
		 */
		int item_type=0;
	}
}
