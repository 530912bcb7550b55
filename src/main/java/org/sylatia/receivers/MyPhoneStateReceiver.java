/*
 * Starts MyIntentService to vibrate or play the chosen ringtone when a second call rings, or an
 * SMS arrives, while a call is known to be in progress. Each broadcast reloads settings from
 * default shared preferences into fields, handles the SMS action, and then for PHONE_STATE
 * compares the new state with the last one stored under "lastphonestate". Idle clears that stored
 * state, stops MyIntentService and resets "on_call_already"; any other state is saved so a later
 * RINGING after OFFHOOK is recognised as a waiting call. With airplane mode on, the stored state
 * is cleared and nothing else runs.
 */
package org.sylatia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.sylatia.services.MyIntentService;
import org.sylatia.store.MediaHelper;

import timber.log.Timber;

public class MyPhoneStateReceiver extends BroadcastReceiver {

    /**
     * The last TelephonyManager state string is kept in preferences under this key so it survives
     * between broadcasts.
     */
    public final String lastPhoneStateKey="lastphonestate";

    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    boolean ringtoneSpeaker;

    boolean smsSpeaker;

    public String lastPhoneState=null;

    boolean callWaitingSmsEnabled;

    String ringtoneUri;

    String nonUriRingtone;

    String pendingState;

    boolean specificEnabled;

    boolean noncontactsEnabled;

    boolean allContactsEnabled;

    private boolean loggingEnabled = true;

    private String readLastPhoneState(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getString(lastPhoneStateKey, null);
    }

    private void saveLastPhoneState(Context ctx, String state) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit writes synchronously, so the next broadcast's readLastPhoneState sees the new
        // state.
        prefs.edit().putString(lastPhoneStateKey, state).commit();
        lastPhoneState = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

		if (context == null) {
			return;
		}
        
        if (MediaHelper.isAirplaneModeOn(context)) {
            this.saveLastPhoneState(context, null);
            return;
        }

	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    editor = prefs.edit();
	    // Each broadcast that gets past the airplane check clears "disabled", a flag
	    // OutGoingCallReceiver reads.
	    editor.putBoolean("disabled", false);
	    editor.commit();

		ringtoneSpeaker = prefs.getBoolean("ringtone_speaker_status", false);
		smsSpeaker = prefs.getBoolean("sms_speaker_status", false);

        //flags for configuration
        if (prefs.getString("specific_box", "").equalsIgnoreCase("specific")) {
            // Each box flag is true only when its stored string matches its keyword, ignoring
            // case; a missing key reads as "" and gives false.
            specificEnabled = true;
        } else {
            specificEnabled = false;
        }

	    if (prefs.getString("noncontacts_box", "").equalsIgnoreCase("noncontacts")) {
            noncontactsEnabled = true;
        } else {
            noncontactsEnabled = false;
        }

	    if (prefs.getString("allcontacts_box", "").equalsIgnoreCase("allcontacts")) {
            allContactsEnabled = true;
        } else {
            allContactsEnabled = false;
        }

        //default is empty string
	    ringtoneUri = prefs.getString("ringtoneURI", "");
	    nonUriRingtone = prefs.getString("ringtone_non_URI", "");

	    callWaitingSmsEnabled = prefs.getBoolean("callwaitingSMS", false);


	    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read once per broadcast and used by the speaker-only checks below.
        Boolean isSpeaker = audioManager.isSpeakerphoneOn();

        if (this.loggingEnabled) {
            Log.d("callwaiting", "broadcast Action received:" + intent.getAction());
            Log.d("callwaiting", "phone state is:" + (intent.hasExtra(TelephonyManager.EXTRA_STATE) ? intent.getStringExtra(TelephonyManager.EXTRA_STATE) : null));
        }

        /**
         * an sms received while a call is known to be in progress
         */
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equalsIgnoreCase(intent.getAction())) {

	        final String lastPhoneStateFromPrefs = this.readLastPhoneState(context);
			// A null stored state means no call is in progress, since idle and airplane mode both
			// clear it, so the SMS is ignored.
			if (lastPhoneStateFromPrefs != null) {
				Bundle extras = intent.getExtras();

	            if (extras != null) {
	                Object[] pdus = (Object[]) extras.get("pdus");
	                final SmsMessage[] messages = new SmsMessage[pdus.length];

	                for (int i = 0; i < messages.length; i++) {
	                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                	}


	                // Nothing alerts without a chosen ringtone.
	                if (callWaitingSmsEnabled && !ringtoneUri.equals("")) {

                		// Vibrates only for the vibration setting, and with speaker-only on, only
                		// while the speakerphone is on. Any other ringtone's path goes to
                		// ACTION_MUSIC.
                		if (ringtoneUri.equals("vibration_allowed") && (!ringtoneSpeaker || isSpeaker)) {
                            // With "vibration_allowed", speaker-only on and the speakerphone off,
                            // neither branch runs and nothing alerts.
                            if (this.loggingEnabled) {
                                Log.d("callwaiting", "about to perform vibration");
                            }
                            startServiceWithAction(context, "org.sylatia.cwringer.ACTION_VIBIRATE", new Bundle());
                        } else if (!ringtoneUri.equals("vibration_allowed")) {
                            // The SMS music path does not consult ringtoneSpeaker; only vibration
                            // does.
                            String ringtoneURIPath = ringtoneUri;
                            Bundle pars = new Bundle();
                            pars.putString("param_ringtonePath", ringtoneURIPath);
                            startServiceWithAction(context, "org.sylatia.cwringer.ACTION_MUSIC", pars);
                        }
	                }
				}
			}
        }

        if (this.loggingEnabled) {
            Log.d("callwaiting", "new out going call being placed:" + intent.toString());
            Log.d("callwaiting", "state for out going call is:" + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        }



        // SMS broadcasts also reach this point and return here, so they never change the stored
        // state.
        if (intent == null || !intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			return;
        }

        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
			//mean user ended previous call, reset all call statuses, also stop any running services
            this.saveLastPhoneState(context, null);
            pendingState = null;
		    context.stopService(new Intent(context, MyIntentService.class));
            prefs.edit().putBoolean("on_call_already", false).apply(); //user is not on call anymore
			return;
        }

		/**
         * a new call ringing while the user is already off hook is a waiting call
         */
        String state = intent.hasExtra(TelephonyManager.EXTRA_STATE) ?
                intent.getStringExtra(TelephonyManager.EXTRA_STATE) :
                        null;


	    final String lastPhoneStatePrefs = this.readLastPhoneState(context);
        // Example: stored "OFFHOOK" (user on a call) plus new "RINGING" alerts; stored null plus
        // "RINGING" is an ordinary incoming call and is only saved.
        if (state != null && state.equals(TelephonyManager.EXTRA_STATE_RINGING) &&
				lastPhoneStatePrefs != null &&
				this.readLastPhoneState(context).equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

			if (!ringtoneUri.equalsIgnoreCase("")) {

		        if (ringtoneUri.equals("vibration_allowed") && (!ringtoneSpeaker || isSpeaker)) {
		            if (this.loggingEnabled) {
		                Log.d("callwaiting", "about to perform vibration");
		            }
		            startServiceWithAction(context, "org.sylatia.cwringer.ACTION_VIBIRATE", new Bundle());
		        } else {
                    if (this.loggingEnabled) {
                        Log.d("callwaiting", "vibration not set by user, preparing ringtone player");
                    }
		            String ringtoneURIPath = ringtoneUri;
		            Bundle pars = new Bundle();
		            pars.putString("param_ringtonePath", ringtoneURIPath);
		            // Speaker-only on plays only while the speakerphone is on; speaker-only off
		            // always plays; "vibration_allowed" with speaker-only on and the speakerphone
		            // off reaches here and starts nothing.
		            if(ringtoneSpeaker && isSpeaker) {
		                startServiceWithAction(context, "org.sylatia.cwringer.ACTION_MUSIC", pars);
		            } else if(!ringtoneSpeaker) {
		                startServiceWithAction(context, "org.sylatia.cwringer.ACTION_MUSIC", pars);
		            }
                }
		    }
        }
        
        // Saved after the check so the comparison above always sees the state from the previous
        // broadcast.
        saveLastPhoneState(context, state);
        pendingState = null;
    }

    /**
     * Extras go in before the action is set; on Android O and later the service is started in the
     * foreground, which obliges it to call startForeground promptly.
     */
    private static void startServiceWithAction(Context context, String action, Bundle extraParams){
        Intent serviceStart = new Intent(context, MyIntentService.class);
        serviceStart.putExtras(extraParams);
        Timber.tag("callwaiting").d("doing action " + action + " start service:" + serviceStart);
        serviceStart.setAction(action);
        if (requiresForegroundService()) {
            context.startForegroundService(serviceStart);
        } else {
            context.startService(serviceStart);
        }
    }

    private static boolean requiresForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
