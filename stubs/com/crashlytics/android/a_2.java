// Stand-in for the Crashlytics kit and its builder a_3 (not rebuilt): what it is given goes to
// android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.c.as;

public class a_2 {
    final as core;

    a_2(as core) {
        this.core = core;
    }

    /** Logs the message under the tag. */
    public static void a(String tag, String message) {
        Log.i(Crashlytics.TAG, tag + ": " + message);
    }

    @Override
    public String toString() {
        return "Crashlytics kit with " + core;
    }

    public static class a_3 {
        private as core;

        /** Sets the core. */
        public a_3 a(as core) {
            this.core = core;
            return this;
        }

        /** Builds the kit. */
        public a_2 a() {
            return new a_2(core);
        }
    }
}
