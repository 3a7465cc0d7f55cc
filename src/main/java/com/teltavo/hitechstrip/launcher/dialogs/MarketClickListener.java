/*
 * Opens the store details page for one package when the attached view is tapped, then hides the
 * shared overlay panel if it is showing.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class MarketClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    MarketClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(LauncherConstants.overlayPanel!=null && LauncherConstants.overlayPanel.getVisibility()== View.VISIBLE){

            LauncherConstants.overlayPanel.setVisibility(View.GONE);
        }





    }
}
