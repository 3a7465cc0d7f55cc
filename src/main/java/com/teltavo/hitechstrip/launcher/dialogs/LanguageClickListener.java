/*
 * On click, starts LanguageActivity with an explicit intent from the stored context; unlike the
 * view-type handlers, it leaves the overlay panel as it is.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.hitechstrip.launcher.otheractivity.LanguageActivity;

class LanguageClickListener implements View.OnClickListener {

    final Context context;

    LanguageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }
}
