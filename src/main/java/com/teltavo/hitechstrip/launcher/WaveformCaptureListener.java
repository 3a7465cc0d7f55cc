/*
 * Hands each waveform capture to Launcher.waveformView; the captureRate argument and FFT data are
 * not used.
 */
package com.teltavo.hitechstrip.launcher;

import android.media.audiofx.Visualizer;

class WaveformCaptureListener implements Visualizer.OnDataCaptureListener {

    final Launcher launcher;

    WaveformCaptureListener(Launcher target) {
        this.launcher = target;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        // Launcher.waveformView must be set before capture starts.
        Launcher.waveformView.setSamples(bytes);
    }

    /**
     * Empty, so requesting FFT capture for this listener has no visible effect.
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {

    }
}
