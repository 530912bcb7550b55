// Stand-in for the Crashlytics crash-reporting service (not rebuilt): what it is given goes to
// android.util.Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.i(TAG, key + value);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
