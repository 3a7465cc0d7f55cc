package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

/**
 * Opens the set-alarm screen when the digital time bar on the home page is tapped.
 */
class TimeBarAlarmListener implements View.OnClickListener {

        final HomeFragment host;

        TimeBarAlarmListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            LauncherUtils.openAlarmSettings(host.context);
        }
    }
