/*
 * Builds the prompt that asks the user to make this launcher the home app, and provides a helper
 * that brings up the system home-app picker. createDefaultLauncherDialog places a
 * ChevronOverlayView heading and a vertical column inside a TriangleDotsView container; the column
 * holds the message and a row of two outlined buttons, all sized from launcherWidth and wired to
 * DefaultLauncherYesListener and DefaultLauncherNoListener. launchHomeSelector briefly enables the
 * Launcher component, fires a HOME intent, then returns the component to its manifest default.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

public class LauncherDialogs {

    /**
     * Builds the prompt asking to make this app the default home screen; colorHex is a hex string
     * without "#", since "#" is prepended before parsing.
     */
    public static RelativeLayout createDefaultLauncherDialog(Context context, final SharedPreferences preferences, int launcherWidth, String colorHex) {

        // Every size derives from launcherWidth; with 1080, margin is 27, width is 1080 - 270 =
        // 810 and height is 405 + 270 = 675.
        int margin = launcherWidth / 40;
        int width = launcherWidth - launcherWidth / 4;
        int height = (width / 2) + (width / 3);

        // The returned TriangleDotsView is the outer container; the heading is added to it
        // directly, so it sits over the top of the wrappedWith column rather than above it.
        TriangleDotsView defaultLauncherLayout = new TriangleDotsView(context, colorHex);
        RelativeLayout.LayoutParams defaultLauncherParams = new RelativeLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        defaultLauncherLayout.setLayoutParams(defaultLauncherParams);
        defaultLauncherLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout wrappedWith = new LinearLayout(context);
        // wrappedWith carries the fixed height, which sets the dialog's overall height because the
        // container wraps its content.
        LinearLayout.LayoutParams wrappedWithParams = new LinearLayout.LayoutParams(width, height);
        wrappedWith.setLayoutParams(wrappedWithParams);
        defaultLauncherLayout.addView(wrappedWith);
        wrappedWith.setOrientation(LinearLayout.VERTICAL);
        wrappedWith.setGravity(Gravity.CENTER);

        RelativeLayout headingLayout = new ChevronOverlayView(context, colorHex);
        // In the example the heading strip is 810 - 162 = 648 wide and 675 / 4 + 27 = 195 tall,
        // and setY below moves it down by 675 / 20 = 33.
        RelativeLayout.LayoutParams headingLayoutParams = new RelativeLayout.LayoutParams(
                width - margin * 6, height / 4 + margin
        );
        headingLayout.setLayoutParams(headingLayoutParams);
        // Rules added after setLayoutParams still take effect because the view keeps this same
        // params object.
        headingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headingLayout.setY(height / 20);
        headingLayout.setBackgroundColor(Color.TRANSPARENT);
        defaultLauncherLayout.addView(headingLayout);

        TextView headingView = new TextView(context);
        RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(
                width - (margin * 8), ViewGroup.LayoutParams.MATCH_PARENT);
        headingView.setLayoutParams(headingParams);
        headingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headingView.setText(context.getResources().getString(R.string.make_default_launcher));
        headingView.setEllipsize(TextUtils.TruncateAt.END);
        headingView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        headingView.setMaxLines(1);
        // Together with bottom gravity, this lifts the heading text by a third of a margin, 9 px
        // when margin is 27.
        headingView.setY(-margin / 3);
        // Heading font size is width / 14, 57 for the example width; the message and button labels
        // use launcherWidth / 24, which is 45.
        LauncherUtils.applyRegularFontSize(context, width / 14, headingView, true);
        headingView.setTextColor(Color.WHITE);
        headingView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        headingLayout.addView(headingView);

        RelativeLayout msgLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                width - (margin * 6), ViewGroup.LayoutParams.WRAP_CONTENT
        );
        msgLayout.setLayoutParams(msgParams);
        msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // setY runs before layout, while the view's top is still 0, so it acts as a translation
        // added to the position the vertical column gives it.
        msgLayout.setY(height / 14);
        msgLayout.setBackgroundColor(Color.TRANSPARENT);
        wrappedWith.addView(msgLayout);

        //  this textview sets the text of dialog
        TextView msgView = new TextView(context);
        LinearLayout.LayoutParams msgViewParams = new LinearLayout.LayoutParams(
                width - (margin * 6), ViewGroup.LayoutParams.WRAP_CONTENT
        );
        msgView.setLayoutParams(msgViewParams);
        //  set the message text
        msgView.setText(context.getResources().getString(R.string.make_default_msg));
        //  set the font size of the message
        LauncherUtils.applyRegularFontSize(context, launcherWidth / 24, msgView, true);
        //  set the spacing between lines
        msgView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                context.getResources().getDisplayMetrics()), 0.8f);
        //  set the text color
        msgView.setTextColor(Color.WHITE);
        //  place an ellipsis at the end when the text is too long
        msgView.setEllipsize(TextUtils.TruncateAt.END);
        //  do not let it to have more than 3 lines
        msgView.setMaxLines(3);
        //  this will help in centering all
        msgView.setGravity(Gravity.CENTER);
        //  apply the paddings to the view
        msgView.setPadding(margin * 3 / 2, margin * 2 / 3, margin * 2 / 3, margin * 2 / 3);
        //  add the message to its layout
        msgLayout.addView(msgView);


        LinearLayout buttonsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(
                width - (margin * 10), ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLayout.setLayoutParams(buttonsLayoutParams);
        // The button row gets the same translation effect, pushed down by height / 6 + margin,
        // which is 112 + 27 = 139 in the example.
        buttonsLayout.setY(height / 6 + margin);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER);
        wrappedWith.addView(buttonsLayout);


        RelativeLayout yesLayout = new RelativeLayout(context);
        // Each button box is (width - 13 margins) / 2, or (810 - 351) / 2 = 229 in the example;
        // the opposite setX offsets then pull the two boxes one margin apart each.
        RelativeLayout.LayoutParams yesLayoutParams = new RelativeLayout.LayoutParams(
                (width - (margin * 13)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        yesLayout.setLayoutParams(yesLayoutParams);
        yesLayout.setX(-margin);
        yesLayout.setGravity(Gravity.CENTER);
        yesLayout.setBackgroundColor(Color.TRANSPARENT);
        buttonsLayout.addView(yesLayout);

        GradientDrawable yesLayoutDrawable = new GradientDrawable();
        yesLayoutDrawable.setShape(GradientDrawable.RECTANGLE);
        yesLayoutDrawable.setColor(Color.BLACK);
        // Color.parseColor throws IllegalArgumentException if colorHex is not a valid hex color.
        yesLayoutDrawable.setStroke(margin / 6, Color.parseColor("#" + colorHex));
        yesLayoutDrawable.setCornerRadius(margin / 6);
        yesLayout.setBackgroundDrawable(yesLayoutDrawable);

        //  label for the yes button
        int defWidth = ((launcherWidth / 2) - ((launcherWidth / 2) / 3));
        // defWidth, just computed, is two thirds of half the launcher width, 360 for 1080; the yes
        // label uses three quarters of it (270) and the no label uses all of it (360).
        TextView yesView = new TextView(context);
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(
                defWidth - (defWidth / 4), ViewGroup.LayoutParams.WRAP_CONTENT
        );
        yesView.setLayoutParams(yesParams);
        yesView.setText(context.getResources().getString(R.string.yes));
        yesView.setEllipsize(TextUtils.TruncateAt.END);
        yesView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, launcherWidth / 24, yesView, true);
        yesView.setTextColor(Color.WHITE);
        yesView.setGravity(Gravity.CENTER);
        yesView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);

        yesLayout.addView(yesView);
        // What a tap does is left to DefaultLauncherYesListener, which is given only the context.
        yesLayout.setOnClickListener(new DefaultLauncherYesListener(context));

        RelativeLayout noLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams noLayoutParams = new RelativeLayout.LayoutParams(
                (width - (margin * 13)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        noLayout.setLayoutParams(noLayoutParams);
        noLayout.setGravity(Gravity.CENTER);
        noLayout.setX(margin);
        noLayout.setBackgroundColor(Color.TRANSPARENT);
        buttonsLayout.addView(noLayout);
        // The no button reuses the yes button's drawable instance, so both share one stroke color
        // and radius, and any later change to that drawable shows on both.
        noLayout.setBackgroundDrawable(yesLayoutDrawable);

        TextView noView = new TextView(context);
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(
                defWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        noView.setLayoutParams(noParams);
        noView.setText(context.getResources().getString(R.string.no));
        noView.setEllipsize(TextUtils.TruncateAt.END);
        noView.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, launcherWidth / 24, noView, true);
        noView.setTextColor(Color.WHITE);
        noView.setGravity(Gravity.CENTER);
        noView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        noLayout.addView(noView);
        noLayout.setOnClickListener(new DefaultLauncherNoListener(preferences));


        //  layout to add views linearly
        LinearLayout root = new LinearLayout(context);
        // This column is appended last to wrappedWith, below the buttons, holds no children and
        // has no padding.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);
        root.setPadding(0, 0, 0, 0);
        root.setOrientation(LinearLayout.VERTICAL);
        wrappedWith.addView(root);

        // The caller attaches the returned container to its own parent; its width is fixed, and
        // its height wraps the 675-high column.
        return defaultLauncherLayout;
    }


    /**
     * Enabling the Launcher component first ensures it is listed as a home activity, and
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context.
     */
    static void launchHomeSelector(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, Launcher.class);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);
        // Resetting to COMPONENT_ENABLED_STATE_DEFAULT right after startActivity returns the
        // component to its manifest-declared state, and DONT_KILL_APP keeps the process alive
        // across both changes.
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }
}
