package com.teltavo.hitechstrip.launcher;

import com.teltavo.hitechstrip.launcher.media.PlaybackCallback;

class PlaybackCompleteListener implements PlaybackCallback {

    final Launcher launcher;

    PlaybackCompleteListener(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void onPlaybackComplete() {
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
    public void onPlaybackStart() {

    }
}
