/*
 * Opens the password reset screen from the lock screen's forgot-password control, starting it
 * through the lock screen's static context with the lock screen as the intent's source.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.content.Intent;
import android.view.View;

class LockForgotPasswordClickListener implements View.OnClickListener{

    final LockScreenActivity lockScreen;

    LockForgotPasswordClickListener(LockScreenActivity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View view) {
        LockScreenActivity.appContext.startActivity(new Intent(lockScreen, ResetPassword.class));
    }
}
