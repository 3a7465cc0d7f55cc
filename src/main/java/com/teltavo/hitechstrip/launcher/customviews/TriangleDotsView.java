/*
 * Draws a pentagon outline with a pointed top, two bottom-corner triangles, and three small dots
 * along the bottom edge, all from one hex color. The corner triangles are stroked in full color
 * and then filled at half alpha. The shapes are rendered once into an ARGB_8888 bitmap that later
 * draws copy. onSizeChanged recycles that bitmap so the next onDraw rebuilds it at the new size.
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

public class TriangleDotsView extends RelativeLayout
{
	String colorHex;
	Paint strokePaint;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	Path path;	
	RectF bounds;
	
	//The bitmap
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	
	public TriangleDotsView(Context c,String hex)
	{
		super(c);
		colorHex = hex;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}
	
	protected void onDraw(Canvas c)
	{
		super.onDraw (c);	
		
		//Initiate some initial logic here
		int width = getWidth();
		int height = getHeight();
		
		//Unit
		int unit = width/35;

		if(width == 0 || height== 0)
			return;		
		
		//Go Bitmap Cache
		if(cacheBitmap == null)
		{
			//Switch off hardware acceleration for just this view
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			
			//Create the appropriate bitmap and canvas required
			cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);			
			cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			//Stroke
			strokePaint.setStrokeWidth(unit/4);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#"+colorHex));

			//Horizontal line; the path is reset before it is drawn
			path.moveTo(unit/4,unit*3);
			path.lineTo(width-unit*6,unit*3);
			
			//Stroke style
			strokePaint.setDither(true);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setPathEffect(new CornerPathEffect(40));
			
			//Draw the triangle
			path.reset();
			// The outline starts on the right side five units down, runs around the bottom and up
			// the left side, then goes to the apex at top center. Vertices are inset by unit/4,
			// the stroke width, so the stroke stays inside the bitmap.
			path.moveTo(width-unit/4,unit*5);
			path.lineTo(width-unit/4,height-unit/4);
			path.lineTo(unit/4, height-unit/4);
			path.lineTo(unit/4, unit*5);
			path.lineTo(width-width/2,unit/4);
			path.lineTo(width-unit/4, unit*5);
			path.close();
			cacheCanvas.drawPath(path, strokePaint);

			//Draw the two side triangles
			path.reset();
			path.moveTo(width-unit/4, height-unit*5);
			path.lineTo(width-unit*5, height-unit/4);
			path.lineTo(width-unit/4, height-unit/4);
			path.close();
			
			path.moveTo(unit/4, height-unit*5);
			path.lineTo(unit*5, height-unit/4);
			path.lineTo(unit/4, height-unit/4);
			path.close();
			cacheCanvas.drawPath(path, strokePaint);

			// The same corner path is drawn a second time as a half-alpha fill over the full-color
			// outline. This needs colorHex to be six hex digits so that the '#80' prefix parses.
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			strokePaint.setColor(Color.parseColor("#80"+colorHex));
			cacheCanvas.drawPath(path, strokePaint);
			
			// The style stays FILL_AND_STROKE, so the dots below are solid full-color circles.
			// With width 350, unit is 10, so the dots have radius 3, sit at x 145, 175 and 205,
			// and lie ten pixels above the bottom.
			strokePaint.setColor(Color.parseColor("#"+colorHex));
			int cX = width/2;
			
			//Draw the three dots at the bottom
			cacheCanvas.drawCircle(cX, height-unit, unit/3, strokePaint);
			cacheCanvas.drawCircle(cX-unit*3, height-unit, unit/3, strokePaint);
			cacheCanvas.drawCircle(cX+unit*3, height-unit, unit/3, strokePaint);
			
			//Draw the cached bitmap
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
