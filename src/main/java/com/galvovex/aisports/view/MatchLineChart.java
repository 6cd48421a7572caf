/*
 * Draws a white line chart of two teams' scores over match time: grey axes with arrowheads, a
 * dashed grid with Y labels, then one polyline per team (home blue, away red) with time labels
 * under the X axis. Each onDraw first calls init, which rebuilds the X tick list from
 * xMaxValue/xMaxScale and derives the origin and pixel-per-unit scales from the view's current
 * size and Margin. The axis, grid and data drawing methods all read those shared fields, so they
 * only give correct results after init has run in the same pass. The data comes from the fixed
 * arrays held in the fields.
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
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 和赛事相关的折线图，绘制主客两队的得分走势
 */

@SuppressLint("DrawAllocation")
public class MatchLineChart extends View {

    /**
     * Margin sets the axis origin offset, the text size (Margin/2), the label offsets (Margin/4)
     * and the arrowhead size (Margin/3); because init re-derives the layout from it, a value set
     * through setMargin shows on the next draw.
     */
    private int Margin=40;//上下左右的外边距，也就是画布边距
    private int Xpoint;//X轴与Y轴交点的X坐标
    private int Ypoint;//X轴与Y轴交点的Y坐标
    private int Xscale;//X轴刻度之间的间隔
    private int Yscale;//Y轴刻度之间的间隔
    private int radius = 4;
    /**
     * Together with xMaxScale this fixes the time axis: getXshowValue produces xMaxValue/xMaxScale
     * + 1 ticks, so the defaults 5 and 1 give six ticks, 0 to 5.
     */
    private double xMaxValue=5;//默认分钟为5分钟
    private double xMaxScale=1;
    /**
     * Eleven labels give ten vertical intervals, since Yscale divides the plot height by
     * Ylabel.length - 1; data Y values are measured in these units.
     */
    private String[] Ylabel = {"0", "1", "2", "3", "4", "5","6", "7", "8", "9", "10"};//Y轴上数据  
    ArrayList<Double> Xlabel;//X轴上数据
    /**
     * drawData reads index j+1 for every tick j, so each X/Y array must hold at least one more
     * entry than there are ticks; with six ticks, indices up to 6 are read, which these
     * seven-entry arrays cover. Index 0 is the starting point at the origin.
     */
    private double[] homeDataX ={0,1,1.2,2.2,3.5,4.2,4.8};//主队得分时间点X  
    private double[] homeDataY = {0,2.6,4.8,6.2,4.5,8.2,8.5};//主队得分Y
    public enum Team {HOME, AWAY};
    private double[] awayDataX = {0,2.3,2.7,3,3.5,4,4.6};//客队得分时间点X
    private double[] awayDataY = {0,1.6,3.6,5.7,6.5,7.8,8.9};//客队得分Y
    HashMap<String, String> pointMap;
    public MatchLineChart(Context context) {
        super(context);
    }

    
    /**
     * Integer division truncates the scales: a 480×300 view with Margin 40 gives Xscale (480-80)/5
     * = 80 and Yscale (300-80)/10 = 22.
     */
    public void init() {
    	getXshowValue();
        Xpoint = Margin;
        Ypoint = getHeight() - Margin;//像素是从上往下绘制的，高度要用总高度-边距  
        //X轴单位刻度间隔，X=(总宽度-横坐标上的padding)/刻度间隔数
        Xscale = (getWidth() - Margin * 2) / (Xlabel.size() - 1);
        //Y轴单位刻度间隔，Y=(总高度-纵坐标上的padding)/刻度间隔数
        Yscale = (getHeight() - Margin * 2) / (Ylabel.length - 1);
    }

    /**
     * Counts down from xMaxValue in xMaxScale steps, then reverses the list into ascending order;
     * with 5 and 1 it builds [5,4,3,2,1,0] and ends with [0,1,2,3,4,5].
     */
    private void getXshowValue() {
		Xlabel = new ArrayList<Double>();
		double value = xMaxValue;
		Xlabel.add(value);
		for (double i=xMaxValue / xMaxScale;i>0;i=i-1) {
			value = value - xMaxScale;
			Xlabel.add(value);
		}
		Collections.reverse(Xlabel);
	}


	@Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);//背景颜色
        Paint paint = new Paint();//设置画笔
        paint.setStyle(Paint.Style.STROKE);//设置为描边
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.GRAY);//边框颜色
        paint.setStrokeWidth(2);//设置边框宽
        
        // init must come before the drawing calls, because the axes, grid and data all use Xpoint,
        // Ypoint and the scales it sets.
        init();
        drawXLine(canvas, paint);
        drawYLine(canvas, paint);
        drawTable(canvas);
        
        drawData(canvas, homeDataX, homeDataY, Team.HOME);
        drawData(canvas, awayDataX, awayDataY, Team.AWAY);
        super.onDraw(canvas);
    }

	private void drawTable(Canvas canvas) {
		Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);//描边
        mPaint.setColor(Color.GRAY);//边框颜色
        Path mPath = new Path();//网格
        // Draws dashes 5 px long with 5 px gaps, starting with a phase of 1.
        PathEffect mEffects = new DashPathEffect(new float[]{5,5,5,5},1);//设置虚线的间隔和点的长度
        mPaint.setPathEffect(mEffects);
        //竖向虚线  
        for (int j = 1; Xscale * j <= getWidth() - Margin; j++) {
        	int startX = Xpoint + Xscale * j;
        	int startY = Ypoint;
        	int stopX = startX;
        	int stopY = Ypoint - (Ylabel.length - 1) * Yscale;
            mPath.moveTo(startX, startY); //设置虚线开始的坐标 
            mPath.lineTo(stopX, stopY);
            canvas.drawPath(mPath, mPaint);
        }
        //横向虚线  
        for (int j = 1; j < Ylabel.length && Ypoint - Yscale * j >= Margin; j++) {
        	int startX = Xpoint;
        	int startY = Ypoint - Yscale * j;
        	int stopX = Xpoint + (Xlabel.size() - 1) * Xscale;;
        	int stopY = startY;
        	
            mPath.moveTo(startX, startY); //设置虚线开始的坐标 
            mPath.lineTo(stopX, stopY);
            mPaint.setColor(Color.GRAY);//边框颜色
            canvas.drawPath(mPath, mPaint);
            
            mPaint.setColor(Color.GRAY);//文字颜色
            mPaint.setTextSize(Margin / 2);
            // Draws the label in the left margin, a quarter margin in from the edge. It is shifted
            // down by Margin/4 so that the text sits roughly centred on its grid line.
            canvas.drawText(Ylabel[j], Margin / 4, startY + Margin / 4, mPaint);//纵坐标的数值
        }
	}

	/**画Y轴
	 * @param canvas
	 * @param paint
	 */
	private void drawYLine(Canvas canvas, Paint paint) {
		 //画Y轴 
        canvas.drawLine(Xpoint, Ypoint, Margin, Margin, paint);
        //画Y箭头  
        canvas.drawLine(Xpoint, Margin, Xpoint - Xpoint / 3, Margin
                + Margin / 3, paint);
        canvas.drawLine(Xpoint, Margin, Xpoint + Xpoint / 3, Margin
                + Margin / 3, paint);
	}
	/**画X轴
	 * @param canvas
	 * @param paint
	 */
	private void drawXLine(Canvas canvas, Paint paint) {
		//画X轴  
        canvas.drawLine(Xpoint, Ypoint, getWidth() - Margin, Ypoint, paint);
        //画X箭头  
        canvas.drawLine(getWidth() - Margin, Ypoint, getWidth() - Margin
                - Margin / 3, Ypoint - Margin / 3, paint);
        canvas.drawLine(getWidth() - Margin, Ypoint, getWidth()- Margin
                - Margin / 3, Ypoint + Margin / 3, paint);
	}
    /**画两只球队的折线，如果数据相同，会绘制在一起
     * @param canvas
     * @param DataX
     * @param DataY
     * @param team 红色为客队，蓝色为主队
     */
    private void drawData(Canvas canvas, double[] DataX, double[] DataY, Team team) {
    	Paint mPaint = new Paint();
        if (team == Team.HOME) mPaint.setColor(Color.BLUE);
        else if (team == Team.AWAY) mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(Margin / 2);
        // The tick labels use their own grey paint, so they stay grey whichever team colour mPaint
        // has.
        Paint timePaint = new Paint();
        timePaint.setColor(Color.GRAY);
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(Margin / 2);
        //绘制时间轴
        for (int j = 0; Xscale * j <= getWidth() - Margin; j++) {  
            // For each tick j, the loop prints the time label at the tick and then draws data
            // point j+1 and its segment back to point j; the loop bound matches the grid's, so
            // there is one segment per tick.
            int startX = Xpoint + Xscale * j; 
            String text = Xlabel.get(j).toString();
            int text_x = startX - Margin/4;
            int text_y = getHeight() - Margin/4;
            canvas.drawText(text, text_x, text_y, timePaint);
            
            // Maps data units to pixels: with Xpoint 40 and Xscale 80, DataX 1.2 lands at 40 + 96
            // = 136. Y is subtracted from Ypoint because canvas y grows downward.
            int circleStartX = (int) (Xpoint + DataX[j+1] * Xscale);//圆心x坐标
            int circleStartY = (int) (Ypoint - DataY[j+1] * Yscale);//圆心y坐标
            canvas.drawCircle(circleStartX, circleStartY, radius, mPaint);
            //绘制与上一个点之间的连线
            int connLineStartX = (int) (Xpoint + DataX[j+1] * Xscale);
            int connLineStartY = (int) (Ypoint - DataY[j+1] * Yscale);//起点y坐标
            int connLineStopX = (int) (Xpoint + DataX[j] * Xscale);
            int connLineStopY = (int) (Ypoint - DataY[j] * Yscale);//终点y坐标
            canvas.drawLine(connLineStartX, connLineStartY, connLineStopX, connLineStopY, mPaint);
        }  
    }

	public int getMargin() {
		return Margin;
	}


	public void setMargin(int margin) {
		Margin = margin;
	}
}
