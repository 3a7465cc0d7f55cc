/*
 * On click, it puts a view-type dialog into the shared overlay panel's first child, sized from the
 * launcher's screen width and height. It then shows the panel.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.dialogs.ViewTypeDialogs;

class ViewTypeDialogOpenListener implements View.OnClickListener {

    final AllAppsFragment drawer;

    ViewTypeDialogOpenListener(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        // The panel's first child must be a RelativeLayout. Removing its views first means the
        // dialog replaces any earlier card instead of stacking on it.
        final RelativeLayout childOfPanel = ((RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0));
        childOfPanel.removeAllViews();
        childOfPanel.addView(ViewTypeDialogs.createViewTypeDialog(drawer.context, Launcher.screenWidth, Launcher.screenHeight, Launcher.prefs));
        // The panel is made visible only after the dialog is in place.
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
    }
}
