/*
 * Writes the saved security question into the security answer page's label while the configuration
 * pager scrolls, reading it from the configure activity's shared preferences.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.support.v4.view.ViewPager;

import com.teltavo.hitechstrip.launcher.hiddenapps.security.SecurityAnswerFragment;

class ConfigurePageChangeListener implements ViewPager.OnPageChangeListener {

    final ConfigureActivity configureActivity;

    ConfigurePageChangeListener(ConfigureActivity activity) { //Constructor for on page change listener
        configureActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks fire on every frame, so the label is refreshed repeatedly while page
        // index 2 is the leftmost visible page; if no question is stored, the label shows "None".
        if (position == 2) {
            String question = configureActivity.prefs.getString("SAVED_SECURITY_QUE", "None");
            SecurityAnswerFragment.questionView.setText(question);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
