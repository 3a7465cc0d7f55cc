/*
 * Hides the clear button and empties the search box, which through SearchTextWatcher sends the
 * list back to the top.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final BindAppActivity activity;

    ClearSearchClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindAppActivity.clearButton.setVisibility(View.GONE);
        BindAppActivity.searchBox.setText("");
    }
}
