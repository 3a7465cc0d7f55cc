/*
 * Makes the shared Launcher.songPanel visible when tapped. The permission check runs only on API
 * 23 and later, because earlier versions grant permissions at install, so the panel shows at once
 * there.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.hitechstrip.launcher.Launcher;

/**
 * Shows the song list panel only once both storage-read and audio-record permissions are granted.
 * Otherwise it requests them, and the panel stays hidden for this click.
 */
class SongListOpenListener implements View.OnClickListener {
 final MusicPlayerFragment owner;

 SongListOpenListener(MusicPlayerFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onClick(View view) {
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
    Launcher.songPanel.setVisibility(RelativeLayout.VISIBLE);
   } else {
    // Uses the same permission pair and request code as the player buttons.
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
   Launcher.songPanel.setVisibility(RelativeLayout.VISIBLE);
  }
 }
}
