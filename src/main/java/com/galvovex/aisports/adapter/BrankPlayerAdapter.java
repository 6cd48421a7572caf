/*
 * Binds a ranking list in which some entities are section headers and the rest are player rows
 * with home and away scores. getView picks the row kind from the rank type: a non-empty type hides
 * the player columns and shows the type, while an empty one shows names, scores and the first
 * character of the rank flag. For player rows whose flag starts with "1", it scans back to the
 * nearest row flagged exactly "11" and paints red each side whose score equals that row's higher
 * score.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.MatchEntity;

import java.util.ArrayList;

public class BrankPlayerAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * Recomputed on every bind and only valid for the row being bound.
	 */
	int maxScore;
	
	private ArrayList<MatchEntity> bRankPlayerData;
	ViewHolder holder = null;
	int home_data = 0;
	int away_data = 0;

	public BrankPlayerAdapter(Activity context, ArrayList<MatchEntity> data) {
		this.context = context;
		bRankPlayerData = data;
		Log.i("info12", bRankPlayerData.toString());
	}

	@Override
	public int getCount() {
		return bRankPlayerData.size();
	}

	@Override
	public Object getItem(int position) {
		return bRankPlayerData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.b_rank_player_item,
					null);

			holder.rank_home_player = (TextView) convertView
					.findViewById(R.id.rank_home_player);
			holder.rank_home_score = (TextView) convertView
					.findViewById(R.id.rank_home_score);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.rank_away_score = (TextView) convertView
					.findViewById(R.id.rank_away_score);
			holder.rank_away_player = (TextView) convertView
					.findViewById(R.id.rank_away_player);
			holder.flag = false;
			
			
			convertView.setTag(holder);
		} else {
			holder.flag = true;
			holder = (ViewHolder) convertView.getTag();
		}

		// Null strings become "" so the text and equality checks below never see null.
		String rankType = bRankPlayerData.get(position).getB_team_rank_type()==null?"":bRankPlayerData.get(position).getB_team_rank_type();
		String rankHomeName = bRankPlayerData.get(position).getB_rank_home_name();
		String rankHomeScore = bRankPlayerData.get(position).getB_rank_home_score()==null?"":bRankPlayerData.get(position).getB_rank_home_score();
		String rankFlag = bRankPlayerData.get(position).getB_team_rank_flag()==null?"":bRankPlayerData.get(position).getB_team_rank_flag();
		String rankFlagType = null;
		// A missing score counts as 0. A score that is not an integer string makes Integer.valueOf
		// throw NumberFormatException.
		int singleHomeScore = Integer.valueOf(bRankPlayerData.get(position).getB_rank_home_score()==null?"0":bRankPlayerData.get(position).getB_rank_home_score());
		int singleAwayScore = Integer.valueOf(bRankPlayerData.get(position).getB_rank_away_score()==null?"0":bRankPlayerData.get(position).getB_rank_away_score());
		if(rankFlag!=null&&!rankFlag.equals(""))
			rankFlagType = rankFlag.substring(0, 1);
		String rankAwayName = bRankPlayerData.get(position).getB_rank_away_name();
		String rankAwayScore = bRankPlayerData.get(position).getB_rank_away_score()==null?"":bRankPlayerData.get(position).getB_rank_away_score();
		// maxScore comes from the nearest row flagged "11" at or above this position, so rows
		// whose flag starts with "1" are compared against that row.
		maxScore = 0;
		// The scan includes the current row, so a row flagged "11" compares against itself. If no
		// such row exists at or above this position, maxScore stays 0, and a player row with score
		// 0 then matches it. Example: an "11" row with 25 and 30 sets maxScore to 30, and a later
		// "12" row with away score 30 is painted red on the away side.
		for (int i = position; i >= 0; i--) {
			MatchEntity entity = bRankPlayerData.get(i);
			if ("11".equals(entity.getB_team_rank_flag())) {
				int home = Integer.valueOf(entity.getB_rank_home_score()==null?"0":entity.getB_rank_home_score());
				int away = Integer.valueOf(entity.getB_rank_away_score()==null?"0":entity.getB_rank_away_score());
				maxScore = Math.max(home, away);
				break;
			}
		}
		// A non-empty rank type marks a header row that spans the whole row with the theme colour.
		if (!rankType.equals("")) {

			holder.rank_home_player.setVisibility(View.INVISIBLE);
			holder.rank_home_score.setVisibility(View.INVISIBLE);

			holder.rank_away_score.setVisibility(View.INVISIBLE);
			holder.rank_away_player.setVisibility(View.INVISIBLE);
			holder.rank.setText(rankType==null?"":rankType);
			holder.rank.setBackgroundResource(R.color.theme_color);
			convertView.setBackgroundResource(R.color.theme_color);

		} else {
			// Even positions are blue and odd positions white, counted over all rows, headers
			// included.
			int flag = position % 2;
			if (flag == 0) {
				convertView.setBackgroundResource(R.color.blue);
			} else {
				convertView.setBackgroundResource(R.color.white);
			}
			// Views are recycled, so a row last used as a header has hidden columns that must be
			// made visible again.
			holder.rank_home_player.setVisibility(View.VISIBLE);
			holder.rank_home_score.setVisibility(View.VISIBLE);

			holder.rank_away_score.setVisibility(View.VISIBLE);
			holder.rank_away_player.setVisibility(View.VISIBLE);
			
			holder.rank.setBackgroundResource(R.color.rank_num);
			holder.rank.setText(rankFlagType==null?"":rankFlagType);
			holder.rank_home_player.setText(rankHomeName==null?"":rankHomeName);
			holder.rank_home_score.setText(rankHomeScore==null?"":rankHomeScore);
			holder.rank_away_score.setText(rankAwayScore==null?"":rankAwayScore);
			holder.rank_away_player.setText(rankAwayName==null?"":rankAwayName);
			holder.flag = true;
			
			// Colours are reset to black first so red left over from a recycled row does not carry
			// over.
			holder.rank_home_player.setTextColor(Color.BLACK);
			holder.rank_home_score.setTextColor(Color.BLACK);
			holder.rank_away_score.setTextColor(Color.BLACK);
			holder.rank_away_player.setTextColor(Color.BLACK);
			if("1".equals(rankFlagType)){
				if(maxScore==singleHomeScore){
				
					holder.rank_home_player.setTextColor(Color.RED);
					holder.rank_home_score.setTextColor(Color.RED);
				}
				
				if(maxScore==singleAwayScore){
					holder.rank_away_score.setTextColor(Color.RED);
					holder.rank_away_player.setTextColor(Color.RED);
				}
				}
		}
	
		
		return convertView;
	}

	class ViewHolder {
		boolean flag;
		TextView rank_away_player;
		TextView rank;
		TextView rank_away_score;
		TextView rank_home_player;
		TextView rank_home_score;
	}

}
