/*
 * Passes each captured waveform buffer from the Visualizer straight to Launcher.waveformView for
 * drawing; FFT captures are ignored.
 */
package com.teltavo.hitechstrip.launcher;

import android.media.audiofx.Visualizer;

class VisualizerDataListener implements Visualizer.OnDataCaptureListener {

    final Launcher launcher;

    VisualizerDataListener(Launcher mActivity) {
        launcher = mActivity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        // waveformView must be set before capture starts, or this throws NullPointerException.
        Launcher.waveformView.setSamples(bytes);
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {
    }
}
