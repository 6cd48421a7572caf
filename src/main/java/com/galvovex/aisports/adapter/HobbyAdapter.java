package com.galvovex.aisports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.UserAccountInfo;
import com.galvovex.aisports.entity.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sports of the hobby list, each row with a check box; the checked state of each position is kept
 * in the static map that HobbyActivity updates on a row tap.
 */
public class HobbyAdapter extends BaseAdapter {

	private static HashMap<Integer, Boolean> isSelected;
	private ArrayList<UserAccountInfo> list;
	private Context context;

	public HobbyAdapter(ArrayList<UserAccountInfo> list, Context context) {
		this.list = list;
		this.context = context;
		isSelected = new HashMap<Integer, Boolean>();
		configCheckMap(false);
	}

	// check or uncheck every row
	public void configCheckMap(boolean checked) {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, checked);
		}
	}

	// the names (value2) of all rows
	public ArrayList<String> getGetSpritName() {
		ArrayList<String> names = new ArrayList<String>();
		for (UserAccountInfo info : list) {
			names.add(info.getValue2());
		}
		return names;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hobby_item_layout, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.selected = (CheckBox) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getValue2());
		holder.selected.setChecked(isSelected.get(position));
		return convertView;
	}
}
