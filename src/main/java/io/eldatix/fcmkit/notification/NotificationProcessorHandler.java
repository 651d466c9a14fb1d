/*
 * Turns Firebase push traffic into host SDK calls and system notifications. Token saves, token
 * removals and opened pushes each go out as a single post through the HTTP service kept from
 * construction. An incoming message's data map supplies the notification's title, text and push
 * id. The push id travels as an intent extra from handlePushNotification to pushMessageOpened,
 * which reports it only when it is present.
 */
package io.eldatix.fcmkit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import io.eldatix.android.Xennio;

import java.util.Map;

public class NotificationProcessorHandler {
    private final Xennio.HttpService httpService;

    public NotificationProcessorHandler(Xennio.ApplicationContextHolder applicationContextHolder,
            Xennio.SessionContextHolder sessionContextHolder, Xennio.HttpService httpService,
            Xennio.EntitySerializerService entitySerializerService,
            Xennio.DeviceService deviceService) {
        this.httpService = httpService;
    }

    public void savePushToken(String token) {
        httpService.post("pushToken", token);
    }

    public void removeTokenAssociation(String deletedToken) {
        httpService.post("removeToken", deletedToken);
    }

    public void handlePushNotification(Context applicationContext, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Equal data maps give equal ids, so a repeated payload replaces its earlier notification
        // instead of adding another; the same id is also the PendingIntent request code.
        int id = data.hashCode();
        NotificationManager manager = applicationContext.getSystemService(NotificationManager.class);
        // Runs for every message; Android does not duplicate a channel that already exists under
        // this id, so notify can always find "fcmkit".
        manager.createNotificationChannel(
                new NotificationChannel("fcmkit", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = applicationContext.getPackageManager()
                .getLaunchIntentForPackage(applicationContext.getPackageName());
        intent.putExtra("pushId", data.get("pushId"));
        manager.notify(id, new Notification.Builder(applicationContext, "fcmkit")
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setSmallIcon(applicationContext.getApplicationInfo().icon)
                .setContentIntent(PendingIntent.getActivity(
                        applicationContext, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    public void pushMessageOpened(Intent intent) {
        String pushId = intent.getStringExtra("pushId");
        if (pushId != null) {
            httpService.post("pushOpened", pushId);
        }
    }

    public void resetBadgeCounts(Context applicationContext) {
        // Clears every notification this app has posted, including those shown by
        // handlePushNotification.
        applicationContext.getSystemService(NotificationManager.class).cancelAll();
    }
}
