/*
 * Unhides one row's app when the lock text is tapped, passing the clicked view, the bound position
 * and the label to HiddenAppAdapter.unhideApp.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps;

import android.view.View;

class LockTextClickListener implements View.OnClickListener {
    final HiddenAppAdapter adapter;
    final String label;
    final int position;

    LockTextClickListener(HiddenAppAdapter adapter, int position, String label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        adapter.unhideApp(view, position, label);
    }
}
