/*
 * Draws two diagonal line segments that rise to the right, in the given color. They are rendered
 * once into a cached bitmap that later draws copy. onSizeChanged discards the bitmap so the next
 * draw rebuilds it at the new size.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class SlashOverlayView extends RelativeLayout
{
	//We may need more paint instances for this View
	Paint linePaint;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
	Path linePath;	
	RectF bounds;
	
	String colorHex = "00FF00";

	//The bitmap
	Bitmap cacheBitmap = null;
	Canvas cacheCanvas = null;
	
	public SlashOverlayView(Context c,String hex)
	{
		super(c);
		colorHex = hex;
		bounds = new RectF();
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePath = new Path();
	}
	
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);	
		
		//Initiate some initial logic here
		int width = getWidth();
		int height = getHeight();
		
		//Unit
		int unit = width/60;
		int scale = width/40;			
		
		if(width==0 || height== 0)
			return;		

		//Center Point and Rect Bounds
		int cX = width/2;
		int cY = height/2;
		
		//Draw a cached bitmap here
		if(cacheBitmap == null)
		{
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			cacheCanvas = new Canvas(cacheBitmap);			
			cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	
			//Line Drawing
			linePaint.setStrokeWidth(unit/3);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setColor(Color.parseColor("#"+colorHex));
	
			linePath.reset();
			// Endpoints mix fractions of the view with units of width/60. For a 600 x 300 view,
			// unit is 10: the first segment runs from (140, 150) to (480, 42), the second from
			// (315, 240) to (540, 120), and the stroke is 3 px. The second moveTo starts a
			// separate segment, so one drawPath draws both.
			linePath.moveTo(width/4 - unit, cY);
			linePath.lineTo(width - width/5, unit*4 + unit/4);
			linePath.moveTo(cX + unit*3/2, height - height/6 - unit);
			linePath.lineTo(width - width/10, unit*12);
			cacheCanvas.drawPath(linePath, linePaint);	
			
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
