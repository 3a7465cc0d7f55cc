/*
 * Click handler that passes 0, 1 and the preferences to LauncherUtils.updateRaterState, then hides
 * the static LauncherConstants.overlayPanel, skipping that step when no panel is set.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;

class DefaultLauncherNoListener implements View.OnClickListener{

	final SharedPreferences preferences;
	DefaultLauncherNoListener(SharedPreferences preferences){
		this.preferences = preferences;
	}
	
	@Override
	public void onClick(View v) {	
		LauncherUtils.updateRaterState(0, 1, preferences);
		if(LauncherConstants.overlayPanel != null){LauncherConstants.overlayPanel.setVisibility(View.GONE);}
	}
	
}
