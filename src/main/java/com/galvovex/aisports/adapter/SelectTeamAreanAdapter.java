/*
 * Lists arenas as radio buttons, one per row, and allows one to be checked at a time. A tap writes
 * the arena's id and name into static MyApplication fields, where other screens read the choice.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.TeamHomePageEntity;

import java.util.ArrayList;

/**
 * The arenas a team can choose as its home: one radio button a row. The choice is kept in
 * MyApplication.TEAMAREANID/TEAMAREANNAME, which the arena screen saves and the editor shows.
 */
public class SelectTeamAreanAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TeamHomePageEntity> dataList;
	/**
	 * Index of the checked row; it is -1 until the first tap, so no row starts checked.
	 */
	private int selectedPosition = -1;

	public SelectTeamAreanAdapter(Context context, ArrayList<TeamHomePageEntity> data) {
		this.context = context;
		this.dataList = data;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.radiobutton_arean_item, null);
		}
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.arean_radioBtn);
		final TeamHomePageEntity entity = dataList.get(position);
		radioButton.setText(entity.getAreanName());
		// Set on every bind because rows are recycled. The buttons sit in separate rows rather
		// than one RadioGroup, so only this adapter keeps the choice single.
		radioButton.setChecked(position == selectedPosition);
		radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				MyApplication.TEAMAREANID = entity.getAreanId();
				MyApplication.TEAMAREANNAME = entity.getAreanName();
				// Redraws every row so the previously checked button is drawn unchecked.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
