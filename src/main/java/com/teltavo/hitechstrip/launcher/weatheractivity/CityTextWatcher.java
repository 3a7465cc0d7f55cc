/*
 * Resets the city search form when the user edits the query after a lookup has hidden the check
 * button.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CityTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    CityTextWatcher() {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A hidden check button means a search is running or its outcome is showing. Showing the
        // button again here means later keystrokes skip this block.
        if (CitySearchLayout.checkCityButton.getVisibility() != View.VISIBLE) {
            CitySearchLayout.confirmBar.setVisibility(View.GONE);
            CitySearchLayout.checkCityButton.setVisibility(View.VISIBLE);
            CitySearchLayout.searchContainer.setVisibility(View.VISIBLE);
            CitySearchLayout.clearButton.setVisibility(View.GONE);
            CitySearchLayout.messageText.setText("");
            CitySearchLayout.statusText.setText("");
        }
    }
}
