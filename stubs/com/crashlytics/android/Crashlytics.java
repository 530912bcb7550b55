// Stand-in for the Crashlytics crash-reporting kit and its Builder (not rebuilt): what it is given
// goes to android.util.Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    public Crashlytics() {
        this(null);
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + value);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    @Override
    public String toString() {
        return "Crashlytics kit with " + core;
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
