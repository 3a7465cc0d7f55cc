/*
 * Handles the lock screen's 0 key: it passes the digit to the lock screen, then gives tap feedback
 * with a click animation and a short vibration.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class LockKey0ClickListener implements View.OnClickListener{

    final LockScreenActivity lockScreen;

    LockKey0ClickListener(LockScreenActivity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View view) {
        // The digit is recorded before any feedback runs, so the entry does not depend on the
        // animation loading.
        lockScreen.addDigit("0");
        Animation anim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        view.startAnimation(anim);
        lockScreen.vibrate();
    }
}
