/*
 * Clicking writes FF5E3A through ColorsDialogFactory: as the theme color when dialogType is
 * "ColorsDialog", as the status-bar color when it is "StatusBarDialog", and not at all otherwise.
 * No "#" is included.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class PresetFF5E3AClickListener implements View.OnClickListener {
    final String dialogType;
    final SharedPreferences preferences;
    final Activity activity;

    PresetFF5E3AClickListener(String dialogType, SharedPreferences preferences, Activity activity) {
        this.dialogType = dialogType;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // dialogType must be non-null, as equals is called on it.
        if (dialogType.equals("ColorsDialog")) {
            ColorsDialogFactory.saveThemeColor(preferences, activity, "FF5E3A");
        } else if (dialogType.equals("StatusBarDialog")) {
            ColorsDialogFactory.saveStatusBarColor(preferences, activity, "FF5E3A");
        }
    }
}
