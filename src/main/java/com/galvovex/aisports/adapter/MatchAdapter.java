/*
 * Feeds a ListView of matches. The constructor splits the given entities by the first letter of
 * their game title (O or R) and by sports type, then joins the groups into one list ordered
 * basketball O, football O, basketball R, football R. getView fills each row's logos, scores,
 * names, status and date. It then decides from the row's index, the cup of the row above and four
 * one-way flags whether to show a cup header, a sport icon and a recommendation label. The shared
 * holder field carries the row being bound from getView into every helper, so the helpers only
 * work when called inside getView.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

/**
 * 赛事列表适配器
 *
 */
public class MatchAdapter extends BaseAdapter {
	/**
	 * Used to inflate row layouts and to load the cup icon drawables.
	 */
	private Context context;
	/**
	 * Set by getView to the current row's views before any helper runs; every helper writes
	 * through it, so it must refer to the row being bound.
	 */
	private ViewHolder holder = null;
	/**
	 * Compared with each row's sports type: when they are equal the sport icon is hidden,
	 * otherwise it is shown with the basketball or football drawable.
	 */
	private String tYPE;
	/**
	 * Fetched lazily from the application instance on the first getView and reused for every logo.
	 */
	private ImageLoader imageLoader;

	/**
	 * The row order behind every position in this adapter; built once in the constructor and not
	 * changed afterwards.
	 */
	private ArrayList<MatchEntity> matchData = new ArrayList<MatchEntity>();

	/**
	 * The four groups keep their sizes after initialize, and those sizes give each group's start
	 * index in matchData. For example, the first football R row sits at basketballO.size() +
	 * footballO.size() + basketballR.size().
	 */
	private ArrayList<MatchEntity> basketballO = new ArrayList<MatchEntity>();// 篮球O
	private ArrayList<MatchEntity> footballO = new ArrayList<MatchEntity>();// 足球O

	private ArrayList<MatchEntity> basketballR = new ArrayList<MatchEntity>();// 篮球R
	private ArrayList<MatchEntity> footballR = new ArrayList<MatchEntity>();// 足球R

	/**
	 * Each of these four flags is set to true the first time a cup header is drawn for that sport
	 * and group. The class never sets them back to false, so later binds, including scrolling
	 * back, take the already-shown branch, except on the first football O row and the first R row
	 * of each sport.
	 */
	private boolean oBasketsign = false;
	private boolean ofootsign = false;

	private boolean rBasketsign = false;
	private boolean rfootsign = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param data
	 * @param tYPE
	 */
	public MatchAdapter(Context context, ArrayList<MatchEntity> data, String tYPE) {
		super();
		this.context = context;
		this.tYPE = tYPE;
		Log.i("info比赛类型", "tYPE=" + tYPE);
		Log.i("info数据长度1", "lengh=" + data.size());
		// 初始化顺序
		initialize(data);

	}

	/**
	 * 初始化顺序
	 */
	private void initialize(ArrayList<MatchEntity> data) {
		// Each entity goes to at most one group; titles starting with neither O nor R (in either
		// case) are left out of the list. The first character is read with substring(0, 1), so an
		// empty title throws StringIndexOutOfBoundsException.
		for (int i = 0; i < data.size(); i++) {
			MatchEntity matchEntity = data.get(i);
			String gameTitle = matchEntity.getGameTitle();
			String titleType = gameTitle.substring(0, 1);
			if (titleType.equalsIgnoreCase("O")) {
				// Only exactly "B" counts as basketball; any other sports type, not just "F",
				// joins the football group.
				if (matchEntity.getSportsType().equals("B")) {
					basketballO.add(matchEntity);
				} else {
					footballO.add(matchEntity);
				}
			} else if (titleType.equalsIgnoreCase("R")) {
				if (matchEntity.getSportsType().equals("B")) {
					basketballR.add(matchEntity);
				} else {
					footballR.add(matchEntity);
				}
			}
		}

		// 把各个集合中的对象添加到MatchData中
		matchData.addAll(basketballO);
		matchData.addAll(footballO);
		matchData.addAll(basketballR);
		matchData.addAll(footballR);

		// 此时matchData中的数据类似
		// O(BBBBBB)(FFFFF)R(BBBBBBBBBBB)(FFFFF)

		Log.i("info数据长度2", "lengh2=" + matchData.size());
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
		// The position doubles as the id; matchData does not change after construction, so ids
		// stay tied to the same match.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Resolved here instead of in the constructor, so the application's loader is only
		// requested once a row is actually drawn.
		if (imageLoader == null) {
			imageLoader = MyApplication.getInstance().getImageLoader();
		}

		// A new row inflates the layout and caches its views in a fresh holder stored as the tag.
		// A recycled row reuses the holder from its tag, so its views show whatever the previous
		// row set until this bind overwrites them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.match_listview_item,
					null);

			// 获取网络照片框 主队、客队图像
			holder.mct_homeLogoPath = (NetworkImageView) convertView
					.findViewById(R.id.mct_homeLogoPath);
			holder.mct_awayLogoPath = (NetworkImageView) convertView
					.findViewById(R.id.mct_awayLogoPath);

			holder.cupName = (TextView) convertView
					.findViewById(R.id.cupmarkName);
			holder.cupmark = (ImageView) convertView.findViewById(R.id.cupmark);// 标 足球or篮球
			holder.mct_arenaName = (TextView) convertView
					.findViewById(R.id.mct_arenaName);// 竞技场名字
			holder.mct_awayScore = (TextView) convertView
					.findViewById(R.id.mct_awayScore);// 客队得分
			holder.mct_homeScore = (TextView) convertView
					.findViewById(R.id.mct_homeScore);// 主队得分

			holder.mct_homeTeamName = (TextView) convertView
					.findViewById(R.id.mct_homeTeamName);// 主队名称
			holder.mct_awayTeamName = (TextView) convertView
					.findViewById(R.id.mct_awayTeamName);// 客队名称
			holder.mct_gameStatus = (TextView) convertView
					.findViewById(R.id.mct_gameStatus);// 比赛状态
			holder.mct_playDate = (TextView) convertView
					.findViewById(R.id.mct_playDate);// 比赛时间
			holder.recommendmatch = (TextView) convertView
					.findViewById(R.id.recommendmatch);// 推荐比赛

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The group is read again from the title's first letter. Rows in matchData come only from
		// the O and R groups, so a row that is not O here is an R row.
		String type = matchData.get(position).getSportsType();
		String gameTitle = matchData.get(position).getGameTitle();
		String flag = gameTitle.substring(0, 1);
		if (flag.equalsIgnoreCase("O")) {

			displayControlAndMatch(position, type);

			setEventsInformations(position);
			Log.i("info标识1", "flag1=" + flag);
		} else {// flag为"R"
			// A row reaching this point came from basketballR or footballR, so at least one of
			// those lists holds it.
			if (basketballR.size() != 0 || footballR.size() != 0) {
				Log.i("info标识2", "flag2=" + flag);
				displayRecommend(position, type, flag);

			}
			// Match details are filled for R rows whether or not the header logic ran.
			setEventsInformations(position);

		}
		return convertView;
	}

	/**
	 * 设置比赛具体信息
	 */
	private void setEventsInformations(int position) {
		// 设置主客队队徽
		String carouselImages1 = matchData.get(position).getHomeLogoPath()
				.toString();
		String carouselImages2 = matchData.get(position).getAwayLogoPath()
				.toString();
		// An empty logo path switches the default image to a sport-specific placeholder. A sports
		// type other than B or F keeps whatever default the recycled view had. The URL is set
		// either way.
		if (carouselImages1.length() == 0) {
			if (matchData.get(position).getSportsType().equals("B")) {
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_basketball);
			} else if (matchData.get(position).getSportsType().equals("F")) {
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_soccer);
			}
		}
		String url1 = WebServiceUrl.PHOTOS_URL + carouselImages1;
		holder.mct_homeLogoPath.setImageUrl(url1, imageLoader);
		if (carouselImages2.length() == 0) {
			if (matchData.get(position).getSportsType().equals("B")) {
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_basketball);
			} else if (matchData.get(position).getSportsType().equals("F")) {
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_soccer);
			}
		}
		String url2 = WebServiceUrl.PHOTOS_URL + carouselImages2;
		holder.mct_awayLogoPath.setImageUrl(url2, imageLoader);

		// These application-wide static fields end up holding the logo paths of whichever row was
		// bound last, not necessarily a row the user picked.
		MyApplication.HOMEPHOTO = carouselImages1;
		MyApplication.AWAYPHOTO = carouselImages2;
		holder.mct_arenaName.setText(matchData.get(position).getArenaName());
		holder.mct_awayScore.setText(matchData.get(position).getAwayScore());
		holder.mct_homeScore.setText(matchData.get(position).getHomeScore());
		holder.mct_homeTeamName.setText(matchData.get(position)
				.getHomeTeamName());
		holder.mct_awayTeamName.setText(matchData.get(position)
				.getAwayTeamName());
		holder.mct_gameStatus.setText(matchData.get(position).getGameStatus());
		// Play date and play time are joined with no separator and passed to DateBiz as one
		// string.
		DateBiz dateBiz = new DateBiz();

		String strDate = dateBiz.getStrDate(matchData.get(position)
				.getPlayDate()
				+ matchData.get(position).getPlayTime());
		holder.mct_playDate.setText(strDate);
	}

	/**
	 * 显示推荐比赛
	 */
	private void displayRecommendmatch(int position, String type, String flag) {
		// Handles R rows only. For basketball, position 0 means there are no O rows at all. That
		// row always gets the label, the cup name and the icon rule, and it sets rBasketsign.
		if (type.equals("B")) {
			if (position == 0) {

				if (tYPE.equals(type)) {
					holder.cupmark.setVisibility(View.GONE);
				} else {
					holder.cupmark.setVisibility(View.VISIBLE);
					holder.cupmark.setBackground(context.getResources()
							.getDrawable(R.drawable.basket03_hdpi));
				}

				holder.recommendmatch.setVisibility(View.VISIBLE);

				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				rBasketsign = true;
				Log.i("info推荐比赛标识1", "rBasketsign1=" + rBasketsign);
			}
			// basketballO.size() + footballO.size() is the index of the first R row, which is the
			// first basketball R row here. Example: 3 basketball O and 2 football O rows put it at
			// 5. Row 5 then skips this branch even when rBasketsign is already true, and the code
			// below treats it as the start of the recommended section.
			if (rBasketsign == true && position != basketballO.size() + footballO.size()) {

				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					// Same cup as the row above: header, icon and label are hidden, so consecutive
					// rows of one cup show a single header.
					holder.cupName.setVisibility(View.GONE);
					holder.cupmark.setVisibility(View.GONE);
					holder.recommendmatch.setVisibility(View.GONE);
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					// A new cup inside the section shows only its name; the label and icon stay on
					// the section's first row.
					holder.recommendmatch.setVisibility(View.GONE);
					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupmark.setVisibility(View.GONE);
					holder.cupName.setText(matchData.get(position).getCupName());

				}
			} else {
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
					// A cup change at the section start shows the label, the cup name and the icon
					// unless tYPE matches, and sets rBasketsign.
					if (tYPE.equals(type)) {
						holder.cupmark.setVisibility(View.GONE);
						holder.recommendmatch.setVisibility(View.VISIBLE);
						rBasketsign = true;
						Log.i("info推荐比赛标识2", "rBasketsign2=" + rBasketsign);
					} else {

						holder.recommendmatch.setVisibility(View.VISIBLE);
						holder.cupmark.setVisibility(View.VISIBLE);
						holder.cupmark.setBackground(context.getResources()
								.getDrawable(R.drawable.basket03_hdpi));
						rBasketsign = true;
					}

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupName
							.setText(matchData.get(position).getCupName());
				}
			}
		}
		// Football R rows follow the same scheme; position 0 is reached here only when every other
		// group is empty.
		if (type.equals("F")) {

			if (position == 0) {
				if (tYPE.equals(type)) {
					holder.cupmark.setVisibility(View.GONE);
				} else {
					holder.cupmark.setVisibility(View.VISIBLE);
					holder.cupmark.setBackground(context.getResources()
							.getDrawable(R.drawable.soccer_b03_hdpi));
				}

				holder.recommendmatch.setVisibility(View.VISIBLE);

				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				rfootsign = true;
				Log.i("info推荐比赛标识3", "rfootsign3=" + rBasketsign);
			}
			// This sum is the index of the first football R row. Example: 3 + 2 + 1 puts it at 6,
			// so row 6 falls to the branch below even if rfootsign is true.
			if (rfootsign == true && position != basketballO.size() + footballO.size() + basketballR.size()) {

				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					holder.cupName.setVisibility(View.GONE);
					holder.cupmark.setVisibility(View.GONE);
					holder.recommendmatch.setVisibility(View.GONE);
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					holder.recommendmatch.setVisibility(View.GONE);
					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupmark.setVisibility(View.GONE);
					holder.cupName.setText(matchData.get(position).getCupName());

				}
			} else {
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
					// Opens the football recommended section when the cup differs from the row
					// above, which is the last basketball R row or, if there is none, the last O
					// row.
					if (tYPE.equals(type)) {
						holder.cupmark.setVisibility(View.GONE);
						holder.recommendmatch.setVisibility(View.VISIBLE);
						rfootsign = true;
						Log.i("info推荐比赛标识31", "rfootsign31=" + rBasketsign);
					} else {

						holder.recommendmatch.setVisibility(View.VISIBLE);
						holder.cupmark.setVisibility(View.VISIBLE);
						holder.cupmark.setBackground(context.getResources()
								.getDrawable(R.drawable.soccer_b03_hdpi));
						rfootsign = true;
						Log.i("info推荐比赛标识32", "rfootsign32=" + rBasketsign);
					}

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupName
							.setText(matchData.get(position).getCupName());
				}
			}

		}
	}

	/**
	 * 显示标记与比赛信息
	 */
	private void displayControlAndMatch(int position, String type) {
		// 设置标志与比赛信息
		if (!tYPE.equals("B") && !tYPE.equals("F")) {

			// Forwards to setMarkAndinformation with the same arguments whatever tYPE holds.
			setMarkAndinformation(position, type);
		} else {
			setMarkAndinformation(position, type);
		}
	}

	/**
	 * 显示推荐比赛
	 */
	private void displayRecommend(int position, String type, String flag) {
		if (!tYPE.equals("B") && !tYPE.equals("F")) {

			// Forwards to displayRecommendmatch with the same arguments whatever tYPE holds.
			displayRecommendmatch(position, type, flag);
		} else {
			displayRecommendmatch(position, type, flag);
		}
	}

	/**
	 * 设置标记与比赛信息
	 */
	private void setMarkAndinformation(int position, String type) {
		// O rows never show the recommendation label; hiding it first clears what a recycled R row
		// may have left visible.
		holder.recommendmatch.setVisibility(View.GONE);

		if (type.equals("B")) {
			// Position 0 is the first basketball O row whenever that group is non-empty. It shows
			// the cup name and the icon unless tYPE matches, and it sets oBasketsign.
			if (position == 0) {
				if (tYPE.equals(type)) {
					holder.cupmark.setVisibility(View.GONE);
				} else {
					holder.cupmark.setVisibility(View.VISIBLE);
					holder.cupmark.setBackground(context.getResources()
							.getDrawable(R.drawable.basket03_hdpi));
				}

				holder.cupName.setVisibility(View.VISIBLE);

				holder.cupName.setText(matchData.get(position).getCupName());
				oBasketsign = true;
			} else if (oBasketsign == true) {

				// Once the flag is set, a repeated cup hides its header and icon, and a new cup
				// shows only its name.
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
					holder.cupName.setVisibility(View.GONE);
					holder.cupmark.setVisibility(View.GONE);
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupmark.setVisibility(View.GONE);
					holder.cupName.setText(matchData.get(position).getCupName());

				}
			} else {
				// With the flag still false, a cup change is drawn as the first basketball header:
				// icon rule, cup name, and the flag is set.
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
					oBasketsign = true;
					if (tYPE.equals(type)) {
						holder.cupmark.setVisibility(View.GONE);
					} else {
						holder.cupmark.setVisibility(View.VISIBLE);

						holder.cupmark.setBackground(context.getResources()
								.getDrawable(R.drawable.basket03_hdpi));
					}

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupName
							.setText(matchData.get(position).getCupName());
				}
			}
		}
		if (type.equals("F")) {

			// When basketballO is empty, the first football O row is position 0 and is handled
			// here directly.
			if (position == 0) {
				if (tYPE.equals(type)) {
					holder.cupmark.setVisibility(View.GONE);
				} else {
					holder.cupmark.setVisibility(View.VISIBLE);
					holder.cupmark.setBackground(context.getResources()
							.getDrawable(R.drawable.soccer_b03_hdpi));
				}

				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				ofootsign = true;
			} else if (ofootsign == true && position != basketballO.size()) {

				// The guard above excludes basketballO.size(), the index of the first football O
				// row, so that row always takes the header branch further down. Example: 4
				// basketball O rows put it at 4.
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					holder.cupName.setVisibility(View.GONE);
					holder.cupmark.setVisibility(View.GONE);
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupmark.setVisibility(View.GONE);
					holder.cupName.setText(matchData.get(position).getCupName());

				}
			} else {
				// The first football O row comes after the basketball rows, so it always arrives
				// here. A cup different from the row above starts the football
				// header and sets the flag.
				if (position == 0) {// 第一条
				} else if (matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
				} else if (!matchData.get(position).getCupID()
						.equals(matchData.get(position - 1).getCupID())) {
					ofootsign = true;
					if (tYPE.equals(type)) {
						holder.cupmark.setVisibility(View.GONE);
					} else {
						holder.cupmark.setVisibility(View.VISIBLE);

						holder.cupmark.setBackground(context.getResources()
								.getDrawable(R.drawable.soccer_b03_hdpi));
					}

					holder.cupName.setVisibility(View.VISIBLE);
					holder.cupName.setText(matchData.get(position).getCupName());
				}
			}
		}
	}

	/**
	 * Views of one match row, looked up once per inflated row and kept as that row's tag.
	 */
	class ViewHolder {
		NetworkImageView mct_homeLogoPath;
		NetworkImageView mct_awayLogoPath;
		TextView cupName;
		ImageView cupmark;
		TextView mct_arenaName;
		TextView mct_awayScore;
		TextView mct_homeScore;
		TextView mct_homeTeamName;
		TextView mct_awayTeamName;
		TextView mct_gameStatus;
		TextView mct_playDate;
		TextView recommendmatch;
	}
}
