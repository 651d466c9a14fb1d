/*
 * Connects push messaging to the Xennio plugin lifecycle by forwarding token, message, open and
 * badge calls to one NotificationProcessorHandler. It keeps the latest push token in memory so
 * that logging in resends it and logging out removes its association.
 */
package io.eldatix.fcmkit;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import io.eldatix.android.Xennio;
import io.eldatix.android.context.XennPlugin;
import io.eldatix.fcmkit.notification.NotificationProcessorHandler;

public class FcmKitPlugin extends XennPlugin {
    /**
     * Holds the last token passed to savePushToken. Empty means none is stored, which onLogin
     * checks.
     */
    private String pushNotificationToken = "";
    private NotificationProcessorHandler notificationProcessorHandler;

    public FcmKitPlugin() {
        // The handler's dependencies are read from Xennio's static getters once, when the plugin
        // is constructed.
        notificationProcessorHandler = new NotificationProcessorHandler(
                Xennio.getApplicationContextHolder(),
                Xennio.getSessionContextHolder(),
                Xennio.getHttpService(),
                Xennio.getEntitySerializerService(),
                Xennio.getDeviceService()
        );
    }

    @Override
    public void onCreate(Context ctx) {
        resetBadgeCounts(ctx);
    }

    @Override
    public void onLogin() {
        // Resends the stored token after each login and skips the call when no token is stored.
        if (!"".equals(pushNotificationToken)) {
            savePushToken(pushNotificationToken);
        }
    }

    @Override
    public void onLogout() {
        // Clears the stored token, so a later login sends nothing until savePushToken is called
        // again.
        removeTokenAssociation(pushNotificationToken);
    }

    public void savePushToken(String token) {
        // Stored before forwarding so the next onLogin can resend it.
        pushNotificationToken = token;
        notificationProcessorHandler.savePushToken(token);
    }

    public void removeTokenAssociation(String deletedToken) {
        pushNotificationToken = "";
        notificationProcessorHandler.removeTokenAssociation(deletedToken);
    }

    public void handlePushNotification(Context applicationContext, RemoteMessage remoteMessage) {
        notificationProcessorHandler.handlePushNotification(applicationContext, remoteMessage);
    }

    public void pushMessageOpened(Intent intent) {
        notificationProcessorHandler.pushMessageOpened(intent);
    }

    public void resetBadgeCounts(Context applicationContext) {
        notificationProcessorHandler.resetBadgeCounts(applicationContext);
    }
}
