/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * HomeActivity. onMessageReceived resets the title, text and id fields and then fills the title
 * and text from the message's notification payload when there is one. sendNotification builds the
 * notification from those fields. A message without a notification payload shows the app name with
 * empty text. Because the id is always 100, each new notification replaces the one before.
 */
package com.Frame.PicsOnFrame.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.activity.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class OAFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG =  "MessagingService";

    /**
     * These fields are the only channel between onMessageReceived and sendNotification, and they
     * are reset on every message.
     */
    private String title = "",small_message = "";
    private int notification_id = 100;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        title = getApplicationContext().getResources().getString(R.string.app_name);
        small_message = "";
        notification_id = 100;

        if (remoteMessage.getNotification() != null) {
            try {
                title = remoteMessage.getNotification().getTitle();
                small_message = remoteMessage.getNotification().getBody();
            } catch (Exception e) {
            }
        }

        sendNotification();
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification() {
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are finished instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_cloud)
                        .setContentTitle(title)
                        .setContentText(small_message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so running
            // this for every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "WebMaster Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notification_id, notificationBuilder.build());
    }

}
