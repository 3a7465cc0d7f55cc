/*
 * Renders a battery-level ring into an offscreen ARGB_4444 bitmap the first time it is drawn at a
 * nonzero size, then reuses that bitmap on every later draw; onSizeChanged discards it so the next
 * onDraw rebuilds at the new size. A rebuild draws an arc from twelve o'clock whose sweep follows
 * level, a dot at the arc's end and a charging label on a short arc near the top, and it also
 * swaps the home screen's battery icon. Because level, charge state and icon are used only during
 * a rebuild, later draws show what was current then.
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
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

@SuppressLint("ViewConstructor")
public class BatteryLevelView extends RelativeLayout {

    Paint paint;
    Bitmap bitmap;
    Canvas canvas;
    int level;
    String color;
    RectF rect;
    Paint strokePaint;
    Path path;
    Context context;

    public BatteryLevelView(Context context, String color, int level) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;

        this.level = level;
        this.context = context;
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
        // Sizes scale with width: at 400 px wide, u = 10, giving an arc stroke of 2u = 20 and a
        // dot radius of 10.
        int u = vWidth / 40;
        int u1 = vWidth / 80;

        int textUnit = u < 0 ? 2 : u;

        // Bitmap.createBitmap rejects zero dimensions, so a view not yet laid out draws nothing
        // and keeps bitmap null until a later pass.
        if (vWidth == 0 || vHeight == 0)
            return;
        int cx = vWidth / 2;
        int cy = vHeight / 2;
        int r;
        // Radius uses the shorter side: a 400x300 view gives cx 200, cy 150, u 10, so r = 140.
        if (vWidth < vHeight)
            r = cx - u;
        else
            r = cy - u;

        if (bitmap == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            strokePaint.setStrokeWidth(u1);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Maps level 0–100 to degrees, truncated: 50 gives 180 (half ring), 33 gives 118.
            int sweep = (int) (level * 3.6f);

            strokePaint.setColor(Color.parseColor("#" + "80000000"));

            strokePaint.setStrokeWidth(u * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            path.reset();
            // Insets the arc to radius r - 2u - u/3: in a 400x400 view (u 10, r 190) that is 167,
            // so rect spans 33 to 367.
            rect.set((cx - r + u * 2 + u / 3), (cy - r + u * 2 + u / 3), (cx + r - u * 2 - u / 3), (cy + r - u * 2 - u / 3));
            this.canvas.drawArc(rect, 270, sweep, false, strokePaint);

            // color must be six hex digits, because "80" is prepended as alpha here and
            // Color.parseColor throws IllegalArgumentException unless it gets 6 or 8 digits.
            strokePaint.setColor(Color.parseColor("#" + "80" + color));

            this.canvas.drawArc(rect, 270, sweep, false, strokePaint);

            strokePaint.setColor(Color.parseColor("#" + color));
            // x uses sin and y uses cos of (180 - sweep), which puts sweep = 0 at the top and
            // sweep = 90 at (cx + radius, cy). This matches the arc's end.
            double angle = (180 - sweep) * Math.PI / 180;
            // The dot uses the same inset radius as rect, so its center lies on the arc; with
            // STROKE style still set and width 2u it draws as a thick ring.
            this.canvas.drawCircle(
                    (float) (cx + (float) (r - u * 2 - u / 3) * Math.sin(angle)),
                    (float) (cy + (float) (r - u * 2 - u / 3) * Math.cos(angle)),
                    u,
                    strokePaint);

            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setTextAlign(Paint.Align.CENTER);
            strokePaint.setTypeface(Launcher.digitalFont);

            path.reset();
            strokePaint.setTextSize(vWidth / 18);
            strokePaint.setStrokeWidth(textUnit / 6);
            // The label path spans 288 to 338 degrees, just clockwise of twelve o'clock;
            // Align.CENTER centers the text on that span and vOffset -2u shifts it 2u outward from
            // the arc.
            int startA = 270 + 18;
            int lengthA = 100 / 2;
            path.addArc(rect, startA, lengthA);

            if (LauncherUtils.isCharging(Launcher.appContext)) {
                this.canvas.drawTextOnPath("charging", path, 0, -2 * u, strokePaint);
            } else {
                this.canvas.drawTextOnPath("Discharging", path, 0, -2 * u, strokePaint);
            }

            if (LauncherUtils.isCharging(Launcher.appContext)) {
                // HomeFragment.batteryIcon must already exist here, and it is updated only when
                // the bitmap is rebuilt.
                HomeFragment.batteryIcon.setImageResource(R.drawable.battery);
            } else
                HomeFragment.batteryIcon.setImageResource(R.drawable.battery_discharging);
            // canvas here is the onDraw parameter, not the this.canvas field that wraps the
            // bitmap, so this is where the cached image reaches the screen.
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
