/*
 * Tapping saves FF3B30, with no leading #, through ColorsDialogFactory: under the theme key when
 * dialogType is "ColorsDialog", or the status bar key when it is "StatusBarDialog", then recreates
 * the activity; other values are ignored.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class PresetFF3B30ClickListener implements View.OnClickListener{

	final Activity activity;
	final String dialogType;
	final SharedPreferences preferences;

	PresetFF3B30ClickListener(String dialogType, SharedPreferences preferences, Activity activity){
		this.dialogType = dialogType;
		this.preferences = preferences;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (dialogType.equals("ColorsDialog")){
			ColorsDialogFactory.saveThemeColor(preferences, activity, "FF3B30");	
		}else if (dialogType.equals("StatusBarDialog")){
			ColorsDialogFactory.saveStatusBarColor(preferences, activity, "FF3B30");	
		}
	}	
}
