/*
 * Wraps one BroadcastReceiver for the close-system-dialogs broadcast, and the calls must come in
 * order. setListener creates the receiver, and register does nothing until it exists. unregister
 * should only follow a register, because Context.unregisterReceiver throws for a receiver that is
 * not registered.
 */
package com.teltavo.hitechstrip.launcher.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and reports home-key and recent-apps presses to a
 * OnHomePressedListener.
 */
public class HomeWatcher {
    private Context context;
    private OnHomePressedListener listener;
    private IntentFilter filter;
    private DialogReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Leaves the receiver field set, so a later register reuses the same receiver.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver); // UNREGISTER
        }
    }

    public void setListener(OnHomePressedListener listener) {
        this.listener = listener;
        receiver = new DialogReceiver();
    }

    public void register() {
        if (receiver != null)
            context.registerReceiver(receiver, filter);
    }

    class DialogReceiver extends BroadcastReceiver {

        final String reasonExtra = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);

                // Broadcasts without a reason extra are ignored. Every other reason is logged, but
                // only "homekey" and "recentapps" reach the listener, which is read at delivery
                // time.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals(homeKeyReason)) {
                            listener.onHomeKey();// home key
                        } else if (reason.equals(recentAppsReason)) {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }
}
