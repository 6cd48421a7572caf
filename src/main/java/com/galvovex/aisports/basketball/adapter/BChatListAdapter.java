/*
 * Binds a list of live basketball match entries to rows of a ListView. Each entry becomes either a
 * one-line status row or a detailed event row with team logo, scores, time, media icons and an
 * expandable nested list of sub-events shown by an inner adapter. Selection is kept in static
 * fields on MyApplication (COLORFLAG for a top-level row, SUBCOLORFLAG, EVENTID and
 * LASTSUBPOSITION for a sub-event), so every rebind reads the same shared highlight. Tapping a
 * sub-event updates that state and then asks the hosting MatchMainActivity's picture or chat
 * fragment to reload, depending on the type string given at construction.
 */
package com.galvovex.aisports.basketball.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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

/**
 * The outer adapter owns fields that its inner SubItemAdapter also reads while binding (team ids,
 * image loader, logo path), so those must be set by getView before any sub-row is drawn.
 */
public class BChatListAdapter extends BaseAdapter {
	private ArrayList<MatchEntity> matchData;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	protected TextView b_item_eventsname;
	private String type;
	private ViewHolder holder;
	/**
	 * Holds the position of the row whose sub-list was built most recently; a new SubItemAdapter
	 * copies it into parentFlag when it is created.
	 */
	private int flag;
	private String playId;
	/**
	 * Written by getView and read later by setChatMatchMessage, so the event-name suffix depends
	 * on getView running first for the same position.
	 */
	private String isOK;
	/**
	 * Always the SubItemAdapter built for the most recently bound row with sub-events; the click
	 * handler and setListViewHeight both act on this field rather than on the row's own adapter.
	 */
	private SubItemAdapter adapter;
	private Activity context;
	private int color;
	private String homeTeamId;
	private String awayTeamId;
	private String logoPath;

	public BChatListAdapter(Activity context,ArrayList<MatchEntity> matchData, String type) {
		this.context = context;
		this.matchData = matchData;
		this.type = type;
	}
	
	/**
	 * Replaces the backing list instead of copying into it, so later changes the caller makes to
	 * that list show up on the next rebind.
	 */
	public void refresh(ArrayList<MatchEntity> list){
		this.matchData = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return matchData.size();
	}

	public Object getItem(int position) {
		return matchData.get(position);

	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		// Team ids are read again from MyApplication on each bind, so a change there affects rows
		// drawn afterwards.
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		// The image loader and inflater are created lazily on the first bind and then kept for the
		// life of the adapter.
		if (imageLoader == null) {
			imageLoader = MyApplication.getInstance().getImageLoader();
		}
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// toString() is called on both values, so an entry with a null play id or isok value
		// throws here.
		this.playId = matchData.get(position).getB_live_playID().toString();
		this.isOK = matchData.get(position).getB_live_isok().toString();
		if (playId.equals("15")|| playId.equals("8")) {
			itemView = inflater.inflate(R.layout.b_chat_item_status, null);
			setMatchStatus(position, itemView);
		} else {
			itemView = inflater.inflate(R.layout.b_chat_item_eventsdetail, null);
			setChatMatchMessage(position, itemView);
		}
		return itemView;
	}

	/**
	 * One toggle is shared by every sub-list in this adapter; it records whether the last
	 * sub-event clicked is currently selected.
	 */
	private boolean numFlag = false;
	private void setChatMatchMessage(final int position, View itemView) {
			// Each call builds a new holder and looks up every view in the freshly inflated row,
			// then tags the row with that holder.
			holder = new ViewHolder();
			if (itemView != null && holder.item_type == 1) {
				holder = (ViewHolder) itemView.getTag();
			}else{
					holder.b_item_teampic = (NetworkImageView) itemView.findViewById(R.id.b_item_teampic);
					holder.b_item_desc1 = (TextView) itemView.findViewById(R.id.b_item_desc1);
					holder.b_item_awayscore = (TextView) itemView.findViewById(R.id.b_item_awayscore);
					holder.b_item_eventsname = (TextView) itemView.findViewById(R.id.b_item_eventsname);
					holder.b_item_homescore = (TextView) itemView.findViewById(R.id.b_item_homescore);
					holder.b_item_time = (TextView) itemView.findViewById(R.id.b_item_time);
					holder.ll_chat_item = (LinearLayout) itemView.findViewById(R.id.ll_chat_item);
					holder.rl_score = (RelativeLayout) itemView.findViewById(R.id.rl_score);
					holder.iv_pic01 = (ImageView) itemView.findViewById(R.id.iv_pic01);
					holder.iv_pic02 = (ImageView) itemView.findViewById(R.id.iv_pic02);
					holder.iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
					holder.list_sub_item = (ListView) itemView.findViewById(R.id.list_sub_item);
					holder.item_type = 1;
					itemView.setTag(holder);
			}
			final MatchEntity entity = matchData.get(position);
			// Whether the nested list shows comes only from the entity's subFlag: 0 keeps it
			// collapsed with a right arrow, any other value expands it with a down arrow.
			if(entity.getSubFlag()==0){
				holder.list_sub_item.setVisibility(View.GONE);
				holder.iv_more.setBackgroundResource(R.drawable.arrow_right);
			}else{
				holder.list_sub_item.setVisibility(View.VISIBLE);
				holder.iv_more.setBackgroundResource(R.drawable.arrow_bottom);
			}
			if(entity.getSubList()!=null&&entity.getSubList().size()>0){
				flag = position;
				// The sub-events are copied in reverse order, so a sub-list [a, b, c] is shown as
				// c, b, a.
				final ArrayList<MatchEntity> data = new ArrayList<MatchEntity>();
					int length = entity.getSubList().size();
					for (int i = length-1; i >=0; i--) {
						data.add(entity.getSubList().get(i));
				}
				holder.iv_more.setVisibility(View.VISIBLE);
				adapter = new SubItemAdapter(context,data);
				holder.list_sub_item.setAdapter(adapter);
				// Must follow setAdapter, because the height is measured through the adapter field
				// just assigned.
				setListViewHeight(holder.list_sub_item);
			holder.iv_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click flips the entity's subFlag and rebinds the whole list; the
						// visibility of the nested list is then set again from subFlag when the
						// row is redrawn.
						if(entity.getSubFlag()==0){
							entity.setSubFlag(1);
							holder.iv_more.setBackgroundResource(R.drawable.arrow_bottom);
							BChatListAdapter.this.notifyDataSetChanged();
						}else{
							entity.setSubFlag(0);
							holder.iv_more.setBackgroundResource(R.drawable.arrow_right);
							BChatListAdapter.this.notifyDataSetChanged();
						}
					}
				});
			holder.list_sub_item.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click handler's position shadows the outer row position and indexes
						// the reversed sub-list.
						Log.i("xxxxxxxxxxxxxxxxx",position+""+data.get(position).getB_live_photoNum()+data.get(position).getB_live_commentNum());
						// Setting COLORFLAG to 999 moves the top-level highlight to index 999, so
						// a highlighted parent row is cleared once the list is redrawn.
						MyApplication.COLORFLAG = 999;
						MyApplication.LASTPOSITION = 999;
						BChatListAdapter.this.notifyDataSetChanged();
						// Clicking the same sub-event again toggles it: if it was selected, the
						// selection and EVENTID are cleared; otherwise it is selected again. A
						// different sub-event is always selected and remembered in
						// LASTSUBPOSITION.
						if(MyApplication.LASTSUBPOSITION.equals(data.get(position).getB_live_eventID())){
							if(numFlag){
								numFlag = false;
								MyApplication.EVENTID = "";
								MyApplication.SUBCOLORFLAG = "";
								adapter.notifyDataSetChanged();
							}else{
								numFlag = true;
								view.setBackgroundColor(Color.YELLOW);
								MyApplication.SUBCOLORFLAG = data.get(position).getB_live_eventID();
								MyApplication.EVENTID = data.get(position).getB_live_eventID();
								adapter.notifyDataSetChanged();
							}
						}else{
							MyApplication.LASTSUBPOSITION = data.get(position).getB_live_eventID();
							numFlag = true;
							view.setBackgroundColor(Color.YELLOW);
							MyApplication.SUBCOLORFLAG = data.get(position).getB_live_eventID();
							MyApplication.EVENTID = data.get(position).getB_live_eventID();
							adapter.notifyDataSetChanged();
						}
						// With type "pic", an empty EVENTID (selection just cleared) loads media
						// with "G" and a selected event loads with "S"; with type "chat", chat is
						// reloaded for the current EVENTID and the checked team. Any other type
						// triggers no reload.
						if(type.equals("pic")){
							if(MyApplication.EVENTID.equals("")){
								((MatchMainActivity)context).mBmtcPicFragment.getMedia(MyApplication.EVENTID,"G");
							}else{
								((MatchMainActivity)context).mBmtcPicFragment.getMedia(MyApplication.EVENTID,"S");
							}
						}else if(type.equals("chat")){
							((MatchMainActivity)context).mBmtcChatFragment.getChatInfo(MyApplication.EVENTID, ((MatchMainActivity)context).mBmtcChatFragment.checkedTeamID(), "");
						}
					}
				});
			}else{
				// Rows without sub-events hide both the nested list and the arrow; INVISIBLE keeps
				// the arrow's space in the layout.
				holder.list_sub_item.setVisibility(View.GONE);
				holder.iv_more.setVisibility(View.INVISIBLE);
			}
			// The comment and photo icons are shown only when their counts are non-zero.
			if (entity.getB_live_commentNum() == 0) {
				holder.iv_pic02.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_pic02.setVisibility(View.VISIBLE);
			}
			if (entity.getB_live_photoNum() == 0) {
				holder.iv_pic01.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_pic01.setVisibility(View.VISIBLE);
			}
			// The highlighted row is yellow; others alternate light gray on even positions and
			// white on odd ones, e.g. position 4 is gray and position 5 is white.
			if(MyApplication.COLORFLAG == position){
				itemView.setBackgroundColor(Color.YELLOW);
			}else{
				itemView.setBackgroundColor(position % 2 == 0 ? Color.LTGRAY : Color.WHITE);
			}
			// If the team id matches neither team, no logo is shown.
			if(homeTeamId.equals(entity.getB_live_teamID())){
				logoPath = MyApplication.HOMEPHOTO;
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_home_basketball);
			}else if(awayTeamId.equals(entity.getB_live_teamID())){
				logoPath = MyApplication.AWAYPHOTO;
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_away_basketball);
			}else{
				logoPath = null;
			}
			holder.rl_score.setVisibility(View.VISIBLE);
			// The logo URL is PHOTOS_URL followed by the team's photo path, or null when neither
			// team id matches.
			holder.b_item_teampic.setImageUrl(logoPath == null ? null : WebServiceUrl.PHOTOS_URL+logoPath, imageLoader);
			// A score of 0 to 0 hides the score block but still fills in both texts.
			if(entity.getB_live_homeScore() == 0 && entity.getB_live_awayScore()== 0){
					holder.rl_score.setVisibility(View.INVISIBLE);
			}
			holder.b_item_homescore.setText(""+entity.getB_live_homeScore());
			holder.b_item_awayscore.setText(""+entity.getB_live_awayScore());
			String PlayerDesc = this.matchData.get(position).getB_live_eventDesc1() == null ? "": entity.getB_live_eventDesc1();
			holder.b_item_desc1.setText(PlayerDesc);
			String playerName = entity.getB_live_eventName() == null ? "": entity.getB_live_eventName();
			// "Y" adds the hit suffix to the event name, "N" adds the miss suffix, and any other
			// value shows the name alone.
			if (isOK.equals("Y")) {
				holder.b_item_eventsname.setText(playerName + "命中");
			} else if (isOK.equals("N")) {
				holder.b_item_eventsname.setText(playerName + "未进");
			} else {
				holder.b_item_eventsname.setText(playerName);
			}
			holder.b_item_time.setText(entity.getB_live_startTime() == null ? "": entity.getB_live_startTime());
	}

	/**
	 * Status rows carry only one text view; the highlighted row gets black text on yellow, and
	 * every other row gets white text on the theme color.
	 */
	public void setMatchStatus(int position, View itemView) {
			ViewHolder holderTwo = new ViewHolder();
			// The holder here is always new, so the view is looked up and tagged with item_type 2
			// on every call.
			if (itemView != null && holderTwo.item_type == 2) {
				holderTwo = (ViewHolder) itemView.getTag();
			}else{
				holderTwo.b_item_eventsname = (TextView) itemView.findViewById(R.id.b_live_playstatus);
				holderTwo.item_type = 2;
				itemView.setTag(holderTwo);
			}
			if(MyApplication.COLORFLAG == position){
				holderTwo.b_item_eventsname.setTextColor(Color.BLACK);
				itemView.setBackgroundColor(Color.YELLOW);
			}else{
				holderTwo.b_item_eventsname.setTextColor(Color.WHITE);
				itemView.setBackgroundResource(R.color.theme_color);
			}
			String playerName = matchData.get(position).getB_live_eventName() == null ? "": matchData.get(position).getB_live_eventName();
			holderTwo.b_item_eventsname.setText(playerName);
	}
	// Sets the list view's height to the total height of all its items
	public void setListViewHeight(ListView listview) {  
	    
	    Log.i("adapter", adapter.getCount()+"");  
	    if (adapter != null) {  
	  
	        int totalHeight = 0;  
	        int len = adapter.getCount();  
	        int size = 0;  
	        for (size = 0; size < len; size++) {  
	        View listItem = adapter.getView(size, null, listview);  
	        // Measuring with 0, 0 asks each row for its unconstrained size, since it is not yet
	        // laid out.
	        listItem.measure(0, 0);  
	        totalHeight += listItem.getMeasuredHeight();  
	       }  
	  
	        ViewGroup.LayoutParams params = listview.getLayoutParams();  
	        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));  
	        listview.setLayoutParams(params);
	    }  
	}  
	// Adapter for the sub-events of an item
	class SubItemAdapter extends BaseAdapter{
		private ArrayList<MatchEntity> data;
		private Context context;
		private String isok;
		/**
		 * Copied from the outer flag when the adapter is constructed, so it stays fixed to the
		 * parent row even after flag changes for later rows.
		 */
		private int parentFlag = flag;
		
		public SubItemAdapter(Context context,ArrayList<MatchEntity> data){
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			Log.i("data.size()",""+data.size());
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
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.b_chat_sub_item_eventsdetail, null);
				holder.b_item_teampic = (NetworkImageView) convertView.findViewById(R.id.b_item_teampic);
				holder.b_item_desc1 = (TextView) convertView.findViewById(R.id.b_item_desc1);
				holder.b_item_awayscore = (TextView) convertView.findViewById(R.id.b_item_awayscore);
				holder.b_item_eventsname = (TextView) convertView.findViewById(R.id.b_item_eventsname);
				holder.b_item_homescore = (TextView) convertView.findViewById(R.id.b_item_homescore);
				holder.b_item_time = (TextView) convertView.findViewById(R.id.b_item_time);
				holder.ll_chat_item = (LinearLayout) convertView.findViewById(R.id.ll_chat_item);
				holder.rl_score = (RelativeLayout) convertView.findViewById(R.id.rl_score);
				holder.iv_pic01 = (ImageView) convertView.findViewById(R.id.iv_pic01);
				holder.iv_pic02 = (ImageView) convertView.findViewById(R.id.iv_pic02);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if (data.get(position).getB_live_commentNum() == 0) {
				holder.iv_pic02.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_pic02.setVisibility(View.VISIBLE);
			}
			if (data.get(position).getB_live_photoNum() == 0) {
				holder.iv_pic01.setVisibility(View.INVISIBLE);
			} else {
				holder.iv_pic01.setVisibility(View.VISIBLE);
			}
			// A sub-row is yellow when its event id equals SUBCOLORFLAG, which the outer click
			// handler sets or clears.
			if(MyApplication.SUBCOLORFLAG.equals(data.get(position).getB_live_eventID())){
				convertView.setBackgroundColor(Color.YELLOW);
			}else{
				// A sub-row's shade follows the parent row recorded in parentFlag when this
				// adapter was created, not its own position.
				color = parentFlag % 2 == 0 ? Color.LTGRAY : Color.WHITE;
				convertView.setBackgroundColor(color);
			}
			// Team ids, logoPath and imageLoader are outer-adapter fields, so sub-rows rely on the
			// outer getView having set them. Unmatched teams also clear the default image here.
			if(homeTeamId.equals(data.get(position).getB_live_teamID())){
				logoPath = MyApplication.HOMEPHOTO;
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_home_basketball);
			}else if(awayTeamId.equals(data.get(position).getB_live_teamID())){
				logoPath = MyApplication.AWAYPHOTO;
				holder.b_item_teampic.setDefaultImageResId(R.drawable.logo_away_basketball);
			}else{
				logoPath = null;
				holder.b_item_teampic.setDefaultImageResId(0);
			}
			holder.rl_score.setVisibility(View.VISIBLE);
			holder.b_item_teampic.setImageUrl(logoPath == null ? null : WebServiceUrl.PHOTOS_URL+logoPath, imageLoader);
			if(data.get(position).getB_live_homeScore() == 0 && data.get(position).getB_live_awayScore()== 0){
					holder.rl_score.setVisibility(View.INVISIBLE);
			}
			holder.b_item_homescore.setText(""+data.get(position).getB_live_homeScore());
			holder.b_item_awayscore.setText(""+data.get(position).getB_live_awayScore());
			String PlayerDesc = data.get(position).getB_live_eventDesc1() == null ? "": data.get(position).getB_live_eventDesc1();
			holder.b_item_desc1.setText(PlayerDesc);
			String playerName = data.get(position).getB_live_eventName() == null ? "": data.get(position).getB_live_eventName();
			// Throws if the sub-event has no isok value, for the same reason as the outer row.
			isok = data.get(position).getB_live_isok().toString();
			if (isok.equals("Y")) {
				holder.b_item_eventsname.setText(playerName + "命中");
			} else if (isok.equals("N")) {
				holder.b_item_eventsname.setText(playerName + "未进");
			} else {
				holder.b_item_eventsname.setText(playerName);
			}
			holder.b_item_time.setText(data.get(position).getB_live_startTime() == null ? "": data.get(position).getB_live_startTime());
			return convertView;
		}
	}
	/**
	 * One holder type serves both row layouts: item_type is 1 for event rows, 2 for status rows
	 * and 0 until set. Fields a layout lacks stay null.
	 */
	class ViewHolder {
		NetworkImageView b_item_teampic;
		TextView b_item_eventsname, b_item_awayscore;
		TextView b_item_homescore, b_item_desc1, b_item_desc2;
		TextView b_item_outplayer, b_item_time;
		LinearLayout ll_chat_item;
		RelativeLayout rl_score;
		ImageView iv_pic01, iv_pic02,iv_more;
		ListView list_sub_item;
		int item_type = 0;
	}

}
