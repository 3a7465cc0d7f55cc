/*
 * Handles the done button on the answer page. A blank answer gets a toast. Otherwise the answer is
 * stored under SAVED_SECURITY_ANS, a success toast is shown, IS_CONFIGURATION_DONE is set to true,
 * and the configuration activity is closed.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ConfigureActivity;

class SecurityAnswerListener implements View.OnClickListener {
    final EditText answerInput;
    final SecurityAnswerFragment fragment;

    SecurityAnswerListener(SecurityAnswerFragment fragm, EditText edit) {
        fragment = fragm;
        answerInput = edit;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected. An answer made only of spaces is accepted and
        // saved as typed.
        if (answerInput.getText().toString().equals("")) {
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.plsProvideAnswer), Toast.LENGTH_LONG).show();
        } else {
            // Each value is written in its own edit, applied asynchronously. The answer is queued
            // before the completion flag is set.
            fragment.prefs.edit().putString("SAVED_SECURITY_ANS", answerInput.getText().toString()).apply();
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.savedSuccessfully), Toast.LENGTH_LONG).show();
            fragment.prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).apply();
            // Closes the setup flow through ConfigureActivity's static activity reference, not
            // through this fragment's own host.
            ConfigureActivity.activity.finish();
        }
    }
}
