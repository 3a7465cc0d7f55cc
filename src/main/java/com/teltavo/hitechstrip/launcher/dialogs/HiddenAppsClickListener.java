/*
 * Click handler holding only a context: it starts HiddenAppsActivity with an explicit intent
 * first, and only then hides the shared overlay panel.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.HiddenAppsActivity;

class HiddenAppsClickListener implements View.OnClickListener { //  opens the hidden apps screen and hides the overlay panel

    final Context context;

    HiddenAppsClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, HiddenAppsActivity.class));
        // The null check lets the click still start the activity when no overlay panel has been
        // set up.
        if (LauncherConstants.overlayPanel != null) {
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }
    }
}
