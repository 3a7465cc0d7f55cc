/*
 * Moves the shared player back one track when the previous button is tapped, changing the static
 * index, position and views held by Launcher. The click passes the same storage-read and
 * audio-record permission gate as the other player buttons. With shuffle on, a random index is
 * chosen instead. Unlike the next button, stepping back stops at the first song and does not wrap.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

class PreviousTrackListener implements View.OnClickListener {
 final MusicPlayerFragment owner;
 final Animation slideAnimation;
 final Context context;

 PreviousTrackListener(MusicPlayerFragment owner, Animation slideAnimation, Context context) {
  this.owner = owner;
  this.slideAnimation = slideAnimation;
  this.context = context;
 }

 private void playPreviousTrack() {
  // Unlike ShuffleToggleListener, this read treats a missing shuffle key as on.
  boolean shuffleEnabled = Launcher.prefs.getBoolean(LauncherConstants.SHUFFLE_ON_KEY, true);
  if (shuffleEnabled && Launcher.songList.size() > 0) {
   int randomIndex = LauncherUtils.randomBelow(Launcher.songList.size());
   // startPlayback runs only when the index is also below songList.size(), as checked on the next
   // condition.
   if (randomIndex <= Launcher.songList.size() && randomIndex >= 0) {
    Launcher.currentTrackIndex = randomIndex;
    Launcher.playbackPosition = 0L;
    if (Launcher.songList.size() > 0 && Launcher.currentTrackIndex >= 0 &&
            Launcher.currentTrackIndex < Launcher.songList.size()) {
     Launcher.startPlayback(Launcher.currentTrackIndex, Launcher.songList);
     // The shuffle path stores the new index under SONG_INDEX_KEY, but does not run the slide
     // animation.
     Launcher.prefs.edit().putInt(LauncherConstants.SONG_INDEX_KEY, Launcher.currentTrackIndex).apply();
     Launcher.playButton.setImageResource(R.drawable.pause_white);
    }
   }
  } else {
   // Stepping back: index 2 becomes 1; at index 0 no song is played and the no-previous-song toast
   // is shown.
   if (Launcher.currentTrackIndex - 1 >= 0) {
    if (Launcher.songList.size() > 0) {
     Launcher.currentTrackIndex--;
     Launcher.playbackPosition = 0L;
     // The index is stored before playback starts, so it is saved even if startPlayback fails.
     Launcher.prefs.edit().putInt(LauncherConstants.SONG_INDEX_KEY, Launcher.currentTrackIndex).apply();
     Launcher.startPlayback(Launcher.currentTrackIndex, Launcher.songList);
     Launcher.titleView.startAnimation(slideAnimation);
     Launcher.artistView.startAnimation(slideAnimation);
     Launcher.playButton.setImageResource(R.drawable.pause_white);
    } else {
     // Shown when the index is at least 1 but the list is empty; the index is left unchanged.
     Toast.makeText(context, context.getResources()
             .getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();
    }
   } else {
    Toast.makeText(context, context.getResources()
            .getString(R.string.no_previous_song_to_play), Toast.LENGTH_SHORT).show();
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
    playPreviousTrack();
   } else {
    // Nothing plays on this click; the user taps again once permission is granted.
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
   playPreviousTrack();
  }
 }
}
