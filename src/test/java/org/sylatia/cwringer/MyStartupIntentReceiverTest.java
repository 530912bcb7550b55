/*
 * Sends the boot broadcast to the test application and checks that the phone state and outgoing
 * call receivers get their enabled state from two preference flags. With empty preferences both
 * end up disabled. After disabled is stored as false and outgoing music as true, a second boot
 * enables both.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sylatia.receivers.MyPhoneStateReceiver;
import org.sylatia.receivers.OutGoingCallReceiver;

@RunWith(RobolectricTestRunner.class)
public class MyStartupIntentReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the enabled setting that the package manager holds for the given receiver class.
     */
    private int state(Class<?> receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivery is posted to the main looper, so it is idled before the states are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootRestoresBothReceiversFromTheSettings() {
        boot();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(MyPhoneStateReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(OutGoingCallReceiver.class));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("disabled", false).putBoolean("outgoingCallRingtone", true).commit();
        boot();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(MyPhoneStateReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(OutGoingCallReceiver.class));
    }
}
