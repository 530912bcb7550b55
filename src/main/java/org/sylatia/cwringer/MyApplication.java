package org.sylatia.cwringer;

import android.app.Application;

import com.crashlytics.android.c.as;
import com.facebook.stetho.Stetho;
import com.onesignal.au;

import org.sylatia.cwringer.logging.CrashlyticsTree;
import org.sylatia.cwringer.logging.UncaughtExceptionForwarder;

import timber.log.Timber;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.facebook.o.a(this);

        au.b(this)
                .a(new OneSignalNoOpHandler())
                .a();
        a.a.a.a.d.a(this, new com.crashlytics.android.a_2.a_3().a(new as.a_2().a().b()).a());
        // A failure in these two steps is only logged, and startup continues.
        try {

            Timber.plant(new CrashlyticsTree(this));
            // getDefaultUncaughtExceptionHandler is evaluated before the new handler is set, so
            // the forwarder is given the previous one.
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionForwarder(Thread.getDefaultUncaughtExceptionHandler()));

        } catch (Exception ex) {
            com.crashlytics.android.a_2.a("MyApplication", "timber failed to init" + ex.getMessage());
        }

        Stetho.initializeWithDefaults(this);

    }

    // Handler passed to the OneSignal init builder; it does nothing itself
    private final class OneSignalNoOpHandler implements au.i {
    }
}
