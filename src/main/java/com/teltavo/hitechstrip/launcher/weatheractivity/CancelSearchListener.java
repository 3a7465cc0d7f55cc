package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.view.View;

/**
 * Clears the field after a failed lookup and restores the search button in place of the clear
 * button.
 */
class CancelSearchListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CitySearchLayout.searchField.setText("");
        CitySearchLayout.clearButton.setVisibility(8);
        CitySearchLayout.checkCityButton.setVisibility(0);
        CitySearchLayout.searchContainer.setVisibility(0);
    }
}
