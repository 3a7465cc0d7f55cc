/*
 * Opens the system chooser for a plain-text share with a fixed subject and a message containing
 * the app's store page, then hides the overlay panel if one exists.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class ShareClickListener implements View.OnClickListener {

    final Context context;

    ShareClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this launcher");

        //  providing the application's play store link

        sendIntent.putExtra(Intent.EXTRA_TEXT, "Give a new style to your phone https://play.google.com/store/apps/details?id=com.teltavo.hitechstrip.launcher");
        // createChooser shows the picker on every click, even when a default sharing app is set.
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
        if (LauncherConstants.overlayPanel != null) {
            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }
    }
}
