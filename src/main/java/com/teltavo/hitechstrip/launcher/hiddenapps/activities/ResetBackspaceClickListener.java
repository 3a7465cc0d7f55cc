/*
 * Acts as the clear key on the reset password keypad: it animates and vibrates, then turns the
 * rightmost slot showing "*" back into "_".
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class ResetBackspaceClickListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetBackspaceClickListener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(ResetPasswordLockScreen.appContext, R.anim.image_click);
        view.startAnimation(anim);
        screen.vibrate();
        // Scanning from slot 4 down removes the newest digit. For example, after two digits the
        // slots read "*", "*", "_", "_", so slot 2 is reset. Only the label changes; the stored
        // digit string stays until enterDigit overwrites it when that slot is filled again.
        if (!screen.digitView4.getText().toString().equalsIgnoreCase("_")) {
            screen.digitView4.setText("_");
        } else if (!screen.digitView3.getText().toString().equalsIgnoreCase("_")) {
            screen.digitView3.setText("_");
        } else if (!screen.digitView2.getText().toString().equalsIgnoreCase("_")) {
            screen.digitView2.setText("_");
        } else if (!screen.digitView1.getText().toString().equalsIgnoreCase("_")) {
            screen.digitView1.setText("_");
        }
    }
}
