package com.teltavo.hitechstrip.launcher.dialogs;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

//  hides the overlay panel
// by making it visibility = View.GONE
class DismissDialogListener implements View.OnClickListener {

    /**
     * Relies on LauncherConstants.overlayPanel being set; unlike other listeners it does not check
     * for null.
     */
    @Override
    public void onClick(View v) {
        //  hides the dialog
        LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }
}
