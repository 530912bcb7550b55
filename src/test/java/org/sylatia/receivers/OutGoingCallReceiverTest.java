/*
 * Tests OutGoingCallReceiver with outgoing-call and phone-state broadcasts. A call starts
 * MyOutGoingMusicService with the chosen file, sets on_call_already and installs the static
 * phoneStateListener; IDLE clears both. call() returns the service the broadcast started, or null
 * when it started none.
 */
package org.sylatia.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sylatia.services.MyOutGoingMusicService;

@RunWith(RobolectricTestRunner.class)
public class OutGoingCallReceiverTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private Intent call() {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService consumes the entry, so a null means this broadcast started nothing
        // new.
        return shadowOf(app).getNextStartedService();
    }

    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outgoingCallListensAndStartsTheMusicOncePerCall() {
        // With both keys set, outgoingRingtone wins over ringtoneURI.
        prefs.edit().putString("ringtoneURI", "/sdcard/waiting.mp3").putString("outgoingRingtone", "/sdcard/out.mp3").commit();
        Intent start = call();
        assertEquals(MyOutGoingMusicService.class.getName(), start.getComponent().getClassName());
        assertEquals("/sdcard/out.mp3", start.getStringExtra("param_outgoingPath"));
        assertTrue(prefs.getBoolean("on_call_already", false));
        assertTrue(OutGoingCallReceiver.phoneStateListener != null);
        // A second outgoing call while on_call_already is true starts no further service.
        assertNull(call());

        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(prefs.getBoolean("on_call_already", true));
        assertNull(OutGoingCallReceiver.phoneStateListener);
    }

    @Test
    public void theWaitingCallRingtoneIsTheFallbackButNotVibrationOrNothing() {
        prefs.edit().putString("ringtoneURI", "/sdcard/waiting.mp3").commit();
        assertEquals("/sdcard/waiting.mp3", call().getStringExtra("param_outgoingPath"));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        // vibration_allowed is not a playable file, so nothing starts, yet the call is still
        // marked as in progress. A removed ringtoneURI also starts nothing.
        prefs.edit().putString("ringtoneURI", "vibration_allowed").commit();
        assertNull(call());
        assertTrue(prefs.getBoolean("on_call_already", false));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        prefs.edit().remove("ringtoneURI").commit();
        assertNull(call());
    }

    @Test
    public void ringingIncomingCallAirplaneModeOrDisabledAppPlayNothing() {
        prefs.edit().putString("outgoingRingtone", "/sdcard/out.mp3").commit();
        // An incoming RINGING marks the phone busy, so an outgoing broadcast during it plays
        // nothing.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(prefs.getBoolean("on_call_already", false));
        assertNull(call());
        phone(TelephonyManager.EXTRA_STATE_IDLE);

        // Airplane mode on, and then the disabled flag, each suppress the music. With disabled,
        // on_call_already is not even set.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertNull(call());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        prefs.edit().putBoolean("disabled", true).commit();
        assertNull(call());
        assertFalse(prefs.getBoolean("on_call_already", true));
    }
}
