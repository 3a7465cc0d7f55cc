/*
 * Mirrors an integer ValueAnimator onto a percent label and the home battery icon, rebuilding the
 * icon for each animated value.
 */
package com.teltavo.hitechstrip.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;
import com.teltavo.hitechstrip.launcher.allapps.HomeFragment;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final TextView label;
    final Context context;

    ProgressAnimatorListener(TextView textView, Context context1) {
        label = textView;
        context = context1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The label shows the raw animated value, so 57 reads "57%".
        String progress = valueAnimator.getAnimatedValue().toString() + "%";
        label.setText(progress);
        // The animator must produce Integer values, for example from ValueAnimator.ofInt; a float
        // animator would fail this cast with ClassCastException.
        int batteryValue = (Integer) valueAnimator.getAnimatedValue();
        if (HomeFragment.batteryPanel != null && HomeFragment.batteryPanel.getChildAt(2) != null) {
            HomeFragment.batteryPanel.removeViewAt(2);
            // Same index-2 swap as the status refresh, at HomeFragment's panel size.
            HomeFragment.batteryPanel.addView(HomeFragment.createIconView(context, batteryValue, (Launcher.pagerWidth - Launcher.pagerWidth / 4) - 2 * Launcher.unitSize));
        }
    }
}
