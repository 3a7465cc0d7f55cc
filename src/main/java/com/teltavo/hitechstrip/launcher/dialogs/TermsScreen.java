/*
 * Builds the terms-acceptance view: a black root holding a grey column with the terms title, a
 * notice, tappable terms and privacy captions, a disclaimer, an agree checkbox and a Continue text
 * view. The checkbox drives ContinueButtonColorListener, which restyles Continue on each change.
 * AgreeClickListener reads the same checkbox when Continue is tapped, and only when it is ticked
 * hides the overlay and saves the closed flag. Every size derives from width through padding =
 * width / 40, so the layout scales with the width passed in.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

public class TermsScreen {

    public static RelativeLayout createTermsLayout(Context context, SharedPreferences preferences, int width) {

        // Example: width 1080 gives padding 27, so the title has margins of 81 above and 54 below,
        // and side padding of 54.
        int padding = width / 40;

        RelativeLayout root = new RelativeLayout(context);
        // Fixed to the given width and the full parent height, with the grey column centred inside
        // it.
        root.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        // Takes taps on its empty space, so they do not reach the overlay and close the terms unagreed.
        root.setClickable(true);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#333333"));
        root.addView(mainLayout);

        TextView termsTextView = new TextView(context);
        LinearLayout.LayoutParams termsParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsTextView.setLayoutParams(termsParams);
        termsParams.setMargins(0, 3 * padding, 0, 2 * padding);
        termsTextView.setText(context.getResources().getString(R.string.terms_and_conditions));
        // Text sizes are fractions of width, from width / 16 for the title (67 at 1080) down to
        // width / 28 for the disclaimer and checkbox (38).
        LauncherUtils.applyRegularFontSize(context, width / 16, termsTextView, false);
        termsTextView.setPadding(2 * padding, 0, 2 * padding, 0);
        termsTextView.setTextColor(Color.WHITE);
        mainLayout.addView(termsTextView);

        TextView byContinuingTextView = new TextView(context);
        LinearLayout.LayoutParams byContinuingParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        byContinuingTextView.setLayoutParams(byContinuingParams);
        byContinuingParams.setMargins(0, padding, 0, 0);
        byContinuingTextView.setPadding(2 * padding, 0, 2 * padding, 0);
        LauncherUtils.applyRegularFontSize(context, width / 23, byContinuingTextView, false);
        byContinuingTextView.setText(context.getResources().getString(R.string.by_continuing_you_agree));
        byContinuingTextView.setTextColor(Color.WHITE);
        mainLayout.addView(byContinuingTextView);

        LinearLayout termsAndPrivacyLayout = new LinearLayout(context);
        termsAndPrivacyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        termsAndPrivacyLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(termsAndPrivacyLayout);

        TextView termsClickTextView = new TextView(context);
        LinearLayout.LayoutParams termsClickParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsClickTextView.setLayoutParams(termsClickParams);
        termsClickTextView.setText(context.getResources().getString(R.string.terms_and_conditions));
        LauncherUtils.applyRegularFontSize(context, width / 23, termsClickTextView, false);
        // Left padding on the terms caption and right padding on the privacy caption give the row
        // the same 2 * padding side insets as the text blocks above.
        termsClickTextView.setPadding(2 * padding, 0, 0, 0);
        termsClickTextView.setTextColor(Color.parseColor("#08AF92"));
        termsAndPrivacyLayout.addView(termsClickTextView);

        // Only the coloured terms and privacy captions are tappable; the joining word between them
        // has no listener.
        termsClickTextView.setOnClickListener(new TermsLinkListener(context));


        TextView andTextView = new TextView(context);
        LinearLayout.LayoutParams andParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        andTextView.setLayoutParams(andParams);
        // The localised joining word is wrapped in spaces so it does not touch the two captions.
        andTextView.setText(" " + context.getResources().getString(R.string.and) + " ");
        LauncherUtils.applyRegularFontSize(context, width / 23, andTextView, false);
        andTextView.setTextColor(Color.WHITE);
        termsAndPrivacyLayout.addView(andTextView);

        TextView privacyTextView = new TextView(context);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyTextView.setLayoutParams(privacyParams);
        privacyTextView.setText(context.getResources().getString(R.string.privacy_policy));
        LauncherUtils.applyRegularFontSize(context, width / 23, privacyTextView, false);
        privacyTextView.setPadding(0, 0, 2 * padding, 0);
        privacyTextView.setTextColor(Color.parseColor("#08AF92"));
        termsAndPrivacyLayout.addView(privacyTextView);

                privacyTextView.setOnClickListener(new PrivacyLinkListener(context));

        TextView disclaimerTextView = new TextView(context);
        LinearLayout.LayoutParams disclaimerParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        disclaimerTextView.setLayoutParams(disclaimerParams);
        disclaimerParams.setMargins(0, 2 * padding, 0, 0);
        // The app name is prepended to the disclaimer string with a single space between them.
        disclaimerTextView.setText(context.getResources().getString(R.string.app_name) + " " + context.getResources().getString(R.string.do_not_fetch_any_contacts));
        LauncherUtils.applyRegularFontSize(context, width / 28, disclaimerTextView, false);
        disclaimerTextView.setPadding(2 * padding, 0, 2 * padding, 0);
        disclaimerTextView.setTextColor(Color.WHITE);
        mainLayout.addView(disclaimerTextView);

        LinearLayout checkboxLayout = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkboxLayout.setLayoutParams(checkboxParams);
        checkboxParams.setMargins(0, 2 * padding, 0, 0);
        checkboxLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(checkboxLayout);

        CheckBox checkbox = new CheckBox(context);
        checkbox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkbox.setText(context.getResources().getString(R.string.i_agree_to_terms));
        LauncherUtils.applyRegularFontSize(context, width / 28, checkbox, false);
        checkbox.setTextColor(Color.WHITE);
        // Tinting the box is supported only from this version on; older devices keep the default
        // checkbox colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#08AF92")));
        }
        checkboxLayout.addView(checkbox);

        // Container for the button
        LinearLayout buttonContainer = new LinearLayout(context);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonContainer.setLayoutParams(buttonContainerParams);
        buttonContainerParams.setMargins(0, padding, 0, 4 * padding);
        buttonContainer.setGravity(Gravity.CENTER);
        mainLayout.addView(buttonContainer);

        TextView continueTextView = new TextView(context);
        continueTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        continueTextView.setText(context.getResources().getString(R.string.continu));
        // Initial horizontal padding of 3 * padding; the later setPadding call replaces it.
        continueTextView.setPadding(3 * padding, 0, 3 * padding, 0);
        LauncherUtils.applyRegularFontSize(context, width / 24, continueTextView, false);

        // A newly created checkbox is unticked, so the disabled style is the one applied at first.
        // Later changes come from ContinueButtonColorListener.
        if (checkbox.isChecked()) {
            continueTextView.setBackgroundColor(Color.parseColor("#08AF92"));
            continueTextView.setTextColor(Color.WHITE);

        } else {
            continueTextView.setBackgroundColor(Color.parseColor("#8008AF92"));
            continueTextView.setTextColor(Color.GRAY);
        }

        // As the later call, this sets the padding the button keeps: padding on every side, 27 in
        // the example.
        continueTextView.setPadding(padding, padding, padding, padding);
        continueTextView.setGravity(Gravity.CENTER);
        buttonContainer.addView(continueTextView);

        // The listener is set after the initial style, so only later changes go through it.
        checkbox.setOnCheckedChangeListener(new ContinueButtonColorListener(continueTextView));

        // Button click listener
        continueTextView.setOnClickListener(new AgreeClickListener(checkbox, preferences));
        return root;
    }
}
