/*
 * Reacts to the Fahrenheit radio button becoming checked in the unit dialog. With a network
 * connection it sets the shared temperatureUnit, shows the Fahrenheit label, stores the unit and a
 * weather-changed flag in the activity's preferences, redraws the weather views from them and
 * hides the dialog panel. Without a connection it shows a toast and hides the panel, leaving the
 * unit and preferences unchanged.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

class FahrenheitCheckListener implements CompoundButton.OnCheckedChangeListener{


    final Context context;

    FahrenheitCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button being checked acts; the RadioGroup unchecking the other one is ignored.
        if (!isChecked) return;
        if (LauncherUtils.isNetworkConnected(context)) {
            if (buttonView.isChecked()) {
                UnitSelectionLayout.temperatureUnit = "F";
            } else {
                UnitSelectionLayout.temperatureUnit = "C";
            }
            // The label names Fahrenheit, the unit just chosen.
            WeatherActivity.tempUnitValue.setText(context.getResources().getString(R.string.fahrenheit));
            // apply() updates the in-memory preferences at once, so the updateWeatherViews call
            // below already reads the new unit and the changed flag.
            WeatherActivity.preferences.edit().putString(LauncherConstants.UNIT_KEY, UnitSelectionLayout.temperatureUnit).apply();
            WeatherActivity.preferences.edit().putBoolean(LauncherConstants.WEATHER_CHANGED_KEY, true).apply();
            WeatherActivity.updateWeatherViews(WeatherActivity.preferences);
            LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
            LauncherConstants.weatherDialogPanel.setVisibility(View.GONE);
        }
    }
}
