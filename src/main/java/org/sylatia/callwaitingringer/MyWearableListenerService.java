/*
 * Receives messages from the phone through the Wearable data layer and plays a fixed vibration
 * pattern once when the message path matches START_VIBRATE and the user has not turned the feature
 * off. Messages with any other path are passed to the base class.
 */
package org.sylatia.callwaitingringer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Service to handle message received on wearable
 */
public class MyWearableListenerService extends WearableListenerService {
    public static final String START_VIBRATE="/start_vibrate";

    private SharedPreferences pref;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The comparison ignores case, so a path such as "/START_VIBRATE" also triggers vibration.
        if(messageEvent.getPath().equalsIgnoreCase(START_VIBRATE)){
            if(Boolean.valueOf(pref.getBoolean(MyWearableListenerService.START_VIBRATE, true)))
                doVibration();
        }
        else
        {
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * Perform the vibration pattern on the wearable
     */
    private void doVibration() {
        Log.d("Wearable", "performing vibration");
        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator==null) return;
        // The values alternate between off and on durations in milliseconds, starting with a zero
        // delay; the repeat index of -1 plays the pattern once without looping.
        vibrator.vibrate(new long[]{0, 50, 100, 50, 100,
                50, 100, 400, 100, 300,
                100, 350, 50, 200, 100,
                100, 50, 600, }, -1);
    }

}
