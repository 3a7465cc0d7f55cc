/*
 * Opens the maps app by its package name when the attached view is clicked, using the host
 * fragment's context.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class MapsLaunchListener implements View.OnClickListener {

        final HomeFragment host;

        MapsLaunchListener(HomeFragment fragment) {
            host = fragment;
        }

        @Override
        public void onClick(View view) {
            // The context is read on each click, so a context the host sets after construction is
            // still used.
            Context context = host.context;
            LauncherUtils.openTarget(
                    context,
                    context.getPackageManager(),
                    "",
                    "com.google.android.apps.maps",
                    "OPEN_FOR_PACKAGE"
            );
        }
    }
