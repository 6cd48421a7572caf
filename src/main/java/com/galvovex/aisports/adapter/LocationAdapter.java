/*
 * Lists UserAccountInfo entries, each row showing the entry's value2 text in a single text view,
 * or "--" when that value is null. refresh replaces the list and redraws it.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.UserAccountInfo;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
	
	private ArrayList<UserAccountInfo> infoData;
	private Context context;
	/**
	 * Points at the text view of the row currently being bound and is overwritten on each getView
	 * call.
	 */
	private TextView tv_country;

	public LocationAdapter(Context context, ArrayList<UserAccountInfo> infoData) {
		super();
		this.context = context;
		this.infoData = infoData;
	}

	@Override
	public int getCount() {
		// Logs on every call, and the list view calls this often during layout.
		Log.i("infoLocation", "数据长度为："+infoData.size());
		return infoData.size();
	}

	@Override
	public Object getItem(int position) {
		return infoData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Keeps the new list by reference and redraws; newdata must be non-null because getCount reads
	 * its size.
	 */
	public void refresh(ArrayList<UserAccountInfo> newdata){
		this.infoData = newdata;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("position", "position大小为："+position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.location_item_layout, null);
			// The view is not cached in a tag, so every bind looks it up again.
			tv_country = (TextView)convertView.findViewById(R.id.tv_contriy);
		}else{
			// a recycled row must write into its own text view
			tv_country = (TextView)convertView.findViewById(R.id.tv_contriy);
		}
		final UserAccountInfo entity = infoData.get(position);
		//设置国家
		if(entity.getValue2()!= null){
			tv_country.setText(entity.getValue2());
		}else{
			tv_country.setText("--");
		}
		
		return convertView;
	}
	

}
