package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Starts the given animator when the observed one ends: in animateViewsScale, the condition's
 * scale-up after its scale-down.
 */
class ConditionScaleUpListener extends AnimatorListenerAdapter {

    /**
     * Started on every end of the observed animation, not just the first.
     */
    final ObjectAnimator animator;

    ConditionScaleUpListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The adapter's own callback does nothing, so this start is the only effect.
        animator.start();
    }
}
