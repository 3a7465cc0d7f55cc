package com.teltavo.hitechstrip.launcher.homekey;

/**
 * Callbacks fired by HomeWatcher when the system closes dialogs.
 */
public interface OnHomePressedListener {
    /**
     * onRecentApps fires for the recentapps reason and onHomeKey for the homekey reason.
     */
    void onRecentApps();
    void onHomeKey();
}
