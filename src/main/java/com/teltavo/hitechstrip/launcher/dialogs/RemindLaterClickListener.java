/*
 * Handles the remind-later button of the rate-us card. It records the choice with
 * LauncherUtils.updateRaterState(0, 1, ...) on the given preferences, then hides the overlay panel
 * if one exists.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

class RemindLaterClickListener implements View.OnClickListener {
    final SharedPreferences preferences;

    RemindLaterClickListener(SharedPreferences preferences) {

        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {

        // The state is written before the overlay is hidden, and no activity is started.
        LauncherUtils.updateRaterState(0, 1, preferences);
        if(LauncherConstants.overlayPanel!=null)LauncherConstants.overlayPanel.setVisibility(View.GONE);

    }
}
