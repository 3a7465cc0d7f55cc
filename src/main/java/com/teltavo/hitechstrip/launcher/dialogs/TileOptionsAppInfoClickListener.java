package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

/**
 * Opens the system settings page for one app and then hides the shared overlay panel, which the
 * same click would otherwise leave showing.
 */
class TileOptionsAppInfoClickListener implements View.OnClickListener {
	final Context context;
	final String packageName;

	TileOptionsAppInfoClickListener(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		// The package here is the one resolved for launching in TileOptionsCardBuilder, not the raw
		// package passed in, so settings open for the app that actually launches.
		LauncherUtils.openAppSettings(context, packageName);
		// The static is read into a local once, so the null check and setVisibility see the same
		// panel reference, which is read at click time.
		RelativeLayout overlayPanel = LauncherConstants.overlayPanel;
		// The static overlay panel can be null, so hiding it is skipped in that case.
		if (overlayPanel != null)
			overlayPanel.setVisibility(View.GONE);
	}
}
