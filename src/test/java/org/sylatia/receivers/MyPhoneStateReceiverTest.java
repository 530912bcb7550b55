/*
 * Tests MyPhoneStateReceiver by sending real phone-state and SMS broadcasts to the Robolectric
 * application. choose() stores the ringtone and speaker settings, phone() delivers a state change
 * and runs the main looper, and nextAlert() picks out the resulting MyIntentService start. A call
 * alert follows RINGING only after an OFFHOOK, that is, a second call arriving during one already
 * in progress. The receiver and tests share the preference keys ringtoneURI,
 * ringtone_speaker_status, on_call_already, lastphonestate, disabled and callwaitingSMS.
 */
package org.sylatia.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sylatia.services.MyIntentService;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneStateReceiverTest {
    /**
     * Actions the receiver puts on the MyIntentService intent. The music start also carries the
     * ringtone in param_ringtonePath.
     */
    private static final String MUSIC = "org.sylatia.cwringer.ACTION_MUSIC";
    private static final String VIBRATE = "org.sylatia.cwringer.ACTION_VIBIRATE";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Puts the receiver's component in the enabled state before each test, the state
        // ToonGame's disable button turns off.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, MyPhoneStateReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void choose(String ringtone, boolean speakerOnly, boolean speakerOn) {
        // speakerOnly asks for an alert only while the speakerphone is on, and speakerOn sets the
        // speakerphone through AudioManager.
        prefs.edit().putString("ringtoneURI", ringtone).putBoolean("ringtone_speaker_status", speakerOnly).commit();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(speakerOn);
    }

    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        // onReceive runs from the main looper, so idling is needed before any effect can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next start of MyIntentService; Robolectric also hands these broadcasts to the other receivers. */
    private Intent nextAlert() {
        // Each call consumes started-service entries. null means the queue ran out without
        // reaching a MyIntentService start.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(MyIntentService.class.getName()));
        return started;
    }

    private Intent waitingCall() {
        // OFFHOOK then RINGING is the sequence that counts as a waiting call.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        return nextAlert();
    }

    @Test
    public void waitingCallPlaysTheChosenRingtone() {
        choose("content://media/external/audio/media/7", false, false);
        Intent start = waitingCall();
        assertEquals(MUSIC, start.getAction());
        assertEquals("content://media/external/audio/media/7", start.getStringExtra("param_ringtonePath"));
        // Reading with a default of true shows that the receiver stored false rather than leaving
        // the key unset.
        assertFalse(prefs.getBoolean("disabled", true));
    }

    @Test
    public void speakerOnlyRuleDecidesBetweenVibrationMusicAndSilence() {
        // Vibration alerts with speaker-only off, and also with it on while the speaker is on. A
        // file plays only when the speaker is on. An empty ringtone gives no alert.
        choose("vibration_allowed", false, false);
        assertEquals(VIBRATE, waitingCall().getAction());
        choose("vibration_allowed", true, true);
        assertEquals(VIBRATE, waitingCall().getAction());
        choose("/sdcard/a.mp3", true, true);
        assertEquals(MUSIC, waitingCall().getAction());
        choose("/sdcard/a.mp3", true, false);
        assertNull(waitingCall());
        choose("", false, false);
        assertNull(waitingCall());
    }

    @Test
    public void ringingWithoutACallInProgressIsNoWaitingCall() {
        choose("/sdcard/a.mp3", false, false);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // Two RINGING states with no OFFHOOK before them never produce an alert.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextAlert());
    }

    @Test
    public void idleClearsTheCallAndStopsTheAlert() {
        // on_call_already is set beforehand so the test can see IDLE clear it, remove
        // lastphonestate and stop the service.
        prefs.edit().putBoolean("on_call_already", true).commit();
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(prefs.getString("lastphonestate", null));
        assertFalse(prefs.getBoolean("on_call_already", true));
        assertEquals(MyIntentService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void airplaneModeClearsTheCallAndAlertsNothing() {
        choose("/sdcard/a.mp3", false, false);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // With airplane mode on, a RINGING during a call clears the saved state and starts no
        // alert.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(prefs.getString("lastphonestate", null));
        assertNull(nextAlert());
    }

    private void sms() {
        // BigInteger.toByteArray turns the hex literal into a big-endian byte array, sent as the
        // single PDU with the 3gpp format extra.
        byte[] pdu = new java.math.BigInteger("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07", 16).toByteArray();
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsDuringACallAlertsOnlyWithTheOptionOn() {
        // With callwaitingSMS off, an SMS during a call alerts nothing. Once it is on, the SMS
        // plays the ringtone. After IDLE ends the call, SMS alerts stop again.
        choose("/sdcard/a.mp3", false, false);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        sms();
        assertNull(nextAlert());
        prefs.edit().putBoolean("callwaitingSMS", true).commit();
        sms();
        Intent start = nextAlert();
        assertEquals(MUSIC, start.getAction());
        assertEquals("/sdcard/a.mp3", start.getStringExtra("param_ringtonePath"));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        sms();
        assertNull(nextAlert());
    }

    @Test
    public void smsAlertNeedsARingtoneAndKeepsTheSpeakerOnlyRuleForVibration() {
        prefs.edit().putBoolean("callwaitingSMS", true).commit();
        // An empty ringtone gives no SMS alert. Vibration under the speaker-only rule alerts only
        // when the speaker is on.
        choose("", false, false);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        sms();
        assertNull(nextAlert());
        choose("vibration_allowed", true, false);
        sms();
        assertNull(nextAlert());
        choose("vibration_allowed", true, true);
        sms();
        assertEquals(VIBRATE, nextAlert().getAction());
    }
}
