/*
 * Handles the refresh control on the weather screen. With a network connection it asks
 * WeatherUpdater.isDataExpired whether the stored data is stale; if so it starts a
 * WeatherFetchTask for the saved city, otherwise it fetches nothing and only stamps the current
 * time as the last refresh, shows it and replays the scale animation on the current temperature,
 * condition and range views. Offline it shows a connection message instead.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RefreshWeatherClickListener implements View.OnClickListener {

    final RelativeLayout layout;
    final WeatherActivity activity;

    RefreshWeatherClickListener(WeatherActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String message;
            if (LauncherUtils.isNetworkConnected(WeatherActivity.appContext)) {
                if (WeatherUpdater.isDataExpired(WeatherActivity.preferences)){
                // Falls back to LauncherConstants.defaultCity when no city has been saved.
                String city = WeatherActivity.preferences.getString(LauncherConstants.CITY_KEY, LauncherConstants.defaultCity);
                new WeatherUpdater.WeatherFetchTask(WeatherActivity.appContext, WeatherActivity.preferences, true, false).execute(city);
            } else {
                Date currentTime = Calendar.getInstance().getTime();
                // 12-hour clock with an AM/PM marker; Locale.ENGLISH keeps the marker the same
                // whatever the device language. The same string goes to preferences and to the
                // label, so the two always match.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String formattedDate = sdf.format(currentTime);
                WeatherActivity.preferences.edit().putString(LauncherConstants.LAST_REFRESH_TIME_KEY, formattedDate).apply();
                WeatherActivity.lastRefreshValue.setText(formattedDate);
                WeatherActivity.animateViewsScale(WeatherActivity.currentTempView, WeatherActivity.conditionView, WeatherActivity.tempRangeView);
            }
            } else {
                message = WeatherActivity.appContext.getResources().getString(R.string.connectToInternet);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    LauncherUtils.showSnackbar(layout, message, Snackbar.LENGTH_LONG, WeatherActivity.themeColor);
                } else {
                    Toast.makeText(WeatherActivity.appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
    }
}
