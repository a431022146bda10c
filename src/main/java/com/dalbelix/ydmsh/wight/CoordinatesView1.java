/*
 * Paints a day timeline spanning hour hours from the startTime attribute. Unavailable ranges are
 * filled in the reserve1 colour and a selected slot in the reserve colour. Positions share one
 * scale: the width inside two 35 px margins divided by hour*60 minutes. Setters change the slot,
 * its length or the busy list and invalidate, and a five-second background thread later tells the
 * handler to drop the slot label.
 */
package com.dalbelix.ydmsh.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CoordinatesView1 extends View {
	/**
	 * Unavailable ranges as "HH:mm-HH:mm" strings.
	 */
	private List<String> times;
	private Context context;
	private String startTime;
	private int time = 0;
	private int itemWidth = 0;
	private boolean isPop = false;
	/**
	 * All fills and the outline start at MARGINS_WIDTH-30, i.e. 5 px from the top.
	 */
	private final int MARGINS_WIDTH = 35;
	private Float minuteWidth=0.f;
	private int minute=-1;
	private int hour=0;
	private boolean isReserve=false;
	
	int x0=MARGINS_WIDTH;

	public CoordinatesView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		startTime = attrs.getAttributeValue(null, "startTime");
		hour=attrs.getAttributeIntValue(null,"hour",0);
	}

	public CoordinatesView1(Context context) {
		super(context, null);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTriangle(canvas);
	}

	@SuppressLint("UseValueOf")
	private void drawTriangle(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// Width only is cached until setTime zeroes it. With a width of 1030, the inner width is
		// 960; hour 8 gives 2 px per minute, so a 30-minute slot is 60 px.
		if (itemWidth == 0) {
			itemWidth = new Float((float)(getWidth() - 2 * MARGINS_WIDTH) / (hour*60) * time)
					.intValue();
		}
		
		minuteWidth = new Float((float)(getWidth() - 2 * MARGINS_WIDTH) / (hour*60) * minute);
		
		if(minute>-1){
			// Clip a slot that would overrun the right margin.
			if(minuteWidth.intValue()+x0+itemWidth>getWidth()-x0){
				Paint p = new Paint();
				p.setColor(context.getResources().getColor(R.color.reserve));
				p.setStyle(Paint.Style.FILL);
				canvas.drawRect(new Rect(minuteWidth.intValue()+x0, this.MARGINS_WIDTH-30, this.getWidth()-x0,
						getHeight() - 1), p);
			}else{
				Paint p = new Paint();
				p.setColor(context.getResources().getColor(R.color.reserve));
				p.setStyle(Paint.Style.FILL);
				canvas.drawRect(new Rect(minuteWidth.intValue()+x0, this.MARGINS_WIDTH-30, minuteWidth.intValue()+x0+itemWidth,
						getHeight() - 1), p);
			}
		}else if(isReserve){
			// Runs only for a minute of -1 or less: minute becomes minute plus time and is drawn
			// as a fill from the left margin. The updated minute persists afterwards.
			minute=minute+time;
			minuteWidth = new Float((float)(getWidth() - 2 * MARGINS_WIDTH) / (hour*60) * minute);
			Paint p = new Paint();
			p.setColor(context.getResources().getColor(R.color.reserve));
			p.setStyle(Paint.Style.FILL);
			canvas.drawRect(new Rect(x0, this.MARGINS_WIDTH-30, minuteWidth.intValue()+x0,
					getHeight() - 1), p);
			isReserve=false;
		}
		
		//不可预约时间段
		if(times!=null&&times.size()>0){
			for (int i = 0,j=times.size(); i < j; i++) {
				// Each range end becomes minutes after startTime through the static helper, then
				// pixels through the shared scale.
				Float x1 = new Float(
						(float)(getWidth() - 2 * MARGINS_WIDTH) / (hour*60) * getMinuteBefore(startTime, times.get(i).split("-")[0]));
				Float x2 = new Float(
						(float)(getWidth() - 2 * MARGINS_WIDTH) / (hour*60) * getMinuteBefore(startTime, times.get(i).split("-")[1]));
					Paint p1 = new Paint();
					p1.setColor(context.getResources().getColor(R.color.reserve1));
					p1.setStyle(Paint.Style.FILL);
					// Ranges past the right margin are clipped there, and those starting before
					// startTime begin at the left margin.
					if(x2.intValue()+MARGINS_WIDTH>getWidth()-MARGINS_WIDTH){
						canvas.drawRect(new Rect(x1.intValue()+MARGINS_WIDTH, this.MARGINS_WIDTH-30, this.getWidth()-x0,
								getHeight() - 1), p1);
					}else if(x1<0){
						canvas.drawRect(new Rect(x0, this.MARGINS_WIDTH-30, x2.intValue()+MARGINS_WIDTH,
								getHeight() - 1), p1);
					}else{
						canvas.drawRect(new Rect(x1.intValue()+MARGINS_WIDTH, this.MARGINS_WIDTH-30, x2.intValue()+MARGINS_WIDTH,
								getHeight() - 1), p1);
					}
				
			}
		}
		
		
		Paint p = new Paint();
		p.setColor(context.getResources().getColor(R.color.gray));
		p.setStrokeWidth(1);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(MARGINS_WIDTH, this.MARGINS_WIDTH-30, getWidth()
				- MARGINS_WIDTH, getHeight() - 1, p);
		// The bubble and its "start-end" text are drawn only after setMinute and stay until the
		// handler clears isPop.
		if(isPop){
			Paint pP = new Paint();
			pP.setTextSize(DensityUtil.dip2px(context, 11));
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pop_time);  
			canvas.drawBitmap(bitmap, 
					-(bitmap.getWidth() / 2)+itemWidth/2 +minuteWidth.intValue()+ MARGINS_WIDTH, 0, pP);
			canvas.drawText(getMinuteBefore(startTime, minute)+"-"+getHalfMinuteBefore(startTime, minute, time),-(bitmap.getWidth() / 2) +10+itemWidth/2 +minuteWidth.intValue()+ MARGINS_WIDTH, 35, pP);
			// One sleeper thread starts per draw while the label is visible.
			new Thread(){

				@Override
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message=Message.obtain();
					handler.sendMessage(message);
				}
				
			}.start();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			isPop=false;
			invalidate();
		}
	};
	
	@SuppressWarnings("deprecation")
	public String getMinuteBefore(String time, int hour) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date d = null;
		try {
			d = sdf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Adding past 59 minutes rolls over through Calendar, so "08:00" plus 90 formats as
		// "09:30".
		now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + hour);
		return sdf.format(now.getTime());
	}

	public String getHalfMinuteBefore(String time, int minute,int reserve) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date d = null;
		try {
			d = sdf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// End of the slot: startTime plus minute plus reserve minutes.
		now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + minute+reserve);
		return sdf.format(now.getTime());
	}
	
	public static int getMinuteBefore(String statrTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date statrd = null,endd=null;
		try {
			statrd = sdf.parse(statrTime);
			endd=sdf.parse(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long betweenTime = endd.getTime() - statrd
				.getTime();
		// Prints the raw difference in milliseconds; the return value is that difference in whole
		// minutes.
		System.out.println(betweenTime);
		return (int) (betweenTime / 1000 / 60);
	}

	public void setMinute(int minute) {
		this.minute = minute;
		isPop=true;
		isReserve=false;
		invalidate();
	}
	/**
	 * A minute of -1 or less triggers the fill from the left edge on the next draw; any other
	 * value draws a plain slot.
	 */
	public void setExceedTime(int minute){
		this.minute = minute;
		isPop=false;
		isReserve=true;
		invalidate();
	}
	public void refresh(){
		minute = -1;
		isPop=false;
		invalidate();
	}

	public void setTiems(List<String> times) {
		this.times = times;
		this.invalidate();
	}

	public void setTime(int time) {
		this.time = time;
		this.itemWidth = 0;
		this.invalidate();
	}
}
