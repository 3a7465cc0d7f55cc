/*
 * Opens a color-picker dialog on each click, starting from a fixed initial color. When the user
 * confirms, ColorPickedListener reads this object's dialogType, preferences and activity to save
 * the picked color.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerClickListener implements View.OnClickListener {
    final Context context;
    /**
     * Only "ColorsDialog" and "StatusBarDialog" lead to a picked color being saved.
     */
    final String dialogType;
    final SharedPreferences preferences;
    final Activity activity;

    ColorPickerClickListener(Context context, String dialogType, SharedPreferences preferences, Activity activity) {
        this.context = context;
        this.dialogType = dialogType;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AmbilWarnaDialog(context, 0xFF00FF00, new ColorPickedListener(this)).show();
    }
}
