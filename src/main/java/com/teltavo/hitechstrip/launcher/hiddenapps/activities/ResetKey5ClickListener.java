/*
 * Handles a tap on key 5 of the reset-password keypad: it passes "5" to the
 * ResetPasswordLockScreen given at construction, then plays the click animation on the tapped view
 * and asks the screen to vibrate.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

//--------------------------------------------------------
//Listener for key 5 of the numeric keyboard
//--------------------------------------------------------
class ResetKey5ClickListener implements View.OnClickListener
{
    final ResetPasswordLockScreen lockScreen;

    ResetKey5ClickListener(ResetPasswordLockScreen resetPasswordLockScreen)
    {
        lockScreen = resetPasswordLockScreen;
    }

    @Override
    public void onClick(View view)
    {
        // The digit goes to the lock screen before any feedback runs. The animation is loaded
        // through the static ResetPasswordLockScreen.appContext, so that field must be set before
        // the first tap.
        lockScreen.enterDigit("5");
        view.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click));
        lockScreen.vibrate();
    }
}
