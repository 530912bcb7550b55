// Stand-in for the Facebook SDK's entry point (not rebuilt): keeps the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The application context given to sdkInitialize. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
