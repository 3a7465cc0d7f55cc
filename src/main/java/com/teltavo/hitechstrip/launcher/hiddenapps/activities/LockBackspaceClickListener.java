/*
 * Acts as the backspace key for the four-slot lock screen code: it plays the click animation,
 * vibrates, then resets the rightmost filled slot to the "_" placeholder.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavo.hitechstrip.launcher.R;

class LockBackspaceClickListener implements View.OnClickListener{

    final LockScreenActivity lockScreen;

    LockBackspaceClickListener(LockScreenActivity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        view.startAnimation(anim);
        lockScreen.vibrate();
        // Slots fill left to right, so scanning from slot 4 down removes the last digit entered.
        // For example, with slots 1 and 2 filled and slots 3 and 4 showing "_", only slot 2 is
        // reset; with all four empty, nothing changes.
        if (!lockScreen.digit4View.getText().toString().equalsIgnoreCase("_")) {
            lockScreen.digit4View.setText("_");
        } else if (!lockScreen.digit3View.getText().toString().equalsIgnoreCase("_")) {
            lockScreen.digit3View.setText("_");
        } else if (!lockScreen.digit2View.getText().toString().equalsIgnoreCase("_")) {
            lockScreen.digit2View.setText("_");
        } else if (!lockScreen.digit1View.getText().toString().equalsIgnoreCase("_")) {
            lockScreen.digit1View.setText("_");
        }
    }
}
