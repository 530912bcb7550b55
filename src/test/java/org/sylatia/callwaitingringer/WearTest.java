/*
 * Runs the watch side under Robolectric, where the screen's two buttons store a boolean under the
 * same key as the start message path and the listener service checks that key before vibrating.
 * Within one test both screens share the default preferences, so the second screen reads what the
 * first click stored.
 */
package org.sylatia.callwaitingringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WearTest {
    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void watchScreenTogglesVibrationWhichStartsOn() {
        // setup() takes the activity through create, start and resume, so the prompt text is
        // filled in before it is read.
        MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
        String prompt = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        assertEquals(activity.getString(R.string.prompt, activity.getString(R.string.activated)), prompt);
        activity.findViewById(R.id.btn_cancel).performClick();
        // The default here is true, so the assert passes only if the click really stored false.
        assertFalse(prefs.getBoolean("/start_vibrate", true));
        assertEquals(activity.getString(R.string.deactivated_confirmation), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A new activity reads the stored false, so its prompt must name the deactivated state.
        activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
        prompt = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        assertEquals(activity.getString(R.string.prompt, activity.getString(R.string.deactivated)), prompt);
        activity.findViewById(R.id.btn_ok).performClick();
        // The default is false for the same reason: only a stored true passes.
        assertTrue(prefs.getBoolean("/start_vibrate", false));
        assertEquals(activity.getString(R.string.activated_confirmation), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a new service for each call and delivers a message with the given path. The vibrator
     * is cancelled first so a vibration left by an earlier call cannot make the result true.
     */
    private boolean vibratesOn(String path) {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        MyWearableListenerService service = Robolectric.buildService(MyWearableListenerService.class).create().get();
        // The lambda gives only a path, so the service's choice is tested on the path alone.
        MessageEvent message = () -> path;
        service.onMessageReceived(message);
        return shadowOf(vibrator).isVibrating();
    }

    @Test
    public void watchVibratesOnTheStartMessageUnlessTurnedOff() {
        assertTrue(vibratesOn("/start_vibrate"));
        assertFalse(vibratesOn("/other"));
        // commit() writes synchronously, so the service built by the next call already reads
        // false.
        prefs.edit().putBoolean("/start_vibrate", false).commit();
        assertFalse(vibratesOn("/start_vibrate"));
    }
}
