/*
 * Draws a line chart of home and away scores over match time, either for the whole game or for one
 * period, and lets the user tap a plotted point to fetch and show that scoring event. A caller
 * passes score lists and a period number to setData, which stores them and requests a redraw.
 * onDraw then reads match rules and team data from MyApplication, sizes both axes and plots each
 * list as a polyline, writing each point's pixel offsets back into its entity. onTouchEvent passes
 * a finger-up position to triggerClick, which hit-tests those stored offsets, so a tap can only
 * find points after a draw has run. A hit posts a Volley request whose response shows a Toast and
 * sets a flag that makes the next onDraw mark the chosen point once.
 */
package com.galvovex.aisports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.entity.BmatchScoreEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketballScoreChartView extends View{
	private Paint linePaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint dottedlinePaint = new Paint();	
	private Paint homelinePaint = new Paint();
	private Paint awaylinePaint = new Paint();	

	/**
	 * Horizontal scale: plot width in pixels divided by the seconds shown on the x-axis,
	 * recomputed on every draw.
	 */
	private float Pixelspersecond;
	/**
	 * Vertical scale in pixels per point; it is computed from int operands, so it holds a whole
	 * number even though the field is float.
	 */
	private float Pixelsperscore;
	/**
	 * Seconds covered by the x-axis: every period played in full mode, or the length of one period
	 * in quarter mode.
	 */
	private float totaltimes;	
	/**
	 * Seconds in four regulation quarters (quarterTime × 4 × 60), the offset at which the overtime
	 * segments begin.
	 */
	private float fourquarterscore;	
	private int homeScore = 0;
	private int awayScore = 0;
	
	/**
	 * Pixel centre of the point picked by the last successful tap, drawn as a larger disc while
	 * tipbox is set.
	 */
	private float pointX;
	private float pointY;	
	
	/**
	 * Y-axis span in points, a multiple of 10, or 1 when the span would be 0; in quarter mode it
	 * is the span above minNum.
	 */
	private int finalMaxNum;
	/**
	 * Lower of the two teams' period-opening scores, subtracted from every score in quarter mode;
	 * full mode does not read it.
	 */
	private int minNum;
	
	private int overtime1;
	private int overtime2;	
	/**
	 * Number of periods played, parsed from MyApplication.MAXQUARTER; 1 to 4 are regulation, and 5
	 * to 9 add one overtime each.
	 */
	private int globalquarter;
	private int quarterTime;
		
	private StringBuilder tipboxtext;
	private Toast chartviewtoast;
	
	/**
	 * Score points for each team, filled by setData; onDraw stores pixel offsets into these same
	 * entities and triggerClick reads them back.
	 */
	private ArrayList<BmatchScoreEntity> mhomescoreinfoViewList = new ArrayList<BmatchScoreEntity>();
	private ArrayList<BmatchScoreEntity> mawayscoreinfoViewList = new ArrayList<BmatchScoreEntity>();

	/**
	 * 0 selects the full-game chart; 1 to 9 select a single period and index the label table in
	 * onDraw.
	 */
	private int quarter = 0;
	/**
	 * Six y-axis tick values, from the baseline to the top in five equal steps.
	 */
	private int[] Score_SCALES = new int[6];
	
	/**
	 * Set by setTipbox and cleared by onDraw after one highlighted draw, so the mark lasts only
	 * until the next redraw.
	 */
	private boolean tipbox = false;
	/**
	 * Colour of the highlight disc: 0 uses the home paint, 1 the away paint.
	 */
	private int pointflag = 0;

	
	public BasketballScoreChartView(Context context) {
		super(context);
	}

	public BasketballScoreChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasketballScoreChartView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Recomputes the scales from the current application data and view size on each call, then
	 * draws the axes, dashed grid, period dividers and labels, legend, both polylines and the
	 * optional tap highlight, in that order. x0 = 60 is the left margin and y0 = height − 140 is
	 * the baseline, which leaves room below for period labels and the legend.
	 */
	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
		

		super.onDraw(canvas);

			// These parse calls run on every draw. Only MAXQUARTER and the two overtime strings
			// map an empty value to 0; the others go straight to parseInt, which throws
			// NumberFormatException on an empty or non-numeric string. The scores parsed here
			// replace whatever setData stored in homeScore and awayScore.
			homeScore = Integer.parseInt(MyApplication.HOMESCORE);
			awayScore = Integer.parseInt(MyApplication.AWAYSCORE);
			globalquarter = Integer.parseInt(MyApplication.MAXQUARTER.equals("")?"0":MyApplication.MAXQUARTER);
			quarterTime = Integer.parseInt(MyApplication.RULEMAXQUARTERTIME);
			overtime1 = Integer.parseInt(MyApplication.RULEOVERTIME1.equals("") ? "0":MyApplication.RULEOVERTIME1);
			overtime2 = Integer.parseInt(MyApplication.RULEOVERTIME2.equals("") ? "0":MyApplication.RULEOVERTIME2);			
			// For quarterTime 10 this is 10 × 4 × 60 = 2400 seconds.
			fourquarterscore = quarterTime*4*60;


		// Dashes and gaps of 6 px with a phase of 2, used for the grid lines and the period
		// dividers.
		PathEffect effects = new DashPathEffect(new float[] { 6, 6, 6, 6, 6 }, 2);		
		// This single Path is never reset, so each later drawPath call strokes every segment added
		// so far, not only the newest one.
		Path path = new Path();
		
		dottedlinePaint.setStyle(Paint.Style.STROKE);
		dottedlinePaint.setStrokeWidth(1.5f);		
		dottedlinePaint.setColor(Color.BLACK);
		dottedlinePaint.setAntiAlias(true);
		dottedlinePaint.setPathEffect(effects);		

		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1.5f);
		linePaint.setColor(Color.BLACK);
		linePaint.setAntiAlias(true);
		
		
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(1f);
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30f);
		
		homelinePaint.setStyle(Paint.Style.FILL);
		homelinePaint.setStrokeWidth(1.5f);
		// Only the colour codes "00" (orange) and "03" (blue) set a colour; any other code leaves
		// the paint with the colour it already had.
		if("00".equals(MyApplication.HOMETEAMCOLOR)){
			homelinePaint.setColor(Color.rgb(230, 120, 0));
		}else if("03".equals(MyApplication.HOMETEAMCOLOR)){
			homelinePaint.setColor(Color.rgb(0, 100, 150));
		}
		homelinePaint.setAntiAlias(true);
		

		awaylinePaint.setStyle(Paint.Style.FILL);
		awaylinePaint.setStrokeWidth(1.5f);
		awaylinePaint.setAntiAlias(true);		
		if("00".equals(MyApplication.AWAYTEAMCOLOR)){
			awaylinePaint.setColor(Color.rgb(230, 120, 0));
		}else if("03".equals(MyApplication.AWAYTEAMCOLOR)){
			awaylinePaint.setColor(Color.rgb(0, 100, 150));
		}
		
		// These margins must match the literals 60 and getHeight() − 140 in triggerClick, which
		// rebuilds point positions the same way.
		int x0 = 60;
		int y0 = getHeight() - 140;
		
		// Full-game mode: the x-axis covers every period played. With quarterTime 10, overtime1 5
		// and overtime2 5, globalquarter 3 gives 10 × 3 × 60 = 1800 s and globalquarter 7 gives
		// 2400 + 300 + 2 × 300 = 3300 s. A globalquarter above 9 matches no branch and keeps the
		// totaltimes from the previous draw.
		if (quarter == 0){
			if(globalquarter <= 4){
				totaltimes = quarterTime*globalquarter*60;
			}else if (globalquarter == 5){
				totaltimes = fourquarterscore + overtime1*60;
			}else if (globalquarter == 6){
				totaltimes = fourquarterscore + overtime1*60 + overtime2*60;
			}else if (globalquarter == 7){
				totaltimes = fourquarterscore + overtime1*60 + overtime2*2*60;
			}else if (globalquarter == 8){
				totaltimes = fourquarterscore + overtime1*60 + overtime2*3*60;
			}else if (globalquarter == 9){
				totaltimes = fourquarterscore + overtime1*60 + overtime2*4*60;
			}			
	
			int maxNum = Math.max(homeScore, awayScore);  //找到主客最高分数中间的最大值
			// A top score of 87 becomes 90, so the axis ends on a round value; a top score of 0
			// gives a zero span, which is then replaced by 1.
			finalMaxNum = getRelativeNum(maxNum);
			if(finalMaxNum == 0){  //除0值
				finalMaxNum = 1;
			}
	
			// With width 1080 and 2400 s this is 960 / 2400 = 0.4 px per second.
			Pixelspersecond = (getWidth()-120)/totaltimes;		
			// Both operands are int, so the quotient is truncated: height 800 and span 90 give 640
			// / 90 = 7, and the y-axis then reaches 630 px rather than 640.
			Pixelsperscore = (getHeight()-160)/finalMaxNum;
	
			// Integer steps of finalMaxNum / 5: a span of 90 gives 0, 18, 36, 54, 72, 90. Because
			// finalMaxNum is a multiple of 10 the steps are exact, except when it was forced to 1,
			// where every tick is 0.
			for (int i = 0; i <= 5; i++) {		
				Score_SCALES[i] = finalMaxNum/5*i;
			}
		}else{
			// Quarter mode: the y-range runs from the lower opening score to the higher closing
			// score, taken from the first and last entry of each list; an empty list contributes 0
			// to both.
			int mhomequarterStartPoints=0;
			int mhomequarterEndPoints=0;				
			if(mhomescoreinfoViewList.size()!=0){
				mhomequarterStartPoints = mhomescoreinfoViewList.get(0).getquarterStartPoints();  //该节初始比分
				mhomequarterEndPoints = mhomescoreinfoViewList.get(mhomescoreinfoViewList.size()-1).getquarterTotalPoints();  //该节结束比分		
			}	
			int mawayquarterStartPoints=0;
			int mawayquarterEndPoints=0;				
			if(mawayscoreinfoViewList.size()!=0){
				mawayquarterStartPoints = mawayscoreinfoViewList.get(0).getquarterStartPoints();  //该节初始比分
				mawayquarterEndPoints = mawayscoreinfoViewList.get(mawayscoreinfoViewList.size()-1).getquarterTotalPoints();  //该节结束比分		
			}		
			// Example: home going from 40 to 58 and away from 45 to 60 gives minNum 40, maxNum 60,
			// a span of 20, and ticks 40, 44, 48, 52, 56, 60.
			minNum = Math.min(mhomequarterStartPoints, mawayquarterStartPoints);  //找到主客该节初始比分中的最小值
			int maxNum = Math.max(mhomequarterEndPoints, mawayquarterEndPoints);  //找到主客该节结束比分中的最大值	
			int differNum = maxNum - minNum;		

			finalMaxNum = getRelativeNum(differNum);
			if(finalMaxNum == 0){  //除0值
				finalMaxNum = 1;
			}			
			
			// A regulation period lasts quarterTime minutes, the first overtime overtime1 minutes,
			// and every later overtime overtime2 minutes.
			if(quarter <=4){
				totaltimes = quarterTime*60;
			}else if (quarter == 5){
				totaltimes = overtime1*60;
			}else if (quarter >= 6){
				totaltimes = overtime2*60;
			}	
			// Same scale formulas as in full mode, now applied to one period's seconds and to the
			// span above minNum.
			Pixelspersecond = (getWidth()-120)/totaltimes;		
			Pixelsperscore = (getHeight()-160)/finalMaxNum;
	
			for (int i = 0; i <= 5; i++) {		
				Score_SCALES[i] = minNum+finalMaxNum/5*i;
			}			
		}

		// 画x轴
		canvas.drawLine(x0, y0, x0+Pixelspersecond*totaltimes, y0, linePaint);
		
		// 画y轴
		canvas.drawLine(x0, y0, x0, y0-Pixelsperscore*finalMaxNum, linePaint);

		//画主客队示意框		
			canvas.drawCircle(90, getHeight()-70, 20, homelinePaint);
		// Legend: a team-coloured disc at a fixed x position with the team name centred to its
		// right, in the strip below the period labels.
		canvas.drawText(MyApplication.HOMETEAMNAME, 190, getHeight()-60, textPaint);	
			canvas.drawCircle(350, getHeight()-70, 20, awaylinePaint);
		canvas.drawText(MyApplication.AWAYTEAMNAME, 460, getHeight()-60, textPaint);	

		
		// 标记Y刻度
		if (quarter == 0){
			// Each tick is placed by its height above the baseline; the tick at index 0 lies on
			// the x-axis, so only the higher ticks get a dashed grid line.
			for (int i = 0; i < Score_SCALES.length; i++) {	//标记比分 
			  float y1 = y0 - Pixelsperscore*Score_SCALES[i] ;
			  if (i > 0) {
				path.moveTo(x0, y1);
				path.lineTo(x0+Pixelspersecond*totaltimes, y1);
				canvas.drawPath(path, dottedlinePaint);
			  }
		
			  canvas.drawText(String.valueOf(Score_SCALES[i]), x0-30, y1, textPaint);
			}
		}else{
			for (int i = 0; i < Score_SCALES.length; i++) {	//标记比分 
				  // Tick values are absolute scores, so minNum is subtracted to place them: with
				  // minNum 40, the tick 48 sits 8 × Pixelsperscore above the axis.
				  float y1 = y0 - Pixelsperscore*(Score_SCALES[i]-minNum) ;
				  if (i > 0) {
					path.moveTo(x0, y1);
					path.lineTo(x0+Pixelspersecond*totaltimes, y1);
					canvas.drawPath(path, dottedlinePaint);
				  }
			
				  canvas.drawText(String.valueOf(Score_SCALES[i]), x0-30, y1, textPaint);
				}			
		}
		
		// 判断赛制,并画X轴节数
		if (quarter == 0){
			// For 1 to 4 periods the axis is split into 2 × globalquarter equal slices. Labels sit
			// at the odd slice boundaries (period centres) and dashed dividers at the even ones,
			// ending with a divider at the right edge.
			if (globalquarter == 1){
				canvas.drawText("1Q", Pixelspersecond*totaltimes/2 +x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

			}else if (globalquarter == 2){
				canvas.drawText("1Q", Pixelspersecond*totaltimes/4 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/4*2 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/4*2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("2Q", Pixelspersecond*totaltimes/4*3 +x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
			}else if (globalquarter == 3){
				canvas.drawText("1Q", Pixelspersecond*totaltimes/6 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/6*2 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/6*2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*totaltimes/6*3 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/6*4 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/6*4 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*totaltimes/6*5 +x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
			}else if (globalquarter == 4){
				canvas.drawText("1Q", Pixelspersecond*totaltimes/8 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/8*2 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/8*2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*totaltimes/8*3 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/8*4 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/8*4 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*totaltimes/8*5 +x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*totaltimes/8*6 +x0, y0);
				path.lineTo(Pixelspersecond*totaltimes/8*6 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*totaltimes/8*7 +x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

			}else if (globalquarter == 5){
				// With overtime, regulation is laid out over fourquarterscore in eighths as in the
				// four-period case. Each overtime then starts where the previous one ended:
				// overtime1 seconds for the first, overtime2 seconds for each later one.
				canvas.drawText("1Q", Pixelspersecond*fourquarterscore/8+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*fourquarterscore/8*3+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*4+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*4+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*fourquarterscore/8*5+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*6+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*6+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*fourquarterscore/8*7+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*8+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*8+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				// Label centred in the first overtime: 2400 + 300 / 2 = 2550 s with the example
				// values above.
				canvas.drawText("1OT", Pixelspersecond*(fourquarterscore + overtime1*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);			
			}else if (globalquarter == 6){
				canvas.drawText("1Q", Pixelspersecond*fourquarterscore/8+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*fourquarterscore/8*3+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*4+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*4+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*fourquarterscore/8*5+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*6+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*6+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*fourquarterscore/8*7+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*8+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*8+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("1OT", Pixelspersecond*(fourquarterscore + overtime1*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);	
				
				canvas.drawText("2OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);			

				
			}else if (globalquarter == 7){
				canvas.drawText("1Q", Pixelspersecond*fourquarterscore/8+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*fourquarterscore/8*3+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*4+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*4+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*fourquarterscore/8*5+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*6+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*6+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*fourquarterscore/8*7+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*8+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*8+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("1OT", Pixelspersecond*(fourquarterscore + overtime1*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);	
				
				canvas.drawText("2OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);		
				
				// The third overtime starts after overtime1 plus one overtime2 segment, and its
				// label sits in the middle of the next overtime2 segment.
				canvas.drawText("3OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);				
				
			}else if (globalquarter == 8){
				canvas.drawText("1Q", Pixelspersecond*fourquarterscore/8+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*fourquarterscore/8*3+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*4+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*4+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*fourquarterscore/8*5+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*6+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*6+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*fourquarterscore/8*7+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*8+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*8+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("1OT", Pixelspersecond*(fourquarterscore + overtime1*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);	
				
				canvas.drawText("2OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);		
				
				canvas.drawText("3OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);					

				canvas.drawText("4OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);					
				
			}else if (globalquarter == 9){
				canvas.drawText("1Q", Pixelspersecond*fourquarterscore/8+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8 *2 +x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("2Q", Pixelspersecond*fourquarterscore/8*3+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*4+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*4+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("3Q", Pixelspersecond*fourquarterscore/8*5+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*6+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*6+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);
				
				canvas.drawText("4Q", Pixelspersecond*fourquarterscore/8*7+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*fourquarterscore/8*8+x0, y0);
				path.lineTo(Pixelspersecond*fourquarterscore/8*8+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);

				canvas.drawText("1OT", Pixelspersecond*(fourquarterscore + overtime1*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);	
				
				canvas.drawText("2OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);		
				
				canvas.drawText("3OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);					

				canvas.drawText("4OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*2*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*3*60)+x0, y0);
				path.lineTo(Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*3*60)+x0, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);					

				canvas.drawText("5OT", Pixelspersecond*(fourquarterscore + overtime1*60 + overtime2*3*60 + overtime2*60/2)+x0, y0+30, textPaint);
			
				path.moveTo(x0+Pixelspersecond*totaltimes, y0);
				path.lineTo(x0+Pixelspersecond*totaltimes, y0 - Pixelsperscore*finalMaxNum);
				canvas.drawPath(path, dottedlinePaint);					
				
			}
		}else{	
			// quarter must be 1 to 9 here, since it indexes these nine labels. The label goes at
			// the middle of the axis, with one divider at the right edge.
			String[] quarterNum = {"1Q","2Q","3Q","4Q","1OT","2OT","3OT","4OT","5OT"};
			canvas.drawText(quarterNum[quarter-1], Pixelspersecond*totaltimes/2+x0, y0+30, textPaint);

			path.moveTo(Pixelspersecond*totaltimes +x0, y0);
			path.lineTo(Pixelspersecond*totaltimes +x0, y0 - Pixelsperscore*finalMaxNum);
			canvas.drawPath(path, dottedlinePaint);	
		}			

		//画主队折线
		float mhometempX = 0;
		float mhometempY = 0;
		
		// Home polyline. Each entity gets its pixel offsets written back before it is drawn, and
		// these offsets are what triggerClick later hit-tests. Full mode uses match time and
		// running total; quarter mode uses time into the period and the total minus minNum.
		if(mhomescoreinfoViewList != null){
			for (int j = 0; j < mhomescoreinfoViewList.size(); j++) {
				if (quarter==0){
					mhomescoreinfoViewList.get(j).setTimePixels(mhomescoreinfoViewList.get(j).getmatchTime()*Pixelspersecond);// 比赛时间*每秒像素
					mhomescoreinfoViewList.get(j).setScorePixels(mhomescoreinfoViewList.get(j).gettotalPoints()*Pixelsperscore);// 得分
				}else{
					mhomescoreinfoViewList.get(j).setTimePixels(mhomescoreinfoViewList.get(j).getquarterUpTime()*Pixelspersecond);// 当前时间
					mhomescoreinfoViewList.get(j).setScorePixels((mhomescoreinfoViewList.get(j).getquarterTotalPoints()-minNum)*Pixelsperscore);// 得分					
				}

				// Screen position: right of x0 by the time offset and above y0 by the score
				// offset.
				float hometempPointX = x0+mhomescoreinfoViewList.get(j).getTimePixels();
				float hometempPointY = y0-mhomescoreinfoViewList.get(j).getScorePixels();
	
				canvas.drawCircle(hometempPointX, hometempPointY, 8, homelinePaint);
	
				// The first segment starts at the origin in full mode, or at the team's
				// period-opening score on the y-axis in quarter mode, so the line begins where the
				// period began.
				if(j == 0) {
					if (quarter==0){
						canvas.drawLine(x0, y0, hometempPointX, hometempPointY, homelinePaint);					
					}else{
						canvas.drawLine(x0, y0-(mhomescoreinfoViewList.get(j).getquarterStartPoints()-minNum)*Pixelsperscore, hometempPointX, hometempPointY, homelinePaint);					
					}
				} else {
					canvas.drawLine(mhometempX, mhometempY, hometempPointX, hometempPointY, homelinePaint);
				}
				// Remember this point as the start of the next segment.
				mhometempX = hometempPointX;
				mhometempY = hometempPointY;
			}
		}
		
		//画客队折线
		if(mawayscoreinfoViewList != null){
			// Away polyline, built the same way. It reuses the home loop's tracking variables;
			// their leftover home values are ignored because the first away point takes the j == 0
			// branch.
			for (int j = 0; j < mawayscoreinfoViewList.size(); j++) {
				float atempPointX;
				float atempPointY;
				
				if (quarter==0){
					mawayscoreinfoViewList.get(j).setTimePixels(mawayscoreinfoViewList.get(j).getmatchTime()*Pixelspersecond);// 比赛时间*每秒像素
					mawayscoreinfoViewList.get(j).setScorePixels(mawayscoreinfoViewList.get(j).gettotalPoints()*Pixelsperscore);// 得分
				}else{
					mawayscoreinfoViewList.get(j).setTimePixels(mawayscoreinfoViewList.get(j).getquarterUpTime()*Pixelspersecond);// 当前时间
					mawayscoreinfoViewList.get(j).setScorePixels((mawayscoreinfoViewList.get(j).getquarterTotalPoints()-minNum)*Pixelsperscore);// 得分					
				}
				
				atempPointX = x0+mawayscoreinfoViewList.get(j).getTimePixels();
				atempPointY = y0-mawayscoreinfoViewList.get(j).getScorePixels();
				canvas.drawCircle(atempPointX, atempPointY, 8, awaylinePaint);

				if(j == 0) {
					if (quarter==0){
						canvas.drawLine(x0, y0, atempPointX, atempPointY, awaylinePaint);
					}else{
						canvas.drawLine(x0, y0-(mawayscoreinfoViewList.get(j).getquarterStartPoints()-minNum)*Pixelsperscore, atempPointX, atempPointY, awaylinePaint);
					}
				} else {
					canvas.drawLine(mhometempX, mhometempY, atempPointX, atempPointY, awaylinePaint);
				}
				mhometempX = atempPointX;
				mhometempY = atempPointY;
			}
		}

		
		// Tap highlight: a larger disc in the tapped team's colour and a vertical line through it
		// spanning the full plot height.
		if(tipbox){
			if(pointflag == 0){
				canvas.drawCircle(pointX, pointY, 15, homelinePaint);
			}else if(pointflag == 1){
				canvas.drawCircle(pointX, pointY, 15, awaylinePaint);				
			}

			canvas.drawLine(pointX, y0, pointX, y0-Pixelsperscore*finalMaxNum, linePaint);
			
			// Cleared right after drawing, so any later redraw, such as the one on the next
			// finger-down, removes the highlight.
			tipbox = false;
		}

	}
	
	/**
	 * 更新分数
	 */
		public void setData(ArrayList<BmatchScoreEntity> homescore,ArrayList<BmatchScoreEntity> awayscore,int quarternum){
			// Replaces the contents of both lists with the given entities. The entities themselves
			// are shared with the caller, and onDraw writes pixel offsets into them. Taps only
			// find points after the draw this call schedules, because hit positions exist only
			// after that draw.
			if(mhomescoreinfoViewList != null){
				mhomescoreinfoViewList.clear();
				mhomescoreinfoViewList.addAll(homescore);
			}
			if(mawayscoreinfoViewList != null){
				mawayscoreinfoViewList.clear();
				mawayscoreinfoViewList.addAll(awayscore);
			}	
			
			// Takes each team's score from the total of its last entry; an empty list keeps the
			// previous value. onDraw overwrites both fields from MyApplication before using them.
			if(mhomescoreinfoViewList!=null &&mhomescoreinfoViewList.size()>=1){
				homeScore = mhomescoreinfoViewList.get(mhomescoreinfoViewList.size()-1).gettotalPoints();
			}
			if(mawayscoreinfoViewList!=null&&mawayscoreinfoViewList.size()>=1){
				awayScore = mawayscoreinfoViewList.get(mawayscoreinfoViewList.size()-1).gettotalPoints();
			}

			quarter = quarternum;

			// Schedules onDraw, which recomputes every scale from the new data.
			invalidate();
	
		}


		/**
		 * Rounds a positive value up to the next multiple of 10 and returns multiples of 10,
		 * including 0, unchanged: 87 → 87 + 10 − (97 % 10) = 90; 90 → 90; 3 → 10.
		 */
		private int getRelativeNum(int num){
			if(num % 10 != 0){
				return num + 10 - ((num + 10) % 10);
			}else{
				return num;
			}
		}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
	    // Multiplies by display density and adds 0.5 before truncating, which rounds: 15 dp at
	    // density 1.5 gives 22.5 + 0.5 → 23 px.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
	    // Inverse of dip2px with the same rounding: 45 px at density 1.5 gives 30 + 0.5 → 30 dp.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pxValue / scale + 0.5f);
	} 

	/**
	 * Treats finger-up as a tap on the chart and finger-down as dismissal of the current event
	 * popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		
		if(event.getAction() == MotionEvent.ACTION_UP){

			triggerClick(event.getX(),event.getY());

		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
			
			// Hides any event Toast still on screen. The redraw also clears the highlight, because
			// onDraw has already reset tipbox.
			if(chartviewtoast != null){
				chartviewtoast.cancel();
			}
			invalidate();
			
		}
		// Returning true for every event keeps this view receiving the rest of the gesture, which
		// ACTION_UP needs in order to arrive after ACTION_DOWN.
		return true;
	}
	
	/**
	 * Finds plotted points within 20 px of the tap on both axes, using the offsets the last onDraw
	 * stored in each entity. Within a list the last matching point wins, and when both teams have
	 * a match the home point is chosen. An eventID of 0 counts as no match, so such an entity can
	 * never be selected.
	 */
	private void triggerClick(float x,float y){
		int homeeventID = 0;
		int awayeventID = 0;
		float hometempPointX = 0;
		float hometempPointY = 0;
		float awaytempPointX = 0;
		float awaytempPointY = 0;	
		
		for (int j = 0; j < mhomescoreinfoViewList.size(); j++) {

			float hometempPointX002 = 60+mhomescoreinfoViewList.get(j).getTimePixels();
			float hometempPointY002 = getHeight()-140-mhomescoreinfoViewList.get(j).getScorePixels();

			if(Math.abs(hometempPointX002-x) <20 && Math.abs(hometempPointY002-y)<20){
				homeeventID = mhomescoreinfoViewList.get(j).geteventID();
				hometempPointX = hometempPointX002;
				hometempPointY = hometempPointY002;
			}
		}
		
		for (int k = 0; k < mawayscoreinfoViewList.size(); k++) {

			float awaytempPointX002 = 60+mawayscoreinfoViewList.get(k).getTimePixels();
			float awaytempPointY002 = getHeight()-140-mawayscoreinfoViewList.get(k).getScorePixels();

			if(Math.abs(awaytempPointX002-x) <20 && Math.abs(awaytempPointY002-y)<20){
				awayeventID = mawayscoreinfoViewList.get(k).geteventID();
				awaytempPointX = awaytempPointX002;
				awaytempPointY = awaytempPointY002;
			}
		}		
		/*
		 * 判断主客队的eventID是否同时存在
		 */
		if(homeeventID!=0 && awayeventID!=0 ){
			// The highlight position is set now but drawn only after the server answers and
			// setTipbox requests a redraw.
			getGameScoreEventSearch(MyApplication.GAMEID,homeeventID);

			pointX = hometempPointX;
			pointY = hometempPointY;
			pointflag = 0;

		}else if(homeeventID!=0 && awayeventID==0 ){
			getGameScoreEventSearch(MyApplication.GAMEID,homeeventID);

			pointX = hometempPointX;
			pointY = hometempPointY;
			pointflag = 0;
			
		}else if(homeeventID==0 && awayeventID!=0){
			getGameScoreEventSearch(MyApplication.GAMEID,awayeventID);

			pointX = awaytempPointX;
			pointY = awaytempPointY;
			pointflag = 1;
		}

	}

	 /**
	  * Posts the game id, event id and current language as JSON to the score-event search endpoint
	  * and shows each returned event as text. If building the body throws, the request is still
	  * sent with whatever fields were already added.
	  */
	 private void getGameScoreEventSearch(String gameId,int eventID){
			//创建post对象
			JSONObject ScoreEventSearchJsonObject = new JSONObject();

			try {
				ScoreEventSearchJsonObject.put("gameID",gameId);
				ScoreEventSearchJsonObject.put("eventID",eventID);
				ScoreEventSearchJsonObject.put("language",MyApplication.LANGUAGE);


			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Volley sends the request off the main thread and delivers both callbacks on the main
			// thread, so the listener can update the view and show a Toast.
			JsonRequest<JSONObject> ScoreEventSearchJsonRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "gamescoreeventsearch/gamescoreeventsearch",ScoreEventSearchJsonObject,
					new Response.Listener<JSONObject>() {
				        /**
				         * 返回数据正常时回调
				         * @param response
				         */
						@Override
						public void onResponse(JSONObject response) {
							Log.e("dev", "dev ScoreEventSearchJsonRequest response -> " + response.toString());

							try {
								JSONArray EventSearchjsonArray;
								EventSearchjsonArray = response.getJSONArray("datas");
						    	int Eventquarter;
						    	String EventstartTime;
						    	int EventhomeScore;
						    	int EventawayScore;
						    	String EventeventName;
						    	String EventeventDescription1;
						    	String EventeventDescription2;

								 // Each entry in the datas array produces its own text, highlight
								 // request and Toast. A missing key throws JSONException and stops
								 // the loop at that entry; Toasts already shown stay.
								 for(int i=0;i<EventSearchjsonArray.length();i++){
									 Eventquarter = EventSearchjsonArray.getJSONObject(i).getInt("quarter");
									 EventstartTime = EventSearchjsonArray.getJSONObject(i).getString("startTime");
									 EventhomeScore = EventSearchjsonArray.getJSONObject(i).getInt("homeScore");								 
									 EventawayScore = EventSearchjsonArray.getJSONObject(i).getInt("awayScore");				 
									 EventeventName = EventSearchjsonArray.getJSONObject(i).getString("eventName");									 
									 EventeventDescription1 = EventSearchjsonArray.getJSONObject(i).getString("eventDescription1");									 
									 EventeventDescription2 = EventSearchjsonArray.getJSONObject(i).getString("eventDescription2");									 										 
									 
									 // Text layout: scores, start time and period on the first
									 // line, a blank line, then the event name and the two
									 // description lines.
									 StringBuilder TeamScoreText = new StringBuilder("");
									 TeamScoreText.append(EventhomeScore).append(" - ").append(EventawayScore).append("     ").append(EventstartTime)
									 .append("  ").append(Eventquarter).append("Q").append("\n").append("\n")
									 .append(EventeventName).append("\n")									 
									 .append(EventeventDescription1).append("\n")		
									 .append(EventeventDescription2);
									 									 
									 // Sets the highlight flag and triggers the redraw that marks
									 // the point chosen in triggerClick.
									 setTipbox(TeamScoreText);
									 
									 // Only the most recent Toast is kept in the field, so a
									 // finger-down cancels that one.
									 chartviewtoast = Toast.makeText(getContext(),TeamScoreText, Toast.LENGTH_LONG);
									 chartviewtoast.show();

								 }
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							
						}
					}, new Response.ErrorListener() {
				        /**
				         * 返回数据异常时回调
				         * @param error
				         */
						@Override
						public void onErrorResponse(VolleyError error) {
							// Failures are only logged; no Toast or highlight follows, and pointX
							// and pointY keep the values set by triggerClick.
							Log.e("dev", error.getMessage(), error);
						}
					});

			//将请求加入全局请求队列
			MyApplication.mRequestQueue.add(ScoreEventSearchJsonRequest);

		 
	 }
	 
	 /**
	  * Stores a copy of the event text and arms the one-shot highlight for the next onDraw.
	  */
	 private void setTipbox(StringBuilder TeamScoreText){
		tipbox = true;
		tipboxtext = new StringBuilder(TeamScoreText);

		invalidate();		 
	 }


}
