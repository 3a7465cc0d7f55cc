/*
 * Builds a password popup with the hidden apps screen's context, width and preferences, and shows
 * it inside that screen's static dialog container when the attached view is tapped.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.teltavo.hitechstrip.launcher.hiddenapps.PopupBuilder;

class ShowPopupClickListener implements View.OnClickListener {

    final HiddenAppsActivity hiddenAppsActivity;

    ShowPopupClickListener(HiddenAppsActivity activity) {
        this.hiddenAppsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        LinearLayout popup = PopupBuilder.buildPasswordLayout(hiddenAppsActivity.context, HiddenAppsActivity.screenWidth, HiddenAppsActivity.prefs);
        // Both offsets come from the screen width; at 1080 pixels, the popup sits at x 540 and y
        // 180 within the container.
        popup.setX(HiddenAppsActivity.screenWidth / 2);
        popup.setY(HiddenAppsActivity.screenWidth / 6);
        // Each tap adds a newly built popup to the container and then makes the container visible.
        HiddenAppsActivity.dialogLayout.addView(popup);
        HiddenAppsActivity.dialogLayout.setVisibility(View.VISIBLE);

    }
}
