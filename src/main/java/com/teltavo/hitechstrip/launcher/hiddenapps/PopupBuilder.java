/*
 * Builds the password popup: a vertical box half the screen wide, white with a 4 px black border
 * and square corners. It holds one centred black label whose click goes to PasswordToggleListener.
 */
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

public class PopupBuilder {
    public static LinearLayout buildPasswordLayout(Context context, int screenWidth, SharedPreferences preferences) {
        final LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupLayout.setOrientation(LinearLayout.VERTICAL);

        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(0);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setStroke(4, Color.parseColor("#000000"));
        popupLayout.setBackgroundDrawable(drawable);

        final TextView toggleView = new TextView(context);
        toggleView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The label text is picked once, at build time, so after a toggle the popup must be
        // rebuilt before it shows the opposite action.
        final boolean configured = preferences.getBoolean("IS_CONFIGURATION_DONE", false);

        if (configured)
            toggleView.setText(context.getResources().getString(R.string.removePass));
        else
            toggleView.setText(context.getResources().getString(R.string.setPass));

        toggleView.setGravity(Gravity.CENTER);

        // One value sets both text size and padding: a 720 px screen gives 28 for each (720 / 25,
        // truncated) and a 360 px wide box.
        int textSize = screenWidth / 25;
        LauncherUtils.applyRegularFontSize(context, textSize, toggleView, true);
        toggleView.setTextColor(Color.BLACK);
        toggleView.setPadding(textSize, textSize, textSize, textSize);
        popupLayout.addView(toggleView);

        toggleView.setOnClickListener(new PasswordToggleListener(preferences, context));

        return popupLayout;
    }
}
