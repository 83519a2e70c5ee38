/*
 * Posts a push notification with a custom layout showing the app icon, a formatted current time,
 * the title and the body, grouped under "push" and dismissed when tapped. sendNotification builds
 * it and fetches the NotificationManager. It makes sure the channel exists through createChannel
 * on Android O and later before posting.
 */
package com.dorbebex.global.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;

public class SaleMessagingManager {

    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager notificationManager) {
        String id = CHANNEL_ID;
        String name = "channel_name";

        // Default importance with badges shown; the id equals CHANNEL_ID set on the builder, which
        // Android O and later need in order to post the notification.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setShowBadge(true);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private static final String CHANNEL_ID = "com.dorbebex.global";
    private static final String GROUP_NAME = "push";
    public static final String TAG = "SaleMessagingManager";

    /**
     * FCM推送消息
     */
    public static void sendNotification(Context context, String title, String content, PendingIntent contentIntent) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setSmallIcon(R.drawable.ic_launcher)
                .setChannelId(CHANNEL_ID);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notificarion_item);
        views.setImageViewResource(R.id.notify_image, R.drawable.ic_launcher);
        views.setTextViewText(R.id.notify_time, CommonUtils.getCustomizedTimeText(context, System.currentTimeMillis()));
        views.setTextViewText(R.id.notify_title, title);
        views.setTextViewText(R.id.notify_content, content);
        mBuilder.setCustomContentView(views);

        mBuilder.setGroup(GROUP_NAME);
        mBuilder.setGroupSummary(false);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager nothing is posted and the call only logs.
        if (notificationManager == null) {
            LogMaker.Companion.e(TAG, "got NotificationManager null");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }
        // The id is the current time cut to an int, so successive pushes stack instead of
        // replacing one another; two pushes in the same millisecond share an id, and the later one
        // replaces the first.
        int id = (int) System.currentTimeMillis();
        notificationManager.notify(id, mBuilder.build());
    }
}
