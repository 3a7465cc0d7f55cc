/*
 * Builds the temperature-unit dialog view in code, with every size derived from one viewSize
 * value. A transparent TriangleDotsView area holds a chevron band with the title and a RadioGroup
 * of Celsius and Fahrenheit buttons. The buttons are preset from the unit stored in the activity's
 * preferences and only then get CelsiusCheckListener and FahrenheitCheckListener, which save a new
 * choice and close the panel. The shared temperatureUnit field is written by those listeners, not
 * by the builder.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

class UnitSelectionLayout {

    /**
     * Last unit picked in the dialog, "C" or "F", set by the check listeners before they persist
     * it; null until one of them runs.
     */
    static String temperatureUnit;

    /**
     * The suppression covers setSupportButtonTintList, an AppCompat method marked as restricted
     * API.
     */
    @SuppressLint("RestrictedApi")
    static RelativeLayout buildUnitSelectionLayout(Context context, int viewSize, String themeColor) {
        // For viewSize 400: strokeWidth 10, viewSize reduced to 320 and secondViewSize 256, so the
        // content area is 320 by 256, shorter than the square used for city search.
        int strokeWidth = viewSize / 40;
        viewSize -= viewSize / 5;
        int secondViewSize = viewSize * 4 / 5;

        RelativeLayout unitSelectionRelativeLayout = new RelativeLayout(context);
        unitSelectionRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout secondaryRelativeLayout = new TriangleDotsView(context, themeColor);
        secondaryRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize, secondViewSize));
        unitSelectionRelativeLayout.addView(secondaryRelativeLayout);
        secondaryRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout chevronsRelativeLayout = new ChevronOverlayView(context, themeColor);
        chevronsRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(viewSize - (strokeWidth * 6), viewSize / 4));
        // Same centred band as the city dialog: 260 wide at x = 30 in the example.
        chevronsRelativeLayout.setX((viewSize / 2) - ((viewSize - (strokeWidth * 6)) / 2));
        chevronsRelativeLayout.setY(strokeWidth);
        chevronsRelativeLayout.setGravity(Gravity.CENTER);
        secondaryRelativeLayout.addView(chevronsRelativeLayout);
        chevronsRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

        TextView changeUnitHeader = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        changeUnitHeader.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        changeUnitHeader.setText(context.getResources().getString(R.string.changeUnit));
        changeUnitHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        changeUnitHeader.setTextColor(Color.WHITE);
        // Lifts the title by half a strokeWidth, -5 px at viewSize 400.
        changeUnitHeader.setY(-strokeWidth / 2);
        changeUnitHeader.setEllipsize(TextUtils.TruncateAt.END);
        changeUnitHeader.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, viewSize / 14, changeUnitHeader, true);
        chevronsRelativeLayout.addView(changeUnitHeader);

        RadioGroup unitSelection = new RadioGroup(context);
        unitSelection.setLayoutParams(new RadioGroup.LayoutParams(viewSize - (strokeWidth * 6), RadioGroup.LayoutParams.WRAP_CONTENT));
        unitSelection.setX((strokeWidth * 9) / 2);
        // Radio group 260 wide at x = 90 / 2 = 45 and y = 128 - 15 = 113 in the example, near the
        // vertical middle of the 256-high area.
        unitSelection.setY((secondViewSize / 2) - ((strokeWidth * 3) / 2));
        secondaryRelativeLayout.addView(unitSelection);

        AppCompatRadioButton celsius = new AppCompatRadioButton(context);
        celsius.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setButtonTintList exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            celsius.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        // A missing preference falls back to "C", so Celsius is preselected; any other stored
        // value checks Fahrenheit, and the matching block below keeps exactly one button checked.
        if ("C".equals(WeatherActivity.preferences.getString(LauncherConstants.UNIT_KEY, "C"))) {
            celsius.setChecked(true);
        } else {
            celsius.setChecked(false);
        }
        celsius.setText(context.getResources().getString(R.string.celsius));
        celsius.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(context, viewSize / 22, celsius, true);
        unitSelection.addView(celsius);
        // Attached after setChecked, so presetting the state while building does not fire the
        // listener, write preferences or close the panel.
        celsius.setOnCheckedChangeListener(new CelsiusCheckListener(context));

        AppCompatRadioButton fahrenheit = new AppCompatRadioButton(context);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 50 px top margin, not scaled by viewSize like the other spacing.
        layoutParams.setMargins(0, 50, 0, 0);
        fahrenheit.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            fahrenheit.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        if ("C".equals(WeatherActivity.preferences.getString(LauncherConstants.UNIT_KEY, "C"))) {
            fahrenheit.setChecked(false);
        } else {
            fahrenheit.setChecked(true);
        }
        fahrenheit.setText(context.getResources().getString(R.string.fahrenheit));
        fahrenheit.setTextColor(Color.WHITE);
        LauncherUtils.applyRegularFontSize(context, viewSize / 22, fahrenheit, true);
        unitSelection.addView(fahrenheit);
        fahrenheit.setOnCheckedChangeListener(new FahrenheitCheckListener(context));

        // Theme colour when a button is disabled, white when enabled; themeColor must be hex
        // digits without '#' or parseColor throws.
        ColorStateList buttonTintList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        Color.parseColor("#" + themeColor),
                        Color.WHITE
                }
        );
        fahrenheit.setSupportButtonTintList(buttonTintList);
        celsius.setSupportButtonTintList(buttonTintList);

        return unitSelectionRelativeLayout;
    }
}
