/*
 * On click, stores LIST_TYPE under LIST_SELECTED_TYPE, hides the overlay panel and reloads the app
 * list through AllAppsFragment; any stored value other than GRID_TYPE makes ViewTypeDialogs tick
 * the list row.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;

class ListTypeClickListener implements View.OnClickListener {

    final SharedPreferences preferences;
    final Context context;

    ListTypeClickListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        preferences.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
        // Requires overlayPanel to be non-null, otherwise the click throws a NullPointerException
        // before the reload runs.
        LauncherConstants.overlayPanel.setVisibility(View.GONE);
        AllAppsFragment.reloadApps(context);
    }
}
