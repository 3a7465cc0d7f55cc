/*
 * Refreshes home and player status once a second. It rebuilds the battery icon and percent text,
 * syncs the volume bar with the music stream and turns the visualizer on while music plays. On a
 * new day it also rewrites the date labels and moves the weekday highlight. It reposts itself on
 * launcher.delayHandler at the end of each run, so a single post keeps it running every 1000 ms.
 */
package com.teltavo.hitechstrip.launcher;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;
import com.teltavo.hitechstrip.launcher.allapps.MusicPlayerFragment;

class StatusUpdateRunnable implements Runnable {

    final Launcher launcher;

    StatusUpdateRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void run() {
        // addView appends, so the new icon lands back at index 2 only when the panel holds exactly
        // three children.
        if (HomeFragment.batteryPanel != null && HomeFragment.batteryPanel.getChildAt(2) != null) {
            HomeFragment.batteryPanel.removeViewAt(2);
            // The icon size is pagerWidth minus a quarter of it minus two units; with pagerWidth
            // 1080 and unitSize 20 that is 1080 − 270 − 40 = 770.
            HomeFragment.batteryPanel.addView(HomeFragment.createIconView(Launcher.appContext, (int) LauncherUtils.getBatteryPercent(Launcher.appContext), (Launcher.pagerWidth - Launcher.pagerWidth / 4) - 2 * Launcher.unitSize));
        }
        if (HomeFragment.batteryPercentText != null) {
            HomeFragment.batteryPercentText.setText(String.valueOf((int) LauncherUtils.getBatteryPercent(Launcher.appContext) + "%"));
        }
        if (MusicPlayerFragment.volumeBar != null && MusicPlayerFragment.audioManager != null) {
            // The bar gets the raw stream volume index, not a percent, so its maximum must match
            // the stream's maximum.
            MusicPlayerFragment.volumeBar.setProgress(MusicPlayerFragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        if (Launcher.mediaPlayer.isPlaying() && MusicPlayerFragment.rootLayout != null && MusicPlayerFragment.rootLayout.getChildAt(2) != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and up the visualizer is enabled only once RECORD_AUDIO is granted (0
                // is PERMISSION_GRANTED).
                if (ContextCompat.checkSelfPermission(Launcher.appContext, Manifest.permission.RECORD_AUDIO) == 0) {
                    Launcher.visualizer.setEnabled(true);
                }
            } else {
                Launcher.visualizer.setEnabled(true);
            }
        }
        // 32 matches no day of month, so with nothing saved the first run always refreshes the
        // date.
        int savedDate = Launcher.prefs.getInt(LauncherConstants.SAVED_DATE_KEY, 32);
        // getDayOfMonth must return digits only, or Integer.valueOf throws NumberFormatException.
        int fetchDate = Integer.valueOf(LauncherUtils.getDayOfMonth());
        // The date work runs only when the saved day differs, so the labels update once per day
        // change instead of every second.
        if (savedDate != fetchDate) {
            Launcher.prefs.edit().putInt(LauncherConstants.SAVED_DATE_KEY, fetchDate).apply();
            if (Launcher.dayLabel != null) {
                Launcher.dayLabel.setText(LauncherUtils.getDayOfMonth());
            }
            if (Launcher.monthLabel != null) {
                Launcher.monthLabel.setText(LauncherUtils.getMonthName());
            }
            if (Launcher.yearLabel != null) {
                Launcher.yearLabel.setText(LauncherUtils.getYear());
            }
            String dayName = LauncherUtils.getFullDayName();
            int daySection = -1;
            // Sunday is 0 through Saturday 6, matching the box order below; a name not listed
            // leaves -1, so every box ends up cleared and none filled.
            switch (dayName) {
                case "Thursday":
                    daySection = 4;
                    break;
                case "Wednesday":
                    daySection = 3;
                    break;
                case "Tuesday":
                    daySection = 2;
                    break;
                case "Saturday":
                    daySection = 6;
                    break;
                case "Friday":
                    daySection = 5;
                    break;
                case "Monday":
                    daySection = 1;
                    break;
                case "Sunday":
                    daySection = 0;
                    break;
            }
            // The old day's box is cleared with the others before the new one is filled.
            for (GradientDrawable border : new GradientDrawable[]{Launcher.sundayBorder, Launcher.mondayBorder, Launcher.tuesdayBorder, Launcher.wednesdayBorder, Launcher.thursdayBorder, Launcher.fridayBorder, Launcher.saturdayBorder}) {
                border.setColor(0x00000000);
            }
            switch (daySection) {
                case 0:
                    Launcher.sundayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 1:
                    Launcher.mondayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 2:
                    Launcher.tuesdayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 3:
                    Launcher.wednesdayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 4:
                    Launcher.thursdayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 5:
                    Launcher.fridayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
                case 6:
                    Launcher.saturdayBorder.setColor(Color.parseColor("#66" + Launcher.themeColor));
                    break;
            }
        }
        launcher.delayHandler.postDelayed(this, 1000L);
    }
}
