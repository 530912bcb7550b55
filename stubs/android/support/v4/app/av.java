// Stand-in for the support library's NotificationCompat; its builder d goes through the
// framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class av {

    public static class d {
        private final Notification.Builder builder;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Content intent. */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Ticker. */
        public d c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** Time shown. */
        public d a(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Cancelled when tapped. */
        public d a() {
            builder.setAutoCancel(true);
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Builds the notification. */
        public Notification e() {
            return builder.build();
        }
    }
}
