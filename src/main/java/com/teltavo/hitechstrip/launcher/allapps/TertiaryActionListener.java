package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class TertiaryActionListener implements View.OnClickListener {

        final HomeFragment host;

        TertiaryActionListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            LauncherUtils.openPowerUsage(host.context);
        }
    }
