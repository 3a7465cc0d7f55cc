package com.teltavo.hitechstrip.launcher.homekey;

/**
 * Callbacks fired by AdsLoader when the system closes dialogs.
 */
public interface PlaybackCallback {
    void onRecentApps();
    void onHomeKey();
}
