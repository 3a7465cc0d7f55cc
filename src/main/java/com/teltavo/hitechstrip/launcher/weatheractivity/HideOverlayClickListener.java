/*
 * Hides the shared weather dialog panel whenever the view this listener is attached to is clicked,
 * leaving the panel's child views in place.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class HideOverlayClickListener implements View.OnClickListener {

    final WeatherActivity activity;

    HideOverlayClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
    }
}
