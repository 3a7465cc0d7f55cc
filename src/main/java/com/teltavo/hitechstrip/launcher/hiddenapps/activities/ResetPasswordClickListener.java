package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

/**
 * Key handler that enters "8" on the reset lock screen, plays the click animation and vibrates.
 */
class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;
    ResetPasswordClickListener(ResetPasswordLockScreen reset) {
        screen=reset;
    }
    @Override
    public void onClick(View arg0) {
        screen.enterDigit("8");
        arg0.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        screen.vibrate();
    }

}
