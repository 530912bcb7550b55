/*
 * Runnable posted by MyIntentService through scheduleStop. It holds the one MediaPlayer instance
 * passed in, so that instance is ended even after the service replaces its player field.
 */
package org.sylatia.services;

import android.media.MediaPlayer;

/**
 * Stops, resets and releases the media player.
 *
 * @see java.lang.Runnable
 */
final class StopPlayerTask implements Runnable {
    final MyIntentService service;
    final MediaPlayer player;

    StopPlayerTask(MyIntentService myIntentService, MediaPlayer mplayer) {
        super();
        this.service = myIntentService;
        this.player = mplayer;
    }

    @Override
    public void run() {
        // A null player is skipped. If stop, reset or release throws, the later steps are skipped
        // and the exception is only printed.
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
