package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Restarts the given animator each time the observed animation ends, looping it.
 */
class AnimatorRepeatListener extends AnimatorListenerAdapter {

    final ObjectAnimator animator;

    AnimatorRepeatListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
