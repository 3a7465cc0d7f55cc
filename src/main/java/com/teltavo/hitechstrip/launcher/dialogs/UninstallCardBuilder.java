/*
 * Builds the uninstall card: a square TriangleDotsView with a ChevronOverlayView showing the app
 * name, and three stacked outlined buttons for uninstall, hide and app info. packageName is split
 * on "##" once, and that parts array goes to both the uninstall and app-info listeners, while the
 * hide listener gets the unsplit string. openAppDetails is the app-info action, which
 * UninstallCardAppInfoClickListener calls with parts[1]. Sizes come from pr = width / 40 and w =
 * three quarters of width.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

public class UninstallCardBuilder {


    /**
     * Opens the system application details settings screen for packagename through a package: uri.
     * Nothing is caught here, so a failure in startActivity propagates to the tap handler.
     */
    static void openAppDetails(String packagename, Context context) {
        Intent intent = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS  );
        intent.addCategory( Intent.CATEGORY_DEFAULT );
        intent.setData(Uri.parse("package:" + packagename));
        context.startActivity( intent );

    }


    /**
     * Returns the card without attaching it. packageName and iconColor must be non-null, and
     * iconColor must be hex digits without '#', or Color.parseColor throws. defaultPreferences is
     * only handed to UninstallClickListener.
     */
    public static RelativeLayout buildCard(final Context context, int width, String appName, String packageName, String iconColor, SharedPreferences defaultPreferences) {
        int pr = width / 40;

        // With width 400, pr is 10 and w is 300, giving a 300 by 300 card.
        int w = width - width / 4;

        TriangleDotsView cardView = new TriangleDotsView(context, iconColor);
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
        cardView.setBackgroundColor(Color.TRANSPARENT);
        // Segment 1 of this split is the package passed to app details. A string with no "##"
        // yields a single segment, and the app-info button then only hides the overlay.
        final String[] parts = packageName.split("##");


        ChevronOverlayView chevronOverlayView = new ChevronOverlayView(context, iconColor);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                w - pr * 6, w / 4);
        chevronOverlayView.setLayoutParams(params1);
        // The strip is centred by setting x rather than by a layout rule: 150 - 120 = 30 at width
        // 400.
        chevronOverlayView.setX(w / 2 - (w - pr * 6) / 2);
        chevronOverlayView.setY(w / 20);
        chevronOverlayView.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(chevronOverlayView);


        TextView textView = new TextView(context);
        // The name is w - 8pr wide (220). MATCH_PARENT height with BOTTOM gravity keeps the
        // one-line name at the bottom of the header.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w - pr * 8, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(p);
        textView.setText(appName);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);

        textView.setTextColor(Color.WHITE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setY(-pr / 2);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        chevronOverlayView.addView(textView);

        // Padding and font size are set after addView and still apply, because layout has not run
        // yet.
        textView.setPadding(pr, 0, pr, 0);
        LauncherUtils.applyRegularFontSize(context, w / 14, textView, true);


        // iv is the button height, ww / 6 - pr / 6, where ww = w/2 + w/8. At width 400, ww = 150 +
        // 37 = 187 and iv = 31 - 1 = 30.
        int iv = (w / 2 + w / 8) / 6 - pr / 6;
        int ww = w / 2 + w / 8;
        RelativeLayout uninstallButton = new RelativeLayout(context);
        uninstallButton.setLayoutParams(new RelativeLayout.LayoutParams(ww, iv));
        uninstallButton.setBackgroundColor(Color.TRANSPARENT);
        uninstallButton.setX(w / 2 - ww / 2);
        // The three buttons are placed at w/2 - iv, w/2 + iv and w/2 + 3iv (120, 180 and 240 at
        // width 400). Each is iv tall with a gap of iv between them, and the last ends at 270,
        // inside the 300-high card.
        uninstallButton.setY(w / 2 - iv);
        cardView.addView(uninstallButton);
        GradientDrawable gradientDrawable
                = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        // The drawable has a transparent fill, a pr/6 stroke in the icon colour and pr/2 corners,
        // and the same instance backs all three buttons.
        gradientDrawable.setStroke(pr / 6, Color.parseColor("#" + iconColor));
        gradientDrawable.setCornerRadius(pr / 2);

        uninstallButton.setBackgroundDrawable(gradientDrawable);


        TextView textView2 = new TextView(context);
        // Labels are four fifths of ww wide (149 at width 400) and centred in their button. The
        // label size is w/20, which is 15 at width 400.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ww - ww / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView2.setLayoutParams(params);
        textView2.setText(context.getResources().getString(R.string.uninstallApp));
        textView2.setTextColor(Color.WHITE);

        textView2.setGravity(Gravity.CENTER);
        uninstallButton.addView(textView2);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxLines(1);
        LauncherUtils.applyRegularFontSize(context, w / 20, textView2, true);


        uninstallButton.setOnClickListener(new UninstallClickListener(parts, context, defaultPreferences));


        RelativeLayout hideButton = new RelativeLayout(context);
        hideButton.setLayoutParams(new RelativeLayout.LayoutParams(ww, iv));


        hideButton.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(hideButton);
        hideButton.setX(w / 2 - ww / 2);
        hideButton.setY(w / 2 + iv);
        hideButton.setBackgroundDrawable(gradientDrawable);
        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(ww - ww / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView4 = new TextView(context);

        p4.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView4.setLayoutParams(p4);
        textView4.setText(context.getResources().getString(R.string.hideapp));

        textView4.setTextColor(Color.WHITE);
        textView4.setGravity(Gravity.CENTER);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setMaxLines(1);
        hideButton.addView(textView4);

        LauncherUtils.applyRegularFontSize(context, w / 20, textView4, true);


        // The hide listener receives the full packageName, not the split parts.
        hideButton.setOnClickListener(new HideAppClickListener(context, packageName));


        RelativeLayout appInfoButton = new RelativeLayout(context);
        appInfoButton.setLayoutParams(new RelativeLayout.LayoutParams(ww, iv));


        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(appInfoButton);
        appInfoButton.setX(w / 2 - ww / 2);
        appInfoButton.setY(w / 2 + iv * 3);
        appInfoButton.setBackgroundDrawable(gradientDrawable);
        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(ww - ww / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView5 = new TextView(context);
        p5.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView5.setLayoutParams(p5);
        textView5.setText(context.getResources().getString(R.string.appInfo));
        textView5.setGravity(Gravity.CENTER);
        textView5.setTextColor(Color.WHITE);
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setMaxLines(1);
        appInfoButton.addView(textView5);
        LauncherUtils.applyRegularFontSize(context, w / 20, textView5, true);

        appInfoButton.setOnClickListener(new UninstallCardAppInfoClickListener(parts, context));


        return cardView;
    }
}
