/*
 * On confirm, saves the pending city JSON kept by showCityResult into preferences and any built
 * views, then hides the shared overlay panel.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class ConfirmCityListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        WeatherActivity.saveWeatherData(WeatherActivity.preferences, WeatherActivity.pendingCityJson);
        LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
    }
}
