/*
 * Builds the rate-us card and holds openRatePage, the action shared by the rate button and the
 * star row. The card is a square TriangleDotsView with a ChevronOverlayView title, a message of up
 * to four lines, a tappable row of five stars and two outlined buttons. Rate opens the store
 * through RateAppClickListener, and remind-later records the choice through
 * RemindLaterClickListener. All sizes come from pr = width / 40. Rating choices are saved only by
 * calling LauncherUtils.updateRaterState with the passed SharedPreferences.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.customviews.ChevronOverlayView;
import com.teltavo.hitechstrip.launcher.customviews.TriangleDotsView;

public class RateUsCardBuilder {

    /**
     * Opens this launcher's own store page. updateRaterState(0, 3, ...) runs only after
     * startActivity returns, so when the store cannot be opened the exception is printed and the
     * rater state is left unchanged.
     */
    static void openRatePage(Context context,SharedPreferences preferences){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.teltavo.hitechstrip.launcher"));
            context.startActivity(intent);
            LauncherUtils.updateRaterState(0, 3, preferences);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the card without attaching it. iconColor must be hex digits without '#', or
     * Color.parseColor throws. preferences is passed on to the listeners and is not read here.
     */
    public static RelativeLayout buildRateCard(final Context context, SharedPreferences preferences, int width, String iconColor) {
        // With width 400, pr is 10 and w is 340, so the card is 340 by 340, larger than the
        // three-quarter-width cards built by the other builders.
        int pr = width / 40;

        int w = width - pr * 6;
        int h = width - pr * 6;

        TriangleDotsView cardView = new TriangleDotsView(context, iconColor);
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        cardView.setBackgroundColor(Color.TRANSPARENT);


        final ChevronOverlayView chevronOverlayView = new ChevronOverlayView(context, iconColor);
        // The header strip is 280 by 85 at width 400, and setY moves it down by w/20 (17).
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                w- pr * 6, w / 4);
        chevronOverlayView.setLayoutParams(params1);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chevronOverlayView.setY(w / 20);
        chevronOverlayView.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(chevronOverlayView);




        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams  p = new RelativeLayout.LayoutParams(w-pr*8,ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(p);
        // CENTER_IN_PARENT is added after setLayoutParams on the same params object and still
        // applies at layout time.
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setText(context.getResources().getString(R.string.rateUs));

        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setY(-pr / 2);
        textView.setPadding(pr,0,pr,0);
        // The title size is w/14, which is 24 at width 400.
        LauncherUtils.applyRegularFontSize(context, w / 14, textView, true);
        chevronOverlayView.addView(textView);

        RelativeLayout rateTextLayout =new RelativeLayout(context);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(w - pr*10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rateTextLayout.setLayoutParams(p2);
        // The message container is w - 10pr wide (240) and centred by x = w/2 - 120 = 50. Its top
        // is w/2 - 4.5pr, which is 125.
        rateTextLayout.setX(w / 2 - (w - pr * 10) / 2);

        rateTextLayout.setY(w / 2 - pr * 4 - pr / 2);
        rateTextLayout.setBackgroundColor(Color.TRANSPARENT);
        cardView.addView(rateTextLayout);

        // The message text size is width / 24, 16 at width 400, the same as the button labels.
        int iw = width / 24;

        TextView textView2 = new TextView(context);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( w- pr*10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2.setLayoutParams(p1);
        textView2.setText(context.getResources().getString(R.string.rateOurApp));

        LauncherUtils.applyRegularFontSize(context, iw, textView2, true);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxLines(4);
        // Line spacing adds 10dp, in pixels for this display, and scales the line height by 0.8.
        textView2.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10f, context.getResources().getDisplayMetrics()), 0.8f);
        textView2.setTextColor(Color.WHITE);
        textView2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Padding pr/2 + pr/3 is 5 + 3 = 8 at pr 10, because each part is truncated separately.
        textView2.setPadding(pr, pr / 2 + pr / 3, pr / 2 + pr / 3, pr / 2 + pr / 3);
        rateTextLayout.addView(textView2);




            // The star row has the message's width and x, and starts at w/2 + 4pr (210 at width
            // 400).
            LinearLayout starParent = new LinearLayout(context);
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                    w- pr*10, ViewGroup.LayoutParams.WRAP_CONTENT);
            starParent.setLayoutParams(parentParams);
            starParent.setOrientation(LinearLayout.HORIZONTAL);
            starParent.setGravity(Gravity.CENTER);
            starParent.setX(w / 2 - (w - pr * 10) / 2);
            starParent.setY(w / 2 + pr * 4);
            cardView.addView(starParent);

            // There are five stars, each w/10 square (34 at width 400). The top margin is a fixed
            // 10 pixels and does not scale with width.
            for (int i = 0; i < 5; i++) {
                ImageView star = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        w / 10, w / 10);
                params.setMargins(pr / 2, 10, 0, 0);
                star.setLayoutParams(params);
                star.setImageResource(R.drawable.star_rate);
                starParent.addView(star);

            }
        // One listener covers the whole row, so a tap on any star, or in the gaps between stars,
        // opens the rate page the same way.
        starParent.setOnClickListener(new RateStarClickListener(context, preferences));


        LinearLayout buttonLayout =new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(w- pr*10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // An x of 5pr matches the centring w/2 - (w - 10pr)/2 used above; at width 400 both give
        // 50.
        buttonLayout.setX(pr * 5);
        // The row top is w/2 + 7.5pr + 2pr, which is 265 at width 400.
        buttonLayout.setY(w / 2 + pr * 15 / 2 + pr * 2);
        buttonLayout.setGravity(Gravity.CENTER);
        cardView.addView(buttonLayout);

        // t is each button's width, half of w - 13pr, which is 105 at width 400. This leaves room
        // for the pr offsets on each side.
        int t= (w - pr*13)/2;

        RelativeLayout rateButton = new RelativeLayout(context);
        rateButton.setLayoutParams(new RelativeLayout.LayoutParams(t,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rateButton.setGravity(Gravity.CENTER);
        // Rate shifts left by pr and remind-later shifts right by pr, which spreads the pair
        // apart.
        rateButton.setX(-pr);
        rateButton.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.addView(rateButton);



        // The drawable has a transparent fill and a pr/6 stroke in the icon colour, and one
        // instance serves as the background of both buttons.
        GradientDrawable gradientDrawable
                = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(pr/6, Color.parseColor("#" + iconColor));
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(pr/6);




        // This replaces the transparent colour background set just above.
        rateButton.setBackgroundDrawable(gradientDrawable);
        rateButton.setOnClickListener(new RateAppClickListener(context, preferences));


        // Label width comes from width, not w. t2 is 400/2 - 400/6 = 200 - 66 = 134, and each
        // label is t2 - t2/3 = 90 wide, which fits in the 105-wide button.
        int t2= width/2-width/6;


        TextView textView3 = new TextView(context);
        LinearLayout.LayoutParams p3 =  new LinearLayout.LayoutParams( t2- t2/3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView3.setLayoutParams(p3);
        textView3.setText(context.getResources().getString(R.string.rateUs));
        int fontsizet = width / 24;

        LauncherUtils.applyRegularFontSize(context, fontsizet, textView3, true);
        textView3.setTextColor(Color.WHITE);
        textView3.setPadding(pr /2,pr/2,pr/2,pr/2);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setMaxLines(1);
        textView3.setGravity(Gravity.CENTER);
        rateButton.addView(textView3);


        RelativeLayout laterButton = new RelativeLayout(context);
        laterButton.setLayoutParams(new RelativeLayout.LayoutParams(t,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        laterButton.setX(pr);
        laterButton.setBackgroundColor(Color.TRANSPARENT);
        laterButton.setGravity(Gravity.CENTER);
        buttonLayout.addView(laterButton);
        laterButton.setBackgroundDrawable(gradientDrawable);


        TextView textView4 = new TextView(context);
        LinearLayout.LayoutParams p4 =  new LinearLayout.LayoutParams( t2- t2/3, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView4.setLayoutParams(p4);
        textView4.setText(context.getResources().getString(R.string.remindLater));

        LauncherUtils.applyRegularFontSize(context, fontsizet, textView4, true);

        textView4.setTextColor(Color.WHITE);
        textView4.setPadding(pr /2,pr/2,pr/2,pr/2);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setMaxLines(1);
        textView4.setGravity(Gravity.CENTER);
        laterButton.addView(textView4);

        // Remind-later opens nothing; it only updates the rater state and hides the overlay.
        laterButton.setOnClickListener(new RemindLaterClickListener(preferences));

        LinearLayout t6= new LinearLayout(context);
        t6.setLayoutParams(new LinearLayout.LayoutParams(
                w, ViewGroup.LayoutParams.WRAP_CONTENT));
        t6.setPadding(0, 0, 0, 0);
        t6.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(t6);

        return  cardView;
    }
}
