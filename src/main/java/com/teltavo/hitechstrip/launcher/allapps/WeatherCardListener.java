package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

/**
 * Same action as WeatherClickListener, for the weather card view.
 */
class WeatherCardListener implements View.OnClickListener {
 final WeatherFragment owner;

 WeatherCardListener(WeatherFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onClick(View view) {
  owner.context.startActivity(
          new Intent(owner.context, WeatherActivity.class)
  );
 }
}
