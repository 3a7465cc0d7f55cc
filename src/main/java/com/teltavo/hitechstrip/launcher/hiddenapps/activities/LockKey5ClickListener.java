/*
 * Handles the lock screen's 5 key: it forwards "5" to the lock screen, then vibrates and animates
 * the tapped view so the press is felt and seen.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class LockKey5ClickListener implements View.OnClickListener{

    final LockScreenActivity lockScreen;

    LockKey5ClickListener(LockScreenActivity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View view) {
        // Slot handling is left to addDigit; this listener only supplies the digit and the
        // feedback.
        lockScreen.addDigit("5");
        lockScreen.vibrate();
        Animation anim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        view.startAnimation(anim);
    }
}
