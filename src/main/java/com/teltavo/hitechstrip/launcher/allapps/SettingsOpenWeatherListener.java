/*
 * Launches the weather activity from the weather fragment's context when its view is clicked.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

class SettingsOpenWeatherListener implements View.OnClickListener {

    final WeatherFragment fragment;

    SettingsOpenWeatherListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The explicit intent names WeatherActivity as its target, so the launch goes straight to
        // that screen.
        Intent intent = new Intent(fragment.context, WeatherActivity.class);
        fragment.context.startActivity(intent);
    }
}
