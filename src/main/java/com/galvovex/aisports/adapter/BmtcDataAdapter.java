/*
 * Binds a list of match statistics to rows of paired home/away bars, one row per entity, using the
 * layout's linear weights to size each bar in proportion to the two values. The list comes from
 * the Activity constructor and is read by every adapter method; the Context constructor leaves it
 * unset. On each bind, getView reuses or inflates a row, then sets the label, the bar weights,
 * which cell shows the number, and the bar colours.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.entity.MatchEntity;

import java.util.ArrayList;

public class BmtcDataAdapter extends BaseAdapter {
	private Activity context;
	private Context fcontext;
	private ArrayList<FootEntity> footData;
	private ArrayList<MatchEntity> bMtcData;
	/**
	 * The holder and the two value fields are shared across binds and only hold the row currently
	 * being bound.
	 */
	ViewHolder holder = null;
	int home_data = 0;
	int away_data = 0;

	public BmtcDataAdapter(Activity context, ArrayList<MatchEntity> data) {
		this.context = context;
		bMtcData = data;
		Log.i("info12", bMtcData.toString());
	}

	public BmtcDataAdapter(Context context, ArrayList<FootEntity> data) {
		this.fcontext = context;
		this.footData = data;
	}

	@Override
	public int getCount() {
		return bMtcData.size();
	}

	@Override
	public Object getItem(int position) {
		return bMtcData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			Log.i("info", "context=" + context);
			convertView = View.inflate(context, R.layout.b_mtc_columnar_item,
					null);

			holder.homeAssistData = (TextView) convertView
					.findViewById(R.id.homeAssistData);
			holder.homeData = (TextView) convertView
					.findViewById(R.id.homeData);
			holder.awayAssistData = (TextView) convertView
					.findViewById(R.id.awayAssistData);
			holder.awayData = (TextView) convertView
					.findViewById(R.id.awayData);
			holder.dataMark = (TextView) convertView
					.findViewById(R.id.dataMark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bMtcData.size();
		// The casts require that these four views sit directly inside a LinearLayout, since only
		// LinearLayout.LayoutParams carries a weight.
		LinearLayout.LayoutParams homeDataParam = (LinearLayout.LayoutParams) holder.homeData
				.getLayoutParams();
		LinearLayout.LayoutParams homeAssistDataParam = (LinearLayout.LayoutParams) holder.homeAssistData
				.getLayoutParams();

		LinearLayout.LayoutParams awayDataParam = (LinearLayout.LayoutParams) holder.awayData
				.getLayoutParams();
		LinearLayout.LayoutParams awayAssistDataParam = (LinearLayout.LayoutParams) holder.awayAssistData
				.getLayoutParams();
		String dataType = bMtcData.get(position).getB_team_dataType();
		holder.dataMark.setText(dataType);

		home_data = bMtcData.get(position).getB_homeLeft_data();
		away_data = bMtcData.get(position).getB_awayRight_data();
		Log.i("info13", "---" + home_data + "------" + dataType + "---"
				+ away_data);
		// Each side is a bar plus a filler in one line, so the bar's share is its value over the
		// sum: home 3, away 1 gives the home bar 3/4 and its filler 1/4, and the away bar 1/4 with
		// its filler 3/4.
		homeDataParam.weight = home_data;
		homeAssistDataParam.weight = away_data;

		awayDataParam.weight = away_data;
		awayAssistDataParam.weight = home_data;

		
		// A zero value gives its bar zero weight, so the number is written into the filler cell,
		// where it stays visible.
		if(home_data==0){
			holder.homeAssistData.setText(String.valueOf(home_data));
			holder.homeData.setText("");
		}else {
			holder.homeData.setText(String.valueOf(home_data));
			holder.homeAssistData.setText("");
		}
		if(away_data==0){
			holder.awayAssistData.setText(String.valueOf(away_data));
			holder.awayData.setText("");
		}else {
			holder.awayData.setText(String.valueOf(away_data));
			holder.awayAssistData.setText("");
		}
		
		
		// With both values zero, every weight above would be zero; giving each filler weight 1
		// keeps the row laid out and shows "0" on both sides.
		if (home_data == 0 && away_data == 0) {

			homeDataParam.weight = 0F;
			homeAssistDataParam.weight = 1F;
			holder.homeAssistData.setText(String.valueOf(0));

			awayDataParam.weight = 0F;
			awayAssistDataParam.weight = 1F;
			holder.awayAssistData.setText(String.valueOf(0));
		}
		
		
		// The larger value gets the high_score colour. A tie, including 0 and 0, colours both bars
		// low_score.
		if (home_data > away_data) {

			holder.homeData.setBackgroundResource(R.color.high_score);
			holder.awayData.setBackgroundResource(R.color.low_score);
		} else if (home_data < away_data) {
			holder.awayData.setBackgroundResource(R.color.high_score);
			holder.homeData.setBackgroundResource(R.color.low_score);
		} else {
			holder.awayData.setBackgroundResource(R.color.low_score);
			holder.homeData.setBackgroundResource(R.color.low_score);
		}

		return convertView;
	}

	class ViewHolder {
		TextView awayData;
		TextView awayAssistData;
		TextView dataMark;
		TextView homeAssistData;
		TextView homeData;
	}

}
