/*
 * Handles the Continue tap on the terms screen: only when the given checkbox is ticked does it
 * hide the shared overlay panel and record in preferences that the terms dialog is no longer open;
 * an unticked tap does nothing.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class AgreeClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final SharedPreferences preferences;

    AgreeClickListener(CheckBox checkBox, SharedPreferences preferences) {
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {

        if (checkBox.isChecked()){
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
            preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
        }
    }
}
