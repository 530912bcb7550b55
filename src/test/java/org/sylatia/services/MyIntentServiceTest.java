/*
 * Tests what MyIntentService does with the two alert actions. start() builds the service with an
 * action and a ringtone path, runs one start command and idles the main looper. The music tests
 * then inspect the shadow of the service's player field and advance fake time to watch playback
 * end. The vibrate test reads the pattern handed to the shadow Vibrator.
 */
package org.sylatia.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<MyIntentService> start(String action, String path) {
        Intent intent = new Intent(app, MyIntentService.class).setAction(action).putExtra("param_ringtonePath", path);
        // create() then onStartCommand with flags 0 and start id 1, followed by an idle so any
        // work the service posts runs before the test asserts.
        ServiceController<MyIntentService> controller = Robolectric.buildService(MyIntentService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void musicPlaysOnTheVoiceCallStreamForTheSetMinutes() {
        // The value is in minutes: 0.05 × 60 gives a 3-second play time, which the checks at 2.9 s
        // and 3.1 s bracket.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("key_seconds_to_play_ringtone", 0.05f).commit();
        // Robolectric only prepares data sources it has been given media info for: here 60000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MyIntentService service = start("org.sylatia.cwringer.ACTION_MUSIC", "/sdcard/a.mp3").get();
        ShadowMediaPlayer player = shadowOf(service.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(AudioManager.STREAM_VOICE_CALL, player.getTheAudioStreamType());
        // 1 − ln 60 / ln 100 ≈ 1 − 4.094 / 4.605 ≈ 0.111 is the left-channel volume the service
        // sets.
        float level = (float) (1 - Math.log(60) / Math.log(100));
        assertEquals(level, player.getLeftVolume(), 0.001f);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service creates channel "13" and leaves the foreground again, with no notification
        // still showing.
        assertNotNull(notifications.getNotificationChannel("13"));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, notifications.getActiveNotifications().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void contentUriPlaysUntilTheServiceEnds() {
        Uri song = Uri.parse("content://media/external/audio/media/3");
        // Registered in the context-and-URI form, so the shadow player recognises a content URI
        // set that way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<MyIntentService> controller = start("org.sylatia.cwringer.ACTION_MUSIC", song.toString());
        ShadowMediaPlayer player = shadowOf(controller.get().player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Without a play-time preference, the player keeps running until the service is destroyed.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void vibrateActionRunsThePatternOnce() {
        start("org.sylatia.cwringer.ACTION_VIBIRATE", null);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{0, 50, 100, 50, 100, 50, 100, 400, 100, 300, 100, 350, 50, 200, 100, 100, 50, 600},
                shadowOf(vibrator).getPattern());
        // A repeat index of -1 makes the Vibrator play the pattern once, without looping.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }
}
