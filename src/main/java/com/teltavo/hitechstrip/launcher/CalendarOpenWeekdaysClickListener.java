/*
 * Opens a calendar app when the weekday column is tapped. On API 23 and up, a missing
 * READ_CALENDAR permission is requested instead. An ActivityNotFoundException from the launch is
 * swallowed, so the tap then does nothing.
 */
package com.teltavo.hitechstrip.launcher;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Tap on the weekday column: opens a calendar app, asking for READ_CALENDAR first on API 23 and
 * above.
 */
class CalendarOpenWeekdaysClickListener implements View.OnClickListener {

    final Launcher launcher;

    CalendarOpenWeekdaysClickListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onClick(View view) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // A result other than 0, PackageManager.PERMISSION_GRANTED, means the permission
                // is not yet held.
                if (ContextCompat.checkSelfPermission(Launcher.appContext, Manifest.permission.READ_CALENDAR) != 0) {
                    // Request code 23 tags the permission result; only the request happens on this
                    // tap, not the launch.
                    ActivityCompat.requestPermissions(Launcher.activity, new String[]{Manifest.permission.READ_CALENDAR}, 23);
                } else {
                    // The target packs six "activity##package" entries separated by "|"; parsing
                    // and trying them is left to LauncherUtils.launchTarget.
                    LauncherUtils.launchTarget(Launcher.appContext, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
                }
            } else {
                // Older releases grant permissions at install time, so no runtime check is needed.
                LauncherUtils.launchTarget(Launcher.appContext, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar");
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
