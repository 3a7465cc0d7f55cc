/*
 * Builds the view tree for a color dialog and holds the static save helpers that its preset
 * listeners call. The tree has a header with a title chosen by dialogType, three rows of four
 * preset color circles and an outlined "more colors" button, all sized from screenWidth. Each
 * circle gets a listener that saves its own hex string under a preference key picked by dialogType
 * and then recreates the activity. The button gets a ColorPickerClickListener built from the same
 * inputs.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

class ColorsDialogFactory {

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so reads made by
     * the recreated activity already see the new value; recreate() destroys and rebuilds the
     * activity.
     */
    static void saveStatusBarColor(SharedPreferences preferences, Activity activity, String color) {
        preferences.edit().putString("STATUS_BAR_COLOR", color).apply();
        activity.recreate();
    }

    /**
     * Works like saveStatusBarColor but uses the THEME_COLOR key; callers pass six hex digits with
     * no leading #, the same form that is prefixed with "#" when strColor is parsed below.
     */
    static void saveThemeColor(SharedPreferences preferences, Activity activity, String color) {
        preferences.edit().putString("THEME_COLOR", color).apply();
        activity.recreate();
    }

    /**
     * Every size is an integer fraction of screenWidth, strColor must be six hex digits for the
     * "#" + strColor parse of the button border, and dialogType selects both the title and the
     * preference each listener writes. box1 is returned without a parent, so the caller must
     * attach it.
     */
    static RelativeLayout buildColorsLayout(Context context, SharedPreferences preferences, Activity activity, int screenWidth, String strColor, String dialogType) {
        LinearLayout c1;
        LinearLayout c2;
        LinearLayout c3;
        // With screenWidth 1080: dialogWidth = 1080 - 270 = 810 and dialogHeight = 810 + 202 =
        // 1012.
        int dialogWidth = screenWidth - screenWidth / 4;    //BOX 1
        int dialogHeight = dialogWidth + (dialogWidth / 4);
        RelativeLayout box1 = new TriangleDotsView(context, strColor);
        RelativeLayout.LayoutParams box1Params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        box1.setLayoutParams(box1Params);
        box1.setBackgroundColor(Color.TRANSPARENT);

        // At 1080 the button is 405 + 81 = 486 wide and 486/7 = 69 tall.
        int buttonWidth = dialogWidth / 2 + dialogWidth / 10;    //BUTTON
        int buttonHeight = buttonWidth / 7;

        LinearLayout box1Bg = new LinearLayout(context);    //BOX 1 BG
        RelativeLayout.LayoutParams box1BgParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        box1Bg.setLayoutParams(box1BgParams);
        box1Bg.setBackgroundColor(Color.TRANSPARENT);
        box1Bg.setOrientation(LinearLayout.VERTICAL);
        box1.addView(box1Bg);
        box1Bg.setX(0);
        // Starting at dialogHeight/4 (253 at 1080) puts the content just below the header, which
        // spans from 50 to 50 + 202 = 252.
        box1Bg.setY(dialogHeight / 4);

        RelativeLayout chevron = new ChevronOverlayView(context, strColor);            //CHEVRON
        // The header is six steps of screenWidth/40 narrower than the dialog; each step is 27 at
        // 1080, giving a width of 810 - 162 = 648.
        RelativeLayout.LayoutParams chevronParams = new RelativeLayout.LayoutParams(dialogWidth - screenWidth / 40 * 6, dialogHeight / 5);
        chevron.setLayoutParams(chevronParams);
        // The rule is added after setLayoutParams, and it still applies because the view keeps a
        // reference to this same params object.
        chevronParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        chevron.setY(dialogHeight / 20);
        chevron.setBackgroundColor(Color.TRANSPARENT);
        box1.addView(chevron);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(dialogWidth - screenWidth / 40 * 8, RelativeLayout.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(titleParams);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These are the two dialogType strings the preset listeners check; any other value leaves
        // the title empty.
        if (dialogType.equals("ColorsDialog")) {
            title.setText(context.getResources().getString(R.string.themes));
        } else if (dialogType.equals("StatusBarDialog")) {
            title.setText(context.getResources().getString(R.string.changeStatusbarColor));
        }
        // The title fills the header's height with bottom gravity and is lifted by half a step (13
        // at 1080).
        title.setY(-(screenWidth / 40) / 2);
        title.setTextColor(Color.WHITE);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        chevron.addView(title);
        // dialogWidth/14 is 57 at 1080.
        LauncherUtils.applyRegularFontSize(context, dialogWidth / 14, title, true);

        // At 1080: (810 - 216)/5 = 118, and the circle margins below are 118/9 = 13 on each side.
        int circleWidth = (dialogWidth - screenWidth / 40 * 8) / 5;    //CIRCLE

        c1 = new LinearLayout(context);    //FIRST LINE OF CIRCLES
        // This params object (567 wide at 1080, with a 27 top margin) is shared by all three rows,
        // so changing it changes every row.
        LinearLayout.LayoutParams c1Params = new LinearLayout.LayoutParams(dialogWidth - screenWidth / 40 * 9, LinearLayout.LayoutParams.WRAP_CONTENT);
        c1Params.setMargins(0, screenWidth / 40, 0, 0);
        c1.setLayoutParams(c1Params);
        // Shifts each row right by four steps plus a third of a step: 108 + 9 = 117 at 1080.
        c1.setX(screenWidth / 40 * 4 + (screenWidth / 40 / 3));
        c1.setOrientation(LinearLayout.HORIZONTAL);
        box1Bg.addView(c1);
        c1.setGravity(Gravity.CENTER);

        TextView circle1 = new TextView(context);
        // All twelve circles share these params, so a size or margin change here applies to every
        // circle.
        LinearLayout.LayoutParams circle1Params = new LinearLayout.LayoutParams(circleWidth, circleWidth);
        circle1Params.setMargins(circleWidth / 9, circleWidth / 9, circleWidth / 9, circleWidth / 9);
        circle1.setLayoutParams(circle1Params);

        GradientDrawable circle1Bg = new GradientDrawable();
        circle1Bg.setShape(GradientDrawable.OVAL);
        // Circles appear left to right in the order they are added to a row.
        circle1Bg.setColor(Color.parseColor("#FF5E3A"));
        circle1Bg.setStroke(0, Color.WHITE);
        circle1.setBackgroundDrawable(circle1Bg);
        c1.addView(circle1);

        TextView circle2 = new TextView(context);
        circle2.setLayoutParams(circle1Params);
        circle2.setTextColor(Color.WHITE);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.OVAL);
        drawable2.setColor(Color.parseColor("#FFCD02"));
        drawable2.setStroke(0, Color.WHITE);
        circle2.setBackgroundDrawable(drawable2);
        c1.addView(circle2);

        TextView circle3 = new TextView(context);
        circle3.setLayoutParams(circle1Params);
        circle3.setTextColor(Color.WHITE);
        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.OVAL);
        drawable3.setColor(Color.parseColor("#0BD318"));
        drawable3.setStroke(0, Color.WHITE);
        circle3.setBackgroundDrawable(drawable3);
        c1.addView(circle3);

        TextView circle4 = new TextView(context);
        circle4.setLayoutParams(circle1Params);
        circle4.setTextColor(Color.WHITE);
        GradientDrawable drawable4 = new GradientDrawable();
        drawable4.setShape(GradientDrawable.OVAL);
        drawable4.setColor(Color.parseColor("#87cefa"));
        drawable4.setStroke(0, Color.WHITE);
        circle4.setBackgroundDrawable(drawable4);
        c1.addView(circle4);

        c2 = new LinearLayout(context);    //SECOND LINE OF CIRCLES
        c2.setLayoutParams(c1Params);
        c2.setX(screenWidth / 40 * 4 + (screenWidth / 40 / 3));
        c2.setOrientation(LinearLayout.HORIZONTAL);
        box1Bg.addView(c2);
        c2.setGravity(Gravity.CENTER);

        TextView circle5 = new TextView(context);
        circle5.setLayoutParams(circle1Params);
        GradientDrawable drawable5 = new GradientDrawable();
        drawable5.setShape(GradientDrawable.OVAL);
        drawable5.setColor(Color.parseColor("#5856D6"));
        drawable5.setStroke(0, Color.WHITE);
        circle5.setBackgroundDrawable(drawable5);
        c2.addView(circle5);

        TextView circle6 = new TextView(context);
        circle6.setLayoutParams(circle1Params);
        GradientDrawable drawable6 = new GradientDrawable();
        drawable6.setShape(GradientDrawable.OVAL);
        drawable6.setColor(Color.parseColor("#FF2D55"));
        drawable6.setStroke(0, Color.WHITE);
        circle6.setBackgroundDrawable(drawable6);
        c2.addView(circle6);

        TextView circle7 = new TextView(context);
        circle7.setLayoutParams(circle1Params);
        GradientDrawable drawable7 = new GradientDrawable();
        drawable7.setShape(GradientDrawable.OVAL);
        drawable7.setColor(Color.parseColor("#C86EDF"));
        drawable7.setStroke(0, Color.WHITE);
        circle7.setBackgroundDrawable(drawable7);
        c2.addView(circle7);

        TextView circle8 = new TextView(context);
        circle8.setLayoutParams(circle1Params);
        GradientDrawable drawable8 = new GradientDrawable();
        drawable8.setShape(GradientDrawable.OVAL);
        drawable8.setColor(Color.parseColor("#FF3B30"));
        drawable8.setStroke(0, Color.WHITE);
        circle8.setBackgroundDrawable(drawable8);
        c2.addView(circle8);

        c3 = new LinearLayout(context);    //LAST LINE OF CIRCLES
        c3.setLayoutParams(c1Params);
        c3.setX(screenWidth / 40 * 4 + (screenWidth / 40 / 3));
        c3.setOrientation(LinearLayout.HORIZONTAL);
        box1Bg.addView(c3);
        c3.setGravity(Gravity.CENTER);

        TextView circle9 = new TextView(context);
        circle9.setLayoutParams(circle1Params);
        GradientDrawable drawable9 = new GradientDrawable();
        drawable9.setShape(GradientDrawable.OVAL);
        drawable9.setColor(Color.parseColor("#A4E786"));
        drawable9.setStroke(0, Color.WHITE);
        circle9.setBackgroundDrawable(drawable9);
        c3.addView(circle9);

        TextView circle10 = new TextView(context);
        circle10.setLayoutParams(circle1Params);
        GradientDrawable drawable10 = new GradientDrawable();
        drawable10.setShape(GradientDrawable.OVAL);
        drawable10.setColor(Color.parseColor("#D1EEFC"));
        drawable10.setStroke(0, Color.WHITE);
        circle10.setBackgroundDrawable(drawable10);
        c3.addView(circle10);

        TextView circle11 = new TextView(context);
        circle11.setLayoutParams(circle1Params);
        GradientDrawable drawable11 = new GradientDrawable();
        drawable11.setShape(GradientDrawable.OVAL);
        drawable11.setColor(Color.parseColor("#E4DDCA"));
        // This is the only preset drawn with a visible outline (1 px); every other circle uses a
        // stroke width of 0.
        drawable11.setStroke(1, Color.WHITE);
        circle11.setBackgroundDrawable(drawable11);
        c3.addView(circle11);

        TextView circle12 = new TextView(context);
        circle12.setLayoutParams(circle1Params);
        GradientDrawable drawable12 = new GradientDrawable();
        drawable12.setShape(GradientDrawable.OVAL);
        drawable12.setColor(Color.parseColor("#EF4DB6"));
        drawable12.setStroke(0, Color.WHITE);
        circle12.setBackgroundDrawable(drawable12);
        c3.addView(circle12);

        RelativeLayout button = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        button.setLayoutParams(buttonParams);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Centers the button horizontally (405 - 243 = 162 at 1080) and leaves a gap of
        // buttonWidth/10 (48) above it.
        button.setX((dialogWidth / 2) - (buttonWidth / 2));
        button.setY(buttonWidth / 10);
        box1Bg.addView(button);

        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setShape(GradientDrawable.RECTANGLE);
        buttonBg.setColor(Color.TRANSPARENT);
        // At 1080 the border and corner radius are 27/6 = 4 px; a screen narrower than 240 px
        // makes both 0.
        int borderWidth = screenWidth / 40 / 6;
        buttonBg.setStroke(borderWidth, Color.parseColor("#" + strColor));
        buttonBg.setCornerRadius(borderWidth);
        button.setBackgroundDrawable(buttonBg);

        TextView moreColors = new TextView(context);
        int margin = screenWidth / 40 / 2;
        // The label is four fifths of the button width (389 at 1080) and has half a step (13) of
        // padding on each side.
        RelativeLayout.LayoutParams moreColorsParams = new RelativeLayout.LayoutParams(buttonWidth - buttonWidth / 5, buttonHeight);
        moreColorsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        moreColors.setLayoutParams(moreColorsParams);
        moreColors.setText(context.getResources().getString(R.string.moreColors));
        moreColors.setTextColor(Color.WHITE);
        moreColors.setGravity(Gravity.CENTER);
        moreColors.setEllipsize(TextUtils.TruncateAt.END);
        moreColors.setMaxLines(1);
        moreColors.setPadding(margin, margin, margin, margin);
        LauncherUtils.applyRegularFontSize(context, dialogWidth / 20, moreColors, true);
        button.addView(moreColors);

        // Each circle's listener class is named after the hex it saves, which matches that
        // circle's fill color; when you change a circle's color, change its listener as well so
        // that a tap saves the color that is shown.
        button.setOnClickListener(new ColorPickerClickListener(context, dialogType, preferences, activity));
        circle1.setOnClickListener(new PresetFF5E3AClickListener(dialogType, preferences, activity));
        circle2.setOnClickListener(new PresetFFCD02ClickListener(dialogType, preferences, activity));
        circle3.setOnClickListener(new Preset0BD318ClickListener(dialogType, preferences, activity));
        circle4.setOnClickListener(new Preset87CEFAClickListener(dialogType, preferences, activity));
        circle5.setOnClickListener(new Preset5856D6ClickListener(dialogType, preferences, activity));
        circle6.setOnClickListener(new PresetFF2D55ClickListener(dialogType, preferences, activity));
        circle7.setOnClickListener(new PresetC86EDFClickListener(dialogType, preferences, activity));
        circle8.setOnClickListener(new PresetFF3B30ClickListener(dialogType, preferences, activity));
        circle9.setOnClickListener(new PresetA4E786ClickListener(dialogType, preferences, activity));
        circle10.setOnClickListener(new PresetD1EEFCClickListener(dialogType, preferences, activity));
        circle11.setOnClickListener(new PresetE4DDCAClickListener(dialogType, preferences, activity));
        circle12.setOnClickListener(new PresetEF4DB6ClickListener(dialogType, preferences, activity));

        return box1;
    }

}
