/*
 * Handles the rate button of the rate-us card. It delegates to RateUsCardBuilder.openRatePage with
 * the stored preferences, then hides the overlay panel if one exists.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class RateAppClickListener implements View.OnClickListener {
    final Context context;
    final SharedPreferences preferences;

    RateAppClickListener(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // openRatePage catches its own failures, so the overlay is hidden even when the store
        // cannot be opened.
        RateUsCardBuilder.openRatePage(context,preferences);
        if(LauncherConstants.overlayPanel!=null) LauncherConstants.overlayPanel.setVisibility(View.GONE);

    }
}
