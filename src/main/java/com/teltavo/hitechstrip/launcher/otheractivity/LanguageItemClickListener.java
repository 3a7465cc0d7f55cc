/*
 * Applies a tapped language: records that the language changed and its display name in the
 * activity's preferences, hides the shared overlay panel if there is one, then passes the matching
 * code to setLanguage.
 */
package com.teltavo.hitechstrip.launcher.otheractivity;

import android.view.View;
import android.widget.AdapterView;

import com.teltavo.hitechstrip.launcher.LauncherConstants;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageActivity activity;

    LanguageItemClickListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
        activity.prefs.edit().putString("LANGUAGE_NAME", activity.languageNames[position]).apply();

        if (LauncherConstants.overlayPanel != null)
            LauncherConstants.overlayPanel.setVisibility(View.GONE);

        // Must run last, because setLanguage finishes the activity.
        activity.setLanguage(activity.languageCodes[position], activity.prefs);

    }
}
