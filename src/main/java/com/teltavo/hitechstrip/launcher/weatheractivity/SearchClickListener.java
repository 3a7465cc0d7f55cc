/*
 * Starts a city lookup from the search field's text, or shows a short toast asking for a city name
 * when the field is empty.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.R;

class SearchClickListener implements View.OnClickListener {
    final Context context;

    SearchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        CitySearchLayout.queryText = CitySearchLayout.searchField.getText().toString();
        // Only the exact empty string is refused. Hiding the check button and search container
        // before the fetch starts keeps a second tap from launching another lookup while this one
        // runs.
        if (!CitySearchLayout.queryText.equals("")) {
            CitySearchLayout.checkCityButton.setVisibility(View.GONE);
            CitySearchLayout.searchContainer.setVisibility(View.GONE);
            new WeatherUpdater.WeatherFetchTask(context, WeatherActivity.preferences, false, true).execute(new String[]{CitySearchLayout.queryText});
            return;
        }
        Toast.makeText(context, context.getResources().getString(R.string.enterCityName), Toast.LENGTH_SHORT).show();
    }
}
