/*
 * Handles the keypad's backspace key. Each tap vibrates and plays the image_click animation on the
 * tapped view. It then resets the highest-numbered digit slot that does not show "_" back to "_",
 * so repeated taps empty the slots from right to left.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class KeypadBackspaceListener implements View.OnClickListener {
    /**
     * Owning keypad fragment, used here only for vibrate(); the digit slots are reached through
     * PasswordFragment's static fields.
     */
    final PasswordFragment keypad;

    KeypadBackspaceListener(PasswordFragment keypadInstance) {
        keypad = keypadInstance;
    }

    @Override
    public void onClick(View v) {
        keypad.vibrate();
        Animation anim = AnimationUtils.loadAnimation(PasswordFragment.appContext, R.anim.image_click);
        v.startAnimation(anim);

        // Clear the last filled digit slot
        if (!PasswordFragment.digitView4.getText().toString().equalsIgnoreCase("_")) {
            // Slots are checked from 4 down to 1. With slots 1 and 2 filled, only slot 2 is reset.
            // When all four already show "_", nothing changes.
            PasswordFragment.digitView4.setText("_");
        } else if (!PasswordFragment.digitView3.getText().toString().equalsIgnoreCase("_")) {
            PasswordFragment.digitView3.setText("_");
        } else if (!PasswordFragment.digitView2.getText().toString().equalsIgnoreCase("_")) {
            PasswordFragment.digitView2.setText("_");
        } else if (!PasswordFragment.digitView1.getText().toString().equalsIgnoreCase("_")) {
            PasswordFragment.digitView1.setText("_");
        }
    }
}
