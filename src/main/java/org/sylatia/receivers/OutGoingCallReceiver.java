/*
 * Starts MyOutGoingMusicService with the "outgoingRingtone" path, falling back to "ringtoneURI",
 * and registers an OutGoingCallStateListener when a broadcast arrives while airplane mode is off,
 * "disabled" is false and "on_call_already" is false. The flag is then set so later broadcasts
 * during the same call do nothing; a "ringing" state sets it first, so an incoming call never
 * starts the music. An "idle" state, airplane mode or "disabled" unregisters the listener and
 * clears the flag.
 */
package org.sylatia.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.sylatia.services.MyOutGoingMusicService;
import org.sylatia.store.MediaHelper;

public class OutGoingCallReceiver extends BroadcastReceiver {

	/**
	 * Static so the listener registered during one broadcast can be unregistered during a later
	 * one.
	 */
	static OutGoingCallStateListener phoneStateListener;
	TelephonyManager telephonyManager;
    private SharedPreferences prefs;

	@SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {

		Log.d("callwaiting", "OutGoingCallReciever being called with intent:" + intent.getAction());

        // True when airplane mode is on.
        boolean enabled = MediaHelper.isAirplaneModeOn(context);
        Log.d("callwaiting", "airplane mode is on" + enabled);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        /**
		 * mark the user as on a call when the phone is ringing
		 */
        if ("ringing".equalsIgnoreCase(intent.getStringExtra("state"))) {
            prefs.edit().putBoolean("on_call_already", true).apply();
        }

		/**
		 * the call ended, reset the call state
		 */
        if (intent != null && "idle".equalsIgnoreCase(intent.getStringExtra("state"))) {
        	resetCallState(context);
        	return;
        }

		/**
		 * get out IF airplane mode is on or the entire app is disabled
		 */
        if (!enabled && !prefs.getBoolean("disabled", false)) {

	        /**
			 * if the user was on a call already 
			 * then ret
			 */
	        if (!prefs.getBoolean("on_call_already", false)) {
	        	Log.d("callwaiting", "is user on call:" + prefs.getBoolean("on_call_already", false));
	        	if (prefs.getBoolean("on_call_already", false)) {
	        		return;
	        	}
	        	// Any listener left from an earlier call is unregistered first, so only one
	        	// listens at a time.
	        	stopListening(context);

		        /**
		         * Register phone state listener
		         */
		        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        phoneStateListener = new OutGoingCallStateListener(context);
		        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		        Log.d("callwaiting", "phonestateListener is listening");
		        prefs = PreferenceManager.getDefaultSharedPreferences(context);
		        String ringtoneURIPath = prefs.getString("ringtoneURI", "");
		        //ringtone from which outgoing sound will play
		        String outgoingSettingsPath = prefs.getString("outgoingRingtone", ringtoneURIPath);
				Log.i("callwaiting", " ringtoneURIpath:" + ringtoneURIPath + "  outgoingRingtone:" + outgoingSettingsPath);
		        // An empty path or "vibration_allowed" starts no music, but the listener stays
		        // registered and the flag is still set below.
		        if (!TextUtils.isEmpty(outgoingSettingsPath) && !"vibration_allowed".equals(outgoingSettingsPath)) {

		        	String path = prefs.getString("ringtoneURI", "");        	

		        	Bundle pars = new Bundle();
		        	pars.putString("param_outgoingPath", prefs.getString("outgoingRingtone", path));
		    		Intent outGoingMusicIntent = new Intent(context, MyOutGoingMusicService.class); 
		    		outGoingMusicIntent.putExtras(pars);

					Log.d("callwaiting", "about to start service in foreground:" + requiresForegroundService());
		    		if (requiresForegroundService()) {
						context.startForegroundService(outGoingMusicIntent);
					} else {
						context.startService(outGoingMusicIntent);
					}
				}
	            // Set even when no music started, so this block is skipped until idle or a reset
	            // clears the flag.
	            prefs.edit().putBoolean("on_call_already", true).apply();
	        }
	        return;
        }
        resetCallState(context);
    }
	
	private static void stopListening(Context context) {
		if (phoneStateListener != null) {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    	phoneStateListener = null;
		}
	}

	private static boolean requiresForegroundService() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Uses the prefs field, so onReceive must assign it before this is called.
	 */
	private void resetCallState(Context context) {
		stopListening(context);
		prefs.edit().putBoolean("on_call_already", false).apply();
	}
}
