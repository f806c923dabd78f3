/*
 * Receives Google Cloud Messaging callbacks and turns them into app behaviour. Registration
 * results go to GcmRegistrar together with the developer payload from GermanConfig. Unregistration
 * is passed on only when the library reports the device as registered on the server. Incoming and
 * deleted-message events become a single notification that opens the main screen, and errors are
 * only logged.
 */
package com.melsavia.ifiszki.german;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.main.MainScreenActivity_;
import com.melsavia.ifiszki.german.config.GermanConfig;
import com.melsavia.ifiszki.util.GcmRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

    private static final Logger log = LoggerFactory.getLogger(GCMIntentService.class);

    public GCMIntentService() {
        // The sender id the GCM library registers with; it must match the project that sends the
        // messages.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected final void onRegistered(Context context, String regId) {
        log.debug("Device registered: regId = " + regId);
        // GermanConfig is created with new here, so its injected Context stays null. Only
        // getDeveloperPayload, which returns a constant and never touches the Context, can be
        // called on such an instance.
        GcmRegistrar.register(context, regId, new GermanConfig().getDeveloperPayload());
    }

    @Override
    protected final void onUnregistered(Context context, String regId) {
        log.debug("Device unregistered");
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            GcmRegistrar.unregister(context, regId);
        } else {
            // Not registered on the server, so there is nothing to unregister there.
            log.debug("Ignoring unregister callback");
        }
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        log.debug("Received message");
        // Reads the title and content extras that the sender puts into the message.
        showNotification(context, intent.getExtras().getString("title"), intent.getExtras().getString("content"));
    }

    @Override
    protected final void onDeletedMessages(Context context, int total) {
        log.debug("Received deleted messages notification");
        // total is the number of messages the server dropped; it is formatted into the
        // deletedMessagesFormat string.
        showNotification(context, "iFiszki", getString(StringIds.deletedMessagesFormat, total));
    }

    @Override
    protected final void onError(Context context, String errorId) {
        log.error("Received error: {}", errorId);
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        log.warn("Received recoverable error: {}", errorId);
        // Returning the library default leaves the decision whether to retry to the library.
        return super.onRecoverableError(context, errorId);
    }

    private static void showNotification(Context context, String title, String content) {
        Intent notifyIntent = new Intent(context, MainScreenActivity_.class);
        notifyIntent.putExtra("title", title);
        notifyIntent.putExtra("content", content);
        // CLEAR_TOP together with SINGLE_TOP brings an already running main screen to the front
        // and hands it the new intent, instead of stacking another copy.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always delivers the latest title and content.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
    }
}
