/*
 * Shows one team gender option for each TeamHomePageEntity, and a tap on an option stores its
 * gender ID and name in the static MyApplication.TEAMGENDERID and TEAMGENDERNAME. getView inflates
 * gender_item_layout afresh on every call, never reusing convertView. It then points the public
 * tv_man field at the new row's TextView before calling setSex, which writes through that field.
 */
package com.galvovex.aisports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.TeamHomePageEntity;

import java.util.ArrayList;

/** 球队性别adapter
 */
public class SetTeamGenderAdapter extends BaseAdapter {
	private ArrayList<TeamHomePageEntity> dataList;
	private Context context;
	/**
	 * Shared by getView and setSex: getView assigns it and setSex then writes to it, so the two
	 * must run in that order for the same row. Because each call replaces it, it refers to the
	 * last row built.
	 */
	public TextView tv_man;
	
	public SetTeamGenderAdapter(ArrayList<TeamHomePageEntity> data,Context context) {
		super();
		this.dataList = data;
		this.context = context;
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

	 @SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 	View view=null;
		 	view = LayoutInflater.from(context).inflate(R.layout.gender_item_layout, null);
	        tv_man = (TextView) view.findViewById(R.id.tv_man);
	        
	     //判断球队性别
	      setSex(position);
		return view;
	}
	  
	 /**
	  * Only gender IDs "1", "2" and "3" get text and a listener, and all three blocks do the same
	  * thing. Any other ID leaves the row with the layout's own text and no click action. The
	  * entity is final so the listener reads this row's values when tapped.
	  */
	 private void setSex(final int position){
		 final TeamHomePageEntity entity = dataList.get(position);
		// 设置显示的性别
		 if(entity.getGenderId().equals("1")){
			 tv_man.setText(entity.getGenderName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.TEAMGENDERID=entity.getGenderId();
					MyApplication.TEAMGENDERNAME=entity.getGenderName();
				}
			});
		 }
		 if(entity.getGenderId().equals("2")){
			 tv_man.setText(entity.getGenderName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMGENDERID=entity.getGenderId();
						MyApplication.TEAMGENDERNAME=entity.getGenderName();
					}
				});
		 }
		 if(entity.getGenderId().equals("3")){
			 tv_man.setText(entity.getGenderName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMGENDERID=entity.getGenderId();
						MyApplication.TEAMGENDERNAME=entity.getGenderName();
					}
				});
		 }
	 } 
	
	
}
