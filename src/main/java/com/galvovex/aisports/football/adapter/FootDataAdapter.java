/*
 * Shows one home-versus-away comparison row per PlayerGameData entry. getView reuses a recycled
 * row and its tagged ViewHolder, turns the two values into layout weights for paired bars, writes
 * the numbers, and colours the larger side.
 */
package com.galvovex.aisports.football.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.PlayerGameData;

import java.util.ArrayList;

/** 技术统计详情适配器 **/
public class FootDataAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PlayerGameData> footData;
	/**
	 * The holder and both values are fields that are overwritten on every getView call, so they
	 * only hold the most recently bound row.
	 */
	ViewHolder holder = null;
	int home_data = 0;
	int away_data = 0;

	public FootDataAdapter(Context context,
			ArrayList<PlayerGameData> footData) {
		super();
		this.context = context;
		this.footData = footData;
	}

	@Override
	public int getCount() {
		return footData.size();
	}

	@Override
	public Object getItem(int position) {
		return footData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated and its views are looked up only when no recycled view is passed
		// in. Otherwise the holder comes from the tag.
		if (convertView == null) {
			Log.i("info", "context=" + context);
			convertView = View.inflate(context, R.layout.b_mtc_columnar_item,
					null);
			holder = new ViewHolder();
			holder.homeAssistData = (TextView) convertView
					.findViewById(R.id.homeAssistData);
			holder.homeData = (TextView) convertView.findViewById(R.id.homeData);
			holder.awayAssistData = (TextView) convertView.findViewById(R.id.awayAssistData);
			holder.awayData = (TextView) convertView.findViewById(R.id.awayData);
			holder.dataMark = (TextView) convertView.findViewById(R.id.dataMark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		footData.size();

		LinearLayout.LayoutParams homeData_lp = (LinearLayout.LayoutParams) holder.homeData
				.getLayoutParams();
		LinearLayout.LayoutParams homeAssistData_lp = (LinearLayout.LayoutParams) holder.homeAssistData
				.getLayoutParams();

		LinearLayout.LayoutParams awayData_lp = (LinearLayout.LayoutParams) holder.awayData
				.getLayoutParams();
		LinearLayout.LayoutParams awayAssistData_lp = (LinearLayout.LayoutParams) holder.awayAssistData
				.getLayoutParams();

		String dataType = footData.get(position).getAnalysisDataType();

		// The weights are cross-paired. With home 3 and away 1, homeData gets 3, homeAssistData 1,
		// awayData 1 and awayAssistData 3, so each side's pair adds up to the same total of 4.
		home_data = Integer
				.valueOf(footData.get(position).getF_homeLeft_data());
		away_data = Integer.valueOf(footData.get(position).getF_awayRight_data());

		homeData_lp.weight = home_data;
		homeAssistData_lp.weight = away_data;
		awayData_lp.weight = away_data;
		awayAssistData_lp.weight = home_data;

		holder.dataMark.setText(dataType);
		// A zero value is written into the assist view. A nonzero value goes into the data view,
		// and the assist view is blanked.
		if (home_data == 0) {
			holder.homeAssistData.setText(String.valueOf(home_data));
		} else {
			holder.homeAssistData.setText("");
			holder.homeData.setText(String.valueOf(home_data));
		}
		if (away_data == 0) {
			holder.awayAssistData.setText(String.valueOf(away_data));
		} else {
			holder.awayAssistData.setText("");
			holder.awayData.setText(String.valueOf(away_data));
		}
		// When both values are zero, the weights would all be 0. Instead the data views get 0 and
		// the assist views get 1 and show "0".
		if (home_data ==0 && away_data==0){
			homeData_lp.weight=0;
			homeAssistData_lp.weight=(float) 1.0;
			holder.homeAssistData.setText("0");
			awayData_lp.weight=0;
			awayAssistData_lp.weight=(float) 1.0;
			holder.awayAssistData.setText("0");
			
		}
		// The larger side gets high_score and the smaller gets low_score. On a tie, both sides get
		// low_score.
		if (home_data>away_data) {
			holder.homeData.setBackgroundResource(R.color.high_score);
			holder.awayData.setBackgroundResource(R.color.low_score);
		}
		else if(home_data<away_data) {
			holder.awayData.setBackgroundResource(R.color.high_score);
			holder.homeData.setBackgroundResource(R.color.low_score);
		}
		else {
			holder.awayData.setBackgroundResource(R.color.low_score);
			holder.homeData.setBackgroundResource(R.color.low_score);
		}
		return convertView;
	}

	class ViewHolder {
		TextView dataMark;
		TextView homeAssistData;
		TextView awayAssistData;
		TextView homeData;
		TextView awayData;
	}
}
