/*
 * Starts the weather activity when its view is clicked, using the weather fragment's context for
 * both the intent and the launch.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

class MinTempOpenWeatherListener implements View.OnClickListener {

    final WeatherFragment fragment;

    MinTempOpenWeatherListener (WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent targets WeatherActivity by class, so only that activity can receive it.
        Intent weatherIntent = new Intent(fragment.context, WeatherActivity.class);
        fragment.context.startActivity(weatherIntent);
    }
}
