/*
 * Opens BindAppActivity from the not-found card, then hides the overlay panel when one exists.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.bindappactivity.BindAppActivity;

class NotFoundCardBindAppClickListener implements View.OnClickListener {
    final Context context;

    NotFoundCardBindAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, BindAppActivity.class);
        // The overlay is hidden only after startActivity returns, and an exception thrown by it
        // propagates out of onClick.
        context.startActivity(intent);
        if(LauncherConstants.overlayPanel!=null)LauncherConstants.overlayPanel.setVisibility(View.GONE);
    }
}
