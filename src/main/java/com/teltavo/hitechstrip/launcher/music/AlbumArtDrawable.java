/*
 * Draws a bitmap cropped to the antialiased ellipse that fills the drawable's bounds. The bitmap
 * goes through a clamped BitmapShader without scaling, so it sits at its own pixel size from the
 * canvas origin, and its edge pixels stretch beyond it. The intrinsic size equals the bitmap size,
 * so a square bitmap drawn at that size comes out as a circle.
 */
package com.teltavo.hitechstrip.launcher.music;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class AlbumArtDrawable extends Drawable {

    private final Paint paint;
    private final RectF ovalBounds;
    private final Bitmap bitmap;
    private final int bitmapHeight;
    private final int bitmapWidth;

    public AlbumArtDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        ovalBounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(ovalBounds, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the ellipse stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The ellipse follows every bounds change: bounds of 200 x 100 give an ellipse 200 wide
        // and 100 tall.
        ovalBounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
