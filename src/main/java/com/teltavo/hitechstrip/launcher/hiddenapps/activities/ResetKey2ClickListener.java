/*
 * Handles the reset keypad's 2 key: it passes "2" to the reset screen's enterDigit, then gives
 * animation and vibration feedback for the tap.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class ResetKey2ClickListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetKey2ClickListener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        // The digit is entered before the feedback, so a completed four-digit entry is processed
        // even if the animation fails to load.
        screen.enterDigit("2");

        Animation anim = AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click);
        view.startAnimation(anim);
        screen.vibrate();
    }
}
