/*
 * Handles the button on the question screen. It reads the question that QuestionRadioListener
 * wrote into the static selectedQuestion. It stores that question in the fragment's preferences,
 * or shows a toast when none is chosen.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.R;
import com.teltavo.hitechstrip.launcher.hiddenapps.activities.ConfigureActivity;

class QuestionDoneListener implements View.OnClickListener {
    final SecurityQuestionFragment questionFragment;

    QuestionDoneListener(SecurityQuestionFragment frag) {
        questionFragment = frag;
    }

    @Override
    public void onClick(View v) {
        // selectedQuestion starts as "" and only a radio selection changes it. Empty therefore
        // means nothing is picked yet, so the user is prompted and the pager stays on this page.
        if (SecurityQuestionFragment.selectedQuestion.equals("")) {
            Toast.makeText(questionFragment.context, questionFragment.context.getResources().getString(R.string.pleaseSelectQue), Toast.LENGTH_LONG).show();
        } else {
            questionFragment.prefs.edit().putString("SAVED_SECURITY_QUE", SecurityQuestionFragment.selectedQuestion).apply();
            // The pager moves to page index 2 only after the question has been written under
            // SAVED_SECURITY_QUE.
            ConfigureActivity.pager.setCurrentItem(2);
        }
    }
}
