/*
 * On click, sets the shared overlay panel to GONE, removing it from layout and touch handling
 * until made visible.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

    final Launcher launcher;

    HidePanelClickListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onClick(View view) {
        LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }
}
