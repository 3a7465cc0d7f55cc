/*
 * Starts the tapped song, saves its index under SONG_INDEX_KEY, closes the song list and shows the
 * pause icon.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;
import android.widget.AdapterView;

class SongItemClickListener implements AdapterView.OnItemClickListener {

    final Launcher.SongLoader loader;

    SongItemClickListener(Launcher.SongLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reset so the shared position no longer holds the previous track's time.
        Launcher.playbackPosition = 0L;
        Launcher.currentTrackIndex = i;
        Launcher.prefs.edit().putInt(LauncherConstants.SONG_INDEX_KEY, i).apply();
        Launcher.startPlayback(i, Launcher.songList);
        Launcher.songPanel.setVisibility(View.GONE);
        Launcher.playButton.setImageResource(R.drawable.pause_white);
    }
}
