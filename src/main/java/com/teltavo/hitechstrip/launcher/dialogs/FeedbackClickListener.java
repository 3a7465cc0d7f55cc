/*
 * Opens a chooser for a mail-compose intent to the support address, prefilled with a subject built
 * from the feedback and app-name strings and a body prompt. If anything throws while the intent is
 * built or started, the stack trace is printed and a short toast says no app was found.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.R;

class FeedbackClickListener implements View.OnClickListener { //  open email app with details to write to support

    final Context context;

    FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent feedback = new Intent(Intent.ACTION_SENDTO);
            feedback.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback) + ": " + context.getResources().getString(R.string.app_name));
            feedback.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.writeYourFeedbackHere) + "\n");

            // ACTION_SENDTO with a mailto URI narrows the candidates to apps that handle mailto
            // links, so general share targets are not offered.
            feedback.setData(Uri.parse("mailto: support@contact.example"));
            context.startActivity(Intent.createChooser(feedback, context.getResources().getString(R.string.feedback)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.no_default_app_found), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
