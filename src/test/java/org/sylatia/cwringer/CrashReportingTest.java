/*
 * Checks the logging that the application sets up at start. The tree planted in Timber must send
 * error logs, but not debug logs, to the reporting tag, together with a dump of the shared
 * preferences and the locale country. The uncaught-exception handler installed in onCreate must
 * pass each crash on to the handler that was set before it.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.sylatia.cwringer.logging.UncaughtExceptionForwarder;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    /**
     * Joins each line under the reporting tag with its throwable's message. For example, a line
     * with message exception and a throwable with message broken reads exception broken.
     */
    private static List<String> reported() {
        return ShadowLog.getLogsForTag("Crashlytics").stream()
                .map(item -> item.msg + (item.throwable == null ? "" : " " + item.throwable.getMessage()))
                .collect(Collectors.toList());
    }

    @Test
    public void appStartPlantsTheCrashReportingTree() {
        // The application must already be created, and the SDK initialised with it, before the
        // test body runs.
        assertSame(RuntimeEnvironment.getApplication(), com.facebook.FacebookSdk.getApplicationContext());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ftux", false).commit();
        // Clears the log after the preference write, so only lines from the Timber calls below are
        // counted.
        ShadowLog.clear();
        Timber.d("only a debug line");
        assertTrue(reported().isEmpty());

        Timber.e(new IllegalStateException("broken"));
        List<String> sent = reported();
        assertTrue(sent.contains("sharedPrefs:{ftux=false}"));
        assertTrue(sent.contains("locale:US"));
        assertTrue(sent.contains("exception broken"));

        ShadowLog.clear();
        // With no throwable, the logged text itself appears after the exception label.
        Timber.e("no throwable");
        assertTrue(reported().contains("exception no throwable"));
    }

    @Test
    public void uncaughtExceptionsReachThePreviousHandler() {
        final Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen[0] = error);
        RuntimeEnvironment.getApplication().onCreate();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof UncaughtExceptionForwarder);
        RuntimeException crash = new RuntimeException("crash");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, seen[0]);
    }
}
