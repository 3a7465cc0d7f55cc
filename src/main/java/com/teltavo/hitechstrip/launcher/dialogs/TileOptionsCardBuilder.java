/*
 * Builds in code a TriangleDotsView container holding a ChevronOverlayView label and two outlined
 * buttons. Every size and offset is derived by integer division from itemWidth. The change button
 * starts BindAppActivity, and the info button opens settings for the package returned by
 * LauncherUtils.resolveLaunchPackage; both listeners then hide LauncherConstants.overlayPanel when
 * it is set. The container is returned unattached.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

/**
 * Builds the options card of a long-pressed home tile: a chevron-shaped label with a change button
 * and an info button below it, all sized from a single item width.
 */
public class TileOptionsCardBuilder {

	/**
	 * colorHex must be bare hex digits, since "#" is prepended before Color.parseColor, which
	 * throws IllegalArgumentException on malformed colors.
	 */
	public static RelativeLayout buildCard(Context context, int itemWidth,
	                                              String colorHex, String label, String appPackage) {

		// With itemWidth 400: unitSize is 10, nameLayoutWidth is 300, and nameLayoutHeight is 300
		// - 37 = 263. Below 40, unitSize becomes 0 and every stroke, padding and corner derived
		// from it vanishes.
		int unitSize = itemWidth / 40;
		int nameLayoutWidth = itemWidth - itemWidth / 4;
		int nameLayoutHeight = nameLayoutWidth - (nameLayoutWidth / 8);

		// Main container
		RelativeLayout mainLayout = new TriangleDotsView(context, colorHex);
		mainLayout.setLayoutParams(new LayoutParams(nameLayoutWidth, nameLayoutHeight));
		mainLayout.setBackgroundColor(Color.TRANSPARENT);

		// The package is resolved before the buttons are built so that the info listener receives
		// it.
		String realPackage = LauncherUtils.resolveLaunchPackage(context, appPackage);

		// Chevron + label
		RelativeLayout chevronLabelLayout = new ChevronOverlayView(context, colorHex);
		chevronLabelLayout.setLayoutParams(new LayoutParams(
				nameLayoutWidth - (unitSize * 6), nameLayoutHeight / 4));
		// Centers the chevron horizontally: with width 300 and unit 10, x = 150 - 240/2 = 30, and
		// y = 263/20 = 13.
		chevronLabelLayout.setX(nameLayoutWidth / 2 - (nameLayoutWidth - unitSize * 6) / 2);
		chevronLabelLayout.setY(nameLayoutHeight / 20);
		chevronLabelLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.addView(chevronLabelLayout);

		TextView textView = new TextView(context);
		LayoutParams params = new LayoutParams(nameLayoutWidth - (unitSize * 8), LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params);
		textView.setText(label);
		// The rule is added to the same params object already set on the view, so it still applies
		// at layout.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setTextColor(Color.WHITE);
		textView.setY(-unitSize / 2);
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setMaxLines(1);
		textView.setPadding(unitSize / 2, 0, unitSize / 2, 0);
		LauncherUtils.applyRegularFontSize(context, nameLayoutWidth / 14, textView, true);
		chevronLabelLayout.addView(textView);

		// Stroke drawable that is not applied to any view
		GradientDrawable buttonStroke = new GradientDrawable();
		buttonStroke.setShape(GradientDrawable.RECTANGLE);
		buttonStroke.setColor(Color.BLACK);
		buttonStroke.setStroke(unitSize / 8, Color.parseColor("#" + colorHex));

		// For width 300 and unit 10: width = 37 + 150 = 187, and height = 31 - 1 = 30.
		int changeButtonWidth = nameLayoutWidth / 8 + nameLayoutWidth / 2;
		int changeButtonHeight = (changeButtonWidth / 6) - (unitSize / 10);

		// Change button
		RelativeLayout changeLayout = new RelativeLayout(context);
		changeLayout.setLayoutParams(new LayoutParams(changeButtonWidth, changeButtonHeight));
		changeLayout.setBackgroundColor(Color.TRANSPARENT);
		// The change button sits at x = 150 - 93 = 57 and y = 131 - 21 = 110, so it spans 110 to
		// 140.
		changeLayout.setX(nameLayoutWidth / 2 - (changeButtonWidth / 2));
		changeLayout.setY(nameLayoutHeight / 2 - (nameLayoutHeight / 12));
		mainLayout.addView(changeLayout);

		GradientDrawable changeBg = new GradientDrawable();
		changeBg.setShape(GradientDrawable.RECTANGLE);
		changeBg.setColor(Color.TRANSPARENT);
		changeBg.setStroke(unitSize / 8, Color.parseColor("#" + colorHex));
		changeBg.setCornerRadius(unitSize / 2);
		changeLayout.setBackgroundDrawable(changeBg);

		TextView changeText = new TextView(context);
		LayoutParams tParams = new LayoutParams(
				changeButtonWidth - (changeButtonWidth / 5), LayoutParams.MATCH_PARENT);
		tParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		changeText.setLayoutParams(tParams);
		changeText.setText(context.getResources().getString(R.string.changeApp));
		changeText.setTextColor(Color.WHITE);
		changeText.setGravity(Gravity.CENTER);
		changeText.setEllipsize(TextUtils.TruncateAt.END);
		changeText.setMaxLines(1);
		changeLayout.addView(changeText);
		LauncherUtils.applyRegularFontSize(context, nameLayoutWidth / 20, changeText, true);
		changeLayout.setOnClickListener(new TileOptionsBindAppClickListener(context));

		// Info button
		RelativeLayout infoLayout = new RelativeLayout(context);
		infoLayout.setLayoutParams(new LayoutParams(changeButtonWidth, changeButtonHeight));
		infoLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.addView(infoLayout);
		infoLayout.setX(nameLayoutWidth / 2 - (changeButtonWidth / 2));
		// Continuing the example, y = 30 + 7 + 131 = 168, which leaves a 28-pixel gap below the
		// change button.
		infoLayout.setY(changeButtonHeight + changeButtonHeight / 4 + nameLayoutHeight / 2);

		GradientDrawable infoBg = new GradientDrawable();
		infoBg.setShape(GradientDrawable.RECTANGLE);
		infoBg.setColor(Color.TRANSPARENT);
		infoBg.setStroke(unitSize / 8, Color.parseColor("#" + colorHex));
		infoBg.setCornerRadius(unitSize / 2);
		infoLayout.setBackgroundDrawable(infoBg);

		TextView infoText = new TextView(context);
		LayoutParams iParams = new LayoutParams(
				changeButtonWidth - (changeButtonWidth / 5), LayoutParams.MATCH_PARENT);
		iParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		infoText.setLayoutParams(iParams);
		infoText.setText(context.getResources().getString(R.string.appInfo));
		infoText.setTextColor(Color.WHITE);
		infoText.setGravity(Gravity.CENTER);
		infoText.setEllipsize(TextUtils.TruncateAt.END);
		infoText.setMaxLines(1);
		infoLayout.addView(infoText);
		LauncherUtils.applyRegularFontSize(context, nameLayoutWidth / 20, infoText, true);
		infoLayout.setOnClickListener(new TileOptionsAppInfoClickListener(context, realPackage));

		return mainLayout;
	}
}
