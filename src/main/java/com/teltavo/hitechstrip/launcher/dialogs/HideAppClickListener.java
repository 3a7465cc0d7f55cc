/*
 * Hides one app entry on tap, in a fixed order: the entry is written and the database closed
 * before the drawer reload, so the reload sees the new hidden entry.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;

/**
 * Adds the app to the hidden apps, flags the change, reloads the app drawer and closes the overlay.
 */
class HideAppClickListener implements View.OnClickListener {
    final Context context;
    final String appEntry;

    HideAppClickListener(Context context, String appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    @Override
    public void onClick(View v) {
        // A new AppDatabase is made for each tap; open must come before addHiddenApp, and close
        // releases it right after the single write.
        AppDatabase appDatabase = new AppDatabase(context);
        appDatabase.open();
        appDatabase.addHiddenApp(appEntry);
        appDatabase.close();
        LauncherConstants.weatherChanged = true;
        AllAppsFragment.reloadApps(context);
        // The overlay is hidden only when a panel exists, so a tap with no panel still hides the
        // app and reloads the drawer.
        if (LauncherConstants.overlayPanel != null){
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }
    }
}
