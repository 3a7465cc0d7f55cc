package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

/**
 * Opens the battery power-usage screen when the battery percentage on the home page is tapped.
 */
class BatteryTextPowerUsageListener implements View.OnClickListener {

        final HomeFragment host;

        BatteryTextPowerUsageListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            // host.context is read at click time, so it must be set before the text can be tapped.
            LauncherUtils.openPowerUsage(host.context);
        }
    }
