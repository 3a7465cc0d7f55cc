package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.allapps.AllAppsFragment;
import com.teltavo.hitechstrip.launcher.database.AppDatabase;

/**
 * Saves the chosen theme, flags the change, reloads the app drawer and closes the overlay.
 */
class ThemeApplyListener implements View.OnClickListener {
    final Context context;
    final String themeName;

    ThemeApplyListener(Context context, String themeName) {
        this.context = context;
        this.themeName = themeName;
    }

    @Override
    public void onClick(View v) {
        // Open, save and close run on the UI thread for every click. close() is not in a finally
        // block, so if save throws, the database stays open.
        AppDatabase appDatabase = new AppDatabase(context);
        appDatabase.open();
        appDatabase.addHiddenApp(themeName);
        appDatabase.close();
        // Setting weatherChanged marks the change for other launcher code that reads the static
        // flag.
        LauncherConstants.weatherChanged = true;
        AllAppsFragment.reloadApps(context);
        if (LauncherConstants.overlayPanel != null){
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }
    }
}
