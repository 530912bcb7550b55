/*
 * Plays the ringtone whose URI comes in the "uri" extra for about three seconds. The Handler built
 * in onCreate runs a RingtoneStopper after 3000 ms. Each new start first stops whatever is
 * playing.
 */
package org.sylatia.services;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import timber.log.Timber;

public class PlayRingtoneService extends Service {
    /**
     * Static, so RingtoneStopper can reach the ringtone that is current when it runs.
     */
    static Ringtone currentRingtone;
    private Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (currentRingtone != null) {
            currentRingtone.stop();
        }
        // A null intent only stops the current ringtone and schedules nothing.
        if (intent != null) {
            currentRingtone = RingtoneManager.getRingtone(this, Uri.parse(intent.getStringExtra("uri")));
            // A URI that can't be opened gives no ringtone, so nothing plays.
            if (currentRingtone != null) {
                currentRingtone.play();
            }
            // Drops any stopper still pending from an earlier start, so the new ringtone gets its
            // full 3000 ms instead of being cut short by the old timer.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new RingtoneStopper(this), 3000);
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (currentRingtone != null) {
            currentRingtone.stop();

        }
    }
}
