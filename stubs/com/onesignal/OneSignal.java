// Stand-in for the OneSignal push service (not rebuilt): its init builder takes the handler and
// starts nothing remote.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public interface NotificationOpenedHandler {
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            Log.d("OneSignal", "init for " + context.getPackageName() + " with " + handler);
        }
    }
}
