/*
 * Feeds every waveform capture from a Visualizer into Launcher.waveformView; the FFT callback does
 * nothing.
 */
package com.teltavo.hitechstrip.launcher;

import android.media.audiofx.Visualizer;

class VisualizerWaveformListener implements Visualizer.OnDataCaptureListener {
    final Launcher launcher;

    VisualizerWaveformListener(Launcher target) {
        this.launcher = target;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] values, int captureRate) {
        // Launcher.waveformView must be set before capture starts.
        Launcher.waveformView.setSamples(values);
    }

    /**
     * The Visualizer calls this only when FFT capture was requested in setDataCaptureListener.
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        //Not used
    }
}
