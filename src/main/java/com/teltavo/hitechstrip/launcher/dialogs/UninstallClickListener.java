/*
 * On tap, starts the system uninstall screen for the package named at index 1 of packageInfo,
 * marks in preferences that packages changed, and hides the overlay panel if one exists.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class UninstallClickListener implements View.OnClickListener {
    final String[] packageInfo;
    final Context context;
    final SharedPreferences preferences;

    UninstallClickListener(String[] packageInfo, Context context, SharedPreferences preferences) {
        this.packageInfo = packageInfo;
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // packageInfo must have at least two entries, and index 1 must be the package name; the
        // "package:" scheme is what the uninstall intent expects.
        Uri packageUri = Uri.parse("package:" + packageInfo[1]);
        Intent uninstallIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        } else {
            uninstallIntent = null;
        }
        context.startActivity(uninstallIntent);
        // The flag is written right after the uninstall screen is started, before the user
        // confirms or cancels it.
        preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        if (LauncherConstants.overlayPanel != null){
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }

    }
}
