/*
 * Handles taps on wallpaper option 9: saves 9 as the selected wallpaper, sets the shared
 * songCompleted flag, hides the shared overlay panel when it exists, and closes the
 * BackGroundWallpaper screen.
 */
package com.teltavo.hitechstrip.launcher.otheractivity;

import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class WallpaperType9ClickListener implements View.OnClickListener {
    final BackGroundWallpaper wallpaper;

    WallpaperType9ClickListener(BackGroundWallpaper backGroundWallpaper) {
        this.wallpaper = backGroundWallpaper;
    }

    @Override
    public void onClick(View v) {
        // apply() updates the in-memory value at once and writes to disk later.
        wallpaper.preferences.edit().putInt(LauncherConstants.SELECTED_WALLPAPER_KEY, 9).apply();
        LauncherConstants.songCompleted = true;

        if (LauncherConstants.overlayPanel != null)
            LauncherConstants.overlayPanel.setVisibility(View.GONE);

        wallpaper.finish();
    }
}
