package logging.util;

import android.util.Log;

/**
 * Debug log for the app's own messages, under the "callwaiting" tag the other classes use.
 */
public final class Logger {

    public static void log(String message) {
        Log.d("callwaiting", message);
    }
}
