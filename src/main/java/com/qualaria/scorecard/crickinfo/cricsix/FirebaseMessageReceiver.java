/*
 * Turns incoming push messages that carry a notification part into a local notification with a
 * custom layout showing the title and body. Tapping it opens MainActivity through a one-shot
 * pending intent. Every message is posted under the same channel and notification id.
 */
package com.qualaria.scorecard.crickinfo.cricsix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(final RemoteMessage message) {




        // Only messages whose getNotification() is non-null raise a notification; the rest are dropped.
        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String alert = message.getNotification().getBody();

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and every message shares
            // request code 0.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            final String id = "notification_channel";
            final NotificationManager notificationManager;
            final NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(getApplicationContext(), id);
            builder.setSmallIcon(R.mipmap.ic_logo);
            // auto cancel
            builder.setAutoCancel(true);

            // Values alternate between wait and vibrate times in milliseconds: wait 1 s, vibrate 1
            // s, pause 1 s, vibrate 1 s, pause 1 s.
            long[] pattern = {1000,1000,1000,1000,1000};
            builder.setVibrate(pattern);
            // only alert once
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(pendingIntent);
            RemoteViews view;

            view = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.notification);
            view.setTextViewText(R.id.title, title);
            view.setTextViewText(R.id.message,alert);
            view.setImageViewResource(R.id.icon,R.mipmap.ic_logo);
            builder.setContent(view);

            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later, a notification posted to a channel that does not exist
                // is not shown. Creating an existing channel again leaves its importance
                // unchanged.
                final NotificationChannel channel = new NotificationChannel(id, "web_app", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // Because the id is always 0, a new message replaces the notification still shown
            // instead of adding another.
            notificationManager.notify(0, builder.build());


        }
    }

}
