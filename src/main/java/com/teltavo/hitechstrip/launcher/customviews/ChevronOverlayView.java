/*
 * Draws a pentagon outline with a pointed top and two half-transparent triangles in the bottom
 * corners, all in one color given as a hex string. onDraw renders the shapes once into an
 * off-screen bitmap and copies that bitmap on later draws. onSizeChanged recycles it, so the next
 * onDraw rebuilds it at the new size.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class ChevronOverlayView extends RelativeLayout
{
	/**
	 * Expected as six hex digits with no '#'. onDraw prefixes '#' for the outline and '#80' for
	 * the corners, and Color.parseColor throws IllegalArgumentException for any other form.
	 */
	String colorHex;
	Paint strokePaint;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	Path path;
	RectF bounds;

	//The bitmap
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	
	public ChevronOverlayView(Context c,String hex)
	{
		super(c);
		colorHex = hex;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}
	
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);	
		
		//Initiate some initial logic here
		int width = getWidth();
		int height = getHeight();
		
		//Unit
		int unit = width/35;
		if(width==0 || height== 0)
			return;		
		
		//Draw a cached bitmap here
		if(cacheBitmap == null)
		{
			//Switch off hardware acceleration for just this view
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			
			//Create the appropriate bitmap and canvas required
			cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			//Stroke
			strokePaint.setStrokeWidth(unit/4);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#"+colorHex));
			strokePaint.setDither(true);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setPathEffect(new CornerPathEffect(40));
	
			//Draw the outline
			//Clear the last path
			path.reset();
			// Every vertex is inset by unit/4, which is also the stroke width, so the stroke stays
			// inside the bitmap; at width 350, unit is 10, so the inset and the stroke are both 2
			// px. The outline rises from bottom-left to two thirds of the height, goes to the apex
			// at top center, comes down the right side and returns along the bottom.
			path.moveTo(unit/4,height-unit/4);
			path.lineTo(unit/4, height-height/3);
			path.lineTo(width/2,unit/4);
			path.lineTo(width-unit/4, height-height/3);
			path.lineTo(width-unit/4, height-unit/4);
			path.lineTo(unit/4, height-unit/4);			
			path.close();		
			cacheCanvas.drawPath(path, strokePaint);
	
			path.reset();
			path.moveTo(width-unit/4, height-unit*5);
			path.lineTo(width-unit*5, height-unit/4);
			path.lineTo(width-unit/4, height-unit/4);
			path.close();
			
			// This moveTo starts a second contour in the same path, so the single drawPath below
			// fills both corner triangles.
			path.moveTo(unit/4, height-unit*5);
			path.lineTo(unit*5, height-unit/4);
			path.lineTo(unit/4, height-unit/4);
			path.close();
			// The corner triangles are filled and stroked at 50% alpha.
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			strokePaint.setColor(Color.parseColor("#80"+colorHex));
			cacheCanvas.drawPath(path, strokePaint);
	
			c.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		}
		else
			c.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
	 }
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		//Recycle!
		if(cacheBitmap != null)
	    {
	    	cacheBitmap.recycle();
	    	cacheBitmap=null;			    	
	    }
	}	
}
