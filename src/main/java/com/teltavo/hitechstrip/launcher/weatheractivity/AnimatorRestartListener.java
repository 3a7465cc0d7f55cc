package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Restarts the given animator whenever the observed animation ends, which loops it indefinitely.
 */
class AnimatorRestartListener extends AnimatorListenerAdapter {

    final ObjectAnimator animator;

    AnimatorRestartListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
