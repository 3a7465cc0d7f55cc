/*
 * Click handler for the "8" key of ResetPasswordLockScreen: each tap passes "8" to enterDigit,
 * plays image_click using the screen's static appContext, then calls vibrate.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class ResetKey8ClickListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;
    ResetKey8ClickListener(ResetPasswordLockScreen reset) {
        screen=reset;
    }
    @Override
    public void onClick(View view) {
        screen.enterDigit("8");
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        screen.vibrate();
    }

}
