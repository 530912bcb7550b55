package org.sylatia.cwringer.logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.o;

public final class CrashlyticsTree extends c.a.a_2.a_3 {
    private final Context context;

    public CrashlyticsTree(Context context) {
        this.context = context;
    }

    @Override
    protected final void a(int priority, String tag, Throwable t) {
        // Only priorities above 5 (Log.WARN), that is ERROR and ASSERT, are reported.
        if (priority > 5) {
            try {
                // Attaches all default shared preferences and the locale country before logging.
                Crashlytics.setString("sharedPrefs:", PreferenceManager.getDefaultSharedPreferences(o.f()).getAll().toString());
                try {
                    Crashlytics.setString("locale:", o.f().getResources().getConfiguration().locale.getCountry());
                } catch (Exception ignored) {
                }
                // Without a throwable, the tag is wrapped in an exception so that something is
                // still logged.
                if (t == null) {
                    Crashlytics.logException(new Exception(tag));
                } else {
                    Crashlytics.logException(t);
                }
            } catch (Exception ex) {
                // A failure while reporting is only logged locally.
                Log.e(getClass().getSimpleName(), String.valueOf(ex.getMessage()));
            }
        }
    }
}
