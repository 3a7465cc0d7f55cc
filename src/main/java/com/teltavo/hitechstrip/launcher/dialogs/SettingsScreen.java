/*
 * Builds the settings overlay as a view tree and returns it to the caller, which must attach it. A
 * TriangleDotsView root holds a vertical column with a ChevronOverlayView header bar, a separator
 * line and a ScrollView. Inside the ScrollView, nine tappable rows (theme colour, status-bar
 * colour, background, hidden apps, language, more apps, share, rate us, feedback) are split by
 * separator lines, and each row gets its own click listener. The screen only reads preferences, to
 * show current values, and passes them on to some listeners. Sizes come from the width and height
 * arguments and from the static Launcher.screenWidth.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsScreen {
    /**
     * currentTextColor must be a hex colour string without the leading '#', because it is prefixed
     * and passed to Color.parseColor, which throws IllegalArgumentException on a malformed value
     * and would abort the build.
     */
    public static RelativeLayout createSettingsLayout(Context context, int width, int height, SharedPreferences preferences, String currentTextColor) {

        // Example with width 1080 and height 1920: contentPadding = 27, contentWidth = 1080 - 270
        // = 810, logoTopPadding = 162, contentHeight = 1920 - 162 = 1758; integer division drops
        // the remainders.
        int contentPadding = width / 40;
        int contentWidth = width - (width / 4);
        int logoTopPadding = contentPadding * 6;
        int contentHeight = height - logoTopPadding;

        // The root is a RelativeLayout subclass that takes the theme colour string; its own
        // background is set transparent here.
        RelativeLayout overlayView = new TriangleDotsView(context,currentTextColor);
        overlayView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        overlayView.setGravity(Gravity.CENTER);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        overlayView.addView(contentLayout);

        RelativeLayout topBarLayout = new ChevronOverlayView(context, currentTextColor);
        // Header bar is 810 - 162 = 648 wide and 1758 / 8 = 219 tall in the example, then shifted
        // down by 1758 / 20 = 87.
        topBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth - logoTopPadding, contentHeight / 8));
        // setY before layout, when the view's top is still 0, acts as a translation that is added
        // on top of the LinearLayout position; it does not push the later siblings down.
        topBarLayout.setY(contentHeight / 20);
        topBarLayout.setBackgroundColor(Color.TRANSPARENT );
        contentLayout.addView(topBarLayout);

        TextView headerText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(contentWidth - contentPadding * 8, ViewGroup.LayoutParams.MATCH_PARENT);
        headerText.setLayoutParams(textParams);
        // The rule is added to params already assigned to the view; it takes effect because the
        // same object is still the view's layout params.
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerText.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        headerText.setText(context.getResources().getString(R.string.settings));
        headerText.setTextColor(Color.WHITE);
        // Moves the title up by half a padding (13 in the example) within the bar, on top of its
        // bottom gravity.
        headerText.setY(-(contentPadding / 2));
        headerText.setEllipsize(TextUtils.TruncateAt.END);
        headerText.setMaxLines(1);

        // The font size comes from the static Launcher.screenWidth, not from the width argument,
        // so text scales with the screen even if a different width is passed.
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 14, headerText, true);
        topBarLayout.addView(headerText);

        LinearLayout separatorLayout = new LinearLayout(context);
        // A 1-pixel line, 810 - 108 = 702 wide in the example, in white with a 0x26 alpha prefix.
        separatorLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth - contentPadding * 4, 1));
        separatorLayout.setY(contentHeight / 10);
        separatorLayout.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separatorLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(separatorLayout);

        ScrollView scrollView = new ScrollView(context);
        // Example height: 1758 - 439 - 87 = 1232, which leaves room for the header bar and its
        // offset inside contentHeight.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth - contentPadding, contentHeight - contentHeight / 4 - contentHeight / 20));
        // The same 175 offset as the separator line above, so the scroll area keeps its gap below
        // the line.
        scrollView.setY(contentHeight / 10);
        scrollView.setVerticalScrollBarEnabled(true);
        // setScrollBarSize is guarded by this version check, and on older versions the default bar
        // size stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.setScrollBarSize(contentPadding / 3);
        }


            // Swaps the vertical scrollbar thumb for a drawable resource by reflection into View
            // internals: the mScrollCache field, its scrollBar field, and that object's
            // setVerticalThumbDrawable method. If any field or method is absent, as can happen on
            // other platform versions, the exception is printed and the default thumb stays; the
            // rest of the screen is still built.
            try {
                Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
                scrollCacheField.setAccessible(true);

                Object scrollCache = scrollCacheField.get(scrollView);
                Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);

                Object scrollBar = scrollBarField.get(scrollCache);
                Method setVerticalThumbDrawableMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                setVerticalThumbDrawableMethod.setAccessible(true);

                Drawable customScrollBarDrawable = context.getResources().getDrawable(R.drawable.scroll_bar);
                setVerticalThumbDrawableMethod.invoke(scrollBar, customScrollBarDrawable);

            } catch (Exception e) {
                e.printStackTrace();
            }

              // The ScrollView is added after the thumb step, so it is part of the layout whether
              // or not the reflection succeeded.
              contentLayout.addView(scrollView);

        LinearLayout scrollContentLayout = new LinearLayout(context);
        // Inner column is 810 - 81 = 729 wide in the example and wraps its content height, which
        // is what lets the ScrollView scroll once the rows exceed 1232.
        LinearLayout.LayoutParams scrollContentParams = new LinearLayout.LayoutParams(contentWidth - contentPadding * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollContentLayout.setLayoutParams(scrollContentParams);
        scrollContentParams.setMargins(0, 0, 0, 0);
        // Shifts the column right by one padding, a translation that does not change its measured
        // width.
        scrollContentLayout.setX(contentPadding);
        scrollContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollContentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollContentLayout);

        // THEME BUTTON START
        LinearLayout themeLayoutContainer = new LinearLayout(context);
        // Row height is Launcher.screenWidth / 7, 154 for a 1080 screen. These params are shared
        // with the status-bar row.
        LinearLayout.LayoutParams themeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        themeLayoutContainer.setLayoutParams(themeParams);
        // Margins are set after the params are assigned to the view, which still applies because
        // the view holds this same object.
        themeParams.setMargins(contentPadding, 0, contentPadding, 0);
        themeLayoutContainer.setGravity(Gravity.CENTER);
        themeLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollContentLayout.addView(themeLayoutContainer);

        // The dialog name string passed to ColorsClickListener is what tells this row apart from
        // the status-bar row, which uses the same listener class.
        themeLayoutContainer.setOnClickListener(new ColorsClickListener(context, preferences, currentTextColor, "ColorsDialog"));

        TextView themeTextView = new TextView(context);
        // Leaves room for the swatch and the margins: with screenWidth 1080, 810 - 81 - 54 - 108 =
        // 567. The status-bar label reuses these params.
        LinearLayout.LayoutParams themeTextParams = new LinearLayout.LayoutParams(contentWidth - contentPadding * 3 - contentPadding * 2 - Launcher.screenWidth / 10, ViewGroup.LayoutParams.MATCH_PARENT);
        themeTextView.setLayoutParams(themeTextParams);
        themeTextView.setText(context.getResources().getString(R.string.themeColor));
        themeTextView.setTextColor(Color.WHITE);
        themeTextView.setGravity(Gravity.CENTER_VERTICAL);
        themeTextView.setEllipsize(TextUtils.TruncateAt.END);
        themeTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, themeTextView, true);
        themeLayoutContainer.addView(themeTextView);

        RelativeLayout selectedThemeView = new RelativeLayout(context);
        // The colour swatch is screenWidth / 10 by screenWidth / 20, 108 by 54 for a 1080 screen.
        RelativeLayout.LayoutParams selectedThemeParams = new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20);
        selectedThemeView.setLayoutParams(selectedThemeParams);
        selectedThemeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        // This plain background is replaced below by the bordered drawable; it uses the same
        // parseColor input, so a bad colour string already fails here.
        selectedThemeView.setBackgroundColor(Color.parseColor("#" + currentTextColor));
        themeLayoutContainer.addView(selectedThemeView);

        GradientDrawable themeDrawable = new GradientDrawable();
        themeDrawable.setShape(GradientDrawable.RECTANGLE);
        themeDrawable.setColor(Color.parseColor("#" + currentTextColor));
        // Border width is contentPadding / 6, 4 in the example, and the corner radius is a fixed
        // 25 pixels.
        themeDrawable.setStroke(contentPadding / 6, Color.WHITE);
        themeDrawable.setCornerRadius(25);
        // setBackground is used from this version on, and setBackgroundDrawable before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectedThemeView.setBackground(themeDrawable);
        } else {
            selectedThemeView.setBackgroundDrawable(themeDrawable);
        }
        // THEME BUTTON END

        // SEPARATOR LINE
        LinearLayout separator1 = new LinearLayout(context);
        // The separator width uses Launcher.screenWidth rather than contentWidth: 1080 - 216 = 864
        // for a 1080 screen. Every later separator shares these params.
        LinearLayout.LayoutParams separator1Params = new LinearLayout.LayoutParams(Launcher.screenWidth - contentPadding * 8, 1);
        separator1.setLayoutParams(separator1Params);
        separator1.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator1.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator1);

        // STATUS BAR BUTTON START
        // Built like the theme row and sharing its params; the swatch shows the saved status-bar
        // colour.
        LinearLayout statusBarLayoutContainer = new LinearLayout(context);
        statusBarLayoutContainer.setLayoutParams(themeParams);
        statusBarLayoutContainer.setGravity(Gravity.CENTER);
        statusBarLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollContentLayout.addView(statusBarLayoutContainer);

        statusBarLayoutContainer.setOnClickListener(new ColorsClickListener(context, preferences, currentTextColor, "StatusBarDialog"));

        TextView statusBarTextView = new TextView(context);
        statusBarTextView.setLayoutParams(themeTextParams);
        statusBarTextView.setText(context.getResources().getString(R.string.changeStatusbarColor));
        statusBarTextView.setTextColor(Color.WHITE);
        statusBarTextView.setGravity(Gravity.CENTER_VERTICAL);
        statusBarTextView.setEllipsize(TextUtils.TruncateAt.END);
        statusBarTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, statusBarTextView, true);
        statusBarLayoutContainer.addView(statusBarTextView);

        RelativeLayout selectedStatusBarView = new RelativeLayout(context);
        selectedStatusBarView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 10, Launcher.screenWidth / 20));
        statusBarLayoutContainer.addView(selectedStatusBarView);

        GradientDrawable statusBarDrawable = new GradientDrawable();
        statusBarDrawable.setShape(GradientDrawable.RECTANGLE);
        // The stored status-bar colour is also a hex string without '#'; when nothing is saved,
        // "000000" gives black.
        statusBarDrawable.setColor(Color.parseColor("#" + preferences.getString("STATUS_BAR_COLOR", "000000")));
        statusBarDrawable.setStroke(contentPadding / 6, Color.WHITE);
        statusBarDrawable.setCornerRadius(25);
        selectedStatusBarView.setBackground(statusBarDrawable);
        // STATUS BAR BUTTON END

        // SEPARATOR LINE
        LinearLayout separator5 = new LinearLayout(context);
        separator5.setLayoutParams(separator1Params);
        separator5.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator5.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator5);

        // BACKGROUNG BUTTON START
        LinearLayout wallpaperLayoutContainer = new LinearLayout(context);
        // Unlike the two colour rows, this row is vertical, stacking a label and a smaller caption
        // that share its screenWidth / 7 height.
        LinearLayout.LayoutParams wallpaperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        wallpaperLayoutContainer.setLayoutParams(wallpaperParams);
        wallpaperParams.setMargins(contentPadding, 0, contentPadding, 0);
        wallpaperLayoutContainer.setGravity(Gravity.CENTER_VERTICAL);
        wallpaperLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        scrollContentLayout.addView(wallpaperLayoutContainer);

        // WallpaperClickListener takes only the context, so the caption below is not refreshed by
        // this screen after a change.
        wallpaperLayoutContainer.setOnClickListener(new WallpaperClickListener(context));

        TextView backgroundTextView = new TextView(context);
        // The label takes 3/5 of the row: 154 * 3 / 5 = 92 for a 1080 screen, evaluated left to
        // right in integers.
        LinearLayout.LayoutParams backgroundTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 3 / 5);
        backgroundTextView.setLayoutParams(backgroundTextParams);
        backgroundTextView.setText(context.getResources().getString(R.string.background));
        backgroundTextView.setTextColor(Color.WHITE);
        backgroundTextView.setGravity(Gravity.BOTTOM);
        backgroundTextView.setEllipsize(TextUtils.TruncateAt.END);
        backgroundTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, backgroundTextView, true);
        wallpaperLayoutContainer.addView(backgroundTextView);

        TextView wallpaperNameTextView = new TextView(context);
        // The caption takes the other 2/5: 154 * 2 / 5 = 61, so the two parts add to 153, one
        // pixel short of the row because of rounding.
        LinearLayout.LayoutParams wallpaperNameTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 2 / 5);
        wallpaperNameTextView.setLayoutParams(wallpaperNameTextParams);
        // Shows the saved wallpaper number after the localised word, with 4 shown when none has
        // been saved.
        wallpaperNameTextView.setText(context.getResources().getString(R.string.wallpaper) + " " + preferences.getInt(LauncherConstants.SELECTED_WALLPAPER_KEY, 4));
        // Lifts the caption by half a padding so it sits closer to the label above.
        wallpaperNameTextView.setY(-(contentPadding / 2));
        wallpaperNameTextView.setTextColor(Color.parseColor("#66FFFFFF"));
        wallpaperNameTextView.setGravity(Gravity.BOTTOM);
        wallpaperNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        wallpaperNameTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 30, wallpaperNameTextView, true);
        wallpaperLayoutContainer.addView(wallpaperNameTextView);
        // BACKGROUNG BUTTON END

        // SEPARATOR LINE
        LinearLayout separator2 = new LinearLayout(context);
        separator2.setLayoutParams(separator1Params);
        separator2.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator2.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator2);

        // HIDDEN APPS BUTTON START
        TextView hiddenAppsTextView = new TextView(context);
        // Single-line rows such as this one are a plain TextView that is itself the tap target,
        // with the same height and margins as the container rows.
        LinearLayout.LayoutParams hiddenAppsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        hiddenAppsParams.setMargins(contentPadding, 0, contentPadding, 0);
        hiddenAppsTextView.setLayoutParams(hiddenAppsParams);
        hiddenAppsTextView.setText(context.getResources().getString(R.string.hiddenApps));
        hiddenAppsTextView.setTextColor(Color.WHITE);
        hiddenAppsTextView.setGravity(Gravity.CENTER_VERTICAL);
        hiddenAppsTextView.setEllipsize(TextUtils.TruncateAt.END);
        hiddenAppsTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, hiddenAppsTextView, true);
        scrollContentLayout.addView(hiddenAppsTextView);

        // HiddenAppsClickListener takes only the context; this row reads nothing from preferences.
        hiddenAppsTextView.setOnClickListener(new HiddenAppsClickListener(context));
        // HIDDEN APPS BUTTON END

        // SEPARATOR LINE
        LinearLayout separator3 = new LinearLayout(context);
        separator3.setLayoutParams(separator1Params);
        separator3.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator3.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator3);

        // LANGUAGE BUTTON START
        LinearLayout languageLayoutContainer = new LinearLayout(context);
        LinearLayout.LayoutParams languageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        languageLayoutContainer.setLayoutParams(languageParams);
        languageParams.setMargins(contentPadding, 0, contentPadding, 0);
        languageLayoutContainer.setGravity(Gravity.CENTER_VERTICAL);
        languageLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        scrollContentLayout.addView(languageLayoutContainer);

        // Built like the background row: a vertical container with a 3/5 label and a 2/5 caption,
        // and the tap target is the container.
        languageLayoutContainer.setOnClickListener(new LanguageClickListener(context));

        TextView languageTextView = new TextView(context);
        LinearLayout.LayoutParams languageTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 3 / 5);
        languageTextView.setLayoutParams(languageTextParams);
        languageTextView.setText(context.getResources().getString(R.string.language));
        languageTextView.setTextColor(Color.WHITE);
        languageTextView.setGravity(Gravity.BOTTOM);
        languageTextView.setEllipsize(TextUtils.TruncateAt.END);
        languageTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, languageTextView, true);
        languageLayoutContainer.addView(languageTextView);

        TextView languageNameTextView = new TextView(context);
        LinearLayout.LayoutParams languageNameTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7 * 2 / 5);
        languageNameTextView.setLayoutParams(languageNameTextParams);
        // Shows the saved language name as stored, with "English" as the fallback when the key is
        // absent.
        languageNameTextView.setText(preferences.getString("LANGUAGE_NAME", "English"));
        languageNameTextView.setTextColor(Color.parseColor("#66FFFFFF"));
        // Unlike the wallpaper caption, this one is centred vertically and has no ellipsis or line
        // limit.
        languageNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 30, languageNameTextView, true);
        languageLayoutContainer.addView(languageNameTextView);
        // LANGUAGE BUTTON END

        // SEPARATOR LINE
        LinearLayout separator4 = new LinearLayout(context);
        separator4.setLayoutParams(separator1Params);
        separator4.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator4.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator4);

        // MORE APPS BUTTON START
        TextView moreAppsTextView = new TextView(context);
        LinearLayout.LayoutParams moreAppsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        moreAppsParams.setMargins(contentPadding, 0, contentPadding, 0);
        moreAppsTextView.setLayoutParams(moreAppsParams);
        moreAppsTextView.setText(context.getResources().getString(R.string.moreApp));
        moreAppsTextView.setTextColor(Color.WHITE);
        moreAppsTextView.setGravity(Gravity.CENTER_VERTICAL);
        moreAppsTextView.setEllipsize(TextUtils.TruncateAt.END);
        moreAppsTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, moreAppsTextView, true);
        scrollContentLayout.addView(moreAppsTextView);

        moreAppsTextView.setOnClickListener(new MoreAppsClickListener(context));
        // MORE APPS BUTTON END

        // SEPARATOR LINE
        LinearLayout separator6 = new LinearLayout(context);
        separator6.setLayoutParams(separator1Params);
        separator6.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator6.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator6);

        // SHARE BUTTON START
        TextView shareTextView = new TextView(context);
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        shareParams.setMargins(contentPadding, 0, contentPadding, 0);
        shareTextView.setLayoutParams(shareParams);
        shareTextView.setText(context.getResources().getString(R.string.share));
        shareTextView.setTextColor(Color.WHITE);
        shareTextView.setGravity(Gravity.CENTER_VERTICAL);
        shareTextView.setEllipsize(TextUtils.TruncateAt.END);
        shareTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, shareTextView, true);
        scrollContentLayout.addView(shareTextView);

        shareTextView.setOnClickListener(new ShareClickListener(context));
        // SHARE BUTTON END

        // SEPARATOR LINE
        LinearLayout separator7 = new LinearLayout(context);
        separator7.setLayoutParams(separator1Params);
        separator7.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator7.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator7);

        // RATE US BUTTON START
        TextView rateUsTextView = new TextView(context);
        LinearLayout.LayoutParams rateUsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        rateUsParams.setMargins(contentPadding, 0, contentPadding, 0);
        rateUsTextView.setLayoutParams(rateUsParams);
        rateUsTextView.setText(context.getResources().getString(R.string.rateUs));
        rateUsTextView.setTextColor(Color.WHITE);
        rateUsTextView.setGravity(Gravity.CENTER_VERTICAL);
        rateUsTextView.setEllipsize(TextUtils.TruncateAt.END);
        rateUsTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, rateUsTextView, true);
        scrollContentLayout.addView(rateUsTextView);

        // Only the rate row's listener also receives preferences, alongside the two colour rows.
        rateUsTextView.setOnClickListener(new RateAppClickListener(context, preferences));
        // RATE US BUTTON END

        // SEPARATOR LINE
        LinearLayout separator8 = new LinearLayout(context);
        separator8.setLayoutParams(separator1Params);
        separator8.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        separator8.setGravity(Gravity.CENTER);
        scrollContentLayout.addView(separator8);

        // FEEDBACK BUTTON START
        TextView feedbackTextView = new TextView(context);
        LinearLayout.LayoutParams feedbackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Launcher.screenWidth / 7);
        feedbackParams.setMargins(contentPadding, 0, contentPadding, 0);
        feedbackTextView.setLayoutParams(feedbackParams);
        feedbackTextView.setText(context.getResources().getString(R.string.feedback));
        feedbackTextView.setTextColor(Color.WHITE);
        feedbackTextView.setGravity(Gravity.CENTER_VERTICAL);
        feedbackTextView.setEllipsize(TextUtils.TruncateAt.END);
        feedbackTextView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, Launcher.screenWidth / 20, feedbackTextView, true);
        scrollContentLayout.addView(feedbackTextView);

        // The feedback row is last and has no separator after it.
        feedbackTextView.setOnClickListener(new FeedbackClickListener(context));
        // FEEDBACK BUTTON END

        return overlayView;
    }
}
