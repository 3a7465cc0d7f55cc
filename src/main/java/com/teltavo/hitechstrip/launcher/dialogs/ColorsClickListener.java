package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;

/**
 * Replaces the content of the secondary panel with a fresh colors dialog and shows it.
 */
class ColorsClickListener implements View.OnClickListener {

    final Context context;
    final SharedPreferences preferences;
    final String colorHex;

    ColorsClickListener(Context context, SharedPreferences preferences, String colorHex) {
        this.context = context;
        this.preferences = preferences;
        this.colorHex = colorHex;
    }

    @Override
    public void onClick(View v) {
        // Assumes the secondary panel already holds a RelativeLayout as its first child; otherwise
        // the cast or removeAllViews fails.
        RelativeLayout root = (RelativeLayout) LauncherConstants.secondaryPanel.getChildAt(0);
        root.removeAllViews();

        RelativeLayout colorsDialog = ColorsDialogFactory.createColorsDialog(
                context, preferences, Launcher.activity, Launcher.screenWidth, colorHex, "ColorsDialog");

        root.addView(colorsDialog);
        LauncherConstants.secondaryPanel.setVisibility(View.VISIBLE);
    }
}
