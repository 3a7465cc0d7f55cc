/*
 * Handles a tap on the star row of the rate-us card. It shows a short toast with the click_star
 * text, opens the rate page through RateUsCardBuilder.openRatePage and hides the overlay panel.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.R;

class RateStarClickListener implements View.OnClickListener {
    final Context context;
    final SharedPreferences preferences;

    RateStarClickListener(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // The toast is queued before openRatePage runs, so it is shown even if the store fails to
        // open.
        Toast.makeText(context, context.getResources().getString(R.string.click_star), Toast.LENGTH_SHORT).show();

        RateUsCardBuilder.openRatePage(context, preferences);
        if(LauncherConstants.overlayPanel!=null)LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }
}
