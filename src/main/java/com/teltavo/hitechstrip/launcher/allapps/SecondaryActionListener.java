package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class SecondaryActionListener implements View.OnClickListener {

        final HomeFragment host;

        SecondaryActionListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            LauncherUtils.openAlarmSettings(host.context);
        }
    }
