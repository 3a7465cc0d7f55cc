/*
 * Toggles password protection from the popup built by PopupBuilder. When IS_CONFIGURATION_DONE is
 * set, it clears that flag, overwrites SAVED_PASSWORD with a fixed literal and confirms with a
 * toast. Otherwise it opens ConfigureActivity so a password can be set.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ConfigureActivity;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;

class PasswordToggleListener implements View.OnClickListener {
    final Context context;
    final SharedPreferences preferences;

    PasswordToggleListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        final boolean configured = preferences.getBoolean("IS_CONFIGURATION_DONE", false);

        if (configured) {
            preferences.edit().putBoolean("IS_CONFIGURATION_DONE", false).apply();
            preferences.edit().putString("SAVED_PASSWORD", "aaaaa").apply();
            Toast.makeText(context, context.getResources().getString(R.string.passRemoved), Toast.LENGTH_LONG).show();
        } else {
            Intent configureIntent = new Intent(context, ConfigureActivity.class);
            context.startActivity(configureIntent);
        }

        // Hides the shared popup container in both branches, so HiddenAppsActivity.dialogLayout
        // must already be set when the click arrives.
        HiddenAppsActivity.dialogLayout.setVisibility(View.GONE);
    }
}
