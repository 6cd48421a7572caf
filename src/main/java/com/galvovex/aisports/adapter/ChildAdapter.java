/*
 * Supplies the area rows of the address popup, one area name per row, from a list that starts
 * empty and is replaced whole by setChildData.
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
 * The area list of the team address popup: the areas of the country last tapped, empty until the
 * first ones arrive.
 */
public class ChildAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TeamHomePageEntity> areaList = new ArrayList<TeamHomePageEntity>();

	public ChildAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only the reference is swapped. The caller must call notifyDataSetChanged to redraw, and the
	 * list must not be null because getCount reads its size.
	 */
	public void setChildData(ArrayList<TeamHomePageEntity> areaList) {
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are; only their text is set again.
			convertView = LayoutInflater.from(context).inflate(R.layout.child_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.child_textView)).setText(areaList.get(position).getAreaName());
		return convertView;
	}
}
