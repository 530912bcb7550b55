/*
 * Tests MyOutGoingMusicService and its microphone-driven stop, with shadows standing in for the
 * recorder. play() starts the service on a prepared file. The bus (BusHolder), the
 * OutGoingCallStateListener and elapsed time then drive it to switch track or stop. The two
 * microphone shadows replace Robolectric's recorder for the tests that name them in @Config: one
 * always reports a constant amplitude, and the other fails in the ways SoundMeter has to survive.
 * Tests without RECORD_AUDIO check that nothing plays.
 */
package org.sylatia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.sylatia.bus.BusHolder;
import org.sylatia.bus.OutGoingMusicEvent;
import org.sylatia.cwringer.SoundMeter;
import org.sylatia.receivers.OutGoingCallStateListener;

@RunWith(RobolectricTestRunner.class)
public class MyOutGoingMusicServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A microphone that hears someone talking. */
    @Implements(MediaRecorder.class)
    public static class LoudMicrophone extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // A constant 3000 on every read, above the service's default 2500 threshold.
            return 3000;
        }
    }

    /** A microphone another app holds: prepare fails when told to, stop fails; it reads only while recording. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone {
        /**
         * Static, so a test can set it before SoundMeter creates its recorder.
         */
        static boolean prepareFails;
        boolean prepared;
        boolean recording;
        boolean released;

        @Implementation
        protected void prepare() throws IOException {
            if (prepareFails) {
                throw new IOException("prepare failed.");
            }
            prepared = true;
        }

        @Implementation
        protected void start() {
            // Start fails after a failed or skipped prepare, so SoundMeter must not rely on
            // starting.
            if (!prepared) {
                throw new IllegalStateException();
            }
            recording = true;
        }

        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }

        @Implementation
        protected void release() {
            released = true;
        }

        @Implementation
        protected int getMaxAmplitude() {
            // Reading before a successful start throws. SoundMeter has to turn that into a zero
            // reading.
            if (!recording) {
                throw new IllegalStateException();
            }
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Both paths get 60000 ms media info before each test, so the start intent's file and an
        // event's replacement file can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/out.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/next.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private ServiceController<MyOutGoingMusicService> play() {
        Intent intent = new Intent(app, MyOutGoingMusicService.class).putExtra("param_outgoingPath", "/sdcard/out.mp3");
        ServiceController<MyOutGoingMusicService> controller = Robolectric.buildService(MyOutGoingMusicService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ShadowMediaPlayer player(MyOutGoingMusicService service) {
        // player is not accessible from the test, so it is read reflectively.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "player"));
    }

    private static void waitUntilStopped(MyOutGoingMusicService service) throws InterruptedException {
        // Each round sleeps 10 ms of real time so the service's background work can run, then
        // advances the main looper 500 ms. The 200 rounds allow about 2 s of real time and 100 s
        // of looper time before the final assertion fails.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static OutGoingMusicEvent startEvent(String uri) {
        // Both flags are set explicitly, so the event asks for a start and not a stop.
        OutGoingMusicEvent event = new OutGoingMusicEvent();
        event.stopMusic = false;
        event.startMusic = true;
        event.ringtoneUri = uri;
        return event;
    }

    @Test
    public void withoutTheMicrophoneNothingPlays() {
        ServiceController<MyOutGoingMusicService> controller = play();
        // Without RECORD_AUDIO the service shows a toast ending in the permission name and ignores
        // later start events.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(Manifest.permission.RECORD_AUDIO));
        BusHolder.getBus().post(startEvent("/sdcard/out.mp3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().started);
        controller.destroy();
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aBusyMicrophoneReadsSilenceAndIsReleased() {
        SoundMeter meter = new SoundMeter();
        // A failed prepare leaves SoundMeter reading 0 instead of throwing. After a normal start,
        // stop still releases the recorder even though its stop throws, and later reads still give
        // 0.
        BusyMicrophone.prepareFails = true;
        meter.start();
        assertEquals(0, meter.getAmplitude(), 0);
        BusyMicrophone.prepareFails = false;
        meter.start();
        MediaRecorder recorder = ReflectionHelpers.getField(meter, "recorder");
        meter.stop();
        assertTrue(((BusyMicrophone) Shadow.extract(recorder)).released);
        assertEquals(0, meter.getAmplitude(), 0);
    }

    @Test
    public void musicPlaysOnTheVoiceCallUntilTheTimeoutStopsIt() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<MyOutGoingMusicService> controller = play();
        MyOutGoingMusicService service = controller.get();
        assertEquals(ShadowMediaPlayer.State.STARTED, player(service).getState());
        assertEquals(AudioManager.STREAM_VOICE_CALL, player(service).getTheAudioStreamType());
        // With no key_amplitude preference the threshold is 2500.
        assertEquals(2500, service.threshold, 0.01);
        waitUntilStopped(service);
        controller.destroy();
        // Destroying the service sets finished and releases the player to END.
        assertTrue(service.finished);
        assertEquals(ShadowMediaPlayer.State.END, player(service).getState());
    }

    @Test
    @Config(shadows = LoudMicrophone.class)
    public void someoneTalkingOverTheMusicStopsIt() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("key_amplitude", 0.5f).commit();
        ServiceController<MyOutGoingMusicService> controller = play();
        MyOutGoingMusicService service = controller.get();
        // This loop never idles the main looper, so the stop caused by the loud microphone does
        // not depend on main-thread callbacks.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void hangingUpAfterTheCallPostsTheStopEvent() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<MyOutGoingMusicService> controller = play();
        OutGoingCallStateListener listener = new OutGoingCallStateListener(app);
        // RINGING followed by IDLE leaves the music playing. Only OFFHOOK followed by IDLE stops
        // the service, ends the player and clears on_call_already.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(ShadowMediaPlayer.State.END, player(controller.get()).getState());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("on_call_already", true));
        controller.destroy();
    }

    @Test
    public void startEventPlaysItsUriOverTheStartedTrackAndSurvivesTheParcel() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<MyOutGoingMusicService> controller = play();
        // EMULATE makes calls made in a wrong player state behave as the emulated platform player
        // would.
        player(controller.get()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        OutGoingMusicEvent event = startEvent("/sdcard/next.mp3");
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts at the end of the
        // written data. The copy is compared through toString.
        parcel.setDataPosition(0);
        OutGoingMusicEvent copy = OutGoingMusicEvent.CREATOR.createFromParcel(parcel);
        assertEquals(event.toString(), copy.toString());

        // The service receives the event on the bus, swaps the data source to the event's file and
        // is playing again after one idle.
        BusHolder.getBus().post(copy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player(controller.get()).getState());
        assertEquals(DataSource.toDataSource("/sdcard/next.mp3"), player(controller.get()).getDataSource());
        controller.destroy();
    }
}
