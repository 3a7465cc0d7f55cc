/*
 * Draws a clock face as a view: paired bars in handColor at the four edge midpoints, then white
 * hour, minute and second hands, each with a short tail, around a white hub and a black centre
 * dot. Hand angles come from getHandDegrees on every draw, and onDraw requests another draw when
 * it ends, so the hands keep following the time.
 */
package com.teltavo.hitechstrip.launcher.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock extends RelativeLayout {

	float handDegrees[];
	static DateFormat secondsFormat = new SimpleDateFormat("ss");
	static DateFormat minutesFormat = new SimpleDateFormat("mm");
	static DateFormat hoursFormat = new SimpleDateFormat("hh");
	String handColor="00FF00";
	RectF faceBounds;
	Context context;
	String secondaryColor="00FF00";
	
	public AnalogClock(Context context,String secondaryColor,String handColor) {
		super(context);
		this.secondaryColor=secondaryColor;
		this.handColor=handColor;
		this.context=context;
		handDegrees = getHandDegrees();
		faceBounds =new RectF();
	}
	public static float[] getHandDegrees(){
		Date date=Calendar.getInstance().getTime();
		int seconds = Integer.parseInt(secondsFormat.format(date));
		int minutes = Integer.parseInt(minutesFormat.format(date));
		int hours= Integer.parseInt(hoursFormat.format(date)); 
		// Degrees clockwise from twelve: seconds*6, minutes*6 plus 0.1 per second, hours*30 plus
		// 0.5 per minute. At 3:30:00 the hour hand is at 90 + 15 = 105; hour 12 gives 360, the
		// same as 0.
		return new float[]{seconds*6, minutes*6+seconds*0.1f, hours*30+minutes*.5f};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w=getWidth();
		int h=getHeight();
		
		int border=w/40;
		int clockpadding=w/30;
		
		int shortmarks=w/50;
		int longmarks=clockpadding;      
		int radius;
	    
	    // Radius from the shorter side less half a long mark: a 600 px square with clockpadding 20
	    // gives 290, so the hour, minute and second hands reach 130, 170 and 190 px.
	    if(h<w)
	    {
	    	radius=((h)/2)-(longmarks/2);
	    }
	    else
	    {
	    	radius=((w)/2)-(longmarks/2);
	    }
	    
	   int cx = w/2;
	   int cy = h/2;
		handDegrees = getHandDegrees();

		Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(clockpadding/4);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor("#"+handColor));

	    canvas.drawLine(clockpadding, cy-clockpadding, (clockpadding*4), cy-clockpadding, paint);
	    
	    canvas.drawLine(clockpadding, cy+clockpadding, (clockpadding*4), cy+clockpadding, paint);

	    canvas.drawLine(w-clockpadding, cy-clockpadding, w-(clockpadding*4), cy-clockpadding, paint);
	    
	    canvas.drawLine(w-clockpadding, cy+clockpadding, w-(clockpadding*4), cy+clockpadding, paint);
	    
	    canvas.drawLine(cx-clockpadding, clockpadding, cx-clockpadding,(clockpadding*4), paint);
	    
	    canvas.drawLine(cx+clockpadding, clockpadding, cx+clockpadding, (clockpadding*4), paint);
	    
	    canvas.drawLine(cx-clockpadding, h-clockpadding, cx-clockpadding,h-(clockpadding*4), paint);
	    
	    canvas.drawLine(cx+clockpadding, h-clockpadding, cx+clockpadding, h-(clockpadding*4), paint);
	    paint.setStrokeWidth(border*2+border/2);
        paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		canvas.drawCircle(cx, cy, clockpadding, paint);
		paint.setStrokeWidth(6);

		// 180 minus the hand angle, with sin for x and cos for y, points 0 degrees straight up and
		// 90 degrees to the right on the y-down canvas; the second line draws the tail the
		// opposite way.
		double angle = 180 - handDegrees[2];
		double hoursTime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx+Math.sin(hoursTime)*(radius- clockpadding*8)),(float)(cy+Math.cos(hoursTime)*(radius- clockpadding*8)), paint);
		angle = 180 - handDegrees[2];
		hoursTime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx-(Math.sin(hoursTime)*(radius/5))),(float)(cy-(Math.cos(hoursTime)*(radius/5))), paint);

		paint.setStrokeWidth(4);

		angle = 180 - handDegrees[1];
		double mintime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx+Math.sin(mintime)*(radius- clockpadding*6)), (float)(cy+Math.cos(mintime)*(radius- clockpadding*6)), paint);
		angle = 180 - handDegrees[1];
		mintime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx-Math.sin(mintime)*(radius/5)), (float)(cy-Math.cos(mintime)*(radius/5)), paint);

		paint.setStrokeWidth(3);
		
		angle = 180 - handDegrees[0];
		double sectime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx+Math.sin(sectime)*(radius- clockpadding*5)),(float)(cy+Math.cos(sectime)*(radius- clockpadding*5)), paint);
		angle = 180 - handDegrees[0];
		sectime = angle * Math.PI/180;
		canvas.drawLine(cx, cy, (float)(cx-Math.sin(sectime)*(radius/6)), (float)(cy-Math.cos(sectime)*(radius/6)), paint);

		paint.setColor(Color.BLACK);

		canvas.drawCircle(cx, cy, clockpadding/2, paint);


		// Schedules the next draw right away, so the face is redrawn continuously.
		invalidate();
	}
}
