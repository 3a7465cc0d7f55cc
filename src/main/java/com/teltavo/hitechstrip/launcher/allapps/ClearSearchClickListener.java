/*
 * Handles a click on the drawer search's clear button: it hides the button and empties the search
 * box.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final AllAppsFragment drawer;

    ClearSearchClickListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        AllAppsFragment.closeButton.setVisibility(View.GONE);
        AllAppsFragment.searchEdit.setText("");
    }
}
