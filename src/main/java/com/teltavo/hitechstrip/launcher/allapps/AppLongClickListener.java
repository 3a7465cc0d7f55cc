/*
 * Responds to a long press on an app in the drawer by putting an uninstall card for that app into
 * the shared overlay panel and showing the panel. The card gets the app's name and its
 * activity-and-package string from tags stored on the pressed view.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.dialogs.UninstallCardBuilder;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {

    final AllAppsFragment drawer;

    AppLongClickListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // The panel's first child must be a RelativeLayout, or the cast throws. Clearing it first
        // leaves only the new card inside it.
        final RelativeLayout childOfPanel = ((RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0));
        childOfPanel.removeAllViews();
        childOfPanel.addView(UninstallCardBuilder
                .buildCard(drawer.context,
                        Launcher.screenWidth,
                        String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)),
                        String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG)),
                        Launcher.themeColor,
                        Launcher.prefs));
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
