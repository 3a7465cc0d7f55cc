/*
 * Click handler that calls LauncherDialogs.launchHomeSelector with the stored context, then hides
 * the static LauncherConstants.overlayPanel if one is set.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class DefaultLauncherYesListener implements View.OnClickListener{

	final Context context;
	DefaultLauncherYesListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		LauncherDialogs.launchHomeSelector(context);
		if(LauncherConstants.overlayPanel != null){LauncherConstants.overlayPanel.setVisibility(View.GONE);}
	} 
	
}
