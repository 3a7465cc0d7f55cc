/*
 * Launches the hidden app at the row's bound position when its name text is clicked, handing the
 * raw entry string to LauncherUtils.launchTarget.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class LaunchAppNameListener implements View.OnClickListener {
    final HiddenAppAdapter adapter;
    final int position;

    LaunchAppNameListener(HiddenAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LauncherUtils.launchTarget(adapter.context, adapter.appEntries.get(position));
    }
}
