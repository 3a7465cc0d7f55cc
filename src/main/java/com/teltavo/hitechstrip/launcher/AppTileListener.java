/*
 * Handles taps and long presses on app tiles. A tap launches the package stored in the tile's tag,
 * and a long press fills the overlay with an options card for that app. Both record the tile in
 * LauncherConstants.selectedView.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;
import android.widget.RelativeLayout;
import com.teltavo.hitechstrip.launcher.dialogs.TileOptionsCardBuilder;

public class AppTileListener implements View.OnLongClickListener, View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v != null) {
            LauncherConstants.selectedView = v;
            // String.valueOf turns a missing tag into the text "null", which is then passed on
            // unchanged.
            String targetPackage = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
            LauncherUtils.launchTarget(Launcher.appContext, targetPackage);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        LauncherConstants.selectedView = v;
        if (v.getTag(R.string.APP_NAME) != null && v.getTag(R.string.APP_PACKAGE_NAME) != null) {
            String appName = String.valueOf(v.getTag(R.string.APP_NAME));
            String packageName = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));
            RelativeLayout relativeLayout = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
            relativeLayout.removeAllViews();
            relativeLayout.addView(TileOptionsCardBuilder.buildCard(Launcher.activity, Launcher.screenWidth, Launcher.themeColor, appName, packageName));
            LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
