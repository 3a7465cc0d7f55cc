/*
 * Sets the device's music stream volume directly from a seek bar, through the static AudioManager
 * held by MusicPlayerFragment.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicPlayerFragment owner;

    VolumeSeekListener(MusicPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the volume index as is, and flag 0 shows no system volume UI;
        // programmatic progress changes also set the volume, since fromUser is not checked.
        MusicPlayerFragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
