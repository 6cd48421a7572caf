/*
 * Turns a list of per-player box-score entries into list-view rows, one row per MatchEntity.
 * getView inflates the row layout when no recycled row is offered, caches its child views in a
 * ViewHolder stored as the row's tag, and takes them back from the tag on reuse. Each call then
 * picks the row background, derives shooting percentages and total rebounds from the entity's
 * counts, and writes each stat as text. MyApplication.COLORFLAG, a static field, chooses which
 * position gets the highlight color.
 */
package com.galvovex.aisports.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.MatchEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BhomeGradeAdapter extends BaseAdapter {
	/**
	 * Used here only to inflate row layouts.
	 */
	private Activity context;
	/**
	 * Holds the caller's list itself, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MatchEntity> bHomeGradeData;
	
	/**
	 * An instance field that is reassigned on every getView call, so it only holds the current
	 * row's views during that call.
	 */
	ViewHolder holder = null;

	int home_data = 0;
	int away_data = 0;

	
	/**
	 * gradeDataBeans must not be null, since it is dereferenced for the log here and again in
	 * getCount.
	 */
	public BhomeGradeAdapter(Activity context, ArrayList<MatchEntity> gradeDataBeans) {
		this.context = context;
		bHomeGradeData = gradeDataBeans;
		Log.i("info44", gradeDataBeans.toString());
	}

	@Override
	public int getCount() {
		return bHomeGradeData.size();
	}

	@Override
	public Object getItem(int position) {
		return bHomeGradeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the player, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ListView passes null when it has no recycled row to offer; then the layout is
		// inflated with no parent and every child view is looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.b_homegrade_item, null);
			holder.homegrade_playerNum = (TextView) convertView
					.findViewById(R.id.homegrade_num);
			holder.homegrade_2pma_percent = (TextView) convertView
					.findViewById(R.id.homegrade_2pma_percent);
			holder.homegrade_3pma_percent = (TextView) convertView
					.findViewById(R.id.homegrade_3pma_percent);
			holder.homegrade_ftma_percent = (TextView) convertView
					.findViewById(R.id.homegrade_ftma_percent);
			holder.homegrade_playername = (TextView) convertView
					.findViewById(R.id.homegrade_playername);
			holder.homegrade_gs = (ImageView) convertView
					.findViewById(R.id.homegrade_gs);
			holder.homegrade_min = (TextView) convertView
					.findViewById(R.id.homegrade_min);
			holder.homegrade_pts = (TextView) convertView
					.findViewById(R.id.homegrade_pts);

			holder.homegrade_2p_line = (TextView) convertView
					.findViewById(R.id.homegrade_2p_line);
			holder.homegrade_2pm = (TextView) convertView
					.findViewById(R.id.homegrade_2pm);
			holder.homegrade_2pa = (TextView) convertView
					.findViewById(R.id.homegrade_2pa);

			holder.homegrade_3p_line = (TextView) convertView
					.findViewById(R.id.homegrade_3p_line);
			holder.homegrade_3pm = (TextView) convertView
					.findViewById(R.id.homegrade_3pm);
			holder.homegrade_3pa = (TextView) convertView
					.findViewById(R.id.homegrade_3pa);

			holder.homegrade_ft_line = (TextView) convertView
					.findViewById(R.id.homegrade_ft_line);
			holder.homegrade_ftm = (TextView) convertView
					.findViewById(R.id.homegrade_ftm);
			holder.homegrade_fta = (TextView) convertView
					.findViewById(R.id.homegrade_fta);
			holder.homegrade_dk = (TextView) convertView
					.findViewById(R.id.homegrade_dk);
			holder.homegrade_or = (TextView) convertView
					.findViewById(R.id.homegrade_or);
			holder.homegrade_dr = (TextView) convertView
					.findViewById(R.id.homegrade_dr);
			holder.homegrade_tr = (TextView) convertView
					.findViewById(R.id.homegrade_tr);
			holder.homegrade_st = (TextView) convertView
					.findViewById(R.id.homegrade_st);
			holder.homegrade_bs = (TextView) convertView
					.findViewById(R.id.homegrade_bs);
			holder.homegrade_to = (TextView) convertView
					.findViewById(R.id.homegrade_to);
			holder.homegrade_pf = (TextView) convertView
					.findViewById(R.id.homegrade_pf);
			holder.homegrade_tf = (TextView) convertView
					.findViewById(R.id.homegrade_tf);
			holder.homegrade_dq = (TextView) convertView
					.findViewById(R.id.homegrade_dq);
			holder.homegrade_ast = (TextView) convertView
					.findViewById(R.id.homegrade_ast);

			// Storing the holder as the tag lets the else branch skip findViewById for recycled
			// rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every call because a recycled row keeps the color of the
		// position it last showed.
		if (MyApplication.COLORFLAG == position) {
			convertView.setBackgroundResource(R.color.fiveplayer);
		} else {
			// Even positions are white and odd ones blue, e.g. rows 0 and 2 white, rows 1 and 3
			// blue, unless one is the COLORFLAG row.
			convertView.setBackgroundResource(position%2==0?R.color.white:R.color.blue);
		}
		
		bHomeGradeData.size();

		int ast = bHomeGradeData.get(position).getB_team_grade_ast();
		int bs = bHomeGradeData.get(position).getB_team_grade_bs();
		int drbd = bHomeGradeData.get(position).getB_team_grade_drbd();
		int dunk = bHomeGradeData.get(position).getB_team_grade_dunk();
		int orbd = bHomeGradeData.get(position).getB_team_grade_orbd();
		int pf = bHomeGradeData.get(position).getB_team_grade_pf();
		int pa2 = bHomeGradeData.get(position).getB_team_grade_pa2();
		int pm2 = bHomeGradeData.get(position).getB_team_grade_pm2();
		int pa3 = bHomeGradeData.get(position).getB_team_grade_pa3();
		int pm3 = bHomeGradeData.get(position).getB_team_grade_pm3();
		int fta = bHomeGradeData.get(position).getB_team_grade_fta();
		int ftm = bHomeGradeData.get(position).getB_team_grade_ftm();
		int po = bHomeGradeData.get(position).getB_team_grade_po();
		int points = bHomeGradeData.get(position).getB_team_grade_points();
		int st = bHomeGradeData.get(position).getB_team_grade_st();
		int startNum = bHomeGradeData.get(position).getB_team_grade_startNum();
		int tf = bHomeGradeData.get(position).getB_team_grade_tf();
		int toc = bHomeGradeData.get(position).getB_team_grade_toc();
		
		
		String playonTime = bHomeGradeData.get(position).getB_team_grade_playonTime();

		String personId;
		// A null id becomes 999 so the equals check below cannot throw; 999 is then treated like
		// any known player.
		if (bHomeGradeData.get(position).getB_team_grade_personId() == null) {
			personId = "999";
		} else {
			personId = bHomeGradeData.get(position).getB_team_grade_personId();
		}
		String personName = bHomeGradeData.get(position)
				.getB_team_grade_personName();
		bHomeGradeData.get(position)
				.getB_team_grade_personNameSimple();
		String personNum = bHomeGradeData.get(position)
				.getB_team_grade_personNum();
		bHomeGradeData.get(position).getB_team_grade_teamId();
		DecimalFormat df = new DecimalFormat("0.0");
		// Zero attempts skip the division and show 0.0; otherwise 3 made of 4 gives 75.0, and 4 of
		// 4 formats as 100.0, which is shortened to 100.
		if (pa2 != 0) {
			float p2Percent = (float) pm2 / (float) pa2 * 100;
			holder.homegrade_2pma_percent
					.setText(df.format(p2Percent).equals("100.0") ? "100"
							: df.format(p2Percent));
		} else {
			holder.homegrade_2pma_percent.setText("0" + ".0");
		}
		// Same rule for three-pointers.
		if (pa3 != 0) {
			float p3Percent = (float) pm3 / (float) pa3 * 100;
			holder.homegrade_3pma_percent
					.setText(df.format(p3Percent).equals("100.0") ? "100"
							: df.format(p3Percent));
		} else {
			holder.homegrade_3pma_percent.setText((String.valueOf("0" + ".0")));
		}
		// Same rule for free throws; 1 of 3 gives 33.333 and shows as 33.3.
		if (fta != 0) {
			float pfPercent = (float) ftm / (float) fta * 100;
			holder.homegrade_ftma_percent
					.setText(df.format(pfPercent).equals("100.0") ? "100"
							: df.format(pfPercent));
		} else {
			holder.homegrade_ftma_percent.setText((String.valueOf("0" + ".0")));
		}
		// INVISIBLE rather than GONE keeps the starter icon's space, so the row layout does not
		// shift between starters and others.
		if (startNum > 0) {
			holder.homegrade_gs.setVisibility(ImageView.VISIBLE);
		} else {
			holder.homegrade_gs.setVisibility(ImageView.INVISIBLE);
		}
		holder.homegrade_playerNum
				.setText(personNum == null ? "" : personNum);

		// An id of -1 shows the fixed label 不明 (unknown) in place of the name; a null name shows
		// as empty.
		if (personId.equals("-1")) {
			holder.homegrade_playername.setText("不明");
		} else {
			holder.homegrade_playername.setText(personName == null ? ""
					: personName);
		}
		holder.homegrade_min.setText(String.valueOf(playonTime));
		holder.homegrade_pts.setText(String.valueOf(points));

		holder.homegrade_3pm.setText(String.valueOf(pm3));
		holder.homegrade_3pa.setText(String.valueOf(pa3));

		holder.homegrade_2pm.setText(String.valueOf(pm2));
		holder.homegrade_2pa.setText(String.valueOf(pa2));

		holder.homegrade_ftm.setText(String.valueOf(ftm));
		holder.homegrade_fta.setText(String.valueOf(fta));


		holder.homegrade_dk.setText(String.valueOf(dunk));
		holder.homegrade_or.setText(String.valueOf(orbd));
		holder.homegrade_dr.setText(String.valueOf(drbd));
		// Total rebounds are summed here, e.g. 3 offensive plus 5 defensive shows 8.
		holder.homegrade_tr.setText(String.valueOf(drbd + orbd));

		holder.homegrade_st.setText(String.valueOf(st));
		holder.homegrade_bs.setText(String.valueOf(bs));
		holder.homegrade_to.setText(String.valueOf(toc));
		holder.homegrade_pf.setText(String.valueOf(pf));
		holder.homegrade_tf.setText(String.valueOf(tf));
		// The dq column shows the entity's po count.
		holder.homegrade_dq.setText(String.valueOf(po));
		holder.homegrade_ast.setText(String.valueOf(ast));
		return convertView;
	}

	/**
	 * One instance per inflated row, reached again through the row's tag.
	 */
	class ViewHolder {
		TextView homegrade_playerNum;

		TextView homegrade_3p;
		TextView homegrade_3pm;
		TextView homegrade_3pa;
		TextView homegrade_3pma_percent;

		TextView homegrade_2p;
		TextView homegrade_2pm;
		TextView homegrade_2pa;
		TextView homegrade_2pma_percent;

		TextView homegrade_ft;
		TextView homegrade_ftm;
		TextView homegrade_fta;
		TextView homegrade_ftma_percent;

		TextView homegrade_rbd;
		TextView homegrade_or;
		TextView homegrade_dr;
		TextView homegrade_tr;

		TextView homegrade_playername;
		TextView homegrade_min;
		TextView homegrade_pts;

		TextView homegrade_dk;
		TextView homegrade_st;
		TextView homegrade_bs;
		TextView homegrade_to;
		TextView homegrade_pf;
		TextView homegrade_tf;
		TextView homegrade_dq;
		TextView homegrade_ast;
		TextView homegrade_3p_line;
		TextView homegrade_2p_line;
		TextView homegrade_ft_line;
		ImageView homegrade_gs;

	}
}
