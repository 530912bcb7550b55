/*
 * Measures microphone loudness by recording to /dev/null, so no audio is kept and only the
 * recorder's peak amplitude is read. start must run before getAmplitude returns anything but 0,
 * and stop releases the recorder; both can be called repeatedly.
 */
package org.sylatia.cwringer;

import android.media.MediaRecorder;

import java.io.IOException;

public final class SoundMeter {
    private MediaRecorder recorder = null;
    private double lastAmplitude = 0.0;

    public final void start() {
        // Stopping first releases any earlier recorder, so recorder is null below and a fresh one
        // is always built.
        stop();
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
            // Source 1 is the microphone, format 1 is 3GPP and encoder 1 is AMR narrowband.
            this.recorder.setAudioSource(1);
            this.recorder.setOutputFormat(1);
            this.recorder.setAudioEncoder(1);
            this.recorder.setOutputFile("/dev/null");
            try {
                this.recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                stop();
                return;
            }
            // A recorder that failed to prepare or start is released, so getAmplitude reads 0.
            try {
                this.recorder.start();
            } catch (Exception e2) {
                e2.printStackTrace();
                stop();
            }
        }
    }

    public final void stop() {
        try {
            if (this.recorder != null) {
                // stop throws if the recorder never started, as after a failed prepare; the
                // finally block still releases it.
                this.recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
        }
    }

    public final double getAmplitude() {
        if (this.recorder != null) {
            // MediaRecorder reports the peak since the previous call, so polling gives each
            // interval's maximum.
            return this.recorder.getMaxAmplitude();
        }
        return 0.0d;
    }
}
