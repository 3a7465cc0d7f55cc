/*
 * Draws, over the text rendered by AppCompatTextView, an outlined circle centered in the view and
 * a horizontal connector on each side capped by small circles, all in the given color. The shape
 * is drawn once into an ARGB_4444 bitmap, blitted on later draws, and dropped in onSizeChanged so
 * it is rebuilt at the new size.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

@SuppressLint("ViewConstructor")
public class ColorSwatchView extends AppCompatTextView {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;
    String color;
    RectF rect;
    Paint strokePaint;
    Path path;

    public ColorSwatchView(Context context, String color) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;
        this.color = color;
        rect = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the text first, so the bitmap lands on top of it.
        super.onDraw(canvas);
        int vWidth = getWidth();
        int vHeight = getHeight();

        //Row Height
        int u = vHeight / 14;

        int cx = vWidth / 2;
        int cy = vHeight / 2;
        int r;
        // The main circle fits the shorter side less u/2: a 560x140 view gives u 10, cx 280, cy
        // 70, r 65.
        if (vHeight < vWidth)
            r = cy - u / 2;
        else
            r = cx - u / 2;


        // Returns before createBitmap, which rejects zero dimensions.
        if (vWidth == 0 || vHeight == 0)
            return;
        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            strokePaint.setColor(Color.parseColor("#" + color));
            strokePaint.setStrokeWidth(2);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setPathEffect(new CornerPathEffect(2));
            this.canvas.drawCircle(cx, cy, r, strokePaint);
            strokePaint.setStrokeWidth(2);

            // Left group: a circle of radius u at x = 4u, a line from its edge at 5u to (cx - r) -
            // 5u, and a circle at (cx - r) - 4u; the right group mirrors it. In the 560x140
            // example the left circles are at 40 and 175 with the line from 50 to 165, and the
            // right circles at 385 and 520 with the line from 395 to 510.
            this.canvas.drawCircle(u * 4, cy, u, strokePaint);
            this.canvas.drawLine(u * 5, cy, (cx - r) - u * 5, cy, strokePaint);
            this.canvas.drawCircle((cx - r) - u * 4, cy, u, strokePaint);
            this.canvas.drawCircle(cx + r + u * 4, cy, u, strokePaint);
            this.canvas.drawLine(cx + r + u * 5, cy, vWidth - u * 5, cy, strokePaint);
            this.canvas.drawCircle(vWidth - u * 4, cy, u, strokePaint);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else
            canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
