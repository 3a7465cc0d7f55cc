package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

/**
 * Builds the set/remove password popup shown in HiddenAppsActivity.
 */
public class PopupBuilder {
    public static LinearLayout buildPasswordLayout(Context context, int screenWidth, SharedPreferences preferences) {
        final LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalLayout.setOrientation(LinearLayout.VERTICAL);

        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(0);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setStroke(4, Color.parseColor("#000000"));
        horizontalLayout.setBackgroundDrawable(drawable);

        final TextView SetPasswordTV = new TextView(context);
        SetPasswordTV.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The label is chosen from the flag when the layout is built, not when it is clicked.
        final boolean flag = preferences.getBoolean("IS_CONFIGURATION_DONE", false);

        if (flag)
            SetPasswordTV.setText(context.getResources().getString(R.string.removePass));
        else
            SetPasswordTV.setText(context.getResources().getString(R.string.setPass));

        SetPasswordTV.setGravity(Gravity.CENTER);

        // Padding equals the text size, e.g. 1080 px gives 43 px of each (1080 / 25).
        int textSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(context, textSize, SetPasswordTV, true);
        SetPasswordTV.setTextColor(Color.BLACK);
        SetPasswordTV.setPadding(textSize, textSize, textSize, textSize);
        horizontalLayout.addView(SetPasswordTV);

        SetPasswordTV.setOnClickListener(new PasswordToggleListener(preferences, context));

        return horizontalLayout;
    }
}
