// Stand-in for the Facebook SDK's entry point (not rebuilt): keeps the application context.
package com.facebook;

import android.content.Context;

public class o {
    private static Context applicationContext;

    /** Initialises the SDK with the application's context. */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The application context given to a. */
    public static Context f() {
        return applicationContext;
    }
}
