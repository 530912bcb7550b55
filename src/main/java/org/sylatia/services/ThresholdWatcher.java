package org.sylatia.services;

import android.util.Log;

/**
 * Watches the microphone level and stops the service once it exceeds the threshold.
 *
 * @see java.lang.Runnable
 */
final class ThresholdWatcher implements Runnable {
    final MyOutGoingMusicService service;

    ThresholdWatcher(final MyOutGoingMusicService musicService) {
        super();
        this.service = musicService;
    }

    @Override
    public void run() {
        service.monitor.start();

        //set a timer, if time exceeds, then stop player
        service.handler.postDelayed(new TimeoutStopper(this), 30000L);

        // Busy-waits until the amplitude exceeds the threshold or finished is set by onDestroy or
        // releasePlayer.
        while (!(service.monitor.getAmplitude() > service.threshold) && !service.finished) {
        }

//exceeded threshold meaning someone talked into the phone over the music
        Log.i("callwaiting", "threshold met, stopping music");

        // Reached on either exit condition.
        service.stopSelf();
    }
}
