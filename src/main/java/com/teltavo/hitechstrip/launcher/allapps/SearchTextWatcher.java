/*
 * Reacts to each edit of the drawer search text, using the view type saved under
 * LIST_SELECTED_TYPE, which defaults to GRID_TYPE. Grid mode jumps to the section matching the
 * typed text. Other modes filter the app list and hide the side index bar while a query is
 * present. In both modes the clear button is hidden only when the text is empty.
 */
package com.teltavo.hitechstrip.launcher.allapps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teltavo.hitechstrip.launcher.Launcher;

class SearchTextWatcher implements TextWatcher {

    final AllAppsFragment drawer;

    SearchTextWatcher(AllAppsFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence text, int startPos, int removed, int count) {

        String selectedListType = Launcher.prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE");
        if (selectedListType.equals("GRID_TYPE")) {
            // The jump runs only once section positions exist; until then, typing only toggles the
            // clear button.
            if (AllAppsFragment.sectionPositions != null && text != null) {
                drawer.scrollToLetter(text.toString());
            }

            // Null text falls through to the else branch and shows the clear button.
            if (text != null && text.toString().isEmpty()) {
                AllAppsFragment.closeButton.setVisibility(View.GONE);
            } else {
                AllAppsFragment.closeButton.setVisibility(View.VISIBLE);
            }

        } else {
            if (AllAppsFragment.listAdapter != null && AllAppsFragment.allApps != null) {
                drawer.filterApps(text.toString());
                // The empty check below sets the bar again, so an empty query leaves it visible
                // and a non-empty query leaves it hidden.
                AllAppsFragment.sideIndexBar.setVisibility(View.GONE);
            }

            if (text != null && text.toString().isEmpty()) {
                AllAppsFragment.closeButton.setVisibility(View.GONE);
                AllAppsFragment.sideIndexBar.setVisibility(View.VISIBLE);
            } else {
                AllAppsFragment.closeButton.setVisibility(View.VISIBLE);
                AllAppsFragment.sideIndexBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {}

}
