package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.bindappactivity.BindAppActivity;

/**
 * Opens the app-binding screen from the tile options change button and hides the shared overlay
 * panel so it does not stay on top of the new activity.
 */
class TileOptionsBindAppClickListener implements View.OnClickListener {
	final Context context;

	TileOptionsBindAppClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// startActivity returns before the new activity appears, so the panel is hidden right
		// after the request.
		context.startActivity(new Intent(context, BindAppActivity.class));
		// The static is read into a local once, so the check and the call use the same reference.
		RelativeLayout overlayPanel = LauncherConstants.overlayPanel;
		// The overlay panel is a static that may not have been created yet, so it is hidden only
		// when present.
		if (overlayPanel != null)
			overlayPanel.setVisibility(View.GONE);
	}
}
