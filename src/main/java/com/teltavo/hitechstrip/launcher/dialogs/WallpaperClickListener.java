/*
 * On click, starts the BackGroundWallpaper activity with an explicit intent built from the stored
 * context; the overlay panel's visibility is not changed here.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.otheractivity.BackGroundWallpaper;

class WallpaperClickListener implements View.OnClickListener {
    final Context context;

    WallpaperClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, BackGroundWallpaper.class));
    }
}
