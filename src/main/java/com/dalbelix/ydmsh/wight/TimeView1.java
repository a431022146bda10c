/*
 * Draws a horizontal time ruler. onDraw calls drawTriangle, which spaces nine tick marks 105
 * minutes apart between 35-pixel margins and labels every second tick with a clock time from
 * getTimeBefore1. The scale depends on startTime, written as "HH:mm", and on hour; the
 * two-argument constructor reads both from the layout attributes.
 */
package com.dalbelix.ydmsh.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeView1 extends View {
	/**
	 * Left and right inset in pixels, so the scale spans width - 2 * 35.
	 */
	private final int MARGINS_WIDTH = 35;
	private String startTime;
	private int hour = 0;

	public TimeView1(Context context) {
		super(context, null);
	}

	public TimeView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attributes are read with a null namespace, so they match only attributes written
		// without a prefix in the layout XML.
		startTime = attrs.getAttributeValue(null, "startTime");
		hour = attrs.getAttributeIntValue(null, "hour", 0);
			
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTriangle(canvas);
	}

	// 画刻度线
	@SuppressLint("UseValueOf")
	private void drawTriangle(Canvas canvas) {
		int width = this.getWidth();

		// 设置抗锯齿效果
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		// Pixels per minute across hour*60 minutes. For example, width 790 and hour 14 give 720 /
		// 840 ≈ 0.857, so 105 minutes is 90 px and the ninth tick lands at 35 + 8*90 = 755 = width
		// - 35.
		Float minuteWidth = new Float((width - MARGINS_WIDTH * 2) / (float) (hour*60));
		for (int i = 0; i < 9; i++) {
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			canvas.drawLine(35 + minuteWidth * 105 * i, 30, 35 + minuteWidth
					* 105 * i, 40, paint);

			// Labels go on ticks 0, 2, 4, 6 and 8, one every 210 minutes. The label x is
			// minuteWidth*105*i + 7.5, which does not include the 35-pixel margin.
			if (i%2==0) {
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				p.setTextSize(24);
				
				canvas.drawText(getTimeBefore1(startTime,i*105), minuteWidth * 105 * i
						+ 7.5f, 25, p);
			}
		}
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		canvas.drawLine(35, 40, getWidth() - 35, 40, paint);
	}

	/**
	 * Parses startTime the same way as getTimeBefore1 but shifts it by i hours, using the 12-hour
	 * HOUR field.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTimeBefore(String startTime,int i){
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("HH:mm");  
		Date   d   =   null;  
		try {  
		d  =  sdf.parse(startTime);  
		} catch  (Exception e) {  
		e.printStackTrace();  
		}  
		 Calendar   now   =   Calendar.getInstance();
		 now.setTime(d);
		 now.set(Calendar.HOUR, now.get(Calendar.HOUR)+i);
		 
		  return sdf.format(now.getTime());

	}
	
	/**
	 * Returns startTime plus i minutes as "HH:mm", or "" when startTime does not parse. Setting
	 * MINUTE past 59 relies on the lenient Calendar to carry into hours and wrap past midnight,
	 * e.g. "23:00" + 210 gives "02:30".
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTimeBefore1(String startTime,int i){
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("HH:mm");  
		Date   d   =   null;  
		try {  
		d  =  sdf.parse(startTime);  
		} catch  (Exception e) {  
		e.printStackTrace();  
		}  
		 if (d == null) {
			 return "";
		 }
		 Calendar   now   =   Calendar.getInstance();
		 now.setTime(d);
		 now.set(Calendar.MINUTE, now.get(Calendar.MINUTE)+i);
		 
		  return sdf.format(now.getTime());

	}
	

}
