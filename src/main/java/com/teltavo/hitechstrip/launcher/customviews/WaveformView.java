package com.teltavo.hitechstrip.launcher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Plots byte samples as a connected line across the full width, with a vertical bar near each side
 * edge.
 */
public class WaveformView extends View {

	
    private byte[] samples;
    private float[] points;
    private Rect bounds = new Rect();
    private Paint paint = new Paint();
    String colorHex;

    public WaveformView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        // Four equal samples draw a flat line until real samples are set.
        samples = new byte[] {121,121,121,121};
        initPaint();
    }

    public void initPaint() {
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        // colorHex must be six hex digits without the hash, or parseColor throws.
        paint.setColor(Color.parseColor("#"+colorHex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int edge = width/60;
        if (samples == null) {
            return;
        }
        // The points buffer is reused while the sample count stays the same; drawLines draws all of
        // it, so a sample array of another length gets a buffer of its own size.
        if (points == null || points.length != samples.length * 4) {
            points = new float[samples.length * 4];
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // Each pass writes one segment from sample i to i+1; fewer than two samples divides by
        // zero.
        for (int i = 0; i < samples.length - 1; i++) {
            points[i * 4] = bounds.width() * i / (samples.length - 1);
            // Adding 128 and casting back to byte maps an unsigned sample to signed around the
            // middle, e.g. 121 becomes -7, slightly above center.
            points[i * 4 + 1] = bounds.height() / 2
                    + (((byte) (samples[i] + 128)) * (bounds.height() / 2)) / 128;
            points[i * 4 + 2] = bounds.width() * (i + 1) / (samples.length - 1);
            points[i * 4 + 3] = bounds.height() / 2
                    + (((byte) (samples[i + 1] + 128)) * (bounds.height() / 2)) / 128;
        }
        canvas.drawLines(points, paint);
        // Side bars sit edge/3 in from each border, e.g. width 600 gives edge 10 and bars at x 3
        // and 597.
        canvas.drawLine(edge/3, 0, edge/3, height, paint);
        canvas.drawLine(width-edge/3, 0, width-edge/3, height, paint);
    }

    /**
     * Sets the samples to display on the waveform view and requests a redraw.
     */
    public void setSamples(byte[] samples) {
        this.samples = samples;
        invalidate();
    }
}
