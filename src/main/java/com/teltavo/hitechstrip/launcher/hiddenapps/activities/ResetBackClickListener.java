/*
 * Closes the reset password screen when its back icon is tapped; nothing is saved, because the
 * password is written only on a confirmed match.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.activities;

import android.view.View;

class ResetBackClickListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetBackClickListener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        screen.finish();
    }
}
