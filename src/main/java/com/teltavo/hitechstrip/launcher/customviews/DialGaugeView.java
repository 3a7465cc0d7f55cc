/*
 * Draws a circular temperature gauge, recomputing every element from the view size on each onDraw
 * with no bitmap cache. It reads the unit symbol and the current temperature from Launcher.prefs
 * and draws a half-transparent band that sweeps from the zero mark. It then draws an outer and an
 * inner 270° ring, nine labels along the outer ring through a private scale helper, and nine tick
 * lines between the rings. All sizes come from unit, one thirty-fifth of the width.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

public class DialGaugeView extends RelativeLayout
{
	String colorHex;
	Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	//We may need more paint instances for this View
	Paint gaugePaint;
	Paint labelPaint;
	
	//Couple of Paths
	Path arcPath;
	Path tickPath;
	
	//Bounding boxes for various views
	RectF arcBounds;
	
	//Step Unit
	int unit;
	int value;
	
	public DialGaugeView(Context c,String hex)
	{
		super(c);
		colorHex = hex;
		arcPath = new Path();
		arcBounds = new RectF();
		tickPath = new Path();
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gaugePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);	

		//Initiate some initial logic here
		int width = getWidth();
		int height = getHeight();
		
		//Unit
		unit = width/35;
		int halfUnit = unit/2;
		
		//Center & Radius
		int cX = width/2;
		int cY = height/2;
		// The shorter half-side is used so the dial fits both dimensions. For a 350 x 350 view,
		// unit is 10, halfUnit is 5 and finalRadius is 175 - 5 = 170.
		int finalRadius = (height<width) ? cY - unit/2 : cX - unit/2; 
		
		if(width==0 || height== 0)
			return;		
		
		//Set Gauge Width.
		gaugePaint.setStrokeWidth(width/4 + unit*3/2);
		gaugePaint.setStyle(Paint.Style.STROKE);
		gaugePaint.setColor(Color.parseColor("#80"+colorHex));
		
		//Setup the paint and scale.
		labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(width/25);
		labelPaint.setTypeface(Launcher.digitalFont);
				
		//Unit Symbol
		String unitVal = Launcher.prefs.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
		
		//Current Temp Val
		int tempVal = Launcher.prefs.getInt(LauncherConstants.CURRENT_TEMP_KEY,LauncherConstants.dayCount);
		
		//Radius
		int radius = finalRadius/3;
		int radiusLegends = finalRadius-radius-unit/2;
		
		//Bounds
		arcBounds = new RectF(cX-radiusLegends, cY-radiusLegends, cX+radiusLegends, cY+radiusLegends);
		
		//Draw here if unit is Celsius
		if(unitVal.equalsIgnoreCase("C"))
		{	
			//Assuming full span of the gauge is 135 deg. So each temperature unit spans 2.25 degrees

			value = tempVal;
			// A reading of exactly 0 matches neither branch, so no band is drawn.
			if(value > 0)
			{
				if(value<=60)
					c.drawArc(arcBounds, 225, 2.25f*value, false, gaugePaint);
				else //value above 60, fill the complete arc
					c.drawArc(arcBounds, 225, 135, false, gaugePaint);
			}
			
			if(value<0)
			{
				if(value>=-60)
					c.drawArc(arcBounds, 225, 2.25f*value, false, gaugePaint);
				else
					c.drawArc(arcBounds, 225, -135, false, gaugePaint);
			}
		}		
		
		//Draw here if Unit is Fahrenheit
		if(unitVal.equalsIgnoreCase("F"))
		{
			//Values for Fahrenheit
			int value = LauncherUtils.celsiusToFahrenheit(tempVal);		
			if(value > 0)
			{
				if(value<=120)
					c.drawArc(arcBounds, 225, 2.25f*value/2, false, gaugePaint);
				if(value>120)
					c.drawArc(arcBounds, 225, 135, false, gaugePaint);
			}
			
			if(value<0)
			{
				if(value>=-120)
					c.drawArc(arcBounds, 225, 2.25f*value/2, false, gaugePaint);
				if(value<-120)
					c.drawArc(arcBounds, 225, -135, false, gaugePaint);
			}
		}
							
		// The same paint is reused, thin and opaque, for the rings and ticks; at width 350,
		// halfUnit/3 is 1 px.
		gaugePaint.setStrokeWidth(halfUnit/3);
		gaugePaint.setColor(Color.parseColor("#"+colorHex));
		
		//Draw 270 deg arc
		finalRadius -= unit;
		arcBounds.set(cX-finalRadius, cY-finalRadius, cX+finalRadius, cY+finalRadius);
		c.drawArc(arcBounds, 90, 270, false, gaugePaint);

		//Radial Labels
		if(unitVal.equalsIgnoreCase("C"))
			drawCelsiusScale(c, arcBounds, 350, "60", tickPath, -unit/2, labelPaint, 316, "45", 283, "30", 249, "15", 215, "0", 180, "-15", 147, "-30", 112, "-45", 80, "-60");
		else
			drawFahrenheitScale(c, arcBounds, 350, "120", tickPath, -unit/2, labelPaint, 316, "90", 283, "60", 249, "30", 215, "0", 180, "-30", 147, "-60", 112, "-90", 80, "-120");


		arcBounds.set(cX-radius, cY-radius, cX+radius, cY+radius);
		c.drawArc(arcBounds, 90, 270, false, gaugePaint);

		//Radial tick lines
		double angle0 = 0*0.0174532925f;
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -33.75f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -67.5f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -101.25f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -135*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -168.75f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -202.5f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = -236.25f*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
		angle0 = 90*0.0174532925f;		
		c.drawLine((float)(cX+ Math.sin(angle0)*radius), (float) (cY+Math.cos(angle0)*radius), cX + (float)(Math.sin(angle0)*finalRadius), cY+(float)(Math.cos(angle0)*finalRadius), gaugePaint);
	}

	/**
	 * Draws nine labels, one for each pos and label pair, each on a fresh 20° arc of bounds,
	 * offset vertically by xPos. tickPath is reset before each addArc so it holds only one arc at
	 * a time. Positions and texts come entirely from the caller, so drawFahrenheitScale draws in
	 * the same way.
	 */
	private void drawCelsiusScale(Canvas c, RectF bounds, int pos1, String label1, Path tickPath, int xPos,
			Paint labelPaint, int pos2,
			String label2, int pos3, String label3, int pos4, String label4,
			int pos5, String label5, int pos6, String label6, int pos7,
			String label7, int pos8, String label8, int pos9, String label9)
	{
		tickPath.reset();
		tickPath.addArc(bounds, pos1, 20);
		c.drawTextOnPath(label1, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos2, 20);
		c.drawTextOnPath(label2, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos3, 20);
		c.drawTextOnPath(label3, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos4, 20);
		c.drawTextOnPath(label4, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos5, 20);
		c.drawTextOnPath(label5, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos6, 20);
		c.drawTextOnPath(label6, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos7, 20);
		c.drawTextOnPath(label7, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos8, 20);
		c.drawTextOnPath(label8, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos9, 20);
		c.drawTextOnPath(label9, tickPath, 0, xPos, labelPaint);	
	}

	private void drawFahrenheitScale(Canvas c, RectF bounds, int pos1, String label1, Path tickPath, int xPos,
			Paint labelPaint, int pos2,
			String label2, int pos3, String label3, int pos4, String label4,
			int pos5, String label5, int pos6, String label6, int pos7,
			String label7, int pos8, String label8, int pos9, String label9)
	{
		tickPath.reset();
		tickPath.addArc(bounds, pos1, 20);
		c.drawTextOnPath(label1, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos2, 20);
		c.drawTextOnPath(label2, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos3, 20);
		c.drawTextOnPath(label3, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos4, 20);
		c.drawTextOnPath(label4, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos5, 20);
		c.drawTextOnPath(label5, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos6, 20);
		c.drawTextOnPath(label6, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos7, 20);
		c.drawTextOnPath(label7, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos8, 20);
		c.drawTextOnPath(label8, tickPath, 0, xPos, labelPaint);
		tickPath.reset();
		tickPath.addArc(bounds, pos9, 20);
		c.drawTextOnPath(label9, tickPath, 0, xPos, labelPaint);	
	}	
}
