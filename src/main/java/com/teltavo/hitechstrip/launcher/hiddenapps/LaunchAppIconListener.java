/*
 * Launches the hidden app at the row's bound position when its icon tile is clicked, passing the
 * raw "class##package" entry to LauncherUtils.launchTarget.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherUtils;

class LaunchAppIconListener implements View.OnClickListener {
    final HiddenAppAdapter adapter;
    final int position;

    LaunchAppIconListener(HiddenAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LauncherUtils.launchTarget(adapter.context, adapter.appEntries.get(position));
    }
}
