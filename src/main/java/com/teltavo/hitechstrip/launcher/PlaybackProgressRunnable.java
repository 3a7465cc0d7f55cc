package com.teltavo.hitechstrip.launcher;

/**
 * Updates the play time labels, progress bar and saved position every 800 ms while a player exists.
 */
class PlaybackProgressRunnable implements Runnable {

    long duration;
    long currentPosition;

    PlaybackProgressRunnable() {
    }

    @Override
    public void run() {
        // A null player ends the loop, because the repost below is skipped.
        if (Launcher.mediaPlayer != null) {
            if (Launcher.mediaPlayer.isPlaying()) {
                duration = Launcher.mediaPlayer.getDuration();
            }
            if (Launcher.mediaPlayer.isLooping()) {
                duration = Launcher.mediaPlayer.getDuration();
            }
            if (Launcher.mediaPlayer.isPlaying()) {
                currentPosition = Launcher.mediaPlayer.getCurrentPosition();
            }
            // After a seek bar touch, the position is read once and the flag is then cleared. While
            // paused without a touch, ticks keep the old value: the shown and saved position (on a
            // new start, the one restored from SEEK_TIMER_KEY) stay as they are.
            if (Launcher.prefs.getBoolean(LauncherConstants.SEEK_BAR_TOUCHED_KEY, true)) {
                currentPosition = Launcher.mediaPlayer.getCurrentPosition();
                Launcher.prefs.edit().putBoolean(LauncherConstants.SEEK_BAR_TOUCHED_KEY, false).apply();
            } else if (!Launcher.mediaPlayer.isPlaying()) {
                Launcher.handler.postDelayed(this, 800L);
                return;
            }
            // Reaching the end resets the shown position to 0.
            if (duration == currentPosition) {
                Launcher.playbackPosition = 0L;
            } else {
                Launcher.playbackPosition = currentPosition;
            }
            Launcher.durationView.setText(LauncherUtils.formatDuration(duration));
            Launcher.elapsedTimeView.setText(LauncherUtils.formatDuration(Launcher.playbackPosition));
            int percent = LauncherUtils.computePercent(Launcher.playbackPosition, duration);
            Launcher.progressBar.setProgress(percent);
            // The position in ms is saved so playback can resume there later.
            Launcher.prefs.edit().putInt(LauncherConstants.SEEK_TIMER_KEY, (int) Launcher.playbackPosition).apply();
            // Repost only happens inside the null check.
            Launcher.handler.postDelayed(this, 800L);
        }
    }
}
