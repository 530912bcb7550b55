/*
 * Starts the outgoing track once preparation ends, marks the service as started and launches
 * ThresholdWatcher on a new thread, so its busy polling of the microphone stays off the main
 * thread.
 */
package org.sylatia.services;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * OutGoing-prepared.
 *
 * @see android.media.MediaPlayer
 */
final class OutGoingPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyOutGoingMusicService service;

    OutGoingPreparedListener(MyOutGoingMusicService musicService) {
        super();
        this.service = musicService;
    }

    @Override
    public void onPrepared(final MediaPlayer mplayer) {
        Log.d("callwaiting", "mediaplayer prepared, now starting");
        mplayer.start();

        service.started = true;
        new Thread(new ThresholdWatcher(service)).start();
    }
}
