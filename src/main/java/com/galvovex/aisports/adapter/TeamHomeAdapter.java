/*
 * Fills a team home page list in one of two modes, chosen by markID at construction: 1 binds team
 * profile rows into datum_team and 2 binds match schedule rows into teamgame_item. getView
 * inflates a layout, caches one shared ViewHolder type and then hands off to showTeamBasicInfo or
 * showTeamGameInfo. Schedule rows load team logos through Volley, write the logo paths of the row
 * bound last into MyApplication statics, and show a group header when a row's date key differs
 * from the row above. Profile rows open the player list and fill a nested TeamChamionshipAdapter
 * from the award list passed in.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.TeamPlayerActivity;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.biz.MatchTimeConversion;
import com.galvovex.aisports.entity.TeamEntity;
import com.galvovex.aisports.utils.ListViewUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

/**
 * 球队主页用加载界面填充adapter 基本信息adapter，赛程信息adapter
 */
public class TeamHomeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamEntity> datas = new ArrayList<TeamEntity>();
	private LayoutInflater inflater;
	/**
	 * In getView, only 1 and 2 inflate a layout.
	 */
	private int markID;// 通过标记为1，加载基本信息 2,加载比赛信息
	private ImageLoader imageLoader;
	private TeamChamionshipAdapter adapter;
	private ArrayList<TeamEntity> hampionshipList = new ArrayList<TeamEntity>();// 接收球队奖项

	/**
	 * Four-argument form, which supplies the award list for profile mode; it leaves imageLoader
	 * unset.
	 */
	public TeamHomeAdapter(Context context, ArrayList<TeamEntity> datas,
			int markID, ArrayList<TeamEntity> hampionshipList) {
		this.context = context;// 上下文
		this.datas = datas;
		this.markID = markID;// 此处为1,基本信息 2 赛程信息
		this.hampionshipList = hampionshipList;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Three-argument form. It takes the app-wide image loader and keeps hampionshipList as the
	 * empty list from its initializer, so in mode 1 the awards area shows the undocumented text.
	 */
	public TeamHomeAdapter(Context context, ArrayList<TeamEntity> datas,
			int markID) {
		this.context = context;// 上下文
		this.datas = datas;
		this.markID = markID;// 此处为1,基本信息 2 赛程信息
		this.inflater = LayoutInflater.from(context);
		imageLoader = MyApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * markID is fixed for each adapter, so a recycled convertView always comes from the same
	 * layout, and its tag holds the matching ViewHolder fields.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			if (holder == null) {
				holder = new ViewHolder();
			}
			if (markID == 1) {// 基本信息
				convertView = inflater.inflate(R.layout.datum_team, null);
				holder.teamName = (TextView) convertView.findViewById(R.id.tv_teamName);
				holder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
				holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
				holder.distinguish = (TextView) convertView.findViewById(R.id.tv_distinguish);
				holder.location = (TextView) convertView.findViewById(R.id.tv_location);
				holder.venue = (TextView) convertView.findViewById(R.id.tv_venue);
				holder.leagueMatche = (TextView) convertView.findViewById(R.id.tv_leagueMatche);
				holder.teamPlayer = (LinearLayout) convertView.findViewById(R.id.tv_teamPlayer);
				holder.recruit = (LinearLayout) convertView.findViewById(R.id.tv_recruit);
				holder.championship = (TextView) convertView.findViewById(R.id.tv_championship);
				holder.lv_championship = (ListView) convertView.findViewById(R.id.lv_championship);
				holder.subUndocumented = (TextView) convertView.findViewById(R.id.tv_undocumented);
			} else if (markID == 2) {// 赛程信息
				convertView = inflater.inflate(R.layout.teamgame_item, null);
				holder.homeLogoPath = (NetworkImageView) convertView.findViewById(R.id.tgame_homeLogoPath);// 主队队徽
				holder.awayLogoPath = (NetworkImageView) convertView.findViewById(R.id.tgame_awayLogoPath);// 客队队徽
				holder.arenaName = (TextView)convertView.findViewById(R.id.tgame_arenaName);// 比赛场馆
				holder.teamMark = (TextView) convertView.findViewById(R.id.teamMark);
				holder.playDate = (TextView) convertView.findViewById(R.id.tgame_playDate);// 比赛时间
				holder.awayTeamName = (TextView) convertView.findViewById(R.id.tgame_awayTeamName);// 客队名称
				holder.homeTeamName = (TextView) convertView.findViewById(R.id.tgame_homeTeamName);// 主队名称
				holder.gameStatus = (TextView) convertView.findViewById(R.id.tgame_gameStatus);// 比赛状态（未开始，已完结，进行中）
				holder.awayScore = (TextView) convertView.findViewById(R.id.tgame_awayScore);// 客队比分
				holder.homeScore = (TextView) convertView.findViewById(R.id.tgame_homeScore);// 主队比分
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 此处根据markID判断填充哪个adapter
		if (markID == 1) {
			// Views are found only when a row is inflated, but the data is bound on every call,
			// including recycled rows.
			showTeamBasicInfo(position, holder);
		} else if (markID == 2) {
			showTeamGameInfo(position, holder);// 赛程信息
		}
		return convertView;
	}

	/**
	 * 
	 * @param position
	 *            位置
	 * @param holder
	 *            赛程信息holder
	 */
	private void showTeamGameInfo(int position, ViewHolder holder) {
		// getHomePhotoPath and getAwayPhotoPath must not return null, because toString is called
		// on their results.
		final TeamEntity item = datas.get(position);
		
		String homeLogoPath = item.getHomePhotoPath().toString();
		String awayLogoPath = item.getAwayPhotoPath().toString();
		
		//需要加载主客队队徽
		if (homeLogoPath.length() == 0) {
			// With an empty path, the default logo depends on the sport type: B picks the
			// basketball image and F the soccer one, while other types keep whatever default was
			// set earlier. setImageUrl is still called, with just PHOTOS_URL.
			if (item.getTeamSportsType().equals("B")) {
				holder.homeLogoPath.setDefaultImageResId(R.drawable.logo_home_basketball);
			} else if(item.getTeamSportsType().equals("F")){
				holder.homeLogoPath.setDefaultImageResId(R.drawable.logo_home_soccer);
			}
		}
		holder.homeLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL + homeLogoPath, imageLoader);
		if(awayLogoPath.length() == 0){
			if (item.getTeamSportsType().equals("B")) {
				holder.awayLogoPath.setDefaultImageResId(R.drawable.logo_away_basketball);
			}else if(item.getTeamSportsType().equals("F")){
				holder.awayLogoPath.setDefaultImageResId(R.drawable.logo_away_soccer);
			}
		}
		holder.awayLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL + awayLogoPath, imageLoader);
		// These statics are overwritten on every bind, so they hold the logos of the row bound
		// last, which may not be the row the user taps.
		MyApplication.HOMEPHOTO=homeLogoPath;
		MyApplication.AWAYPHOTO=awayLogoPath;
		//场馆
		holder.arenaName.setText(item.getArenaName());
		//获取客队名称
		holder.awayTeamName.setText(item.getAwayTeamName());
		//获取主队名称
		holder.homeTeamName.setText(item.getHomeTeamName());
		//获取比赛状态
		holder.gameStatus.setText(item.getGameStatus());
		// 客队比分
		holder.awayScore.setText(item.getAwayScore());
		// 主队比分
		holder.homeScore.setText(item.getHomeScore());

		// 比赛时间
		String playData = item.getPlayDate();
		// DateBiz formats the date and time strings joined together.
		DateBiz dateBiz = new DateBiz();
		String playmatchDate = dateBiz.getStrDate(playData + item.getPlayTime());
		holder.playDate.setText(playmatchDate);

		// 通过比赛时间改变显示年月信息
		MatchTimeConversion timeConversion = new MatchTimeConversion();
		// stringTime is the grouping key derived from the play date, and markTime is the header
		// text built from that key.
		String stringTime = timeConversion.getStringTime(playData);
		String markTime = timeConversion.getMarkTime(stringTime);

		// Row 0 always shows the header. It is set to VISIBLE explicitly because a recycled view
		// may arrive with the header GONE.
		if (position == 0) {// 第一个item只会显示一次
			holder.teamMark.setVisibility(View.VISIBLE);
			holder.teamMark.setText(markTime);
		}

		// 判断显示年月信息或隐藏
		if (position != 0 && stringTime.equals(timeConversion.getStringTime(datas.get(position - 1).getPlayDate()))) {
			// Every other row compares its key with the previous row's key: an equal key hides the
			// header and a different one shows it. For example, if rows 0 and 1 give the same key
			// and row 2 gives a new one, headers appear on rows 0 and 2 only. Rows group only when
			// they are adjacent, so the list order decides the grouping.
			holder.teamMark.setVisibility(View.GONE);
		} else if (position != 0 && !stringTime.equals(timeConversion.getStringTime(datas.get(position - 1).getPlayDate()))) {
			holder.teamMark.setVisibility(View.VISIBLE);
			holder.teamMark.setText(markTime);
		}
	}

	/**
	 * Binds the profile fields; every row reads the same hampionshipList.
	 */
	private void showTeamBasicInfo(int position, ViewHolder holder) {

		final TeamEntity item = datas.get(position);

		// 名称
		holder.teamName.setText(item.getTeamSampleName());
		// 成立时间
		holder.createTime.setText(item.getBeginData());
		// 性别
		holder.sex.setText(item.getTeamSex());
		// 级别
		holder.distinguish.setText(item.getTeamType());
		// 所在地
		holder.location.setText(item.getAddress());
		// 主场
		holder.venue.setText(item.getStadium());
		// 联赛赛事
		holder.leagueMatche.setText(item.getTeamName());

		// 进入队员列表
		holder.teamPlayer.setOnClickListener(new View.OnClickListener() {
			// Opens TeamPlayerActivity and passes the team ID under the key searchUserID.
			@Override
			public void onClick(View v) {
				Log.i("TeamID", "TeamID" + item.getTeamId());
				Intent intent = new Intent();
				intent.putExtra("searchUserID", item.getTeamId());
				intent.setClass(context, TeamPlayerActivity.class);
				context.startActivity(intent);
			}
		});

		// 进入球队招募
		holder.recruit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		Log.i("info夺冠数据", "夺冠纪录" + hampionshipList.size());

		// 夺冠记录
		if (hampionshipList.size() != 0) {
			// A new TeamChamionshipAdapter is built on every bind, and ListViewUtils then sets the
			// nested list's height from its children. With no awards, the list is hidden and
			// subUndocumented is shown instead.
			holder.lv_championship.setVisibility(View.VISIBLE);
			holder.subUndocumented.setVisibility(View.GONE);
			adapter = new TeamChamionshipAdapter(context, hampionshipList);
			ListViewUtils listViewUtils = new ListViewUtils();
			holder.lv_championship.setAdapter(adapter);
			listViewUtils.setListViewHeightBasedOnChildren(holder.lv_championship);
		}else{
			holder.lv_championship.setVisibility(View.GONE);
			holder.subUndocumented.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One holder type serves both layouts and the award rows. Only the fields of the inflated
	 * layout are filled, and the rest stay null.
	 */
	class ViewHolder {
		
		TextView teamMark;// 年月
		TextView teamName;// 基本信息
		TextView subChampionship;
		TextView createTime;
		TextView sex;
		TextView distinguish;
		TextView location;
		TextView venue;
		TextView leagueMatche;
		LinearLayout teamPlayer;
		LinearLayout recruit;
		TextView championship;
		ListView lv_championship;// listview
		TextView subUndocumented;
		
		NetworkImageView homeLogoPath, awayLogoPath;// 主队队徽，客队队徽
		TextView arenaName;// 比赛场馆
		TextView playDate;// 比赛日期
		TextView homeTeamName, awayTeamName;// 主队名称，客队名称
		TextView gameStatus;// 比赛状态
		TextView homeScore, awayScore;// 比分
	}

	/**
	 * 球队夺冠
	 */
	class TeamChamionshipAdapter extends BaseAdapter {
		/**
		 * Lists award rows, each reusing the outer ViewHolder with only subChampionship set.
		 */
		private ArrayList<TeamEntity> data;
		private Context context;

		public TeamChamionshipAdapter(Context context, ArrayList<TeamEntity> data) {
			this.data = data;
			this.context = context;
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.team_championship_item, null);
				viewHolder.subChampionship = (TextView) convertView.findViewById(R.id.tv_teamChampionship);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The row text is the award's sequence, then an ideographic comma, then the award
			// name; for example, seq 2 gives "2、" followed by the name.
			viewHolder.subChampionship.setText(data.get(position).getSeq() + "、" + data.get(position).getAwardName());
			return convertView;
		}
	}
}
