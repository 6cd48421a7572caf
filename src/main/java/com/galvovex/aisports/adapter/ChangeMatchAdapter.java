/*
 * Shows only matches whose game title starts with "R" as list rows: basketball matches first, then
 * football, each group in input order. getView recycles row views through a ViewHolder kept in a
 * shared field that the helpers fill. A row shows its cup icon, cup name and date label only when
 * its cup ID differs from the row above it. Each row also gets team logos with sport-specific
 * defaults, scores, names, status and a date.
 */
package com.galvovex.aisports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.biz.MatchTimeConversion;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class ChangeMatchAdapter  extends BaseAdapter{
	  private Context context;
	  /**
	   * getView assigns this for the row being bound; setMarkAndinformation and
	   * setEventsInformations read it, so it must be set before they run.
	   */
	  private ViewHolder holder=null;
	  private ImageLoader imageLoader;
	  /**
	   * Holds only the R matches in display order; built once by the constructor.
	   */
	  private  ArrayList<MatchEntity> matchData=new ArrayList<MatchEntity>();
	  private   ArrayList<MatchEntity> basketballR=new ArrayList<MatchEntity>();
	  private   ArrayList<MatchEntity> footballR=new ArrayList<MatchEntity>();
	  
	  public ChangeMatchAdapter(Context context,ArrayList<MatchEntity> data){
		  this.context=context;
		   initialize(data);
	  }
	/**
	 * Reads only the first character of each title; records whose title does not start with "R"
	 * are skipped and never displayed.
	 */
	private void initialize(ArrayList<MatchEntity> data) {
		for(int i=0;i<data.size();i++){  
			  MatchEntity matchEntity=data.get(i);
			  if(matchEntity.getGameTitle().substring(0, 1).equalsIgnoreCase("R")){
				  // Any type other than "B" goes to the football bucket.
				  if(matchEntity.getSportsType().equals("B")){
					  basketballR.add(matchEntity);  
				  }else{
					  footballR.add(matchEntity);
				  }
			  }
		  }
		  // Basketball goes before football, so the cup-change comparison in setMarkAndinformation
		  // treats the boundary between the two groups like any other.
		  matchData.addAll(basketballR);
		  matchData.addAll(footballR);
		  Log.i("info数据长度", "lengh="+matchData.size());
		 
} 
	
	
	@Override
	public int getCount() {
		return matchData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return matchData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 // The shared loader is fetched on the first bind and then reused.
		 if(imageLoader==null){
	    	 imageLoader = MyApplication.getInstance().getImageLoader();
	     }
		// Row views are inflated once and their children cached in the tag; recycled views only
		// read the tag back.
		if(convertView==null){
		    holder = new ViewHolder(); 
			convertView = View.inflate(context, R.layout.match_listview_item, null);		   
			holder.mct_homeLogoPath=( NetworkImageView ) convertView.findViewById(R.id.mct_homeLogoPath);
			holder.mct_awayLogoPath=( NetworkImageView ) convertView.findViewById(R.id.mct_awayLogoPath);
		    holder.cupName=(TextView) convertView.findViewById(R.id.cupmarkName);
		    holder.cupmark=(ImageView ) convertView.findViewById(R.id.cupmark);
		    holder.mct_arenaName=(TextView) convertView.findViewById(R.id.mct_arenaName);
		    holder.mct_awayScore=(TextView) convertView.findViewById(R.id.mct_awayScore);
		    holder.mct_homeScore=(TextView) convertView.findViewById(R.id.mct_homeScore);
		    holder.mct_homeTeamName=(TextView) convertView.findViewById(R.id.mct_homeTeamName);
		    holder.mct_awayTeamName=(TextView) convertView.findViewById(R.id.mct_awayTeamName);
		    holder.mct_gameStatus=(TextView) convertView.findViewById(R.id.mct_gameStatus);
		    holder.mct_playDate=(TextView) convertView.findViewById(R.id.mct_playDate);
		    holder.timeMark=(TextView) convertView.findViewById(R.id.tv_matchTimeMark);//显示时间标签 
		    convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}		
		// Sports type is read here so the header method can choose between the basketball and
		// soccer icon.
		String sportsType=matchData.get(position).getSportsType();		
		 // Every entry in matchData passed the same "R" test in initialize, so this branch is the
		 // one that fills the row.
		 if(matchData.get(position).getGameTitle().substring(0, 1).equalsIgnoreCase("R")){
			 if(!(basketballR.size()==0)||!(footballR.size()==0)){//篮球或足球R类赛事数量不为0时添加赛事标签
			 setMarkAndinformation(position, sportsType);			 
			 }
			// Match details are filled whether or not the header method ran.
			setEventsInformations(position);
		}			 
		return convertView;
	}
	
	/**
	 * An empty logo path switches to a default image for the sport before the URL request; a sport
	 * other than "B" or "F" gets no default.
	 */
	private void setEventsInformations(int position) {
		String  homeLogoEntity=matchData.get(position).getHomeLogoPath().toString();
		String  awayLogoEntity=matchData.get(position).getAwayLogoPath().toString();		
		if(homeLogoEntity.length()==0){
			if(matchData.get(position).getSportsType().equals("B")){
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_basketball);//加载默认图标
			}else if(matchData.get(position).getSportsType().equals("F")){
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_soccer);//加载默认图标
			}			 
		} 
		holder.mct_homeLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL+homeLogoEntity,imageLoader);//显示接口获得的图片
		
		if(awayLogoEntity.length()==0){
			if(matchData.get(position).getSportsType().equals("B")){
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_basketball);//加载默认图标
			}else if(matchData.get(position).getSportsType().equals("F")){
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_soccer);//加载默认图标
			}			
		}
		// The URL is PHOTOS_URL plus the stored path, even when that path is empty.
		holder.mct_awayLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL+awayLogoEntity,imageLoader);//显示接口获得的图片	
		// Global statics are overwritten on every bind with the last bound row's logo paths.
		MyApplication.HOMEPHOTO=homeLogoEntity;
		MyApplication.AWAYPHOTO=awayLogoEntity;
		holder.mct_arenaName.setText(matchData.get(position).getArenaName());
		holder.mct_awayScore.setText(matchData.get(position).getAwayScore());
		holder.mct_homeScore.setText(matchData.get(position).getHomeScore());
		holder.mct_homeTeamName.setText(matchData.get(position).getHomeTeamName());//主队名称
		holder.mct_awayTeamName.setText(matchData.get(position).getAwayTeamName());//客队名称
		holder.mct_gameStatus.setText(matchData.get(position).getGameStatus());
		//拼接日期和时间后格式化
		DateBiz dateBiz=new DateBiz();
		// Date and time are joined with no separator before DateBiz formats them for display.
		String date=matchData.get(position).getPlayDate()+matchData.get(position).getPlayTime();
        String  playDate=	dateBiz.getStrDate(date);	
		holder.mct_playDate.setText(playDate);	    
	}
	
	
	/**
	 * Unlike the basketball adapter's variant, this one also shows or hides the date label. For
	 * cup IDs [A, A, B], rows 0 and 2 show the header and label, and row 1 hides them.
	 */
	private void setMarkAndinformation(int position, String sportsType) {
		MatchTimeConversion conversion=new MatchTimeConversion();
		 String yearMonth=conversion.getStringTime(matchData.get(position).getPlayDate());
	       String datemark= conversion.getMarkTime(yearMonth);		
		//设置赛事标签、时间标签和赛事名字
		if(sportsType.equals("B")){
			// Row 0 has no predecessor, so it always shows the header.
			if(position==0){
				
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.basket03_hdpi));
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.timeMark.setVisibility(View.VISIBLE);
				holder.timeMark.setText(datemark);//设置时间标签				
			}else if(!(position==0)&&(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.GONE);
				holder.cupmark.setVisibility(View.GONE);
				holder.timeMark.setVisibility(View.GONE);
				
			}else if(!(position==0)&&(!matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.basket03_hdpi));
				holder.timeMark.setVisibility(View.VISIBLE);
				holder.timeMark.setText(datemark);//设置时间标签	
			}
		}
		// Football mirrors basketball with the soccer icon; other types leave the recycled view's
		// header unchanged.
		if(sportsType.equals("F")){
			if(position==0){
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.soccer_b03_hdpi));
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());	
				holder.timeMark.setVisibility(View.VISIBLE);
				holder.timeMark.setText(datemark);//设置时间标签
			}else if(!(position==0)&&(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.GONE);
				holder.cupmark.setVisibility(View.GONE);
				holder.timeMark.setVisibility(View.GONE);
				
			}else if(!(position==0)&&!(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.soccer_b03_hdpi));
				holder.timeMark.setVisibility(View.VISIBLE);
				holder.timeMark.setText(datemark);//设置时间标签	
			}
		}
		
	}



	/**
	 * Holds one row's child views so rebinding a recycled view skips findViewById.
	 */
	class ViewHolder{
		TextView timeMark;
		TextView cupName;
		ImageView cupmark;
		TextView  mct_homeTeamName;
		TextView  mct_awayTeamName;
		TextView  mct_homeScore;//主队得分
		TextView   mct_awayScore;//客队得分
		TextView  mct_gameStatus;
		TextView  mct_arenaName;
		TextView  mct_playDate;
		 NetworkImageView  mct_awayLogoPath;//客队图标
		 NetworkImageView  mct_homeLogoPath;//主队图标	
	 }

}
