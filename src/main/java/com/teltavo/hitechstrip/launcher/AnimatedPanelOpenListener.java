/*
 * Swaps whatever the overlay's first child holds for the shared settings panel, runs the given
 * scale animation on that container and then makes the overlay visible.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * Shows the settings panel inside the overlay with a scale animation.
 */
class AnimatedPanelOpenListener implements View.OnClickListener {

    final Launcher launcher;
    final ScaleAnimation animation;

    AnimatedPanelOpenListener(Launcher launcher, ScaleAnimation animation1) {
        this.launcher = launcher;
        animation = animation1;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) LauncherConstants.overlayPanel.getChildAt(0);
        relativeLayout.removeAllViews();
        relativeLayout.startAnimation(animation);
        // settingsPanel must have no parent here or addView throws; the removeAllViews above
        // detaches it if it was shown in this container before.
        relativeLayout.addView(Launcher.settingsPanel);
        LauncherConstants.overlayPanel.setVisibility(View.VISIBLE);
    }
}
