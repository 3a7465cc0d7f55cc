/*
 * Keypad key for digit 8. On click it passes "8" to the static PasswordFragment.pressDigit, then
 * vibrates through the owning fragment and plays the image_click animation on the tapped view.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class KeypadDigit8Listener implements View.OnClickListener {
    final PasswordFragment keypad;

    KeypadDigit8Listener(PasswordFragment keypad1) {
        keypad = keypad1;
    }

    @Override
    public void onClick(View v) {
        // The digit goes in before the feedback is played.
        PasswordFragment.pressDigit("8");
        keypad.vibrate();
        Animation anim = AnimationUtils.loadAnimation(PasswordFragment.appContext, R.anim.image_click);
        v.startAnimation(anim);
    }
}
