/*
 * Shows one row of football match statistics per PlayerGameData entry, where every statistic
 * arrives as a String. Most values are copied straight into their text views. Three success
 * percentages are computed from paired counts: pass (pass, cross and centering together), dribble,
 * and cross. The GA column shows the shot count only for the "Gk" position. The start icon is
 * shown only when gsFlag is "Y". getView is the only place that reads the data, and it reuses
 * views through a ViewHolder stored in each row's tag.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.PlayerGameData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FGradeAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor, so changes the caller makes show up only after the
	 * caller asks the list to redraw.
	 */
	private ArrayList<PlayerGameData> fGradeData ;
	/**
	 * Shared across getView calls and only meaningful during the call that assigned it.
	 */
	ViewHolder holder = null;
	int home_data = 0;
	int away_data = 0;
	private Activity context;
	/**
	 * data must be non-null, because its toString is called here and size is called in getCount.
	 */
	public FGradeAdapter(Activity activity, ArrayList<PlayerGameData> data){
		this.context=activity;
		this.fGradeData = data;
		Log.i("info12", data.toString()+"");
	}
	@Override
	public int getCount() {
		return fGradeData.size();
		
	}

	@Override
	public Object getItem(int position) {
		return fGradeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		  // On first use the row is inflated and its 29 views are looked up once; recycled rows
		  // take the holder from their tag.
		  if(convertView == null){
		   holder = new ViewHolder();
		   convertView = View.inflate(context, R.layout.f_grade_item, null);
		   
		   holder.f_grade_gs = (ImageView) convertView.findViewById(R.id.f_grade_gs); 
		   
		   //头部视图
		   holder.f_grade_num = (TextView) convertView.findViewById(R.id.f_grade_num);
		   holder.f_grade_playername = (TextView) convertView.findViewById(R.id.f_grade_playername);
		   holder.f_grade_pos = (TextView) convertView.findViewById(R.id.f_grade_pos);
		   
		   //数据视图
		   holder.f_grade_min = (TextView) convertView.findViewById(R.id.f_grade_min);
		   holder.f_grade_s = (TextView) convertView.findViewById(R.id.f_grade_s);
		   holder.f_grade_sog = (TextView) convertView.findViewById(R.id.f_grade_sog);
		   holder.f_grade_g = (TextView) convertView.findViewById(R.id.f_grade_g);
		   holder.f_grade_og = (TextView) convertView.findViewById(R.id.f_grade_og);
		   
		   holder.f_grade_p = (TextView) convertView.findViewById(R.id.f_grade_p);
		   holder.f_grade_p_percent = (TextView) convertView.findViewById(R.id.f_grade_p_percent);
		   
		   holder.f_grade_drb = (TextView) convertView.findViewById(R.id.f_grade_drb);
		   holder.f_grade_d_percent = (TextView) convertView.findViewById(R.id.f_grade_d_percent);
		   
		   holder.f_grade_crs = (TextView) convertView.findViewById(R.id.f_grade_crs);
		   holder.f_grade_c_percent = (TextView) convertView.findViewById(R.id.f_grade_c_percent);
		   
		   holder.f_grade_ifk = (TextView) convertView.findViewById(R.id.f_grade_ifk);
		   holder.f_grade_dfk = (TextView) convertView.findViewById(R.id.f_grade_dfk);
		   holder.f_grade_ass = (TextView) convertView.findViewById(R.id.f_grade_ass);
		   holder.f_grade_to = (TextView) convertView.findViewById(R.id.f_grade_to);
		   holder.f_grade_int = (TextView) convertView.findViewById(R.id.f_grade_int);
		   holder.f_grade_tkl = (TextView) convertView.findViewById(R.id.f_grade_tkl);
		   holder.f_grade_clr = (TextView) convertView.findViewById(R.id.f_grade_clr);
		   holder.f_grade_blk = (TextView) convertView.findViewById(R.id.f_grade_blk);
		   holder.f_grade_fc = (TextView) convertView.findViewById(R.id.f_grade_fc);
		   holder.f_grade_fs = (TextView) convertView.findViewById(R.id.f_grade_fs);
		   holder.f_grade_sa = (TextView) convertView.findViewById(R.id.f_grade_sa);
		   holder.f_grade_yc = (TextView) convertView.findViewById(R.id.f_grade_yc);
		   holder.f_grade_rc = (TextView) convertView.findViewById(R.id.f_grade_rc);
		   holder.f_grade_ga = (TextView) convertView.findViewById(R.id.f_grade_ga);
		   
		   
		   
		   convertView.setTag(holder);
		  }else{
		   holder = (ViewHolder) convertView.getTag();
		  }

			fGradeData.size();
			String gsFlag = fGradeData.get(position).getGsFlag();
		  	String numberback = fGradeData.get(position).getNumberBack();
		  	String playernamesimple = fGradeData.get(position).getPlayerNameSimple();
		  	String positionname = fGradeData.get(position).getPositionName();
		  	String playtime = fGradeData.get(position).getPlayTime();
		  	String shootn = fGradeData.get(position).getShootN();
		  	String inframes = fGradeData.get(position).getInframeS();
		  	String points = fGradeData.get(position).getPoints();
		  	String owngoalp = fGradeData.get(position).getOwngoalP();
		  	String passn = fGradeData.get(position).getPassN();
		  	String crossn = fGradeData.get(position).getCrossN();
		  	String centeringn = fGradeData.get(position).getCenteringN();
		  	String passokn = fGradeData.get(position).getPassOKN();
		  	String crossokn = fGradeData.get(position).getCrossOKN();
		  	String centeringokn = fGradeData.get(position).getCenteringOKN();
		  	String dribblingn = fGradeData.get(position).getDribblingN();
		  	String dribblingokn = fGradeData.get(position).getDribblingOKN();
		  	String indirectfkn = fGradeData.get(position).getInDirectFKN();
		  	String directfkn = fGradeData.get(position).getDirectFKN();
		  	String assistn = fGradeData.get(position).getAssistN();
		  	String turnovern = fGradeData.get(position).getTurnOverN();
		  	String interceptn = fGradeData.get(position).getInterceptN();
		  	String tacklen = fGradeData.get(position).getTackleN();
		  	String clearn = fGradeData.get(position).getClearN();
		  	String blockn = fGradeData.get(position).getBlockN();
		  	String fouln = fGradeData.get(position).getFoulN();
		  	String fouledn = fGradeData.get(position).getFouledN();
		  	String saven = fGradeData.get(position).getSaveN();
		  	String yellown = fGradeData.get(position).getYellowN(); 
		  	String redn = fGradeData.get(position).getRedN();
		  	
		  	// Each count is parsed with Integer.valueOf, so null, empty or non-numeric text throws
		  	// NumberFormatException and no row is returned. For example, passes 20 of 25, crosses
		  	// 3 of 5 and centerings 2 of 10 give 25 made of 40 tried.
		  	int p_percent_a = Integer.valueOf(passokn)+Integer.valueOf(crossokn)+Integer.valueOf(centeringokn);
		  	int p_percent_b = Integer.valueOf(passn)+Integer.valueOf(crossn)+Integer.valueOf(centeringn);
		  	int d_percent_a = Integer.valueOf(dribblingokn);
		  	int d_percent_b = Integer.valueOf(dribblingn);
		  	int c_percent_a = Integer.valueOf(crossokn);
		  	int c_percent_b = Integer.valueOf(crossn);
		  	// The "0.0" pattern gives one decimal place, so 2 of 3 gives 66.666… and shows as
		  	// "66.7".
		  	DecimalFormat df=new DecimalFormat("0.0");
		  	// Zero attempts show "0.0" directly, instead of a float division that would give NaN
		  	// or Infinity.
		  	if(p_percent_b!=0){
		  		// The cast happens before the division, so 25 of 40 gives 0.625 × 100 = 62.5
		  		// rather than the 0 an int division would give.
		  		float p_Percent = (float)p_percent_a/p_percent_b*100;
		  		holder.f_grade_p_percent.setText(df.format(p_Percent));
		  	}else{
		  		holder.f_grade_p_percent.setText("0.0");
		  	}
		  	// Dribble percentage uses only dribble counts; for example, 3 made of 4 tried shows
		  	// "75.0".
		  	if(d_percent_b!=0){
		  		float d_Percent = (float)d_percent_a/d_percent_b*100;
		  		holder.f_grade_d_percent.setText(df.format(d_Percent));
		  	}else{
		  		holder.f_grade_d_percent.setText("0.0");
		  	}
		  	// Cross percentage uses the cross counts alone, while the pass percentage above also
		  	// includes them in its totals.
		  	if(c_percent_b!=0){
		  		float c_Percent = (float)c_percent_a/c_percent_b*100;
		  		holder.f_grade_c_percent.setText(df.format(c_Percent));
		  	}else{
		  		holder.f_grade_c_percent.setText("0.0");
		  	}
		  	//赋值GA
		  	if(positionname.equals("Gk")){
		  		holder.f_grade_ga.setText(shootn);
		  	}else{
		  		holder.f_grade_ga.setText("0");
		  	}
		    
		    
		    
		    // INVISIBLE keeps the icon's space, so columns stay aligned whether or not the icon is
		    // shown; gsFlag must be non-null.
		    if(gsFlag.equals("Y")){
		    	holder.f_grade_gs.setVisibility(View.VISIBLE);
		    }else{
		    	holder.f_grade_gs.setVisibility(View.INVISIBLE);
		    }
		    holder.f_grade_num.setText(numberback);
		    holder.f_grade_playername.setText(playernamesimple);
		    holder.f_grade_pos.setText(positionname);
		    holder.f_grade_min.setText(playtime);
		    holder.f_grade_s.setText(shootn);
		    holder.f_grade_sog.setText(inframes);
		    holder.f_grade_g.setText(points);
		    holder.f_grade_og.setText(owngoalp);
		    // The P column shows the pass count alone, while its percentage combines pass, cross
		    // and centering counts.
		    holder.f_grade_p.setText(passn);
		    
		    // The dribble column shows attempts, and its success rate is set above in
		    // f_grade_d_percent.
		    holder.f_grade_drb.setText(dribblingn);
		    
		    holder.f_grade_crs.setText(crossn);
		    holder.f_grade_ifk.setText(indirectfkn);
		    holder.f_grade_dfk.setText(directfkn);
		    holder.f_grade_ass.setText(assistn);
		    holder.f_grade_to.setText(turnovern);
		    holder.f_grade_int.setText(interceptn);
		    holder.f_grade_tkl.setText(tacklen);
		    holder.f_grade_clr.setText(clearn);
		    holder.f_grade_blk.setText(blockn);
		    holder.f_grade_fc.setText(fouln);
		    holder.f_grade_fs.setText(fouledn);
		    holder.f_grade_sa.setText(saven);
		    holder.f_grade_yc.setText(yellown);
		    holder.f_grade_rc.setText(redn);

		  
		  return convertView;
	}
	/**
	 * Holds the 29 views of one row, so rebinding a recycled row does no view lookups.
	 */
	class ViewHolder{
		ImageView f_grade_gs;
		TextView f_grade_num;
		TextView f_grade_playername;
		TextView f_grade_pos;
		TextView f_grade_min;
		TextView f_grade_s;
		TextView f_grade_sog;
		TextView f_grade_g;
		TextView f_grade_og;
		TextView f_grade_p;
		TextView f_grade_p_percent;
		TextView f_grade_drb;
		TextView f_grade_d_percent;
		TextView f_grade_crs;
		TextView f_grade_c_percent;
		TextView f_grade_ifk;
		TextView f_grade_dfk;
		TextView f_grade_ass;
		TextView f_grade_to;
		TextView f_grade_int;
		TextView f_grade_tkl;
		TextView f_grade_clr;
		TextView f_grade_blk;
		TextView f_grade_fc;
		TextView f_grade_fs;
		TextView f_grade_sa;
		TextView f_grade_yc;
		TextView f_grade_rc;
		TextView f_grade_ga;
		
	}

}
