/*
 * Receives a broadcast carrying a ready-built Notification and posts it through the system
 * NotificationManager under an integer id also taken from the broadcast's extras. On Android O and
 * later it first registers a high-importance channel, because notifications there must belong to a
 * channel.
 */
package com.zaltario.developmenttracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MyNotificationPublisher extends BroadcastReceiver {
    /**
     * Extra keys that a sender must use when filling the broadcast Intent.
     */
    public static String NOTIFICATION_ID = "tracker";
    public static String NOTIFICATION = "trackernotification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification=intent.getParcelableExtra(NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "my_id";
            String description="Development Track";
            int importance=NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(id,description,importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // A broadcast without an id extra uses 0, so such posts replace one another.
        int id=intent.getIntExtra(NOTIFICATION_ID,0);
        notificationManager.notify(id, notification);
    }
}
