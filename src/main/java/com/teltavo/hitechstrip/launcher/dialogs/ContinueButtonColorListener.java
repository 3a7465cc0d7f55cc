/*
 * Restyles the Continue text view on each checkbox change: ticked gives the solid accent
 * background with white text, unticked gives the same colour with an 0x80 alpha prefix and grey
 * text.
 */
package com.teltavo.hitechstrip.launcher.dialogs;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

class ContinueButtonColorListener implements CompoundButton.OnCheckedChangeListener {
    final TextView textView;

    ContinueButtonColorListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()){
            textView.setBackgroundColor(Color.parseColor("#08AF92"));
            textView.setTextColor(Color.WHITE);
        }
        // The second test is the negation of the first, so each call applies exactly one of the
        // two styles.
        if (!compoundButton.isChecked()){
            textView.setBackgroundColor(Color.parseColor("#8008AF92"));
            textView.setTextColor(Color.GRAY);
        }
    }
}
