/*
 * Receives the alarm broadcast and, only when notifications are enabled in the shared prefs, posts
 * a notification showing one randomly chosen tip from HomeActivity's list. Tapping the
 * notification opens the home activity.
 */
package cc.bridenex.idealweight.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.activities.HomeActivity_;

import java.util.Random;

public class TimeAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DailyAlarmApplication.prefs.isNotificationEnabled().get()) {

            // nextInt needs a positive bound, so an empty tips list throws
            // IllegalArgumentException here; with 5 tips the index ranges from 0 to 4.
            int index = new Random().nextInt(HomeActivity.tips.size());

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms,
            // updating it instead of creating a new one.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, HomeActivity_.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String s = HomeActivity.tips.get(index);

            NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(resultPendingIntent);
            b.setDefaults(Notification.DEFAULT_ALL);
            b.setTicker(context.getString(R.string.noafication_ticker));
            b.setContentTitle(context.getString(R.string.notafication_contint_title));
            b.setContentText(s);
            // The content text shows one collapsed line, and BigTextStyle shows the full tip when
            // the notification is expanded.
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(s));
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 1 makes each alarm replace the previous tip notification instead of
            // adding another.
            notificationManager.notify(1, b.build());

        }
    }
}
