/*
 * Draws two separate straight strokes in the given color, built as two moveTo/lineTo contours in
 * one Path and stroked by a single drawPath. The result is cached in an ARGB_4444 bitmap after the
 * first nonzero-size draw, reused afterwards, and discarded in onSizeChanged so the next draw
 * rebuilds it.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("ViewConstructor")
public class SlashTileLayout extends RelativeLayout {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;
    String color;
    RectF rect;
    Paint strokePaint;
    Path path;

    public SlashTileLayout(Context context, String color) {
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
        super.onDraw(canvas);
        int vWidth = getWidth();
        int vHeight = getHeight();

        // Unit of measurement length on width side
        int u = vWidth / 60;

        // Unit of measurement height on width side
        int u1 = vWidth / 40;


        // Returns before createBitmap, which rejects zero dimensions.
        if (vWidth == 0 || vHeight == 0)
            return;

        int cx = vWidth / 2;
        int cy = vHeight / 2;

        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Stroke width is u/3: a 600 px wide view gives u 10 and a stroke of 3.
            strokePaint.setStrokeWidth(u / 3);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + color));
            path.reset();
            // Start points scale with height and end points mostly with width, so the slant
            // changes with aspect ratio. For 600x300 (u 10, cx 300): first stroke (250, 100) to
            // (480, 42); second (452, 185) to (554, 135), with u/4 = 2 and u*3/2 = 15 in int math.
            path.moveTo(cx - u * 5, vHeight / 3);
            path.lineTo(vWidth - vWidth / 5, u * 4 + u / 4);
            path.moveTo(cx + u * 15 + u / 4, vHeight - vHeight / 3 - u * 3 / 2);
            path.lineTo(vWidth - vWidth / 13, u * 14 - u / 2);
            this.canvas.drawPath(path, strokePaint);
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
