/*
 * Shows one team level option for each TeamHomePageEntity, and a tap on an option stores its level
 * ID and name in the static MyApplication.TEAMLEVELID and TEAMLEVELNAME. getView inflates
 * gender_item_layout afresh on every call, never reusing convertView. It then points the public
 * tv_man field at the new row's TextView before calling setLevel, which writes through that field.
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

/** 球队级别adapter
 */
public class SetTeamLevelAdapter extends BaseAdapter {
	private ArrayList<TeamHomePageEntity> dataList;
	private Context context;
	/**
	 * Shared by getView and setLevel: getView assigns it and setLevel then writes to it, so the
	 * two must run in that order for the same row. Because each call replaces it, it refers to the
	 * last row built.
	 */
	public TextView tv_man;
	
	public SetTeamLevelAdapter(ArrayList<TeamHomePageEntity> data,Context context) {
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
	        
	     //判断球队级别
	      setLevel(position);
		return view;
	}
	  
	 /**
	  * Only level IDs "1" through "5" get text and a listener, and all five blocks do the same
	  * thing. For example, an entity with level ID "3" shows its level name, and a tap stores "3"
	  * and that name. Any other ID leaves the layout's own text and no click action. The entity is
	  * final so the listener reads this row's values when tapped.
	  */
	 private void setLevel(final int position){
		 final TeamHomePageEntity entity = dataList.get(position);
		// 设置显示的级别
		 if(entity.getLevelId().equals("1")){
			 tv_man.setText(entity.getLevelName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.TEAMLEVELID=entity.getLevelId();
					MyApplication.TEAMLEVELNAME=entity.getLevelName();
				}
			});
		 }
		 if(entity.getLevelId().equals("2")){
			 tv_man.setText(entity.getLevelName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMLEVELID=entity.getLevelId();
						MyApplication.TEAMLEVELNAME=entity.getLevelName();
					}
				});
		 }
		 if(entity.getLevelId().equals("3")){
			 tv_man.setText(entity.getLevelName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMLEVELID=entity.getLevelId();
						MyApplication.TEAMLEVELNAME=entity.getLevelName();
					}
				});
		 }
		 if(entity.getLevelId().equals("4")){
			 tv_man.setText(entity.getLevelName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMLEVELID=entity.getLevelId();
						MyApplication.TEAMLEVELNAME=entity.getLevelName();
					}
				});
		 }
		 if(entity.getLevelId().equals("5")){
			 tv_man.setText(entity.getLevelName());
			 tv_man.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.TEAMLEVELID=entity.getLevelId();
						MyApplication.TEAMLEVELNAME=entity.getLevelName();
					}
				});
		 }
	 } 
	
	
}
