/*
 * Draws a fixed dial in one color: two thin concentric rings, an inner tinted disc with a black
 * diamond inscribed in it, and the labels "12", "9", "3" and "6" at the top, bottom, right and
 * left. Nothing drawn depends on battery state, only on the view's size and colorHex. The image is
 * rendered once into an ARGB_4444 bitmap on the first nonzero-size draw, reused afterwards, and
 * discarded by onSizeChanged so the next draw rebuilds it.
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

import com.teltavo.hitechstrip.launcher.Launcher;

@SuppressLint("ViewConstructor")
public class BatteryRingView extends RelativeLayout {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;
    int tickSize;
    String colorHex;
    RectF rect;
    Paint strokePaint, textPaint;
    Path path;

    public BatteryRingView(Context context, final String color) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;

        colorHex = color;
        rect = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int vWidth = getWidth();
        final int vHeight = getHeight();
        // All radii step inward in multiples of tickSize: a 350x350 view gives tickSize 10, cx =
        // cy = 175 and r = 165.
        tickSize = vWidth / 35;

        final int strokeUnit = vWidth / 40 >= 0 ? vWidth / 40 : 2;

        // Skips drawing before layout, since a zero width or height cannot back a bitmap.
        if (vWidth == 0 || vHeight == 0)
            return;
        final int cx = vWidth / 2;
        final int cy = vHeight / 2;
        final int r = vWidth < vHeight ? cx - tickSize : cy - tickSize;

        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            // With width 400, strokeUnit = 10 and the stroke is 3. Below width 120 it becomes 0,
            // which Paint draws as a hairline.
            strokePaint.setStrokeWidth(strokeUnit / 3);

            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Launcher.digitalFont);

            // Full circles at r - tickSize and r - 3*tickSize, 155 and 135 in the 350 px example.
            rect.set(cx - (r - tickSize), cy - (r - tickSize), cx + (r - tickSize), cy + (r - tickSize));
            this.canvas.drawArc(rect, 0, 360, false, strokePaint);
            rect.set(cx - (r - tickSize * 3), cy - (r - tickSize * 3), cx + (r - tickSize * 3), cy + (r - tickSize * 3));
            this.canvas.drawArc(rect, 0, 360, false, strokePaint);

            // Inner disc radius r - 5*tickSize, 115 in the 350 px example; the diamond below
            // reuses it.
            int R = r - tickSize * 5;

            // A 350 px view gives strokeUnit 8, so this stroke is 8/3 + 8/6 = 2 + 1 = 3.
            strokePaint.setStrokeWidth(strokeUnit / 3 + strokeUnit / 6);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Opaque black goes down first so the 0x66-alpha tint on top shows against black
            // rather than the cleared transparent bitmap; the full-color outline is drawn last.
            strokePaint.setColor(Color.BLACK);
            rect.set((cx - R), (cy - R), (cx + R), (cy + R));
            this.canvas.drawArc(rect, 0, 360, false, strokePaint);
            // colorHex must be six hex digits, because "66" is prepended as alpha and
            // Color.parseColor accepts only 6 or 8.
            strokePaint.setColor(Color.parseColor("#" + "66" + colorHex));
            this.canvas.drawArc(rect, 0, 360, false, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            this.canvas.drawArc(rect, 0, 360, false, strokePaint);

            strokePaint.setStrokeWidth(strokeUnit / 3);
            // Diamond vertices sit at top, left, bottom and right at distance R, touching the
            // disc's edge.
            path.moveTo(cx, cy - R);
            path.lineTo(cx - R, cy);
            path.lineTo(cx, cy + R);
            path.lineTo(cx + R, cy);
            path.close();
            this.canvas.drawPath(path, strokePaint);

            // Filling black after the outline covers the inner half of the stroke and the tint
            // inside the diamond, leaving a black diamond with a thin colored edge.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.BLACK);
            this.canvas.drawPath(path, strokePaint);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));

            // Labels sit on a smaller circle, r - 7*tickSize, 95 in the 350 px example.
            R = r - tickSize * 7;
            rect.set(cx - R, cy - R, cx + R, cy + R);

            textPaint.setTextSize(vWidth / 25);

            path.reset();
            strokePaint.setStrokeWidth(strokeUnit / 2);
            // Android angles run clockwise from three o'clock, so 260–280 is centered on twelve
            // o'clock and 80–100 on six o'clock; Align.CENTER puts each number at the middle of
            // its arc.
            path.addArc(rect, 240 + 20, 20);
            this.canvas.drawTextOnPath("12", path, 0, 0, textPaint);

            path.reset();
            path.addArc(rect, 0 + 80, 20);
            this.canvas.drawTextOnPath("9", path, 0, 0, textPaint);

            path.reset();
            // "3" rides a short horizontal segment running rightward from (cx + R, cy +
            // tickSize/2).
            path.moveTo(cx + R, cy + tickSize / 2);
            path.lineTo(cx + R + tickSize, cy + tickSize / 2);
            path.addPath(path);
            this.canvas.drawTextOnPath("3", path, 0, 0, textPaint);

            path.reset();
            // "6" rides a segment running leftward from cx - R, so its text follows that
            // right-to-left direction.
            path.moveTo(cx - R, cy - tickSize / 2);
            path.lineTo(cx - R - tickSize, cy - tickSize / 2);
            path.addPath(path);
            this.canvas.drawTextOnPath("6", path, 0, 0, textPaint);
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
