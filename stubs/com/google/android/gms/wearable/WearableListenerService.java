// Stand-in for the Wear data layer's listener service (a device, not rebuilt).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d("WearableListener", "unhandled message " + messageEvent.getPath());
    }
}
