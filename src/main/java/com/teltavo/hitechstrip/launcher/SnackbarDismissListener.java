/*
 * On click, dismisses the Snackbar given at construction; the clicked view itself is ignored.
 */
package com.teltavo.hitechstrip.launcher;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {

    final Snackbar snackbar;

    SnackbarDismissListener(Snackbar mSnackbar) {
        snackbar = mSnackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
