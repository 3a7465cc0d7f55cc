/*
 * Hides the hidden apps screen's static popup container when the attached view is tapped; the
 * popups it holds stay attached, only invisible.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener{

    final HiddenAppsActivity hiddenAppsActivity;

    HidePopupClickListener(HiddenAppsActivity activity) {
        this.hiddenAppsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsActivity.dialogLayout.setVisibility(View.GONE);

    }
}
