/*
 * Reacts to each edit of the search box: jumps the list to the section of the first typed
 * character, or to the top when empty, and shows the clear button only while text is present. The
 * before- and after-change callbacks do nothing.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final BindAppActivity activity;

    SearchTextWatcher(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (BindAppActivity.sectionPositions != null && charSequence != null) {
            BindAppActivity.scrollToLetter(charSequence.toString());
        }
        if (charSequence != null && charSequence.toString().isEmpty()) {
            BindAppActivity.clearButton.setVisibility(View.GONE);
        } else {
            BindAppActivity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
