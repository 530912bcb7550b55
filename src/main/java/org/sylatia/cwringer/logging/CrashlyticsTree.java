/*
 * Timber tree that sends error and assert logs to Crashlytics, first attaching the default shared
 * preferences and the locale's country as custom keys. Any failure while reporting is caught and
 * written to logcat, so logging never throws to the caller.
 */
package org.sylatia.cwringer.logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    private final Context context;

    public CrashlyticsTree(Context context) {
        this.context = context;
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        // Only priorities above WARN, that is ERROR and ASSERT, are reported.
        if (priority > Log.WARN) {
            try {
                // Preferences and locale come from the Facebook SDK's application context rather
                // than the context field, and the whole preference map is sent as one string.
                Crashlytics.setString("sharedPrefs:", PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getAll().toString());
                try {
                    // A failed locale lookup is dropped so that the report still goes out.
                    Crashlytics.setString("locale:", FacebookSdk.getApplicationContext().getResources().getConfiguration().locale.getCountry());
                } catch (Exception ignored) {
                }
                // Without a throwable, the message is wrapped in an exception so that something is
                // still logged.
                if (t == null) {
                    Crashlytics.logException(new Exception(message));
                } else {
                    Crashlytics.logException(t);
                }
            } catch (Exception ex) {
                // String.valueOf turns a null exception message into "null" for Log.e.
                Log.e(getClass().getSimpleName(), String.valueOf(ex.getMessage()));
            }
        }
    }
}
