/*
 * Posts a reminder notification when it gets the remind action. The title and text come from the
 * intent's extras, or from resource strings when those extras are absent. Tapping the notification
 * opens AdvancedOptionsActivity and dismisses it.
 */
package org.sylatia.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.karumi.dexter.R;

import org.sylatia.cwringer.AdvancedOptionsActivity;

/**
 * onHandleIntent runs on a worker thread. Only ACTION_REMIND posts a reminder, and other actions are
 * ignored.
 */
public class ReminderService extends IntentService {

    public ReminderService() {
        super("ReminderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REMIND.equals(action)) {
                final Bundle extras = intent.getExtras();
                // The default title uses the R class imported from com.karumi.dexter, while the
                // default text and the icon use the app's own R.
                final String title = extras.getString("org.sampledev.services.extra.title", getString(R.string.app_name));
                final String text = extras.getString("org.sampledev.services.extra.summary", getString(org.sylatia.callwaitingringer.R.string.play_ringtone_outgoing_call));
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
// build notification
                long when = System.currentTimeMillis();
                Intent stopMusicIntentWear = new Intent(this, AdvancedOptionsActivity.class);
                // With request code 0 and flags 0, this PendingIntent launches
                // AdvancedOptionsActivity when the notification is tapped.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, stopMusicIntentWear, 0);
                // setAutoCancel removes the notification once it is tapped, and setWhen stamps it
                // with the moment the intent was handled.
                NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(org.sylatia.callwaitingringer.R.drawable.ic_launcher)
                        .setTicker("reminder")
                        .setWhen(when)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(text);

                // Because the id is fixed, each new reminder replaces the one already shown rather
                // than adding another.
                int notifyID = 937;

                mNotifyMgr.notify(notifyID, n.build());
            }
        }
    }



    private static final String ACTION_REMIND = "org.sampledev.services.action.FOO";
}
