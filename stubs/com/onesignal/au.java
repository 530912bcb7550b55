// Stand-in for the OneSignal push service (not rebuilt): its init builder takes the handler and
// starts nothing remote.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class au {

    /** Begins the init for the context. */
    public static h b(Context context) {
        return new h(context);
    }

    /** A handler for the init. */
    public interface i {
    }

    public static class h {
        private final Context context;
        private i handler;

        h(Context context) {
            this.context = context;
        }

        /** Sets the handler. */
        public h a(i handler) {
            this.handler = handler;
            return this;
        }

        /** Finishes the init. */
        public void a() {
            Log.d("OneSignal", "init for " + context.getPackageName() + " with " + handler);
        }
    }
}
