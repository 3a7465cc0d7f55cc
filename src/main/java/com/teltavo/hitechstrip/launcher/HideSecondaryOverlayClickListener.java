/*
 * On click, hides the secondary panel from LauncherConstants with GONE; the main overlay panel is
 * left as it is.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;

class HideSecondaryOverlayClickListener implements View.OnClickListener {

    final Launcher launcher;

    HideSecondaryOverlayClickListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onClick(View view) {
        LauncherConstants.secondaryPanel.setVisibility(View.GONE);
    }
}
