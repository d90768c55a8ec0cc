/*
 * Receives Firebase Cloud Messaging messages and posts each one as a local notification that opens
 * IntroActivity. onMessageReceived takes the body from the notification payload and the optional
 * type and target values from the data payload. It then passes them to sendNotification, which
 * builds the notification, registers its channel on Android 8 and later, and posts it.
 */
package com.ss.aftermyhouse.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ss.aftermyhouse.IntroActivity;
import com.ss.aftermyhouse.R;

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG ="!!!!!";
    private static final String CHANNEL_ID = "미래의 내차는?";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload. A data-only message has none, so its
        // notification shows no body.
        String body = null;
        if (remoteMessage.getNotification() != null) {
            body = remoteMessage.getNotification().getBody();
            Log.d(TAG, "Message Notification Body: " + body);
        }

        // Routing values are read only when the data map holds exactly two entries. Any other
        // count, including none, sends empty strings, and if the two keys are not type and target
        // the lookups return null.
        if(remoteMessage.getData().size() == 2) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotification(body,remoteMessage.getData().get("type"),remoteMessage.getData().get("target"));
        }else{
            sendNotification(body,"","");

        }


    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendNotification(String messageBody, String type, String target) { //FCM 실제 푸시 보내기

        // The extras carry the routing values into IntroActivity, and CLEAR_TOP removes any
        // activities above an existing IntroActivity in the task.
        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("target",target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required when targeting Android 12 or later. FLAG_UPDATE_CURRENT puts
        // this message's extras into the reused pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);



        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder uses the same CHANNEL_ID as the channel registered below, since on Android 8
        // and later a notification on an unregistered channel is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("새로운 소식!")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "알림",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Registering a channel whose ID already exists does not create a duplicate, so this
            // can run on every message.
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
