/*
 * Click handler that saves the fixed color C86EDF, with no leading #, as the theme color for
 * "ColorsDialog" or the status bar color for "StatusBarDialog", each of which also recreates the
 * activity; any other dialogType does nothing.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class PresetC86EDFClickListener implements View.OnClickListener{

	final Activity activity;
	final String dialogType;
	final SharedPreferences preferences;

	PresetC86EDFClickListener(String dialogType, SharedPreferences preferences, Activity activity){
		this.dialogType = dialogType;
		this.preferences = preferences;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (dialogType.equals("ColorsDialog")){
			ColorsDialogFactory.saveThemeColor(preferences, activity, "C86EDF");	
		}else if (dialogType.equals("StatusBarDialog")){
			ColorsDialogFactory.saveStatusBarColor(preferences, activity, "C86EDF");
		}
	}
}
