/*
 * Unhides one row's app when the lock icon is tapped, passing the clicked view, the row's bound
 * position and its display label to HiddenAppAdapter.unhideApp.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.view.View;

class LockIconClickListener implements View.OnClickListener {
    final HiddenAppAdapter adapter;
    final String label;
    final int position;

    LockIconClickListener(HiddenAppAdapter adapter, int position, String label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        adapter.unhideApp(view, position, label);
    }
}
