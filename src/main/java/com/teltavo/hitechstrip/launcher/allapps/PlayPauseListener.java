/*
 * Toggles the shared Launcher media player between playing and paused when the play button is
 * tapped, and swaps the button icon to match. The same permission gate as the track buttons runs
 * on API 23 and later: if storage-read or audio-record permission is missing, both are requested
 * and nothing else happens on this click.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.R;

class PlayPauseListener implements View.OnClickListener {
 final MusicPlayerFragment owner;
 final Context context;

 PlayPauseListener(MusicPlayerFragment owner, Context context) {
  this.owner = owner;
  this.context = context;
 }

 private void togglePlayback() {
  // While playing, this pauses and shows the play icon; otherwise it calls startPlayback for the
  // stored index and shows the pause icon.
  if (Launcher.mediaPlayer.isPlaying()) {
   Launcher.pausePlayback();
   Launcher.playButton.setImageResource(R.drawable.play);
  } else {
   // With an empty list or a negative index, a toast is shown and the icon stays as it was.
   if (Launcher.songList.size() > 0 && Launcher.currentTrackIndex >= 0) {
    Launcher.startPlayback(Launcher.currentTrackIndex, Launcher.songList);
    Launcher.playButton.setImageResource(R.drawable.pause_white);
   } else {
    Toast.makeText(context, context.getResources()
            .getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();
   }
  }
 }

 @Override
 public void onClick(View v) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
   int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(
           Launcher.appContext,
           "android.permission.READ_EXTERNAL_STORAGE"
   );
   int recordPermission = android.support.v4.content.ContextCompat.checkSelfPermission(
           Launcher.appContext,
           "android.permission.RECORD_AUDIO"
   );
   if (readPermission == PackageManager.PERMISSION_GRANTED &&
           recordPermission == PackageManager.PERMISSION_GRANTED) {
    togglePlayback();
   } else {
    android.support.v4.app.ActivityCompat.requestPermissions(
            Launcher.activity,
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO"
            },
            Launcher.permissionRequestCode
    );
   }
  } else {
   togglePlayback();
  }
 }
}
