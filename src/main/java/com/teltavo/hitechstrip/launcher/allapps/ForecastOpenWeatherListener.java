/*
 * Starts WeatherActivity from the owning WeatherFragment's context when the forecast view is
 * tapped.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

class ForecastOpenWeatherListener implements View.OnClickListener {
 final WeatherFragment owner;

 ForecastOpenWeatherListener(WeatherFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onClick(View view) {
  // No intent flags are set, so each tap launches WeatherActivity afresh.
  owner.context.startActivity(
          new Intent(owner.context, WeatherActivity.class)
  );
 }
}
