/*
 * Runs Launcher.recreate() on the held activity, letting a rebuild be queued like any Runnable.
 */
package com.teltavo.hitechstrip.launcher;

class RecreateRunnable implements Runnable {

    final Launcher launcher;

    RecreateRunnable(Launcher mActivity) {
        launcher = mActivity;
    }

    @Override
    public void run() {
        launcher.recreate();
    }
}
