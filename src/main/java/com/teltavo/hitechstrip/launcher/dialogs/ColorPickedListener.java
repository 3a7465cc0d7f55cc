/*
 * Handles the color picker's result by saving the chosen color as the theme or status-bar color,
 * according to the owner's dialogType. Cancel does nothing, and any other dialogType saves
 * nothing.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final ColorPickerClickListener owner;

    ColorPickedListener(ColorPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {}

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Masking drops the alpha byte so six hex digits remain. For example, 0xFF12AB34 gives
        // "#12AB34", and the "#" is stripped before saving.
        String hexColor = String.format("#%06X", (0xFFFFFF & color));
        if (owner.dialogType.equals("ColorsDialog")) {
            ColorsDialogFactory.saveThemeColor(
                    owner.preferences,
                    owner.activity,
                    hexColor.substring(1));
        } else if (owner.dialogType.equals("StatusBarDialog")) {
            ColorsDialogFactory.saveStatusBarColor(
                    owner.preferences,
                    owner.activity,
                    hexColor.substring(1));
        }
    }
}
