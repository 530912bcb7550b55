/*
 * Plays an outgoing-call track on the voice-call stream and ends the service once the microphone
 * level rises above a preference threshold or a timeout passes. onCreate shows the Oreo foreground
 * notification, registers on the event bus and builds the Handler. Each start then needs
 * RECORD_AUDIO, remakes the SoundMeter and MediaPlayer, and plays the path from the intent.
 * OutGoingPreparedListener starts playback and launches ThresholdWatcher on its own thread, which
 * reads threshold, finished and monitor here and calls stopSelf. TimeoutStopper, posted on the
 * handler, stops the service after 30 seconds. Bus events can play a new URI or stop everything.
 */
package org.sylatia.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import org.sylatia.bus.BusHolder;
import org.sylatia.bus.OutGoingMusicEvent;
import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.SoundMeter;

import timber.log.Timber;

public class MyOutGoingMusicService extends Service {
	private float volume;
	Handler handler;
	private SharedPreferences preferences;

	private MediaPlayer player;
	/**
	 * Microphone amplitude above which ThresholdWatcher stops the service; it is volatile because
	 * that watcher thread reads it.
	 */
	volatile double threshold;

	SoundMeter monitor;
	/**
	 * Set to true by OutGoingPreparedListener once playback begins.
	 */
	boolean started;
	/**
	 * Set from the main thread to end ThresholdWatcher's polling loop; it is volatile so the
	 * watcher thread sees the change.
	 */
	volatile boolean finished;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private static boolean isOreoOrLater() {
		return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
	/**
	 * Before Oreo this does nothing. Otherwise true creates channel 14 and promotes the service
	 * with notification id 194, and false removes that notification.
	 */
	private void setForegroundState(boolean state) {
		if(!isOreoOrLater()) {
			return;
		}

		if (state==true) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// The id of the channel.
			String id = "14";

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

			mNotificationManager.createNotificationChannel(mChannel);
			startForeground(194, notification);
		} else {
			stopForeground(true);
		}

	}
	@Override
	public void onCreate() {
		super.onCreate();
		setForegroundState(true);

		// Registration lets the bus deliver OutGoingMusicEvent to getMessage; onDestroy undoes it.
		BusHolder.getBus().register(this);

		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Frees the player and monitor from an earlier start before new ones are made; on the
		// first start both are null and nothing happens.
		releasePlayer(player);
		// The threshold monitor needs the microphone. Without this permission, nothing is played
		// and the service stops.
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
		if (result != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "call-waiting Ringtones:" + getString(R.string.we_need_permissions) + " " + Manifest.permission.RECORD_AUDIO, Toast.LENGTH_LONG).show();
			stopSelf();
			return START_STICKY;
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		monitor = new SoundMeter();
		player = new MediaPlayer();

		final double amplitude = preferences.getFloat("key_amplitude", (float) .5);
		// The default amplitude of 0.5 gives a threshold of 2500.
		threshold = amplitude* 5000;

		final float volume = preferences.getFloat("key_volume", (float) .4);
		this.volume = volume* 100;

		// A restarted sticky service can get a null intent, so it is checked first. An empty or
		// missing path leaves the new player idle until a bus event brings a URI.
		if (intent != null && intent.getExtras() != null) {
			String outgoingPath = intent.getExtras().getString("param_outgoingPath", "");
			if (!TextUtils.isEmpty(outgoingPath))
                playUrl(player, outgoingPath);
		}

		return START_REDELIVER_INTENT;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setForegroundState(false);

		// Ends the watcher loop even when there is no monitor to stop.
		finished = true;
		releasePlayer(player);

		// After this, bus events no longer reach the destroyed service.
		BusHolder.getBus().unregister(this);
		Log.i("callwaiting", "destroying outgoingMusicService");
	}


    private void playUrl(final MediaPlayer player, final String outgoingPath) {
		// Back to idle, so a player that already has a track takes the new one.
		player.reset();
		player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

		// Same log curve as MyIntentService: a volume percent of 40 gives about 0.111.
		float level = (float) (1 - Math.log(100 - volume) / Math.log(100));
		this.player.setVolume(level, level);

		try {
			final Uri ringtoneUri = Uri.parse(outgoingPath);
			Timber.tag("callwaiting").d("about to play the url sam:%s", Uri.decode(outgoingPath));
			if ("content".equalsIgnoreCase(ringtoneUri.getScheme()))
				player.setDataSource(this.getApplicationContext(), Uri.parse(outgoingPath));
			else
				player.setDataSource(outgoingPath);


			Log.d("callwaiting", "mediaPlayer source:" + outgoingPath + ", preparing mPlayer now..");

			player.setOnPreparedListener(new OutGoingPreparedListener(this));
			// Returns at once; OutGoingPreparedListener starts playback and the watcher when
			// preparation ends. A failure above is only printed, and then neither playback nor the
			// watcher starts.
			player.prepareAsync();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The player, prepared or not, and the monitor are stopped and released whenever they exist.
	 * Any exception is printed and swallowed.
	 */
	private void releasePlayer(final MediaPlayer player) {
		try {
			if (player != null) {
				// stop is called only on a player that is playing; reset and release run either
				// way.
				if (player.isPlaying()) {
					player.stop();
				}
				player.reset();
				player.release();
			}

			if (monitor != null) {
				// finished is set before the monitor stops so that the watcher's loop exits.
				finished = true;
				monitor.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Subscribe
	public void getMessage(OutGoingMusicEvent messageEvent) {
		// stopMusic is checked first, so an event with both flags set only stops.
		if (messageEvent.stopMusic) {
			releasePlayer(player);
			stopSelf();
		} else if (messageEvent.startMusic ) {
			// Without the microphone no player was made, so nothing plays.
			if (!TextUtils.isEmpty(messageEvent.ringtoneUri) && player != null) {
				playUrl(player, messageEvent.ringtoneUri);
			}
		}
	}

}
