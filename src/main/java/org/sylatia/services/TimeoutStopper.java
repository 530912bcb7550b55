/*
 * Posted by ThresholdWatcher to run 30 seconds after monitoring starts; it stops the
 * outgoing-music service whether or not the threshold was reached.
 */
package org.sylatia.services;

import android.util.Log;

/**
 * Simple stop.
 *
 * @see java.lang.Runnable
 */
final class TimeoutStopper implements Runnable {
    final ThresholdWatcher watcher;

    TimeoutStopper(final ThresholdWatcher thresholdWatcher) {
        super();
        watcher = thresholdWatcher;
    }

    @Override
    public void run() {

        watcher.service.stopSelf();
        Log.i("callwaiting", "time to live exceeded,stopping service");
    }
}
