/*
 * Supplies the country rows of the address popup and colours the chosen row with the pressed tab
 * colour. A selectedPosition of -1 means no row is marked.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.TeamHomePageEntity;

import java.util.ArrayList;

/**
 * The country list of the team address popup; the tapped country is shown in the theme colour.
 * The list may still be unloaded (null) when the popup first opens.
 */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TeamHomePageEntity> countryList;
	private int selectedPosition = -1;

	public GroupAdapter(Context context, ArrayList<TeamHomePageEntity> countryList) {
		this.context = context;
		this.countryList = countryList;
	}

	/**
	 * Stores the index only; nothing redraws until the caller notifies the adapter.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// A null list, as before the countries load, yields zero rows, so getItem and getView are
		// never reached for it.
		return countryList == null ? 0 : countryList.size();
	}

	@Override
	public Object getItem(int position) {
		return countryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.group_textView);
		textView.setText(countryList.get(position).getCountryName());
		// Both colours are set on every bind because a recycled row may still carry the pressed
		// colour from another position.
		textView.setTextColor(context.getResources().getColor(position == selectedPosition
				? R.color.tab_text_pressed_color : R.color.tab_text_color));
		return convertView;
	}
}
