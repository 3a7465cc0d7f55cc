/*
 * Built with a context, preferences, a color string and a dialog-type string, and attached as a
 * click handler. On click it clears the first child of the shared secondary panel, fills it with a
 * layout from ColorsDialogFactory sized by the launcher's screen width, and makes the panel
 * visible.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;

/**
 * Replaces the content of the secondary panel with a fresh colors dialog of the given type
 * ("ColorsDialog" or "StatusBarDialog") and shows it.
 */
class ColorsClickListener implements View.OnClickListener {

    final Context context;
    final SharedPreferences preferences;
    final String colorHex;
    final String dialogType;

    ColorsClickListener(Context context, SharedPreferences preferences, String colorHex, String dialogType) {
        this.context = context;
        this.preferences = preferences;
        this.colorHex = colorHex;
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View v) {
        // Requires the secondary panel's first child to be a RelativeLayout: an empty panel yields
        // null and a NullPointerException, and any other type throws a ClassCastException.
        RelativeLayout root = (RelativeLayout) LauncherConstants.secondaryPanel.getChildAt(0);
        root.removeAllViews();

        RelativeLayout colorsDialog = ColorsDialogFactory.buildColorsLayout(
                context, preferences, Launcher.activity, Launcher.screenWidth, colorHex, dialogType);

        root.addView(colorsDialog);
        LauncherConstants.secondaryPanel.setVisibility(View.VISIBLE);
    }
}
