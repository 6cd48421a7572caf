/*
 * Builds the rows of a match list from TeamEntity records, reordered on construction by the first
 * letter of each game title. Records with an empty title come first, then "O" basketball, "O"
 * football, "R" basketball and "R" football; titles starting with any other letter are dropped.
 * getView recycles row views through a ViewHolder kept in a shared field, which the helper methods
 * then fill. The cup icon, cup name and date label are shown only when a row's cup ID differs from
 * the row before it in the reordered list. Each row gets logos loaded over the network with
 * sport-specific defaults, plus scores, names, status and a formatted date.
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
import com.galvovex.aisports.entity.TeamEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

public class ChangeBasketballAdapter  extends BaseAdapter{
	  private Context context;
	  /**
	   * Shared by getView and the helper methods: getView sets it for the row being bound, so the
	   * helpers must only be called after that assignment.
	   */
	  private ViewHolder holder=null;
	  private ImageLoader imageLoader;
	  /**
	   * Final display order read by every adapter method; filled once by initialize and never
	   * changed afterwards.
	   */
	  private  ArrayList<TeamEntity> matchData=new ArrayList<TeamEntity>();
	  /**
	   * Temporary buckets used by initialize for grouping; getView also checks the sizes of the
	   * two R lists.
	   */
	  private   ArrayList<TeamEntity> basketballR=new ArrayList<TeamEntity>();
	  private   ArrayList<TeamEntity> footballR=new ArrayList<TeamEntity>();
	  private   ArrayList<TeamEntity> basketballO=new ArrayList<TeamEntity>();
	  private   ArrayList<TeamEntity> footballO=new ArrayList<TeamEntity>();
	  
	  
	  public ChangeBasketballAdapter(Context context,ArrayList<TeamEntity> data){
		  this.context=context;
		   initialize(data);
	  }
	/**
	 * Sorts records into buckets in a single pass, keeping input order within each bucket.
	 * Example: input [R/B x, untitled y, O/F z] becomes [y, z, x].
	 */
	private void initialize(ArrayList<TeamEntity> data) {
		for(int i=0;i<data.size();i++){  
			  TeamEntity myEntity=data.get(i);
			  String title=myEntity.getGameTitle();
			  // Untitled records go straight into matchData, so they lead the list ahead of every
			  // titled bucket.
			  if(title.length()!=0){
				  if(title.substring(0, 1).equalsIgnoreCase("O")){
					   // Any sports type other than "B" is counted as football here, including
					   // null-free values such as "F".
					   if(myEntity.getTeamSportsType().equals("B")){
						   basketballO.add(myEntity);  
					   }else{
						   footballO.add(myEntity);
					   }	  
				  }else if(title.substring(0, 1).equalsIgnoreCase("R")){
					   if(myEntity.getTeamSportsType().equals("B")){
						   basketballR.add(myEntity);  
					   }else{
						   footballR.add(myEntity);
					   }
				  }
			  }else{
				  matchData.add(myEntity);
			  } 
		  }
		  // O groups are appended before R groups, so R events always end up last.
		  matchData.addAll(basketballO);//R排列在后
		  matchData.addAll(footballO);
		  matchData.addAll(basketballR);
		  matchData.addAll(footballR);
		  Log.i("info数据长度2", "lengh2="+matchData.size());	
} 
	
	
	@Override
	public int getCount() {
		return matchData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return matchData.get(position);
	}
	/**
	 * Position doubles as the ID, so IDs are only stable while matchData is unchanged.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Fetched lazily on the first bind and then reused for every later row.
		if(imageLoader==null){
	    	 imageLoader = MyApplication.getInstance().getImageLoader();
	    }
		// A fresh row is inflated and its views are looked up once; a recycled row reuses the
		// holder stored in its tag.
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
		    // Storing the holder in the tag lets the else branch below skip findViewById on reuse.
		    convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag(); 
		}
		 String sportsType=matchData.get(position).getTeamSportsType();	
		 String gametitle=matchData.get(position).getGameTitle();
		// Titled rows never show the date label, so it is hidden before the cup header is decided;
		// a recycled view may still have it visible.
		if(gametitle.length()!=0){
			holder.timeMark.setVisibility(View.GONE);
			if(gametitle.substring(0, 1).equalsIgnoreCase("R")){
				// Cup icon and name are set only when at least one R bucket has entries; the event
				// fields are filled either way.
				if(!(basketballR.size()==0)||!(footballR.size()==0)){//如果篮球或足球R类赛事数量不为0，则添加赛事标签
					setMarkAndinformation(position, sportsType);	
				}
		    setEventsInformations(position);			
			}else{			
				setMarkAndinformation(position, sportsType);
				setEventsInformations(position);
			} 
		}else{
			// Untitled rows use the variant that also controls the date label.
			setNormalInformation(position, sportsType);//SportsType设置时间标签和赛事标签
			setEventsInformations(position);
		}
		
		return convertView;
	}
	
	
	/**
	 * Decides whether this row starts a new cup group by comparing its cup ID with the previous
	 * row in matchData. For cup IDs [A, A, B], rows 0 and 2 show the icon, name and date label,
	 * and row 1 hides all three.
	 */
	private void setNormalInformation(int position, String sportsType) {
		MatchTimeConversion conversion=new MatchTimeConversion();
		 // The play date is turned into a string and then into the label text by
		 // MatchTimeConversion; this runs even when the label ends up hidden.
		 String yearMonth=conversion.getStringTime(matchData.get(position).getPlayDate());
	       String datemark= conversion.getMarkTime(yearMonth);
		//设置赛事标签、时间标签和赛事名字
		if(sportsType.equals("B")){
			// The first row has no predecessor, so it always shows its header.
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
				
			}else if(!(position==0)&&!(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.basket03_hdpi));
				holder.timeMark.setVisibility(View.VISIBLE);
			    holder.timeMark.setText(datemark);//设置时间标签	
			}
		}
		// Same rules with the soccer icon; a type other than "B" or "F" leaves the recycled view's
		// header as it was.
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
	 * Fills the per-match fields that every row shows, whatever its title group.
	 */
	private void setEventsInformations(int position) {
		String  homeLogoEntity=matchData.get(position).getHomePhotoPath().toString();
		String  awayLogoEntity=matchData.get(position).getAwayPhotoPath().toString();		
		// An empty path sets a sport-specific default image; it is set before setImageUrl so the
		// view can show it when the URL yields nothing.
		if(homeLogoEntity.length()==0){
			if(matchData.get(position).getTeamSportsType().equals("B")){
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_basketball);//加载默认图标
			}else if(matchData.get(position).getTeamSportsType().equals("F")){
				holder.mct_homeLogoPath.setDefaultImageResId(R.drawable.logo_home_soccer);//加载默认图标
			}			 
		} 
		// The URL is always built as PHOTOS_URL plus the path, even when the path is empty.
		holder.mct_homeLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL+homeLogoEntity,imageLoader);//显示接口获得的图片		
		if(awayLogoEntity.length()==0){
			if(matchData.get(position).getTeamSportsType().equals("B")){
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_basketball);//加载默认图标
			}else if(matchData.get(position).getTeamSportsType().equals("F")){
				holder.mct_awayLogoPath.setDefaultImageResId(R.drawable.logo_away_soccer);//加载默认图标
			}			
		}
		holder.mct_awayLogoPath.setImageUrl(WebServiceUrl.PHOTOS_URL+awayLogoEntity,imageLoader);//显示接口获得的图片
		// Overwrites global static fields on every bind, so they hold the logo paths of whichever
		// row was bound most recently.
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
		// Date and time strings are joined with no separator before DateBiz formats them.
		String date=matchData.get(position).getPlayDate()+matchData.get(position).getPlayTime();
        String  playDate=	dateBiz.getStrDate(date);	
		holder.mct_playDate.setText(playDate);
	}
	
	
	/**
	 * Same cup-group logic as setNormalInformation but leaves the date label alone; getView has
	 * already hidden it for titled rows.
	 */
	private void setMarkAndinformation(int position, String sportsType) {		
		//设置赛事标签和赛事名字
		if(sportsType.equals("B")){
			if(position==0){
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.basket03_hdpi));
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());				
			}else if(!(position==0)&&(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.GONE);
				holder.cupmark.setVisibility(View.GONE);
			}else if(!(position==0)&&(!matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.basket03_hdpi));
			}
		}
		if(sportsType.equals("F")){
			if(position==0){
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.soccer_b03_hdpi));
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());				
			}else if(!(position==0)&&(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.GONE);
				holder.cupmark.setVisibility(View.GONE);				
			}else if(!(position==0)&&!(matchData.get(position).getCupID().equals(matchData.get(position-1).getCupID()))){
				holder.cupName.setVisibility(View.VISIBLE);
				holder.cupmark.setVisibility(View.VISIBLE);
				holder.cupName.setText(matchData.get(position).getCupName());
				holder.cupmark.setBackground(context.getResources().getDrawable(R.drawable.soccer_b03_hdpi));
			}
		}
		
	}



	/**
	 * Caches the child views of one inflated row so they are looked up only once per view.
	 */
	class ViewHolder{
		    TextView timeMark;
			TextView  cupName;
		    ImageView cupmark;
		    TextView  mct_homeTeamName;
			TextView  mct_awayTeamName;
			TextView  mct_homeScore;//主队得分
			TextView  mct_awayScore;//客队得分
			TextView  mct_gameStatus;
			TextView  mct_arenaName;
			TextView  mct_playDate;
		     NetworkImageView  mct_awayLogoPath;//客队图标
			 NetworkImageView  mct_homeLogoPath;//主队图标	
	 }

}
