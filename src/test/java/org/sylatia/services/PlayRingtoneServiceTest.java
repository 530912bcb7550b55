/*
 * Runs PlayRingtoneService under Robolectric with a faked media player. One test checks that a
 * preview of the ringtone named in the "uri" extra plays at once, has stopped after about three
 * seconds, and is still stopped once the service is destroyed. The other checks that a source
 * which fails to open leaves currentRingtone null. Both tests read that static field on the
 * service, so they depend on the service setting it.
 */
package org.sylatia.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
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
public class PlayRingtoneServiceTest {

    @Test
    public void previewPlaysThreeSecondsAndStopsWithTheService() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Uri song = Uri.parse("content://media/external/audio/media/1");
        // Registers a 60000 ms clip for this content URI so the shadow MediaPlayer can prepare it;
        // the second MediaInfo argument, 0, is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayRingtoneService.class).putExtra("uri", song.toString());
        // Creates the service and delivers a first start command with start id 1; the next
        // assertion expects playback to have begun within this call.
        ServiceController<PlayRingtoneService> controller = Robolectric.buildService(PlayRingtoneService.class, intent).create().startCommand(0, 1);
        assertTrue(PlayRingtoneService.currentRingtone.isPlaying());
        // Advances the main looper's clock by 3100 ms, so anything the service posted for up to
        // that delay, such as a three-second cutoff, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(PlayRingtoneService.currentRingtone.isPlaying());
        // A second start, id 2, comes before destroy, so the last assertion covers teardown after
        // a repeated start, not just after the timeout.
        controller.startCommand(0, 2);
        controller.destroy();
        assertFalse(PlayRingtoneService.currentRingtone.isPlaying());
    }

    @Test
    public void aRingtoneThatCannotBeOpenedPlaysNothing() {
        Uri gone = Uri.parse("content://media/external/audio/media/404");
        // Makes the shadow MediaPlayer throw IOException when this URI is set as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), gone), new IOException());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayRingtoneService.class).putExtra("uri", gone.toString());
        ServiceController<PlayRingtoneService> controller = Robolectric.buildService(PlayRingtoneService.class, intent).create().startCommand(0, 1);
        // That IOException is checked, so the service has to catch it; the test expects it to
        // leave currentRingtone null afterwards.
        assertNull(PlayRingtoneService.currentRingtone);
        controller.destroy();
    }
}
