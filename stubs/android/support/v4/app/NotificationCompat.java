/*
 * Stand-in for the support library's NotificationCompat: its Builder builds a framework
 * Notification.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    public static class Builder {
        private final Context context;
        private int smallIcon;
        private Bitmap largeIcon;
        private CharSequence title, text;
        private PendingIntent contentIntent;
        private boolean autoCancel;
        private long when = System.currentTimeMillis();
        private Uri sound;
        private int audioStreamType;
        private long[] vibrate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setWhen(long when) {
            this.when = when;
            return this;
        }

        public Builder setSound(Uri sound, int streamType) {
            this.sound = sound;
            audioStreamType = streamType;
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            vibrate = pattern;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(autoCancel)
                    .setWhen(when)
                    .build();
            notification.sound = sound;
            notification.audioStreamType = audioStreamType;
            notification.vibrate = vibrate;
            return notification;
        }
    }
}
