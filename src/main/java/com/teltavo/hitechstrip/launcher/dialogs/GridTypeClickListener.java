/*
 * On click, stores GRID_TYPE under the LIST_SELECTED_TYPE preference, hides the overlay panel and
 * asks AllAppsFragment to reload the app list; ViewTypeDialogs reads the same key to mark the
 * current choice.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;

class GridTypeClickListener implements View.OnClickListener {

    final SharedPreferences preferences;
    final Context context;

    GridTypeClickListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value when reloadApps runs.
        preferences.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
        LauncherConstants.overlayPanel.setVisibility(View.GONE);
        AllAppsFragment.reloadApps(context);
    }
}
