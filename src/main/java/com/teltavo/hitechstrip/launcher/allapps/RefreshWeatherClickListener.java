/*
 * Handles a tap on the weather refresh control. With no network connection it shows a
 * connect-to-internet message. With a connection it checks the age of the cached weather in the
 * shared preferences. Expired data starts a fetch for the saved city and spins the refresh icon
 * without end. Fresh data only plays the fragment's stored refresh animation and records the
 * current time as the last refresh. Both connected branches replay the same scale-in animations on
 * the fragment's static text and forecast views.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherUpdater;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RefreshWeatherClickListener implements View.OnClickListener {

    final WeatherFragment fragment;
    final Context context;
    /**
     * Side length in pixels of the refresh icon; half of it becomes the spin pivot.
     */
    final int size;
    /**
     * Passed as the last argument of the snackbar call and not used on the toast path.
     */
    final String connectMessage;

    RefreshWeatherClickListener (WeatherFragment fragment, Context context, int size, String connectMessage) {
        this.fragment = fragment;
        this.context = context;
        this.size = size;
        this.connectMessage = connectMessage;
    }

    @Override
    public void onClick(View view) {

        if (LauncherUtils.isNetworkConnected(context)) {

            // The pivot is in absolute pixels at (size/2, size/2). For example, size 48 spins
            // around (24, 24), and integer division rounds an odd size down.
            final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, size / 2, size / 2);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // Repeats forever at 300 ms per turn; nothing in this listener stops it.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(300);

            if (WeatherUpdater.isDataExpired(Launcher.prefs)) {

                // Only the expired branch spins the icon, because only this branch starts a fetch.
                WeatherFragment.refreshLayout.startAnimation(rotateAnimation);

                // Falls back to LauncherConstants.defaultCity when no city has been saved yet.
                String selectedCity = Launcher.prefs.getString(LauncherConstants.CITY_KEY, LauncherConstants.defaultCity);

                // Fetches weather for the saved city, or for the default city when none is stored.
                new WeatherUpdater.WeatherFetchTask(fragment.context, Launcher.prefs, true, false)
                    .execute(selectedCity);

                // Scales X from 0 to 1 with Y fixed, pivoting at pixel (0, 1), so each text grows
                // out from its left edge over 800 ms.
                final Animation cityAnimation = new ScaleAnimation(0, 1, 1, 1, 0, 1);

                cityAnimation.setDuration(800);

                // All four views share one Animation instance, so they run in step.
                WeatherFragment.minTempText.startAnimation(cityAnimation);
                WeatherFragment.maxTempText.startAnimation(cityAnimation);
                WeatherFragment.conditionText.startAnimation(cityAnimation);
                WeatherFragment.locationText.startAnimation(cityAnimation);

                // Scales Y from 0 to 1 about the top-left corner, so the forecast rows unfold
                // downward.
                final Animation forecastAnimation = new ScaleAnimation(1, 1, 0, 1, 0, 0);

                forecastAnimation.setDuration(800);

                WeatherFragment.forecastLayout1.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout2.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout3.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout4.startAnimation(forecastAnimation);

            } else {

                // The current time becomes the last-refresh stamp for data that is still fresh.
                final Calendar c = Calendar.getInstance();
                Date resultDate = c.getTime();
                //Select the format to be displayed for the last refresh time

                @SuppressLint("SimpleDateFormat")
                final DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                // The pattern gives day-month-year with a 12-hour clock and an AM/PM marker. The
                // English locale keeps that marker the same whatever the device language.
                final String refreshTimeText = df.format(resultDate);

                // Plays the fragment's shared refresh animation instead of the endless spin.
                WeatherFragment.refreshLayout.startAnimation(WeatherFragment.refreshAnimation);

                final Animation cityAnimation = new ScaleAnimation(0, 1, 1, 1, 0, 1);

                cityAnimation.setDuration(800);

                WeatherFragment.minTempText.startAnimation(cityAnimation);
                WeatherFragment.maxTempText.startAnimation(cityAnimation);
                WeatherFragment.conditionText.startAnimation(cityAnimation);
                WeatherFragment.locationText.startAnimation(cityAnimation);

                final Animation forecastAnimation = new ScaleAnimation(1, 1, 0, 1, 0, 0);

                forecastAnimation.setDuration(800);

                WeatherFragment.forecastLayout1.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout2.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout3.startAnimation(forecastAnimation);
                WeatherFragment.forecastLayout4.startAnimation(forecastAnimation);

                // Only the fresh-data branch records this time. apply() writes the value to disk
                // in the background.
                Launcher.prefs.edit().putString(LauncherConstants.LAST_REFRESH_TIME_KEY, refreshTimeText).apply();

            }

        } else {

            // Without a connection, neither animations nor a fetch are started.
            String message = context.getResources().getString(R.string.connectToInternet);

            // API 22 and above get a snackbar on the fragment's root layout; older versions get a
            // short toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                LauncherUtils.showSnackbar(WeatherFragment.rootLayout, message,
                    Snackbar.LENGTH_LONG, connectMessage);

            } else {

                Toast.makeText(context, message,
                    Toast.LENGTH_SHORT).show();

            }

        }

    }
}
