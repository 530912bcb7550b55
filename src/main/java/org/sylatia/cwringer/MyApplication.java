/*
 * Initializes the app's third-party services once per process, in order: the Facebook SDK,
 * OneSignal with OneSignalNoOpHandler, Crashlytics through Fabric, a Timber tree plus a wrapping
 * uncaught-exception handler, and finally Stetho.
 */
package org.sylatia.cwringer;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.onesignal.OneSignal;

import org.sylatia.cwringer.logging.CrashlyticsTree;
import org.sylatia.cwringer.logging.UncaughtExceptionForwarder;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignalNoOpHandler())
                .init();
        // Crashlytics is set up before the try, so the catch below can record a failure with
        // Crashlytics.setString.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        try {

            Timber.plant(new CrashlyticsTree(this));
            // The current default handler is passed in before it is replaced, so the new handler
            // holds the previous one.
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionForwarder(Thread.getDefaultUncaughtExceptionHandler()));

        } catch (Exception ex) {
            Crashlytics.setString("MyApplication", "timber failed to init" + ex.getMessage());
        }

        Stetho.initializeWithDefaults(this);

    }

    // Handler passed to the OneSignal init builder; it does nothing itself
    private final class OneSignalNoOpHandler implements OneSignal.NotificationOpenedHandler {
    }
}
