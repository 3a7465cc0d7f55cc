/*
 * On click, writes A4E786 through ColorsDialogFactory as the theme color when dialogType is
 * "ColorsDialog", or as the status-bar color when it is "StatusBarDialog". The value has no
 * leading "#", and unknown dialog types do nothing.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class PresetA4E786ClickListener implements View.OnClickListener {
    final String dialogType;
    final SharedPreferences preferences;
    final Activity activity;

    PresetA4E786ClickListener(String dialogType, SharedPreferences preferences, Activity activity) {
        this.dialogType = dialogType;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null dialogType would throw here, since equals is called on it.
        if (dialogType.equals("ColorsDialog")) {
            ColorsDialogFactory.saveThemeColor(preferences, activity, "A4E786");
        } else if (dialogType.equals("StatusBarDialog")) {
            ColorsDialogFactory.saveStatusBarColor(preferences, activity, "A4E786");
        }
    }
}
