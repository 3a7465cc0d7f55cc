/*
 * Adjusts the drawer while the app list scrolls. Every scroll callback sets the header to
 * transparent, and every change of scroll state hides the side index overlay.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final AllAppsFragment drawer;

    ListScrollListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The ARGB string has zero alpha, so the header becomes fully transparent; it is parsed
        // again on each scroll event.
        drawer.getHeaderView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While the static side index layout is null, the hide is skipped.
        if (AllAppsFragment.sideIndexLayout != null) {
            AllAppsFragment.sideIndexLayout.setVisibility(View.INVISIBLE);
        }
    }
}
