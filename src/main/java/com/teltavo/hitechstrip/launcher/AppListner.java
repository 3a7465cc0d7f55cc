package com.teltavo.hitechstrip.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teltavo.hitechstrip.launcher.weatheractivity.WeatherUpdater;

/**
 * Registered by Launcher: an added package makes the app lists reload, and a connection coming up
 * refreshes the stored city's weather once it has expired.
 */
public class AppListner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than a package add goes to the weather branch, so it fetches only with
        // a live connection and expired stored data.
        SharedPreferences prefs = context.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // This only sets a flag and does not reload anything here.
            prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        } else if (LauncherUtils.isNetworkConnected(context) && WeatherUpdater.isDataExpired(prefs)) {
            // With no stored city, defaultCity is fetched.
            new WeatherUpdater.WeatherFetchTask(context, prefs, true, false).execute(prefs.getString(LauncherConstants.CITY_KEY, LauncherConstants.defaultCity));
        }
    }
}
