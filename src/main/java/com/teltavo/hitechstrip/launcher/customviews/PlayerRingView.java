package com.teltavo.hitechstrip.launcher.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Draws a half ring standing on the bottom edge, made for a box twice as wide as it is tall: a
 * thin outer arc, two thick translucent 70-degree arcs inside it and a base line. It is rendered
 * once into a cached bitmap. As a ViewGroup, onDraw runs only if a background is set.
 */
@SuppressLint("ViewConstructor")
public class PlayerRingView extends RelativeLayout {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;
    String colorHex;
    RectF rect;
    Paint strokePaint;

    /**
     * color is hex without '#'. It is parsed only on the first draw.
     */
    public PlayerRingView(Context context, String color) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;
        colorHex = color;
        rect = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int vWidth = getWidth();
        int vHeight = getHeight();

        if (vWidth == 0 || vHeight == 0)
            return;

        // Example, 600x300: margin = 20, the centre sits on the bottom edge at (300,300) and the
        // outer radius is 280.
        int margin = vWidth / 30;
        int cx = vWidth / 2;
        // cy is the bottom edge, so only the upper half of each circle falls inside the view.
        int cy = vHeight;
        // The smaller of half-width and height sets r, so the half ring fits in both directions.
        int r = (cx < vHeight ? cx : vHeight) - margin;

        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            // margin / 6 truncates, so a width of 600 gives margin 20 and a stroke of 3.
            strokePaint.setStrokeWidth(margin / 6);
            // Android angles run clockwise from 3 o'clock, so 180 to 360 is the upper half.
            rect.set(cx - r, cy - r, cx + r, cy + r);
            this.canvas.drawArc(rect, 180f, 180f, false, strokePaint);
            // The line sits margin/6 above the bottom so its stroke stays inside the bitmap, 3 px
            // up at width 600.
            this.canvas.drawLine(cx - r, cy - margin / 6, cx + r, cy - margin / 6, strokePaint);

            // The same arcs as the upper half of ColorRingView: 190 and 280, each 70 long.
            strokePaint.setColor(Color.parseColor("#BF" + colorHex));
            strokePaint.setStrokeWidth((margin * 5) / 2);
            // At 600x300, R = 280 - 60 = 220, drawn with a stroke of 50.
            int R = r - margin * 3;
            rect.set(cx - R, cy - R, cx + R, cy + R);
            this.canvas.drawArc(rect, 190f, 70f, false, strokePaint);
            // The gaps run from 180 to 190, 260 to 280 and 350 to 360, so the top gap is twice the
            // side ones.
            this.canvas.drawArc(rect, 280f, 70f, false, strokePaint);
            // The bitmap is built once per size. onSizeChanged clears it so the next draw rebuilds
            // it.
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
