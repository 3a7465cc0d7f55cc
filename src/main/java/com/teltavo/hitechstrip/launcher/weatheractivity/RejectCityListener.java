package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.view.View;

/**
 * The "no" answer to a found city: resets the search form to its empty starting state and hides
 * the confirm bar.
 */
class RejectCityListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Clearing the field and both texts keeps the last search's result from showing when the
        // form is used again.
        CitySearchLayout.searchField.setText("");
        // The confirm bar and the search row swap back, so only one of them is visible at a time.
        CitySearchLayout.confirmBar.setVisibility(View.GONE);
        CitySearchLayout.searchContainer.setVisibility(View.VISIBLE);
        CitySearchLayout.checkCityButton.setVisibility(View.VISIBLE);
        CitySearchLayout.messageText.setText("");
        CitySearchLayout.statusText.setText("");
    }
}
