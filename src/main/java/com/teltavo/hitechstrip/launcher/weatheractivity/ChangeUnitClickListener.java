/*
 * Opens the unit dialog when its view is clicked. With a network connection it empties the first
 * child of the shared weather dialog panel, fills it with a fresh layout from
 * UnitSelectionLayout.buildUnitSelectionLayout at the given size and theme colour, and makes the
 * panel visible. Offline it only reports the missing connection.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

class ChangeUnitClickListener implements View.OnClickListener {

    final int size;
    final RelativeLayout layout;
    final WeatherActivity activity;

    ChangeUnitClickListener(WeatherActivity activity, int size, RelativeLayout layout) {
        this.activity = activity;
        this.size = size;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String message;
            if (LauncherUtils.isNetworkConnected(WeatherActivity.appContext)) {
                // The panel's first child must be a RelativeLayout or this cast throws; clearing
                // it keeps the unit picker from stacking on whatever dialog content the panel held
                // before, such as the city search.
                RelativeLayout relativeLayout = (RelativeLayout) LauncherConstants.weatherDialogPanel.getChildAt(0);
                relativeLayout.removeAllViews();
                RelativeLayout unitSelectionLayout = UnitSelectionLayout.buildUnitSelectionLayout(WeatherActivity.appContext, size, WeatherActivity.themeColor);
                relativeLayout.addView(unitSelectionLayout);
                LauncherConstants.weatherDialogPanel.setVisibility(View.VISIBLE);
            } else {
                message = WeatherActivity.appContext.getResources().getString(R.string.connectToInternet);
                // Snackbar anchored on layout for API 22 and up, a short toast on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    LauncherUtils.showSnackbar(layout, message, Snackbar.LENGTH_LONG, WeatherActivity.themeColor);
                } else {
                    Toast.makeText(WeatherActivity.appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
    }
}
