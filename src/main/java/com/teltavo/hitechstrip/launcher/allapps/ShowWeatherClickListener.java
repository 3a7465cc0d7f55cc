/*
 * Plays a bounce on the fragment's static current-temperature view and then starts the weather
 * activity, using the stored context for both.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherActivity;

/**
 * Opens the weather screen after bouncing the current temperature view.
 */
class ShowWeatherClickListener implements View.OnClickListener {

    final Context context;

    ShowWeatherClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The activity is started right after the bounce begins, without waiting for it to finish.
        LauncherUtils.playBounceAnimation(context, WeatherFragment.currentTempText);
        Intent intent = new Intent(context, WeatherActivity.class);
        context.startActivity(intent);
    }
}
