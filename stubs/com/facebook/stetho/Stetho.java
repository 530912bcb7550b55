// Stand-in for the Stetho debug bridge (not rebuilt): no debugger is attached.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
        Log.d("Stetho", "initialized for " + context.getPackageName());
    }
}
