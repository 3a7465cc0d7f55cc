package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

/**
 * Opens the store's listing of the maker's apps (the publisher named in the package name) and
 * hides the overlay panel.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final Context context;

    MoreAppsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Any exception from building or starting the intent is printed and swallowed, so the
        // overlay is hidden whether or not the store opened.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:teltavo"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LauncherConstants.overlayPanel != null) {
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }
    }
}
