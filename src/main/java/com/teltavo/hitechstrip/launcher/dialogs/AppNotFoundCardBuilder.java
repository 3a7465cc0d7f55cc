/*
 * Builds the card shown when a launcher entry's target app cannot be found. The card is a square
 * TriangleDotsView holding a ChevronOverlayView header with a one-line title, a message of up to
 * six lines, and a row of two outlined buttons. Every size and offset comes from the passed width
 * through the unit pr = width / 40, so the card scales with it. The first button opens
 * BindAppActivity through NotFoundCardBindAppClickListener. The second opens a store page through
 * MarketClickListener: the intentUri is looked up in Launcher.packageCategories, a known category
 * is mapped to a fixed package, and otherwise the intentUri is passed on unchanged.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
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

public class AppNotFoundCardBuilder {




    /**
     * Returns the card without attaching it to any parent. iconColor must be hex digits without a
     * leading '#', such as "FF2196F3". It is prefixed with '#' and given to Color.parseColor,
     * which throws IllegalArgumentException for anything else, and the exception then leaves this
     * method. intentUri must be non-null, since contains and split are called on it.
     */
    public static RelativeLayout buildNotFoundCard(final Context context, int width, String intentUri, String iconColor) {
        // pr is the base spacing unit. With width 400: pr is 10, w and h are both 300 (three
        // quarters of width, so the card is square), tc is 21, fontsize is 13 (300 / 22 truncated)
        // and rx is 150. The worked positions below use these numbers.
        int pr = width / 40;

        int w = width - width / 4;
        int h = width - width / 4;

        // tc sets both the title font size and the height of the two buttons.
        int tc=w/14;

        int fontsize = w / 22;
        // rx is half the card width; children are centred horizontally with x = rx - childWidth /
        // 2.
        int rx=w/2;



        TriangleDotsView cardView = new TriangleDotsView(context, iconColor);
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        cardView.setBackgroundColor(Color.TRANSPARENT);


        ChevronOverlayView chevronOverlayView = new ChevronOverlayView(context, iconColor);
        // The header strip is w - 6pr wide and w/4 tall (240 by 75 at width 400), and setY moves
        // it down by w/20 (15).
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                w - pr * 6, w / 4);
        chevronOverlayView.setLayoutParams(params1);
        // The rule is added after setLayoutParams but still takes effect. The view keeps this same
        // params object and has not been laid out yet.
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chevronOverlayView.setY(w / 20);
        chevronOverlayView.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(chevronOverlayView);


        TextView textView = new TextView(context);

        // MATCH_PARENT height with BOTTOM gravity puts the single title line at the bottom of the
        // header strip, and setY(-pr/2) then lifts it by half a unit.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w - pr * 8, ViewGroup.LayoutParams.MATCH_PARENT);

        textView.setLayoutParams(p);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setText(context.getResources().getString(R.string.application_not_found));

        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setY(-pr / 2);
        textView.setPadding(pr, 0, pr, 0);
        // The title uses tc, which is larger than the fontsize used by the message and button
        // labels.
        LauncherUtils.applyRegularFontSize(context, tc, textView, true);
        chevronOverlayView.addView(textView);




        TextView textView5 = new TextView(context);
        // The message body is w - 10pr wide (200 at width 400), and setX places it at rx - 100 =
        // 50, centred in the card.
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(w - pr * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView5.setLayoutParams(lp5);
        textView5.setText(context.getResources().getString(R.string.messageappnotfnd));

        LauncherUtils.applyRegularFontSize(context, fontsize, textView5,true);


        textView5.setX(rx - (w - pr * 10) / 2);

        // Line spacing adds 10dp, converted to pixels for the current display, and scales the line
        // height by 0.8.
        textView5.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10f, context.getResources().getDisplayMetrics()), 0.8f);
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setMaxLines(6);
        // The body top is rx - 4.5pr, which is 105 at width 400, just above the card's vertical
        // middle.
        textView5.setY(rx-pr * 4 - pr / 2);
        textView5.setTextColor(Color.WHITE);
        textView5.setGravity(Gravity.START);

        textView5.setPadding(pr, pr*2/3, pr*2/3, pr*2/3);
        cardView.addView(textView5);


        LinearLayout buttonLayout = new LinearLayout(context);
        // The button row is w - 5pr wide (250) and centred at x 25. Its top is rx + 15pr/2 + pr/2,
        // which is 230 at width 400, below the message.
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(w - pr *5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setX(rx - (w - pr * 5) / 2);
        buttonLayout.setY(rx+(pr * 15 / 2) +pr / 2);
        buttonLayout.setGravity(Gravity.CENTER);
        cardView.addView(buttonLayout);


        // Button sizes come from width, not from w. ww is a quarter of width (100 at width 400),
        // and w1, the label width, is four fifths of that (80).
        int ww= (width / 2 - width / 4);
        int w1 = ww - ww / 5;



        RelativeLayout changeAppButton = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(ww,tc);
        changeAppButton.setLayoutParams(lp7);
        // This button is shifted left by 1.5pr while the install button is shifted right by the
        // same amount, which widens the gap between them.
        changeAppButton.setX(-(pr*3 /2));
        changeAppButton.setBackgroundColor(Color.TRANSPARENT);
        changeAppButton.setGravity(Gravity.CENTER);

        buttonLayout.addView(changeAppButton);
        TextView textView3 = new TextView(context);

        TextView textView7 = new TextView(context);

        // One drawable, with black fill, a pr/8 stroke in the icon colour and pr/6 corners, is set
        // as the background of both buttons, so a change to it restyles both. At width 400 the
        // stroke is 1 pixel.
        GradientDrawable gradientDrawable
                = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.BLACK);
        gradientDrawable.setStroke(pr/8, Color.parseColor("#" + iconColor));
        gradientDrawable.setCornerRadius(pr/6);

        // This replaces the transparent colour background set above.
        changeAppButton.setBackgroundDrawable(gradientDrawable);
        // A tap is handled by NotFoundCardBindAppClickListener, which opens BindAppActivity and
        // hides the overlay panel.
        changeAppButton.setOnClickListener(new NotFoundCardBindAppClickListener(context));


        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(w1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView3.setLayoutParams(p3);
        textView3.setText(R.string.changeApp);
        LauncherUtils.applyRegularFontSize(context, fontsize, textView3,true);

        textView3.setTextColor(Color.WHITE);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setMaxLines(1);
        // Label padding is half a unit on every side, and text longer than one line is cut with an
        // ellipsis.
        textView3.setPadding(pr / 2, pr / 2, pr / 2, pr / 2);
        textView3.setGravity(Gravity.CENTER);
        changeAppButton.addView(textView3);




        // category stays empty when no entry matches, which falls through to categoryIndex -1 below.
        String category="";
        // -1 matches no case in the second switch, so with it intentUri reaches the store listener
        // unchanged.
        int categoryIndex=-1;
        RelativeLayout installButton = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(ww,tc);
        installButton.setLayoutParams(lp8);

        // This mirrors the change-app offset, pushed right by 1.5pr.
        installButton.setX( pr * 3 / 2);
        installButton.setBackgroundColor(Color.TRANSPARENT);
        installButton.setGravity(Gravity.CENTER);

        buttonLayout.addView(installButton);
        // It uses the same drawable object as the change-app button.
        installButton.setBackgroundDrawable(gradientDrawable);


         LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(w1, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView7.setLayoutParams(lp9);
        textView7.setText(context.getResources().getString(R.string.installApp));

        LauncherUtils.applyRegularFontSize(context, fontsize, textView7, true);
        textView7.setTextColor(Color.WHITE);
        textView7.setEllipsize(TextUtils.TruncateAt.END);
        textView7.setMaxLines(1);
        textView7.setPadding(pr / 2, pr / 2, pr / 2, pr / 2);
        textView7.setGravity(Gravity.CENTER);
        installButton.addView(textView7);
        // Look up the category of the missing app, then suggest a replacement package for it in the store
        if (intentUri.contains("|")) {
            // split takes a regular expression, so the pipe is escaped; unescaped, it would split
            // between every character. Segments are tried in order and the first one with a known
            // category wins, so for "a|b" where both are keys, a's category is used.
            String[] ics = intentUri.split("\\|");
            for(int i=0;i<ics.length;i++){

                if (Launcher.packageCategories.containsKey(ics[i])) {
                    category = Launcher.packageCategories.get(ics[i]);
                    break;
                }

            }

        } else if (!intentUri.contains("|") && intentUri.contains("##") && Launcher.packageCategories.containsKey(intentUri)) {
            // This is reached only when intentUri has no "|", contains "##" and is itself a key. A
            // uri with neither "|" nor "##" keeps an empty category.
            category = Launcher.packageCategories.get(intentUri);
        }


            // This maps the category name to an index. "phone" maps to 0 and any unlisted name
            // falls to -1. A switch on a String compares with equals, so names must match exactly,
            // including case.
            switch (category) {
                case "contacts":
                    categoryIndex=1;
                    break;
                case "messaging":
                    categoryIndex=2;

                    // SMS application
                    break;
                case "calculator":
                    categoryIndex=3;

                    // Calculator
                    break;
                case "camera":
                    categoryIndex=4;

                    // Camera application
                    break;
                case "calendar":
                    categoryIndex=5;

                    // Calendar applications
                    break;
                case "clock":
                    categoryIndex=6;

                    // Alarm clock application
                    break;
                case "music":
                    categoryIndex=7;

                    // Music application
                    break;
                case "gallery":
                    categoryIndex=8;

                    // Gallery application
                    break;
                case "settings":
                    categoryIndex=9;

                    // System settings
                    break;
                case "mail":
                    categoryIndex=10;
                    break;
                case "browser":
                    categoryIndex=11;

                    // Browser application
                    break;
                case "file_manager":
                    categoryIndex=12;

                    // File manager application
                    break;
                case "downloads":
                    categoryIndex=13;

                    // download application
                    break;
                case "phone":
                    categoryIndex=0;

                    // Phone application
                    break;
                default:
                    categoryIndex=-1;

            }

            // Each index replaces intentUri with a fixed package name to suggest in the store.
            // Indices 8, 12 and 13 share one package, and -1 matches no case.
            switch (categoryIndex){
                case 0:
                    intentUri="com.lw.win10dialer";
                    break;
                case 1:
                    intentUri="com.lw.idialer";

                    break;
                case 2:
                    intentUri="com.google.android.apps.messaging";
                    break;
                case 3:
                    intentUri="com.google.android.calculator";
                    break;

                case 4:
                    intentUri="com.google.android.apps.photos.scanner";
                    break;

                case 5:
                    intentUri="com.google.android.calendar";
                    break;
                case 6:
                    intentUri="com.google.android.deskclock";
                    break;


                case 7:
                    intentUri="com.lw.metro.player";
                    break;
                case 8:
                    intentUri="com.lw.filemanager";
                    break;

                case 9:
                    intentUri="com.google.android.apps.enterprise.cpanel";
                    break;
                case 10:
                    intentUri="com.google.android.gm";
                    break;
                case 11:
                    intentUri="com.android.chrome";
                    break;
                case 13:
                    intentUri="com.lw.filemanager";
                    break;
                case 12:
                    intentUri="com.lw.filemanager";
                    break;
            }




         // The listener is built only after the lookup, so it captures the final intentUri: a
         // mapped package name, or the original uri when no category was found.
         installButton.setOnClickListener(new MarketClickListener(context, intentUri));








        return cardView;
    }
}
