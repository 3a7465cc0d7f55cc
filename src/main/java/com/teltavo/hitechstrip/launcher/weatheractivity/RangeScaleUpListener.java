package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Starts the given animator when the observed one ends: in animateViewsScale, the temperature
 * range's scale-up after its scale-down.
 */
class RangeScaleUpListener extends AnimatorListenerAdapter {

    /**
     * Started on every end of the observed animation, not just the first.
     */
    final ObjectAnimator animator;

    RangeScaleUpListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The adapter's own callback does nothing, so this start is the only effect.
        animator.start();
    }
}
