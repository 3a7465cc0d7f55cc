/*
 * Flips the stored repeat flag in the launcher preferences on each tap and tints the repeat icon
 * to show the new state: theme color for on, white for off.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.teltavo.hitechstrip.launcher.Launcher;
import com.teltavo.hitechstrip.launcher.LauncherConstants;

class RepeatToggleListener implements View.OnClickListener {
 final MusicPlayerFragment owner;
 final ImageView icon;

 RepeatToggleListener(MusicPlayerFragment owner, ImageView icon) {
  this.owner = owner;
  this.icon = icon;
 }

 @Override
 public void onClick(View view) {
  // A missing key reads as off, so the first tap turns repeat on.
  if (!Launcher.prefs.getBoolean(LauncherConstants.REPEAT_ON_KEY, false)) {
   icon.setColorFilter(Color.parseColor("#" + Launcher.themeColor));
   Launcher.prefs.edit().putBoolean(LauncherConstants.REPEAT_ON_KEY, true).apply();
  } else {
   icon.setColorFilter(Color.parseColor("#FFFFFF"));
   Launcher.prefs.edit().putBoolean(LauncherConstants.REPEAT_ON_KEY, false).apply();
  }
 }
}
