/*
 * Runs as a started service that, depending on the intent action, either plays a ringtone on the
 * voice-call stream for a time set in preferences or runs a fixed vibration pattern. For every
 * action it also messages connected wearables on a background thread. onCreate must run first,
 * since it builds the Handler that every stop is posted to. Each start first posts a
 * StopPlayerTask for the previous player and then makes a new one. MusicPreparedListener starts
 * playback once preparation ends and calls scheduleStop to release the player later. On Oreo and
 * later, onCreate shows a low-importance foreground notification and the end of each
 * onStartCommand removes it.
 */
package org.sylatia.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sylatia.callwaitingringer.R;

import timber.log.Timber;

public class MyIntentService extends Service {
    /**
     * Volume preference scaled from the 0–1 range to a percent, which feeds the log curve that
     * sets the player level.
     */
    private float volumePercent;

    /**
     * Player of the latest start; the next start hands it to StopPlayerTask before replacing it.
     */
    MediaPlayer player;
    private SharedPreferences preferences;
    /**
     * Built in onCreate on the main thread, and every delayed stop runs on it, so scheduleStop
     * depends on onCreate having run.
     */
    Handler handler;
    private static boolean isOreoOrLater() {
      return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
    /**
     * Before Oreo this does nothing. From Oreo on, true creates channel 13 and promotes the
     * service with notification id 12, and false removes that notification through
     * stopForeground(true).
     */
    private void setForegroundState(boolean state) {
        if(!isOreoOrLater()) {
            return;
        }

        if (state==true) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = "13";

            // The user-visible name of the channel.
            CharSequence name =  "call-waiting Ringtones";

            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            Notification notification = new Notification.Builder(getBaseContext(),id)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(getString(R.string.success))
                    .setChannelId(id)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.success))
                    .build();

            // The channel has to exist before startForeground posts a notification on it; creating
            // it again with the same id does not add a second channel.
            mNotificationManager.createNotificationChannel(mChannel);
            startForeground(12, notification);
        } else {
            stopForeground(true);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
       setForegroundState(true);

        try {
            // Raises the priority of the thread running onCreate, which is the main thread; a
            // failure is only logged.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            Timber.e(e);
        }

        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The old player is passed by value, so that instance is the one stopped even after the
        // field is reassigned just below. On the first start it is null and StopPlayerTask skips
        // it.
        scheduleStop(player, 0L);
        player = new MediaPlayer();
       preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        final float volume = preferences.getFloat("key_volume", (float).4);
        volumePercent = volume* 100;

        try {
            Timber.d("callwaiting", "intent service started.");
            Bundle extras = intent.getExtras();

            //if it is a music action, lets start the modified media player
            if ("org.sylatia.cwringer.ACTION_MUSIC".equals(intent.getAction())) {
                String ringtonePath = extras
                        .getString("param_ringtonePath");
                final float bufferedMinutes = preferences.getFloat("key_seconds_to_play_ringtone", (float).08);
                // Minutes to milliseconds. The default 0.08 gives about 4800 ms: the product is
                // computed in float and then truncated by the cast.
                final long playbackTime = (long) (bufferedMinutes * 60 * 1000);

                player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

                // Log curve from percent to player level: 40, from the default 0.4, gives 1 - ln
                // 60 / ln 100 ≈ 1 - 0.889 = 0.111, and 0 gives 0.
                float level = (float) (1 - Math.log(100 - volumePercent) / Math.log(100));
                player.setVolume(level, level);
                try {
                    final Uri ringtoneUri = Uri.parse(ringtonePath);
                    Timber.tag("callwaiting").d("about to play the url sam:%s", Uri.decode(ringtonePath));

                    // content URIs need a Context so they can be opened through the content
                    // resolver; any other value goes to setDataSource as a path or URL string.
                    if ("content".equalsIgnoreCase(ringtoneUri.getScheme()))
                        player.setDataSource(this.getApplicationContext(), Uri.parse(ringtonePath));
                    else
                        player.setDataSource(ringtonePath);


                    Timber.d("callwaiting", "mediaPlayer source:" + ringtonePath + ", preparing mPlayer now..");

                    // The listener has to be set before prepareAsync, because preparation finishes
                    // later and relies on it to start playback and schedule the stop.
                    player.setOnPreparedListener(new MusicPreparedListener(this,playbackTime));
                    player.prepareAsync();



                } catch (IllegalArgumentException e) {
                    // On any of these failures the error is only logged, and neither playback nor
                    // a stop is scheduled for this player.
                    Timber.e(e);
                } catch (SecurityException e) {
                    Timber.e(e);
                } catch (IllegalStateException e) {
                    Timber.e(e);
                } catch (IOException e) {
                    Timber.e(e);
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else if ("org.sylatia.cwringer.ACTION_VIBIRATE".equals(intent.getAction())) {

                //do vibrations
                Vibrator vib;
                vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The first value is the delay before vibrating, and after it the durations
                // alternate between on and off, in milliseconds. The repeat index -1 plays the
                // pattern once.
                vib.vibrate(new long[]{0, 50, 100, 50, 100, 50, 100, 400, 100, 300, 100, 350, 50, 200, 100, 100, 50, 600}, -1);
            }

            // Started for every action, including ones neither branch matches. Its blocking
            // connect and await calls keep it off the main thread.
            new WearVibrateThread(this).start();
        } finally {
           // Runs even if a branch throws, so the foreground notification is gone before the
           // method returns. Playback already begun through prepareAsync carries on afterwards.
           setForegroundState(false);
        }
        // Asks the system to restart the service with this same intent if it is killed before the
        // start is finished.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * should stop the player after the specified time elapses.
     */
    final void scheduleStop(final MediaPlayer player,
                            final Long micros) {
        // postDelayed reads the delay as milliseconds. A delay of 0 still runs the stop later on
        // the handler's thread, not right away.
        handler.postDelayed(new StopPlayerTask(this, player), micros);
    }



    @Override
    public void onDestroy() {
        // The stop is posted, so it runs on the main handler after onDestroy has returned.
        scheduleStop(player, 0L);
        super.onDestroy();
    }

    /**
     * Connects to the Wearable API with a 3 second limit. If the connection succeeds, it sends a
     * start_vibrate message to each connected node in turn and waits for each send to finish.
     */
    public static final class WearVibrateThread extends Thread {

        private Context context;

        public WearVibrateThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                GoogleApiClient mApiClient = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
                ConnectionResult connectionResult = mApiClient.blockingConnect(3, TimeUnit.SECONDS);
                if (connectionResult.isSuccess()) {
                    NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(mApiClient).await();
                    List<Node> nodes = nodesResult.getNodes();
                    for (Node node : nodes) {
                        Wearable.MessageApi.sendMessage(mApiClient, node.getId(),
                                "/start_vibrate", "wearable needs to vibrate now".getBytes()).await();
                    }
                }
                // Reached whether or not the connection succeeded; an exception thrown earlier
                // skips it and is only logged.
                mApiClient.disconnect();
            } catch (Exception e) {
                Timber.e(e);

            }
        }
    }

}
