/*
 * Draws four partly transparent 70-degree arcs as a ring centered in the layout and sized from its
 * smaller side, with 20-degree gaps centered on the 0, 90, 180 and 270 degree marks. The arcs are
 * painted into an off-screen bitmap that onDraw copies to the screen. The constructor's color
 * string is read only while that bitmap is built, with "BF" placed in front of it as the alpha
 * byte of Color.parseColor's #AARRGGBB form.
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

public class ColorRingView extends RelativeLayout {

	Paint arcPaint;
	RectF bounds;
	Path path;
	Context context;
	String colorHex;
	int viewWidth,viewHeight;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap cache = null;
	Canvas cacheCanvas = null;
	
	public ColorRingView(Context context, String colorHex) {
		super(context);
		this.context = context;
		this.colorHex = colorHex;
		path = new Path();
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bounds = new RectF();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();	       

         int margin = viewWidth/30;
         int edge = viewWidth/40;
         // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until layout
         // has given the view a size.
         if(viewWidth!=0 && viewHeight!=0){
        	 
        	 //center
        	 int xCenter = viewWidth/2;
        	 int yCenter = viewHeight/2;
        	 int radius = 0;
        	 // The radius comes from the smaller side: a 300 by 400 view gives margin 300/30 = 10
        	 // and radius 150 - 10 = 140.
        	 if(viewWidth < viewHeight){
        		 radius = viewWidth/2-margin;
        	 }else{
        		 radius = viewHeight/2-margin;
        	 }
        	 
        	 // The cache is built on the first draw and rebuilt when the size changes; later color
        	 // changes are not shown.
        	 if(cache==null || cache.getWidth()!=viewWidth || cache.getHeight()!=viewHeight){
        		 // ARGB_4444 keeps four bits per channel, which uses half the memory of ARGB_8888
        		 // but gives coarser color steps.
        		 cache=Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        		 cacheCanvas = new Canvas(cache);
        		 cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        	 
        	 //draw color ring
        	 arcPaint.setColor(Color.parseColor("#BF"+colorHex));
        	 arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);	 
        	 arcPaint.setStrokeWidth((margin*5)/2);
        	 // The arcs sit on a circle inset by one more margin (radius 130 in that example) and
        	 // the stroke is 2.5 margins wide (25), so the outer edge reaches 142.5 and stays
        	 // inside the 150 half-width.
        	 bounds.set(xCenter - (radius-margin), yCenter - (radius-margin), xCenter+(radius-margin), yCenter+(radius-margin));
        	 cacheCanvas.drawArc(bounds, 10f, 70f, false, arcPaint);        	 
        	 cacheCanvas.drawArc(bounds, 100f, 70f, false, arcPaint);        	 
        	 cacheCanvas.drawArc(bounds, 190f, 70f, false, arcPaint);        	 
        	 cacheCanvas.drawArc(bounds, 280f, 70f, false, arcPaint);
        	 canvas.drawBitmap(cache, 0, 0, bitmapPaint);
        	 } else{canvas.drawBitmap(cache, 0, 0, bitmapPaint);}
         }         
    }
}
