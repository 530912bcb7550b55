/*
 * Watches call-state changes once an outgoing call has begun and, on IDLE following OFFHOOK, posts
 * an OutGoingMusicEvent on the bus, clears "on_call_already" and stops listening. The previous
 * state is kept in shared preferences under "lastphonestate_outgoingMusic", with -1 meaning none.
 */
package org.sylatia.receivers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.sylatia.bus.BusHolder;
import org.sylatia.bus.OutGoingMusicEvent;

public final class OutGoingCallStateListener extends PhoneStateListener {
	Context context;
	SharedPreferences prefs;

	public OutGoingCallStateListener(Context context) {
		this.context = context;
	}

    @Override
    public final void onCallStateChanged(int state, String incomingPhoneNumber) 
    {
    	switch (state) 
    	{
    	case TelephonyManager.CALL_STATE_IDLE:
    		
    		Log.i("callwaiting","IDLE but last call state was:"+getLastCallState(context));
    		
    		/**
			 * only stop the outgoing music when the previous state was off hook
			 */
    		if (TelephonyManager.CALL_STATE_OFFHOOK == getLastCallState(context)) {
    			// Registered only around the post and unregistered right after.
    			BusHolder.getBus().register(this);
    			Log.i("callwaiting","stopping service from OutGoingMusic Reciever");
    			BusHolder.getBus().post(new OutGoingMusicEvent());

                // prefs was assigned by getLastCallState in the condition just above.
                prefs.edit().putBoolean("on_call_already", false).apply(); //user is not on call anymore
    			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    			tManager.listen(this, PhoneStateListener.LISTEN_NONE);
    			BusHolder.getBus().unregister(this);
    		}
    		break;
    	
    	case TelephonyManager.CALL_STATE_OFFHOOK: 
    		Log.i("callwaiting","OFFHOOK");
    		break;
    		
    	case TelephonyManager.CALL_STATE_RINGING: 
    		Log.i("callwaiting","RINGING");
    		break;
    	}
    	
    	// A stored OFFHOOK is replaced by -1 whatever the new state, so each OFFHOOK can lead to
    	// at most one stop; for example OFFHOOK then RINGING stores -1, and a later IDLE posts
    	// nothing.
    	if (TelephonyManager.CALL_STATE_OFFHOOK == getLastCallState(context)) {
        	saveLastCallState(context, -1);    		
    	} else {
    		saveLastCallState(context, state);
    	}

    }
    
    private int getLastCallState(Context ctx)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getInt("lastphonestate_outgoingMusic", -1);
	}
    
    private void saveLastCallState(Context ctx, int state)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// commit writes synchronously so the next callback reads the updated state.
		prefs.edit().putInt("lastphonestate_outgoingMusic", state).commit();
	}
}
