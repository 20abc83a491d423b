/*
 * Broadcast receiver fired by the daily alarm. When notifications are enabled in prefs, it
 * schedules one exact wake-up broadcast to TimeAlarm at a random hour on the same day.
 */
package cc.bridenex.idealweight.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Random;

public class RandomAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(DailyAlarmApplication.prefs.isNotificationEnabled().get())
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());

            //random time
            cal.set(Calendar.HOUR_OF_DAY, new Random().nextInt(16) + 7);

            AlarmManager manager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            // FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent, so each new
            // schedule replaces the one still pending.
            PendingIntent pi = PendingIntent.getBroadcast(context, 1011168,
                    new Intent(context, TimeAlarm.class), PendingIntent.FLAG_UPDATE_CURRENT);

            // From KitKat on, set may be delivered inexactly, so setExact is used to keep the
            // chosen time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            } else {
                manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
            }
        }
    }
}
