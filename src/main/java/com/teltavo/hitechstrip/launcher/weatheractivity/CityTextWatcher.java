package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.text.Editable;
import android.text.TextWatcher;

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
        // Any edit after a lookup reverts to the search state, so an old confirmation cannot apply
        // to new text.
        if (CitySearchLayout.checkCityButton.getVisibility() != 0) {
            CitySearchLayout.confirmBar.setVisibility(8);
            CitySearchLayout.checkCityButton.setVisibility(0);
            CitySearchLayout.searchContainer.setVisibility(0);
            CitySearchLayout.clearButton.setVisibility(8);
            CitySearchLayout.messageText.setText("");
            CitySearchLayout.statusText.setText("");
        }
    }
}
