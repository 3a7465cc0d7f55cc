/*
 * Opens the weather activity when the view this listener is attached to is clicked, starting it
 * from the weather fragment's context.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

class MaxTempOpenWeatherListener implements View.OnClickListener {

    final WeatherFragment fragment;

    MaxTempOpenWeatherListener (WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The explicit intent names WeatherActivity directly, so no matching against other apps is
        // needed.
        Intent intent = new Intent(fragment.context, WeatherActivity.class);
        fragment.context.startActivity(intent);
    }
}
