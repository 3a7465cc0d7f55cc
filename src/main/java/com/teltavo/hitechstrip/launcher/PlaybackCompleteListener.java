package com.teltavo.hitechstrip.launcher;

import com.teltavo.hitechstrip.launcher.homekey.PlaybackCallback;

class PlaybackCompleteListener implements PlaybackCallback {

    final Launcher launcher;

    PlaybackCompleteListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onHomeKey() {
        // Pauses first so the player stops, then moves to page 2.
        if (Launcher.mediaPlayer.isPlaying()) {
            Launcher.pausePlayback();
        }
        // The check avoids re-selecting page 2 when it is already current.
        if (Launcher.pager != null && Launcher.pager.getCurrentItem() != 2) {
            Launcher.pager.setCurrentItem(2);
        }
    }

    @Override
    public void onRecentApps() {

    }
}
