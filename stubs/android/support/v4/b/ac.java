/*
 * Stand-in for the support library's NotificationCompat under its obfuscated name: its builder d
 * builds a framework Notification from its fields.
 */
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class ac {

    private ac() {
    }

    public static class d {
        private final Context context;
        private int smallIcon;
        private CharSequence title, text;
        private boolean autoCancel;
        private long when = System.currentTimeMillis();
        /** The large icon. */
        public Bitmap g;
        /** The content intent. */
        public PendingIntent d;
        /** Holds the sound, audio stream and vibration of the notification. */
        public Notification F = new Notification();

        public d(Context context) {
            this.context = context;
        }

        /** The small icon. */
        public d a(int icon) {
            smallIcon = icon;
            return this;
        }

        /** The title. */
        public d a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** The text. */
        public d b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Cancels the notification when it is tapped. */
        public d a() {
            autoCancel = true;
            return this;
        }

        /** The time shown. */
        public d a(long when) {
            this.when = when;
            return this;
        }

        /** Builds the notification. */
        @SuppressWarnings("deprecation")
        public Notification b() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(g)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(d)
                    .setAutoCancel(autoCancel)
                    .setWhen(when)
                    .build();
            notification.sound = F.sound;
            notification.audioStreamType = F.audioStreamType;
            notification.vibrate = F.vibrate;
            return notification;
        }
    }
}
