/*
 * Opens WeatherActivity on click, starting it from the context held by the given WeatherFragment,
 * so that context must be non-null whenever a click arrives.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

class LocationOpenWeatherListener implements View.OnClickListener {
    final WeatherFragment widget;

    LocationOpenWeatherListener(WeatherFragment widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View topLevelView) {
        Intent weatherIntent = new Intent(widget.context, WeatherActivity.class);
        widget.context.startActivity(weatherIntent);
    }
}
