package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class QuaternaryActionListener implements View.OnClickListener {

        final HomeFragment host;

        QuaternaryActionListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            LauncherUtils.openAlarmSettings(host.context);
        }
    }
