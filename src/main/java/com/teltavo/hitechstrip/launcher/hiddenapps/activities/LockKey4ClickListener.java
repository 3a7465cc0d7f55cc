/*
 * Handles the lock screen's 4 key: it passes the digit to the lock screen, then triggers a
 * vibration and the click animation as feedback for the tap.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class LockKey4ClickListener implements View.OnClickListener {
    final LockScreenActivity lockScreen;

    LockKey4ClickListener(LockScreenActivity lockScreen) {
        this.lockScreen = lockScreen;
    }
    @Override
    public void onClick(View view) {
        // The digit is recorded before any feedback runs, matching the order used by the other
        // lock keys.
        lockScreen.addDigit("4");
        lockScreen.vibrate();
        Animation anim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        view.startAnimation(anim);
    }
}
