package com.teltavo.hitechstrip.launcher;

import com.teltavo.hitechstrip.launcher.homekey.OnHomePressedListener;

/**
 * On the Home key, pauses the music and brings the pager back to the home page.
 */
class HomeKeyHandler implements OnHomePressedListener {

    final Launcher launcher;

    HomeKeyHandler(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onHomeKey() {
        // Pauses first so the player stops, then moves to page 2.
        if (Launcher.mediaPlayer.isPlaying()) {
            // mediaPlayer is read with no null check, so it must exist before any Home key press.
            Launcher.pausePlayback();
        }
        // The check avoids re-selecting page 2 when it is already current.
        if (Launcher.pager != null && Launcher.pager.getCurrentItem() != 2) {
            Launcher.pager.setCurrentItem(2);
        }
    }

    /**
     * Recent-apps presses are ignored.
     */
    @Override
    public void onRecentApps() {

    }
}
