// Stand-in for the Crashlytics core and its builder a_2 (not rebuilt).
package com.crashlytics.android.c;

public class as {

    @Override
    public String toString() {
        return "Crashlytics core";
    }

    public static class a_2 {

        /** Keeps the default settings. */
        public a_2 a() {
            return this;
        }

        /** Builds the core. */
        public as b() {
            return new as();
        }
    }
}
