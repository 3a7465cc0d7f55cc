/*
 * Opens WeatherActivity when the weather condition text is tapped, using the context held by the
 * owning WeatherFragment.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

/**
 * Same action as ForecastOpenWeatherListener, for the weather condition text.
 */
class ConditionOpenWeatherListener implements View.OnClickListener {
 final WeatherFragment owner;

 ConditionOpenWeatherListener(WeatherFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onClick(View view) {
  // A new explicit Intent is built on every tap, and no flags are set, so repeated taps can stack
  // activity instances.
  owner.context.startActivity(
          new Intent(owner.context, WeatherActivity.class)
  );
 }
}
