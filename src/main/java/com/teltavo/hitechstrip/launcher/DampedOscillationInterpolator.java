/*
 * Interpolates as 1 − e^(−t/decay)·cos(frequency·t), starting at 0 and swinging around 1 with
 * shrinking amplitude.
 */
package com.teltavo.hitechstrip.launcher;

import android.view.animation.Interpolator;

//Damped oscillation interpolator class
public class DampedOscillationInterpolator implements Interpolator {

    private double decay = 1.0;
    private double frequency = 10.0;

    public DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: with decay 1, frequency 10 and t=1, this gives 1 − 0.368·cos(10) ≈ 1.31, so the
        // end value is not pinned to 1.
        return (float) (-1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1);
    }
}
