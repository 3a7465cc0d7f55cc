/*
 * Empties the city query and swaps the clear button back out for the check button, with the search
 * container shown again.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.view.View;

class CancelSearchListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CitySearchLayout.searchField.setText("");
        CitySearchLayout.clearButton.setVisibility(View.GONE);
        CitySearchLayout.checkCityButton.setVisibility(View.VISIBLE);
        CitySearchLayout.searchContainer.setVisibility(View.VISIBLE);
    }
}
