/*
 * Checks the reminder path end to end under Robolectric: setting up ToonGame schedules an alarm
 * whose PendingIntent targets ReminderService. Handling that intent posts notification 937, whose
 * title and text come from string resources and whose tap opens AdvancedOptionsActivity. An intent
 * with any other action posts nothing.
 */
package org.sylatia.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.AdvancedOptionsActivity;
import org.sylatia.cwringer.ToonGame;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

    @Test
    public void homeAlarmPostsTheNewFeatureNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ToonGame.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Unwraps the next scheduled alarm's PendingIntent to the Intent it was made from, so the
        // service is driven with exactly what the alarm would deliver.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ReminderService.class.getName(), fired.getComponent().getClassName());

        // Calls onHandleIntent directly on this thread rather than letting IntentService use its
        // worker thread, so the notification is posted before the asserts run.
        Robolectric.buildIntentService(ReminderService.class, fired).create().get().onHandleIntent(fired);

        // getNotification gives null for an id nothing was posted under, so a different id in the
        // service fails here on the next line.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(937);
        assertEquals(app.getString(R.string.notification_new_feature), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_outgoing_ringtones_available), notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent too, unwrapped the same way to see which activity
        // a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdvancedOptionsActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void otherActionsPostNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Intent other = new Intent(app, ReminderService.class).setAction("other");
        Robolectric.buildIntentService(ReminderService.class, other).create().get().onHandleIntent(other);
        // size() counts every notification on the shadow manager, so zero means none was posted
        // under any id.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
