package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Restarts the given animator on end, so the animation repeats until the listener is removed.
 */
class AnimatorLoopListener extends AnimatorListenerAdapter {

    final ObjectAnimator animator;

    AnimatorLoopListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
