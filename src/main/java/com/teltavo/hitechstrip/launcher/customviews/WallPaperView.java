/*
 * Renders one of eleven numbered wallpaper patterns, tinted with a hex colour, as the background
 * of a RelativeLayout. The first onDraw with a non-zero size derives a spacing unit from the width
 * and creates an off-screen bitmap with its own canvas. It then runs the single drawing routine
 * for the pattern and copies the bitmap to the screen; later draws only copy the cached bitmap.
 * onSizeChanged recycles the bitmap, so the next draw rebuilds it at the new size. The routines
 * share the width, unit, margin1 and canvas fields set in onDraw, and they are called only from
 * that path.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

public class WallPaperView extends RelativeLayout {
	Context context;
	/**
	 * unit and margin1 are recomputed on each onDraw before any routine runs. The width field is
	 * what the ridge, grid, mesh and branch routines read; the later routines take a width
	 * parameter that has the same value. pattern defaults to 1, the ridge pattern.
	 */
	int unit, width, margin1 = 0, pattern = 1;
	/**
	 * Must be six hex digits without a leading '#'. The routines build both "#" + colorHex and
	 * "#AA" + colorHex with a two-digit alpha prefix, and Color.parseColor accepts the latter only
	 * as #AARRGGBB. Any other form makes parseColor throw IllegalArgumentException.
	 */
	String colorHex;
	/**
	 * Used only to copy the cached bitmap onto the view's canvas; each routine builds its own
	 * paints.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cached render of the current pattern; null means the next onDraw must rebuild it.
	 */
	Bitmap buffer = null;
	/**
	 * Wraps buffer. Every drawing routine paints into this canvas, not into the canvas passed to
	 * onDraw.
	 */
	Canvas canvas = null;

	/**
	 * For callers that choose the pattern up front; colorHex must meet the format described on the
	 * field.
	 */
	public WallPaperView(Context context, int pattern, String colorHex) {
		super(context);
		this.context = context;
		this.pattern = pattern;
		this.colorHex = colorHex;
	}

	/**
	 * Inflation constructor: pattern stays 1 and colorHex stays null, so setPattern has to run
	 * before the first draw, or parsing "#null" fails.
	 */
	public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Same defaults as the three-argument inflation constructor.
	 */
	public WallPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Only stores the values. A bitmap that is already built keeps showing the old pattern until
	 * onSizeChanged clears buffer, and no redraw is requested here.
	 */
	public void setPattern(int pattern, String colorHex) {
		this.pattern = pattern;
		this.colorHex = colorHex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Kept in the field because the ridge, grid, mesh and branch routines read width from it
		// rather than from a parameter.
		width = getWidth();
		int height = getHeight();
		// Example: width 1080 gives unit 30. Widths under 35 give unit 0, and the grid, mesh and
		// digit loops step by unit, so the view needs to be at least 35 pixels wide for those
		// loops to advance.
		unit = width / 35;
		// A zero size means the view is not laid out yet. Nothing is drawn and buffer stays null,
		// so the next draw tries again.
		if (width != 0 && height != 0) {
			// margin1 is half the shorter side less one and a half units; at 1080x1920 with unit
			// 30 that is 540 - 30 - 15 = 495. Only drawDashedLines uses it, to size its polygons.
			if (height < width) {
				margin1 = (height / 2) - unit - unit / 2;
			} else {
				margin1 = (width / 2) - unit - unit / 2;
			}

			// setLayerType exists from API 11, hence the version check; above that the view is
			// rendered through a software layer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			// The pattern is built once per size. The if-chain calls exactly one routine for
			// patterns 1 to 11 and none for any other value, which leaves the bitmap cleared.
			if (this.buffer == null) {
				// RGB_565 has no alpha channel, so the CLEAR fill leaves every pixel opaque black.
				// Every translucent stroke below therefore blends over black.
				this.buffer = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				this.canvas = new Canvas(this.buffer);
				this.canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
				if (pattern == 1) {
					drawRidges(height, colorHex);
				} else if (pattern == 2) {
					drawGrid(height, colorHex);
				} else if (pattern == 3) {
					drawMesh(height, colorHex);
				} else if (pattern == 4) {
					drawBranches(height, colorHex);
				} else if (pattern == 5) {
					fillBackground(width, height, colorHex);
				} else if (pattern == 6) {
					drawBinaryTiles(width, height, colorHex);

				} else if (pattern == 7) {
					drawBubbles(width, height, colorHex);
				} else if (pattern == 8) {
					drawRays(width, height, colorHex);

				} else if (pattern == 9) {
					drawFoliage(width, height, colorHex);

				} else if (pattern == 10) {
					drawDashedLines(width, height, colorHex);
				} else if (pattern == 11) {
					drawDigitRain(width, height, colorHex);
				}

				// Here canvas is the onDraw parameter, which shadows the field, so this copies the
				// freshly built bitmap to the screen.
				canvas.drawBitmap(this.buffer, 0.0F, 0.0F, this.paint);
			} else {
				// Later frames reuse the cached image, so the random digits of pattern 11 stay the
				// same until the buffer is rebuilt.
				canvas.drawBitmap(this.buffer, 0.0F, 0.0F, this.paint);
			}

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recycling frees the old bitmap's pixels at once. Setting the field to null makes the
		// next onDraw allocate a bitmap of the new size and redraw the pattern.
		if (this.buffer != null) {
			this.buffer.recycle();
			this.buffer = null;
		}

	}

	/**
	 * Draws four outlines that each end where they start, hugging the top, right, bottom and left
	 * edges, then open connector lines and four dots. Each outline is drawn twice: with p1, a
	 * blurred 3-pixel stroke at alpha 0x80, as glow, and then filled by pathPaint at alpha 0x1A.
	 * Coordinates are fractions of width and height offset by multiples of unit, so the layout
	 * scales with the view.
	 */
	private void drawRidges(int height, String colorHex) {
		// Serves only as the template copied into p1; it is never drawn itself.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#" + colorHex));
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);

		// glow
		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// set copies every attribute of paint, after which only the colour, the width and the blur
		// are changed.
		p1.set(paint);
		p1.setColor(Color.parseColor("#80" + colorHex));
		p1.setStrokeWidth(3);
		BlurMaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
		p1.setMaskFilter(filter);

		// Traced at 1080x1920 with unit 30, the path runs (0,0), (0,240), (108,240), (108,210),
		// (216,120), (216,90), (246,60), (540,60), (570,30), (810,30), (870,90), (870,210),
		// (1050,210), (1050,480), (1080,480), (1080,60), (1050,0) and back to (0,0). The result is
		// a stepped band along the top edge.
		Path p = new Path();
		p.moveTo(0, 0);
		p.lineTo(0, height / 8);
		p.lineTo(width / 10, height / 8);
		p.lineTo(width / 10, (height / 8) - unit);
		p.lineTo(width / 5, (height / 8) - (height / 8) / 2);
		p.lineTo(width / 5, ((height / 8) - (height / 8) / 2) - unit);
		p.lineTo((width / 5) + unit, 2 * unit);
		p.lineTo(width - width / 2, 2 * unit);
		p.lineTo((width - width / 2) + unit, unit);
		p.lineTo(width - width / 4, unit);
		p.lineTo((width - width / 4) + 2 * unit, 3 * unit);
		p.lineTo((width - width / 4) + 2 * unit, (height / 8) - unit);
		p.lineTo(width - unit, (height / 8) - unit);
		p.lineTo(width - unit, height / 4);
		p.lineTo(width, height / 4);
		p.lineTo(width, 2 * unit);
		p.lineTo(width - unit, 0);
		p.lineTo(0, 0);

		// The glow is drawn before the fill, so the translucent fill lies on top of the blurred
		// edge.
		canvas.drawPath(p, p1);

		Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setColor(Color.parseColor("#1A" + colorHex));
		pathPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(p, pathPaint);

		// Stepped strip down the right edge, from height/4 - unit to height - unit, bulging inward
		// to three quarters of the width around mid-height.
		Path p2 = new Path();

		p2.moveTo(width, (height / 4) - unit);
		p2.lineTo(width - width / 4, (height / 2) - (height / 8));
		p2.lineTo(width - width / 4, height / 2);
		p2.lineTo(width - 3 * unit, (height / 2) + (height / 8));
		p2.lineTo(width - 3 * unit, height - height / 10);
		p2.lineTo(width, height - unit);
		p2.lineTo(width, (height / 2) + (height / 8) - 3 * unit);
		p2.lineTo(width - width / 4 + 3 * unit, (height / 2) - 3 * unit);
		p2.lineTo(width - unit, (height / 2) - (height / 8));
		p2.lineTo(width, (height / 2) - (height / 8));
		p2.lineTo(width, (height / 4) - unit);

		canvas.drawPath(p2, p1);
		canvas.drawPath(p2, pathPaint);

		// Band along the bottom edge that rises in steps toward the right, from 3 units high at
		// the left edge to 9 units near the right edge.
		Path p4 = new Path();
		p4.moveTo(0, height);
		p4.lineTo(0, height - 3 * unit);
		p4.lineTo(width / 4, height - 3 * unit);
		p4.lineTo(width / 4 + unit, height - 5 * unit);
		p4.lineTo(width / 2 + unit, height - 5 * unit);
		p4.lineTo(width / 2 + 4 * unit, height - 9 * unit);
		p4.lineTo(width - 3 * unit, height - 9 * unit);
		p4.lineTo(width, height - 7 * unit);
		p4.lineTo(width, height);
		p4.lineTo(0, height);

		canvas.drawPath(p4, p1);
		canvas.drawPath(p4, pathPaint);

		// Narrow zigzag strip down the left edge from height/5 to the bottom, never wider than 4
		// units.
		Path p7 = new Path();
		p7.moveTo(0, (height / 5));
		p7.lineTo(2 * unit, (height / 5) + 2 * unit);
		p7.lineTo(2 * unit, (height / 4) + 3 * unit);
		p7.lineTo(4 * unit, (height / 4) + 5 * unit);
		p7.lineTo(4 * unit, (height / 2) - unit);
		p7.lineTo(2 * unit, (height / 2) + unit);
		p7.lineTo(2 * unit, height * 2 / 3);
		p7.lineTo(unit / 3, height * 2 / 3 + unit);
		p7.lineTo(unit / 3, height * 4 / 5);
		p7.lineTo(3 * unit / 2, height * 4 / 5 + unit);
		p7.lineTo(3 * unit / 2, height - 5 * unit);
		p7.lineTo(unit / 3, height - 4 * unit);
		p7.lineTo(unit / 3, height);
		p7.lineTo(0, height);
		p7.lineTo(0, height / 2);
		p7.lineTo(2 * unit, (height / 2) - 2 * unit);
		p7.lineTo(2 * unit, (height / 4) + 6 * unit);
		p7.lineTo(0, (height / 4) + 4 * unit);
		p7.lineTo(0, (height / 5));

		canvas.drawPath(p7, p1);
		canvas.drawPath(p7, pathPaint);

		// STROKE keeps the open connector lines below from being filled across their implied
		// closing edge.
		pathPaint.setStyle(Paint.Style.STROKE);

		// Four separate polylines share one Path. The dots drawn next sit on their free ends; for
		// example, at 1080x1920 the first polyline stops at (810,420).
		Path net = new Path();
		net.moveTo(0, height / 4);
		net.lineTo(width / 4, height / 4);
		net.lineTo(width / 4 + 2 * unit, (height / 4) - 2 * unit);
		net.lineTo((width * 3) / 4, (height / 4) - 2 * unit);

		net.moveTo(width, (height / 2) + 3 * unit);
		net.lineTo((width * 3) / 4, (height / 2) + 3 * unit);
		net.lineTo((width * 3) / 4 - 2 * unit, (height / 2) + 5 * unit);
		net.lineTo(width / 4, (height / 2) + 5 * unit);

		net.moveTo(0, (height / 2) - 6 * unit);
		net.lineTo(width / 3 - 2 * unit, (height / 2) - 6 * unit);

		net.moveTo(width, (height / 2) - 6 * unit);
		net.lineTo((2 * width) / 3 + 2 * unit, (height / 2) - 6 * unit);

		canvas.drawPath(net, p1);
		canvas.drawPath(net, pathPaint);

		// The dots use the fill colour at alpha 0x1A with a fixed 20-pixel radius that does not
		// scale with unit.
		pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawCircle((width * 3) / 4, (height / 4) - 2 * unit, 20, pathPaint);
		canvas.drawCircle(width / 4, (height / 2) + 5 * unit, 20, pathPaint);
		canvas.drawCircle( width / 3 - 2 * unit, (height / 2) - 6 * unit, 20, pathPaint);
		canvas.drawCircle((2 * width) / 3 + 2 * unit, (height / 2) - 6 * unit, 20, pathPaint);

	}

	/**
	 * Draws a full-screen square grid with one line every unit pixels in each direction, using
	 * only the blurred half-alpha glow paint. At 1080x1920 with unit 30 that gives 36 vertical
	 * lines at x = 0..1050 and 64 horizontal lines at y = 0..1890. No line lands on the right or
	 * bottom edge itself, because the loops stop before width and height.
	 */
	private void drawGrid(int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#" + colorHex));
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);

		// glow
		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.set(paint);
		p1.setColor(Color.parseColor("#80" + colorHex));
		p1.setStrokeWidth(3);
		BlurMaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
		p1.setMaskFilter(filter);

		for (int x = 0; x < width; x += unit) {

			canvas.drawLine(x, 0, x, height, p1);
		}

		for (int y = 0; y < height; y += unit) {

			canvas.drawLine(0, y, width, y, p1);

		}

	}

	/**
	 * Same spacing as drawGrid but without blur: crisp 3-pixel lines at alpha 0x26. Each line is a
	 * single segment, so the corner effect finds nothing to round; the round cap only shapes the
	 * line ends.
	 */
	private void drawMesh(int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#26" + colorHex));
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(3));
		paint.setAntiAlias(true);

		for (int v = 0; v < width; v += unit) {

			canvas.drawLine(v, 0, v, height, paint);
		}

		for (int h = 0; h < height; h += unit) {

			canvas.drawLine(0, h, width, h, paint);

		}

	}

	/**
	 * Draws circuit-like branches: five right-angled polylines entering from the top or bottom
	 * edge, six short straight strokes from an edge, and a dot on the free end of each of the
	 * eleven. Every stroke is drawn first with p1, a 10-pixel line at alpha 0xCC under a 50-pixel
	 * blur as glow, then with the thin 4-pixel paint at alpha 0x26 on top.
	 */
	private void drawBranches(int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#26" + colorHex));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);

		// glow
		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// p1 copies paint before the join, cap and corner settings below are applied. As a result
		// the glow keeps sharp corners, while the thin line gets corners rounded with a 30-pixel
		// radius.
		p1.set(paint);
		p1.setColor(Color.parseColor("#CC" + colorHex));
		p1.setStrokeWidth(10);
		BlurMaskFilter filter = new BlurMaskFilter(50,
				BlurMaskFilter.Blur.NORMAL);
		p1.setMaskFilter(filter);

		// Traced at 1080x1920 with unit 30, the path starts at (180,0) on the top edge and steps
		// down through right angles to (210,1160), where the first dot is drawn.
		Path p6 = new Path();
		p6.moveTo(width / 6, 0);
		p6.lineTo(width / 6, height / 13);
		p6.lineTo((width / 6) + 3 * unit, height / 13);
		p6.lineTo((width / 6) + 3 * unit, height / 6);
		p6.lineTo((width / 6) + 5 * unit, height / 6);
		p6.lineTo((width / 6) + 5 * unit, height / 4 + 2 * unit);
		p6.lineTo((width / 6) + 2 * unit, height / 4 + 2 * unit);
		p6.lineTo((width / 6) + 2 * unit, height / 4 + 7 * unit);
		p6.lineTo((width / 6) - unit, height / 4 + 7 * unit);
		p6.lineTo((width / 6) - unit, (height / 2) - 4 * unit);
		p6.lineTo((width / 6) + unit, (height / 2) - 4 * unit);
		p6.lineTo((width / 6) + unit, (height * 2 / 3) - 4 * unit);

		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(30));
		paint.setAntiAlias(true);

		canvas.drawPath(p6, p1);
		canvas.drawPath(p6, paint);

		Path p5 = new Path();
		p5.moveTo((width / 2), 0);
		p5.lineTo(width / 2, height / 11);
		p5.lineTo((width / 2) + 5 * unit, height / 11);
		p5.lineTo((width / 2) + 5 * unit, height / 4);
		p5.lineTo((width / 2) + 2 * unit, height / 4);
		p5.lineTo((width / 2) + 2 * unit, (height / 4) + 7 * unit);
		p5.lineTo(width / 2, (height / 4) + 7 * unit);
		p5.lineTo(width / 2, (height / 2) - 4 * unit);
		p5.lineTo(width / 2, (height / 2) + unit);

		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(30));
		paint.setAntiAlias(true);

		canvas.drawPath(p5, p1);
		canvas.drawPath(p5, paint);

		Path p4 = new Path();
		p4.moveTo(width - 3 * unit, 0);
		p4.lineTo(width - 3 * unit, height / 11);
		p4.lineTo((width - unit), height / 11);
		p4.lineTo((width - unit), height / 4 - 4 * unit);
		p4.lineTo(width - 4 * unit, height / 4 - 4 * unit);
		p4.lineTo(width - 4 * unit, height / 4);
		p4.lineTo(width - 7 * unit, height / 4);
		p4.lineTo(width - 7 * unit, (height / 4) + 6 * unit);
		p4.lineTo(width - 5 * unit, (height / 4) + 6 * unit);
		p4.lineTo(width - 5 * unit, (height / 4) + 10 * unit);
		p4.lineTo(width - 3 * unit, (height / 4) + 10 * unit);
		p4.lineTo(width - 3 * unit, height * 2 / 3);

		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(30));
		paint.setAntiAlias(true);

		canvas.drawPath(p4, p1);
		canvas.drawPath(p4, paint);

		// p3 and p2 enter from the bottom edge instead and climb toward the middle, ending at
		// (900,960) and (450,640) at 1080x1920.
		Path p3 = new Path();
		p3.moveTo((width * 5) / 6, height);
		p3.lineTo((width * 5) / 6, height - 3 * unit);
		p3.lineTo((width * 5) / 6 - 4 * unit, height - 3 * unit);
		p3.lineTo((width * 5) / 6 - 4 * unit, (height * 4) / 5);
		p3.lineTo((width * 5) / 6 - 2 * unit, (height * 4) / 5);
		p3.lineTo((width * 5) / 6 - 2 * unit, (height * 4) / 6);
		p3.lineTo((width * 5) / 6, height * 2 / 3);
		p3.lineTo((width * 5) / 6, height / 2);

		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(30));
		paint.setAntiAlias(true);

		canvas.drawPath(p3, p1);
		canvas.drawPath(p3, paint);

		Path p2 = new Path();
		p2.moveTo((width / 2) - 3 * unit, height);
		p2.lineTo((width / 2) - 3 * unit, (height * 10) / 11);
		p2.lineTo((width / 2) - unit, (height * 10) / 11);
		p2.lineTo((width / 2) - unit, (height * 3 / 4) + 4 * unit);
		p2.lineTo((width / 2) - 4 * unit, (height * 3 / 4) + 4 * unit);
		p2.lineTo((width / 2) - 4 * unit, (height * 3 / 4));
		p2.lineTo((width / 2) - 7 * unit, (height * 3 / 4));
		p2.lineTo((width / 2) - 7 * unit, (height * 3 / 4) - 6 * unit);
		p2.lineTo((width / 2) - 5 * unit, (height * 3 / 4) - 6 * unit);
		p2.lineTo((width / 2) - 5 * unit, (height * 3 / 4) - 10 * unit);
		p2.lineTo((width / 2) - 3 * unit, (height * 3 / 4) - 10 * unit);
		p2.lineTo((width / 2) - 3 * unit, height / 3);

		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(30));
		paint.setAntiAlias(true);

		canvas.drawPath(p2, p1);
		canvas.drawPath(p2, paint);

		// Six single straight strokes, each running in from an edge and ending where a dot is
		// placed below.
		Path p21 = new Path();
		p21.moveTo(0, height / 5);
		p21.lineTo(width / 5, height / 5);

		canvas.drawPath(p21, p1);
		canvas.drawPath(p21, paint);

		Path p22 = new Path();
		p22.moveTo(width, (7 * height) / 8);
		p22.lineTo((width * 4) / 5, (7 * height) / 8);

		canvas.drawPath(p22, p1);
		canvas.drawPath(p22, paint);

		Path p23 = new Path();
		p23.moveTo(width / 8, height);
		p23.lineTo(width / 8, (height / 2) + unit);

		canvas.drawPath(p23, p1);
		canvas.drawPath(p23, paint);

		Path p24 = new Path();
		p24.moveTo(width, (height / 3) - 2 * unit);
		p24.lineTo((width * 7) / 8, (height / 3) - 2 * unit);

		canvas.drawPath(p24, p1);
		canvas.drawPath(p24, paint);

		Path p25 = new Path();
		p25.moveTo(0, (7 * height) / 8);
		p25.lineTo(width / 3, (7 * height) / 8);

		canvas.drawPath(p25, p1);
		canvas.drawPath(p25, paint);

		Path p26 = new Path();
		p26.moveTo((width * 4) / 5, 0);
		p26.lineTo((width * 4) / 5, height / 8);

		canvas.drawPath(p26, p1);
		canvas.drawPath(p26, paint);

		// The dots use the thin translucent paint with no glow and a fixed 20-pixel radius.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawCircle((width / 6) + unit, (height * 2 / 3) - 4 * unit, 20, paint);
		canvas.drawCircle(width / 2, (height / 2) + unit, 20, paint);
		canvas.drawCircle(width - 3 * unit, (height * 2 / 3), 20, paint);
		canvas.drawCircle((width * 5) / 6, (height / 2), 20, paint);
		canvas.drawCircle((width / 2) - 3 * unit, (height / 3), 20, paint);
		canvas.drawCircle(width / 3, (7 * height) / 8, 20, paint);
		canvas.drawCircle((width * 7) / 8, (height / 3) - 2 * unit, 20, paint);
		canvas.drawCircle(width / 5, height / 5, 20, paint);
		canvas.drawCircle((width * 4) / 5, (7 * height) / 8, 20, paint);
		canvas.drawCircle(width / 8, (height / 2) + unit, 20, paint);
		canvas.drawCircle((width * 4) / 5, height / 8, 20, paint);

	}

	/**
	 * Draws twelve blurred dots around the border and ten long, thin wedges fanning out from them.
	 * The dots use p1 as a filled circle of radius unit/2 with a 10-pixel stroke, at alpha 0x59
	 * under a blur of unit/2. The wedges then reuse p1 at the fainter alpha 0x26, so they keep its
	 * fill style and blur; paint itself is only p1's template.
	 */
	private void drawBubbles(int width, int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#4D" + colorHex));
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.set(paint);
		p1.setColor(Color.parseColor("#59" + colorHex));
		p1.setStrokeWidth(10);
		p1.setStyle(Paint.Style.FILL_AND_STROKE);
		BlurMaskFilter filter = new BlurMaskFilter(unit / 2,
				BlurMaskFilter.Blur.NORMAL);
		p1.setMaskFilter(filter);

		canvas.drawCircle(2 * unit, 2 * unit, unit / 2, p1);
		canvas.drawCircle(width / 3, 2 * unit, unit / 2, p1);
		canvas.drawCircle(width - (width / 3), 2 * unit, unit / 2, p1);

		canvas.drawCircle(width - 2 * unit, 2 * unit, unit / 2, p1);

		canvas.drawCircle(2 * unit, height / 4, unit / 2, p1);
		canvas.drawCircle(width - 2 * unit, (height / 4), unit / 2, p1);

		canvas.drawCircle(2 * unit, height - (height / 4), unit / 2, p1);
		canvas.drawCircle(width / 3, height - 2 * unit, unit / 2, p1);
		canvas.drawCircle(width - (width / 3), height - 2 * unit, unit / 2, p1);

		canvas.drawCircle(width - 2 * unit, height - (height / 4), unit / 2, p1);

		canvas.drawCircle(2 * unit, height - 2 * unit, unit / 2, p1);
		canvas.drawCircle(width - 2 * unit, height - 2 * unit, unit / 2, p1);

		p1.setColor(Color.parseColor("#26" + colorHex));

		// Each wedge is a triangle that starts at a dot, runs to two nearby far points and
		// returns. Traced at 1080x1920 with unit 30, this first one runs (60,60) to (510,720) to
		// (420,720), a sliver 90 pixels wide at its far end.
		Path p2 = new Path();
		p2.reset();
		p2.moveTo(2 * unit, 2 * unit);
		p2.lineTo((width / 2) - 2 * unit, (height / 2) - (height / 8));
		p2.lineTo((width / 2) - 4 * unit, (height / 2) - (height / 8));
		p2.lineTo(2 * unit, 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width / 3, 2 * unit);
		p2.lineTo(width, 2 * unit + (height / 2));
		p2.lineTo(width, 6 * unit + (height / 2));
		p2.lineTo(width / 3, 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width - (width / 3), 2 * unit);
		p2.lineTo(0, 2 * unit + (height / 2));
		p2.lineTo(0, 6 * unit + (height / 2));
		p2.lineTo(width - (width / 3), 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width - 2 * unit, 2 * unit);
		p2.lineTo((width / 2) + 2 * unit, (height / 2) - (height / 8));
		p2.lineTo((width / 2) + 4 * unit, (height / 2) - (height / 8));
		p2.lineTo(width - 2 * unit, 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(2 * unit, height - (height / 4));
		p2.lineTo(width / 3, (height / 10) + (height / 2));
		p2.lineTo((width / 3) - (2 * unit),
				(height / 10) + (height / 2) - (4 * unit));
		p2.lineTo(2 * unit, height - (height / 4));
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width - 2 * unit, height - (height / 4));
		p2.lineTo(width - (width / 3), (height / 10) + (height / 2));
		p2.lineTo(width - (width / 3) + (2 * unit),
				(height / 10) + (height / 2) - (4 * unit));
		p2.lineTo(width - 2 * unit, height - (height / 4));
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width / 3, height - 2 * unit);
		p2.lineTo(width, (height / 7));
		p2.lineTo(width, (height / 7) + 4 * unit);
		p2.lineTo(width / 3, height - 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width - (width / 3), height - 2 * unit);
		p2.lineTo(0, (height / 7));
		p2.lineTo(0, (height / 7) + 4 * unit);
		p2.lineTo(width - (width / 3), height - 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(2 * unit, height - 2 * unit);
		p2.lineTo(width, (height / 2) + (height / 12));
		p2.lineTo(width, (height / 2) + (height / 12) + 4 * unit);
		p2.lineTo(2 * unit, height - 2 * unit);
		canvas.drawPath(p2, p1);

		p2.reset();
		p2.moveTo(width - 2 * unit, height - 2 * unit);
		p2.lineTo(0, (height / 2) + (height / 12));
		p2.lineTo(0, (height / 2) + (height / 12) + 4 * unit);
		p2.lineTo(width - 2 * unit, height - 2 * unit);
		canvas.drawPath(p2, p1);

	}

	/**
	 * Draws sixteen blurred rays fanning from the top-left and bottom-left corners to evenly
	 * spaced points on the right edge, then six dots and two outline shapes near the left side.
	 * Rays and dots use p1, a 10-pixel FILL_AND_STROKE line at alpha 0x4D blurred by unit/2. The
	 * outlines use the unblurred 2-pixel paint at the same alpha.
	 */
	private void drawRays(int width, int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#4D" + colorHex));
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.set(paint);
		p1.setColor(Color.parseColor("#4D" + colorHex));
		p1.setStrokeWidth(10);
		p1.setStyle(Paint.Style.FILL_AND_STROKE);
		BlurMaskFilter filter = new BlurMaskFilter(unit / 2,
				BlurMaskFilter.Blur.NORMAL);
		p1.setMaskFilter(filter);

		Path p2 = new Path();

		// rays from the top-left and bottom-left corners to the right edge

		for (int i = 0; i < 8; i++) {
			p2.reset();
			p2.moveTo(0, 0);
			// i * height is multiplied before dividing, so the i = 7 ray ends exactly on the
			// bottom-right corner. At height 1920 the end points are 0, 274, 548, and so on up to
			// 1920.
			p2.lineTo(width, (i * (height)) / 7);
			canvas.drawPath(p2, p1);

		}
		// Here height / 7 is truncated before multiplying, so the lowest ray ends a few pixels
		// above the bottom edge, e.g. 274 * 7 = 1918 for height 1920.
		for (int i = 7; i >= 0; i--) {
			p2.reset();
			p2.moveTo(0, height);
			p2.lineTo(width, (height / 7) * i);
			canvas.drawPath(p2, p1);

		}

		p1.setColor(Color.parseColor("#4D" + colorHex));
		// At 1080x1920 with unit 30 the dots fall at (60,480), (60,1440), (60,720), (60,1200),
		// (360,960) and (225,960), the corners of the two shapes drawn next.
		canvas.drawCircle(2 * unit, height / 4, unit / 2, p1);
		canvas.drawCircle(2 * unit, height - (height / 4), unit / 2, p1);
		canvas.drawCircle(2 * unit, (height / 4) + (height / 8), unit / 2, p1);
		canvas.drawCircle(2 * unit, height - (height / 4) - (height / 8), unit / 2, p1);
		canvas.drawCircle(width / 3, height / 2, unit / 2, p1);
		canvas.drawCircle(width / 3 - width / 8, height / 2, unit / 2, p1);

		// Closed triangle through the outer three dots: (60,480), (60,1440) and (360,960).
		p2.reset();
		p2.moveTo(2 * unit, height / 4);
		p2.lineTo(2 * unit, height - (height / 4));
		p2.lineTo(width / 3, (height / 2));
		p2.lineTo(2 * unit, height / 4);

		canvas.drawPath(p2, paint);

		// Chevron through the inner three dots with no return segment, so its left side stays
		// open.
		p2.reset();
		p2.moveTo(2 * unit, (height / 4) + (height / 8));
		p2.lineTo(width / 3 - width / 8, (height / 2));
		p2.lineTo(2 * unit, height - (height / 4) - (height / 8));
		canvas.drawPath(p2, paint);

	}

	/**
	 * Builds one branching path out of many subpaths (each moveTo starts a branch) and draws it
	 * twice: thin with linePaint, then wide and blurred with haloPaint.
	 */
	private void drawFoliage(int width, int height, String colorHex) {
		Path p = new Path();
		Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#26" + colorHex));
		linePaint.setStyle(Paint.Style.STROKE);
		// unit/5 is 6 pixels at unit 30, for the sharp lines.
		linePaint.setStrokeWidth(unit / 5);

		// Built without the anti-alias flag. Its width of 2 * unit with a 20-pixel blur gives a
		// soft band ten times wider than the line.
		Paint haloPaint = new Paint();
		haloPaint.setStyle(Paint.Style.STROKE);
		haloPaint.setColor(Color.parseColor("#26" + colorHex));
		haloPaint.setStrokeWidth(2 * unit);
		haloPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));

		// Branches grow from four hub points that moveTo returns to repeatedly. At 1080x1920 with
		// unit 30 the hubs are (154,480), (540,128), (1020,640) and (480,960).
		p.reset();
		p.moveTo(0, height / 15);
		p.lineTo(width / 7, height / 4);
		p.lineTo(width / 15, 0);
		p.moveTo(width / 7, height / 4);
		p.lineTo(0, height / 5);
		p.moveTo(width / 7, height / 4);
		p.lineTo(width / 2, (height / 15));
		p.lineTo(width / 3, 0);
		p.moveTo(width / 2, (height / 15));
		p.lineTo((width / 3) + 2 * unit, 0);

		linePaint.setColor(Color.parseColor("#26" + colorHex));

		p.moveTo(width / 2, (height / 15));
		p.lineTo(width - 2 * unit, 0);
		linePaint.setColor(Color.parseColor("#26" + colorHex));

		p.moveTo(width / 2, (height / 15));
		p.lineTo(width - 2 * unit, (height / 3));
		p.lineTo(width, (height / 3) - 2 * unit);
		p.moveTo(width - 2 * unit, (height / 3));
		p.lineTo(width - 2 * unit, (height / 3) + 4 * unit);
		p.moveTo(width - 2 * unit, (height / 3));
		p.lineTo(width / 7, (height / 4));
		p.moveTo(width - 2 * unit, (height / 3) + 4 * unit);
		p.lineTo(width / 3, (height / 4) + unit);
		p.lineTo(width / 2, (height / 15));
		p.moveTo(width - 2 * unit, (height / 3) + 4 * unit);
		p.lineTo((width / 2) - 2 * unit, (height / 2));
		p.lineTo(0, height - (height / 3));
		p.moveTo((width / 2) - 2 * unit, (height / 2));
		p.lineTo(0, height - (height / 4));
		p.moveTo((width / 2) - 2 * unit, (height / 2));
		p.lineTo(width / 5, height);
		p.lineTo((width - width / 4), height - (height / 4));
		p.lineTo((width / 2) - 2 * unit, (height / 2));
		p.lineTo(width / 7, (height / 4));
		p.lineTo(0, (height / 2));
		p.lineTo((width - width / 4), height - (height / 4));
		p.lineTo(width, (height / 2));
		p.moveTo((width - width / 4), height - (height / 4));
		p.lineTo(width, height);
		p.moveTo(width, (height / 2));
		p.lineTo(width - 5 * unit, (height / 2) - 5 * unit);

		canvas.drawPath(p, linePaint);

		canvas.drawPath(p, haloPaint);

		linePaint.reset();
		p.moveTo(0, (height / 15));
		p.lineTo((width / 7), (height / 4));
		p.close();
		canvas.drawPath(p, linePaint);

	}

	/**
	 * Draws nine vertical dashed lines hanging from the top edge to different depths, then redraws
	 * the same nine lines as an outer glow. Finally it places thirteen outline shapes through
	 * drawPolygon, sized from margin1.
	 */
	private void drawDashedLines(int width, int height, String colorHex) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#33" + colorHex));
		paint.setStyle(Paint.Style.STROKE);
		// The dash pattern is 3 pixels on and 5 off, an 8-pixel period; phase 10 shifts it by 10
		// mod 8 = 2 pixels. With a stroke width of unit/2 (15 at unit 30) and the default butt
		// cap, each dash is a short, wide bar, so every line reads as a ladder of rungs.
		paint.setPathEffect(new DashPathEffect(new float[] { 3, 5 }, 10));
		paint.setStrokeWidth(unit / 2);
		canvas.drawLine(width / 10, 0, width / 10, height / 2, paint);
		canvas.drawLine(width / 5, 0, width / 5, height - height / 7, paint);
		canvas.drawLine(width / 3 - unit, 0, width / 3 - unit, height / 7, paint);
		canvas.drawLine(width / 3 + 3 * unit, 0, width / 3 + 3 * unit, height / 4, paint);
		canvas.drawLine(width / 2 + unit, 0, width / 2 + unit, height / 3, paint);
		canvas.drawLine(width - (width / 3) - unit, 0, width - (width / 3) - unit, (height / 2) + 3 * unit, paint);
		canvas.drawLine(width - (width / 4), 0, width - (width / 4), height - (height / 4), paint);
		canvas.drawLine(width - (width / 7), 0, width - (width / 7), (height / 2) - 3 * unit, paint);
		canvas.drawLine(width - unit - unit / 2, 0, width - unit - unit / 2, height / 5, paint);

		// Clearing the path effect makes the glow pass solid. OUTER blur draws only the blur
		// outside the 30-pixel stroke, leaving the dashes inside it visible.
		paint.setPathEffect(null);
		paint.setColor(Color.parseColor("#33" + colorHex));
		paint.setStrokeWidth(30);
		BlurMaskFilter filter = new BlurMaskFilter(15,
				BlurMaskFilter.Blur.OUTER);
		paint.setMaskFilter(filter);

		canvas.drawLine(width / 10, 0, width / 10, height / 2, paint);
		canvas.drawLine(width / 5, 0, width / 5, height - height / 7, paint);
		canvas.drawLine(width / 3 - unit, 0, width / 3 - unit, height / 7, paint);
		canvas.drawLine(width / 3 + 3 * unit, 0, width / 3 + 3 * unit, height / 4, paint);
		canvas.drawLine(width / 2 + unit, 0, width / 2 + unit, height / 3, paint);
		canvas.drawLine(width - (width / 3) - unit, 0, width - (width / 3) - unit, (height / 2) + 3 * unit, paint);
		canvas.drawLine(width - (width / 4), 0, width - (width / 4), height - (height / 4), paint);
		canvas.drawLine(width - (width / 7), 0, width - (width / 7), (height / 2) - 3 * unit, paint);
		canvas.drawLine(width - unit - unit / 2, 0, width - unit - unit / 2, height / 5, paint);

		// Arguments are centre, then size. At 1080x1920 margin1 is 495, so margin1 / 8 is 61,
		// while the larger shapes use margin1 / 4 = 123 and the smallest margin1 / 10 = 49.
		drawPolygon(width - 3 * unit, height / 2, margin1 / 8);
		drawPolygon(((width - (width / 7)) - unit), height - (height / 3), margin1 / 8);
		drawPolygon((width - (width / 4) - unit), height / 4, margin1 / 8);
		drawPolygon(3 * unit, (height / 2) + 2 * unit, margin1 / 8);
		drawPolygon(width / 5, height / 2 - unit, margin1 / 8);
		drawPolygon(width / 5, (height / 2) + (height / 10) - (int) (unit / 2.0), margin1 / 8);
		drawPolygon(width / 3, (height / 2) + (height / 5), margin1 / 4);
		drawPolygon(width / 2 + 2 * unit, (height / 2) + (height / 7), margin1 / 7);
		drawPolygon(width / 2, height / 2, margin1 / 4);
		drawPolygon(width / 2, (height / 10), margin1 / 10);
		drawPolygon(width / 4, (height / 5), margin1 / 5);
		drawPolygon(width - (width / 5), (height / 10), margin1 / 5);
		drawPolygon(width / 2 - (2 * unit), (height / 3), margin1 / 8);

	}

	/**
	 * Fills the bitmap black, then draws fifteen columns of random digits from the top edge
	 * downward. Each column stops at its own depth, so the lower ends are ragged.
	 */
	private void drawDigitRain(int width, int height, String colorHex) {
		Paint codePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		codePaint.setStyle(Paint.Style.FILL);
		// drawPaint runs before setColor, so it uses the default opaque black and covers the whole
		// bitmap.
		canvas.drawPaint(codePaint);
		codePaint.setColor(Color.parseColor("#33" + colorHex));
		// A text size of 2 * unit matches the loop step, so consecutive digits in a column sit one
		// text size apart.
		codePaint.setTextSize(2 * unit);
		// A fresh unseeded Random gives different digits on each rebuild; nextInt(9) yields 0 to
		// 8.
		Random random = new Random();
		// y is the text baseline and starts at 0, so the first digit of every column sits above
		// the top edge and is clipped. At height 1920 with unit 30 this column gets baselines 0,
		// 60, ... 900, which is 16 digits.
		for (int y = 0; y < height / 2; y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", 0, y, codePaint);
		}
		for (int y = 0; y < height - (height / 3); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width / 15, y, codePaint);
		}
		for (int y = 0; y < height - (height / 5); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", (width / 7) - unit / 2, y,
					codePaint);
		}
		for (int y = 0; y < (height / 2) + 2 * unit; y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "",
					(width / 5) - unit / 4, y, codePaint);

		}

		for (int y = 0; y < (height / 2) + 3 * unit; y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "",
					(width / 4) + unit / 2, y, codePaint);
		}
		for (int y = 0; y < height - (height / 4); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width / 3, y, codePaint);
		}
		for (int y = 0; y < (height / 3); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", (width / 3) + 2 * unit
					+ unit / 2, y, codePaint);
		}
		for (int y = 0; y < height - (height / 3); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", (width / 2) - unit, y,
					codePaint);
		}
		for (int y = 0; y < height - (height / 7); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", (width / 2) + 2 * unit
					- unit / 2, y, codePaint);
		}
		for (int y = 0; y < height - (height / 4); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width - (width / 3) - 2
					* unit, y, codePaint);
		}
		for (int y = 0; y < (height / 2) - 2 * unit; y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width
					- (width / 3) + unit / 2, y, codePaint);
		}
		for (int y = 0; y < height - (height / 4); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width - (width / 4), y,
					codePaint);
		}
		for (int y = 0; y < height - (height / 6); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width - (width / 7)
					- unit / 2 - unit, y, codePaint);
		}
		for (int y = 0; y < height - (height / 3); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width - (width / 7)
					+ unit / 2, y, codePaint);
		}
		for (int y = 0; y < height - (height / 5); y += 2 * unit) {
			
			canvas.drawText(random.nextInt(9) + "", width - (width / 15), y,
					codePaint);
		}

	}

	private void fillBackground(int w, int h, String colorHex) {
		Paint codePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		codePaint.setColor(Color.BLACK);
		codePaint.setStyle(Paint.Style.FILL);
		Path path = new Path();

		path.moveTo(0, 0);
		path.lineTo(w, 0);
		path.lineTo(w, h);
		path.lineTo(0, h);
		path.lineTo(0, 0);
	}

	/**
	 * Draws a grid of tiles, each made of three nested square outlines, blacks out runs of tiles
	 * row by row, then writes rows of binary digits across the grid in the faint colour. The black
	 * runs reach row 29, so on a screen shorter than about 30 cell pitches the lower runs fall
	 * outside the bitmap and are clipped.
	 */
	private void drawBinaryTiles(int width, int height, String colorHex) {
		Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
		test.setAntiAlias(true);
		test.setDither(true);
		test.setColor(Color.parseColor("#26" + colorHex));
		test.setStrokeWidth(4);
		test.setStyle(Paint.Style.STROKE);

		Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p2.set(test);
		p2.setColor(Color.parseColor("#26" + colorHex));
		p2.setStrokeWidth(10);
		p2.setStyle(Paint.Style.FILL_AND_STROKE);
		BlurMaskFilter filter = new BlurMaskFilter(width / 2,
				BlurMaskFilter.Blur.NORMAL);
		p2.setMaskFilter(filter);

		RectF m = new RectF();
		// At width 1080, s = 63. Cell c spans x from 10 + c*s to (c + 1)*s, that is 10 to 63, 73
		// to 126 and so on. The -10 in the r and b updates keeps that 10-pixel gap in step with
		// padding.
		int padding = 10;
		int s = width / 17;

		int l = padding, t = padding, r = s, b = s;
		// Rows and columns continue until their start passes the edge, so the last row and column
		// can lie partly outside the bitmap.
		for (int j = 0; j < height; j += s) {
			l = padding;
			r = s;
			for (int i = 0; i < width; i += s) {

				m.set(l, t, r, b);
				// Outline width is s/8, 7 pixels at s = 63.
				test.setStrokeWidth(s / 8);
				canvas.drawRect(m, test);

				// Two more squares, inset by s/6 and s/3 (10 and 21 pixels at s = 63), give each
				// tile three concentric outlines.
				for (int k = 0; k < 2; k++) {
					if (k == 0) {
						int mar = s / 6;
						m.set(l + mar, t + mar, r - mar, b - mar);
						canvas.drawRect(m, test);
					} else if (k == 1) {
						int mar1 = s / 3;
						m.set(l + mar1, t + mar1, r - mar1, b - mar1);
						canvas.drawRect(m, test);

					}
				}

				l += s;
				r = (l - 10) + s;
			}
			t += s;
			b = (t - 10) + s;
		}

		// black out selected cells of the tile grid
		test.setStyle(Paint.Style.FILL_AND_STROKE);
		// Each rectangle (10 + a*s, 10 + row*s, b*s, (row + 1)*s) covers tiles a to b - 1 of that
		// row, including the gaps between them. For example, (10 + 3*s, 10, 6*s, s) hides tiles 3,
		// 4 and 5 of row 0. The s/8 stroke width carries over, so FILL_AND_STROKE also covers the
		// outer edges of the outlines.
		test.setColor(Color.BLACK);

		// first left to right row first
		m.set(10, 10, s, s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 10, 6 * s, s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 10, 11 * s, s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 10, 16 * s, s);
		canvas.drawRect(m, test);

		// second left to right
		m.set((10 + 7 * s), s + 10, 8 * s, 2 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), s + 10, 12 * s, 2 * s);
		canvas.drawRect(m, test);

		m.set((10 + 16 * s), s + 10, 17 * s, 2 * s);
		canvas.drawRect(m, test);

		// third left to right
		m.set((10 + 2 * s), 2 * s + 10, 5 * s, 3 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 2 * s + 10, 7 * s, 3 * s);
		canvas.drawRect(m, test);

		m.set((10 + 12 * s), 2 * s + 10, 14 * s, 3 * s);
		canvas.drawRect(m, test);

		m.set(10, 3 * s + 10, s, 4 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 3 * s + 10, 10 * s, 4 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 3 * s + 10, 16 * s, 4 * s);
		canvas.drawRect(m, test);

		m.set((10 + 2 * s), 4 * s + 10, 4 * s, 5 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), 4 * s + 10, 13 * s, 5 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 4 * s + 10, 16 * s, 5 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 5 * s + 10, 8 * s, 6 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 5 * s + 10, 11 * s, 6 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 5 * s + 10, 14 * s, 6 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 6 * s + 10, 3 * s, 7 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 6 * s + 10, 9 * s, 7 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 6 * s + 10, 17 * s, 7 * s);
		canvas.drawRect(m, test);

		m.set((10 + 4 * s), 7 * s + 10, 6 * s, 8 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 7 * s + 10, 13 * s, 8 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 7 * s + 10, 16 * s, 8 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 8 * s + 10, 2 * s, 9 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 8 * s + 10, 9 * s, 9 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 8 * s + 10, 15 * s, 9 * s);
		canvas.drawRect(m, test);

		m.set((10 + 2 * s), 9 * s + 10, 4 * s, 10 * s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 9 * s + 10, 11 * s, 10 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 9 * s + 10, 16 * s, 10 * s);
		canvas.drawRect(m, test);

		m.set(10, 10 * s + 10, s, 11 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 10 * s + 10, 8 * s, 11 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), 10 * s + 10, 12 * s, 11 * s);
		canvas.drawRect(m, test);

		m.set(10, 11 * s + 10, s, 12 * s);
		canvas.drawRect(m, test);

		m.set((10 + 5 * s), 11 * s + 10, 7 * s, 12 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 11 * s + 10, 15 * s, 12 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 12 * s + 10, 2 * s, 13 * s);
		canvas.drawRect(m, test);

		m.set((10 + 4 * s), 12 * s + 10, 8 * s, 13 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 12 * s + 10, 12 * s, 13 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 13 * s + 10, 2 * s, 14 * s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 13 * s + 10, 5 * s, 14 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 13 * s + 10, 16 * s, 14 * s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 14 * s + 10, 4 * s, 15 * s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 14 * s + 10, 12 * s, 15 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 14 * s + 10, 16 * s, 15 * s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 15 * s + 10, 6 * s, 16 * s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 15 * s + 10, 11 * s, 16 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 15 * s + 10, 16 * s, 16 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 16 * s + 10, 8 * s, 17 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), 16 * s + 10, 12 * s, 17 * s);
		canvas.drawRect(m, test);

		m.set((10 + 16 * s), 16 * s + 10, 17 * s, 17 * s);
		canvas.drawRect(m, test);

		m.set((10 + 2 * s), 17 * s + 10, 5 * s, 18 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 17 * s + 10, 7 * s, 18 * s);
		canvas.drawRect(m, test);

		m.set((10 + 12 * s), 17 * s + 10, 14 * s, 18 * s);
		canvas.drawRect(m, test);

		m.set(10, 18 * s + 10, s, 19 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 18 * s + 10, 10 * s, 19 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 18 * s + 10, 16 * s, 19 * s);
		canvas.drawRect(m, test);

		m.set((10 + 2 * s), 19 * s + 10, 4 * s, 20 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), 19 * s + 10, 13 * s, 20 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 19 * s + 10, 16 * s, 20 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 20 * s + 10, 8 * s, 21 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 20 * s + 10, 11 * s, 21 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 20 * s + 10, 14 * s, 21 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 21 * s + 10, 3 * s, 22 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 21 * s + 10, 9 * s, 22 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 21 * s + 10, 17 * s, 22 * s);
		canvas.drawRect(m, test);

		m.set((10 + 4 * s), 22 * s + 10, 6 * s, 23 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 22 * s + 10, 13 * s, 23 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 22 * s + 10, 16 * s, 23 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 23 * s + 10, 2 * s, 24 * s);
		canvas.drawRect(m, test);

		m.set((10 + 7 * s), 23 * s + 10, 9 * s, 24 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 23 * s + 10, 15 * s, 24 * s);
		canvas.drawRect(m, test);

		m.set((10 + 2 * s), 24 * s + 10, 4 * s, 25 * s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 24 * s + 10, 11 * s, 25 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 24 * s + 10, 16 * s, 25 * s);
		canvas.drawRect(m, test);

		m.set(10, 25 * s + 10, s, 26 * s);
		canvas.drawRect(m, test);

		m.set((10 + 6 * s), 25 * s + 10, 8 * s, 26 * s);
		canvas.drawRect(m, test);

		m.set((10 + 11 * s), 25 * s + 10, 12 * s, 26 * s);
		canvas.drawRect(m, test);

		m.set(10, 26 * s + 10, s, 27 * s);
		canvas.drawRect(m, test);

		m.set((10 + 5 * s), 26 * s + 10, 7 * s, 27 * s);
		canvas.drawRect(m, test);

		m.set((10 + 13 * s), 26 * s + 10, 15 * s, 27 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 27 * s + 10, 2 * s, 28 * s);
		canvas.drawRect(m, test);

		m.set((10 + 4 * s), 27 * s + 10, 8 * s, 28 * s);
		canvas.drawRect(m, test);

		m.set((10 + 10 * s), 27 * s + 10, 12 * s, 28 * s);
		canvas.drawRect(m, test);

		m.set((10 + s), 28 * s + 10, 2 * s, 29 * s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 28 * s + 10, 7 * s, 29 * s);
		canvas.drawRect(m, test);

		m.set((10 + 14 * s), 28 * s + 10, 16 * s, 29 * s);
		canvas.drawRect(m, test);

		m.set((10 + 3 * s), 29 * s + 10, 4 * s, 30 * s);
		canvas.drawRect(m, test);

		m.set((10 + 9 * s), 29 * s + 10, 12 * s, 30 * s);
		canvas.drawRect(m, test);

		m.set((10 + 15 * s), 29 * s + 10, 16 * s, 30 * s);
		canvas.drawRect(m, test);

		// Text size width/16 is slightly larger than the cell pitch width/17. Baselines are
		// multiples of s, so each line of digits sits on the bottom edge of a tile row.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#26" + colorHex));
		textPaint.setStrokeWidth(10);
		textPaint.setTextSize(width / 16);
		textPaint.setLinearText(true);
		// setLetterSpacing exists from API 21. Spacing 1.0 is measured in ems and adds one text
		// size between characters, so older versions draw the digits tightly packed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			textPaint.setLetterSpacing(1.0F);
		}
		// The strings run past the right edge and are clipped by the bitmap; x offsets of 0, s,
		// 2*s or 3*s stagger the rows.
		canvas.drawText("101010101010101010101010101010", 0, s, textPaint);
		canvas.drawText("010101010101010101010101010101", 2 * s, 3 * s, textPaint);
		canvas.drawText("1100110011001100110011001100", 0, 5 * s, textPaint);
		canvas.drawText("0110011001100011000110001100", 3 * s, 7 * s, textPaint);
		canvas.drawText("11001100110011001100110011001100", 2 * s, 14 * s, textPaint);
		canvas.drawText("01010101010101010101010101010101", s, 16 * s, textPaint);
		canvas.drawText("101011001110101100111010110011", 0, 18 * s, textPaint);
		canvas.drawText("010101010101010101010101010101", 0, 23 * s, textPaint);
		canvas.drawText("1100011000110001100110001100", 2 * s, 25 * s, textPaint);
		canvas.drawText("0001110001110001110001110001", s, 27 * s, textPaint);
		canvas.drawText("101011001110101100111010110011", 0, 29 * s, textPaint);
		canvas.drawText("101010101010101010101010101010", s, 9 * s, textPaint);
		canvas.drawText("010101010101010101010101010101", 0, 11 * s, textPaint);
		canvas.drawText("1100110011001100110011001100", s, 13 * s, textPaint);
		canvas.drawText("010101010101010101010101010101", s, 19 * s, textPaint);
		canvas.drawText("1100011000110001100110001100", 0, 21 * s, textPaint);
	}

	/**
	 * Asks PolygonShape for a path built from the centre, the size and the count 6, then strokes
	 * that path twice with a unit/10 line (3 pixels at unit 30). The first pass uses the Paint
	 * default of opaque black; the second uses the colour at alpha 0x40, read from the colorHex
	 * field. Because the black pass covers whatever lies under the outline, the translucent colour
	 * shows over black rather than over the dashed lines drawn earlier.
	 */
	private void drawPolygon(float x, float y, int sideLength) {

		PolygonShape p = new PolygonShape();
		p.drawPolygon(x, y, sideLength, 6);
		Paint col = new Paint(Paint.ANTI_ALIAS_FLAG);
		Path myPath = new Path();

		col.setStyle(Paint.Style.STROKE);
		col.setStrokeWidth(unit / 10);
		float radii = 0;
		col.setPathEffect(new CornerPathEffect(radii));

		canvas.drawPath(p.getPath(), col);

		col.setColor(Color.parseColor("#40" + colorHex));
		col.setStrokeWidth(unit / 10);
		col.setStyle(Paint.Style.STROKE);

		col.setPathEffect(new CornerPathEffect(radii));

		canvas.drawPath(p.getPath(), col);

		canvas.drawPath(myPath, col);

	}
}
