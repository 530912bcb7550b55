/*
 * After boot, restores the enabled state of the two call receivers from the default preferences;
 * intents with any other action are ignored. The "disabled" preference, true when missing, is
 * passed straight through as the disabled flag for MyPhoneStateReceiver, while
 * OutGoingCallReceiver is disabled unless outgoingCallRingtone is true.
 */
package org.sylatia.cwringer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import org.sylatia.receivers.MyPhoneStateReceiver;
import org.sylatia.receivers.OutGoingCallReceiver;

/**
 *
 * This code is for enabling the receiving of broadcast intents after a boot
 */
public class MyStartupIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The default of true means that with no stored value, MyPhoneStateReceiver is
            // disabled.
            Boolean willBeDisabled = preferences.getBoolean("disabled", true);

            Log.v("callwaiting", "disabled:" + (willBeDisabled ? "yes":"no"));

            setReceiverEnabled(context, willBeDisabled, MyPhoneStateReceiver.class);

            //now the outgoing bits
            boolean willBeOutgoingEnabled = preferences.getBoolean("outgoingCallRingtone", false);

            Log.v("callwaiting", "Outgoing music enabled:" + (willBeOutgoingEnabled ? "yes":"no"));

            // The flag is inverted because setReceiverEnabled takes a disabled flag, so the
            // default false disables OutGoingCallReceiver.
            setReceiverEnabled(context, !willBeOutgoingEnabled, OutGoingCallReceiver.class);

        }
    }

    /**
     * Maps the flag to a component state, so true gives COMPONENT_ENABLED_STATE_DISABLED;
     * DONT_KILL_APP keeps the running process alive while the change applies.
     */
    private static void setReceiverEnabled(Context context, boolean disabled, Class<?> clazz) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, clazz);
        int state = disabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        pm.setComponentEnabledSetting(cn, state, PackageManager.DONT_KILL_APP);
        Log.d("callwaiting", "component disabled from manifest:" + disabled);
    }
}
