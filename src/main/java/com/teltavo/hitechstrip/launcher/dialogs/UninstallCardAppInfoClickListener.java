/*
 * Handles the app-info button of the uninstall card. It opens the system app details screen for
 * the second "##"-separated segment of the package string, then hides the overlay panel.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class UninstallCardAppInfoClickListener implements View.OnClickListener {
    final String[] parts;
    final Context context;

    UninstallCardAppInfoClickListener(String[] parts, Context context) {
        this.parts = parts;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // With fewer than two segments nothing is opened, but the overlay is still hidden.
        if(parts.length>1)
            UninstallCardBuilder.openAppDetails(parts[1], context);


        if(LauncherConstants.overlayPanel!=null)LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }
}
