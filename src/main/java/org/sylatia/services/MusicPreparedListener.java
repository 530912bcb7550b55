/*
 * Runs when asynchronous preparation ends: it starts playback, then has MyIntentService schedule
 * the stop and release of that same player after delayMillis, which Handler.postDelayed reads as
 * milliseconds.
 */
package org.sylatia.services;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Music-prepared listener
 *
 * @see android.media.MediaPlayer.OnPreparedListener
 */
final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyIntentService service;
    final long delayMillis;

    MusicPreparedListener(MyIntentService myIntentService, long playbackTime) {
        super();
        this.service = myIntentService;
        this.delayMillis = playbackTime;
    }

    @Override
    public void onPrepared(MediaPlayer mplayer) {
        Log.d("callwaiting", "mediaplayer prepared, now starting");
        mplayer.start();
        service.scheduleStop(mplayer, delayMillis);
    }
}
